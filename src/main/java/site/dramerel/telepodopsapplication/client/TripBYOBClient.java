/*
 * Forwards the BYOB trip requests to the shared API service: the current trip, all trips, and the
 * relay on and off calls. Each call is scheduled on io and delivered on the main thread. Every
 * method returns the Response wrapper, so callers check the HTTP status themselves.
 */
package site.dramerel.telepodopsapplication.client;

import android.app.Application;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.TelepodApplication;
import site.dramerel.telepodopsapplication.model.TripBYOB;

/**
 * A wrapper for Retrofit2 Client to trip byob endpoint
 **/
public class TripBYOBClient {
    private static TripBYOBClient instance;
    private ServerAPI api;

    private TripBYOBClient(Application application) {
        api = ((TelepodApplication) application).getApiService();
    }

    public static TripBYOBClient getInstance(Application application) {
        if (instance == null)
            instance = new TripBYOBClient(application);
        return instance;
    }

    /**
     * Sends no parameters.
     */
    public Observable<Response<TripBYOB>> getCurrentByobTrip() {
        return api.getCurrentByobTrip()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Relay on needs only the scooter id, sent as scooterId.
     */
    public Observable<Response<TripBYOB>> byobOnGPSRelay(String scooter_id) {
        return api.byobOnGPSRelay(scooter_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The arguments map to the scooterId and stationId queries in that order.
     */
    public Observable<Response<TripBYOB>> byobOffGPSRelay(String scooter_id, String station_id) {
        return api.byobOffGPSRelay(scooter_id, station_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no parameters and returns the whole list in one Response.
     */
    public Observable<Response<List<TripBYOB>>> getAllByobTrip() {
        return api.getAllByobTrip()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
