/*
 * Fetches all zones through the shared API service on the io scheduler, with results on the main
 * thread. One lazily created instance per process holds the service from the application object.
 */
package site.dramerel.telepodopsapplication.client;

import android.app.Application;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.TelepodApplication;
import site.dramerel.telepodopsapplication.model.Zone;

/**
 * A wrapper for Retrofit2 Client to zone endpoint
 **/
public class ZoneClient {
    private static ZoneClient instance;
    private ServerAPI api;


    private ZoneClient(Application application) {
        api = ((TelepodApplication) application).getApiService();
    }

    public static ZoneClient getInstance(Application application) {
        if (instance == null)
            instance = new ZoneClient(application);
        return instance;
    }

    /**
     * Always requests zones for the fixed id "telepodadmin", and returns the Response wrapper so
     * callers check the status code.
     */
    public Observable<Response<List<Zone>>> getAllZones() {
        return api.getAllZones("telepodadmin")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
