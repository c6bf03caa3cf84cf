/*
 * Wraps the shared API service's login, session and common-data calls. Each request runs on the
 * RxJava io scheduler and delivers its result on the Android main thread. One lazily created
 * instance per process holds the service taken from the application object, so getInstance must be
 * given the TelepodApplication.
 */
package site.dramerel.telepodopsapplication.client;

import android.app.Application;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.TelepodApplication;
import site.dramerel.telepodopsapplication.model.OpsCommon;
import site.dramerel.telepodopsapplication.model.Status;
import site.dramerel.telepodopsapplication.model.UserAuth;
import site.dramerel.telepodopsapplication.model.UserAuthToken;

/**
 * A wrapper for Retrofit2 Client to login endpoint
 **/
public class LoginClient {
    private static LoginClient instance;
    private ServerAPI api;

    private LoginClient(Application application) {
        api = ((TelepodApplication) application).getApiService();
    }

    /**
     * Creates the instance on the first call only. Later calls ignore their argument and return
     * that same object.
     */
    public static LoginClient getInstance(Application application) {
        if (instance == null)
            instance = new LoginClient(application);
        return instance;
    }

    /**
     * The Observable is cold, so the request is sent only on subscription. The Response wrapper
     * lets callers read the HTTP status instead of receiving an error for non-2xx replies.
     */
    public Observable<Response<UserAuthToken>> authLogin(UserAuth userobj) {
        return api.authLogin(userobj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<Response<Status>> getSession() {
        return api.getSession()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<Response<OpsCommon>> getOpsCommon() {
        return api.getOpsCommon()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
