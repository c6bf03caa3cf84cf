/*
 * Reads and posts per-scooter operations comments through the shared API service. Each call is
 * moved to the io scheduler and its result to the main thread. A single lazily created instance
 * holds the service taken from the application object.
 */
package site.dramerel.telepodopsapplication.client;

import android.app.Application;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.TelepodApplication;
import site.dramerel.telepodopsapplication.model.OpsComment;
import site.dramerel.telepodopsapplication.model.ServerResponse;

/**
 * A wrapper for Retrofit2 Client to scooter ops comment endpoint
 **/
public class OpsCommentClient {
    private static OpsCommentClient instance;
    private ServerAPI api;

    private OpsCommentClient(Application application) {
        api = ((TelepodApplication) application).getApiService();
    }

    public static OpsCommentClient getInstance(Application application) {
        if (instance == null)
            instance = new OpsCommentClient(application);
        return instance;
    }

    /**
     * The result is wrapped in Response, so callers check the HTTP status before reading the
     * comment list.
     */
    public Observable<Response<List<OpsComment>>> getOpsCommentForScooter(String scooterId) {
        return api.getOpsCommentForScooter(scooterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The comment object is sent as the POST request body rather than as query parameters.
     */
    public Observable<Response<ServerResponse>> postOpsCommentForScooter(OpsComment opscomment) {
        return api.postOpsCommentForScooter(opscomment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
