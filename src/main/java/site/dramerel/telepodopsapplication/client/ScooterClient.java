/*
 * Issues scooter control and lookup requests through the shared API service, each subscribed on
 * the io scheduler and observed on the main thread. Some methods fill in fixed values the endpoint
 * needs: the source status, the GPS status and the id used to list all scooters. Most return the
 * parsed body directly, so a non-2xx reply reaches the subscriber as an error. getScootersByStatus
 * instead returns the Response wrapper.
 */
package site.dramerel.telepodopsapplication.client;

import android.app.Application;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.TelepodApplication;
import site.dramerel.telepodopsapplication.model.Scooter;
import site.dramerel.telepodopsapplication.model.Status;

/**
 * A wrapper for Retrofit2 Client to scooter endpoint
 **/
public class ScooterClient {
    private static ScooterClient instance;
    private ServerAPI api;

    private ScooterClient(Application application) {
        api = ((TelepodApplication) application).getApiService();
    }

    /**
     * Only the first call's application is used; later calls return the existing instance.
     */
    public static ScooterClient getInstance(Application application) {
        if (instance == null)
            instance = new ScooterClient(application);
        return instance;
    }

    /**
     * Disarming sends the OnGPSRelay request, while armScooter below sends OffGPSRelay.
     */
    public Observable<Status> disarmScooter(String scooterId) {
        return api.onRelay(scooterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Status> armScooter(String scooterId) {
        return api.offRelay(scooterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Status> buzzerOn(String scooterId) {
        return api.buzzerOn(scooterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * station is sent as the stationId query.
     */
    public Observable<Status> changeScooterStationId(String scooterId, String station) {
        return api.setScooterStationId(scooterId, station)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The argument order differs from the API method. scooterStatus becomes the "to" query and
     * "from" is always "fix", so setScooterStatus("x", "S1") requests from=fix&to=x&scooterId=S1.
     */
    public Observable<Status> setScooterStatus(String scooterStatus, String scooterId) {
        return api.setScooterStatus("fix", scooterStatus, scooterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Can only set the status to "OK". The device is identified by IMEI, not by scooter id.
     */
    public Observable<Status> setGPSStatusOkay(String imei) {
        return api.setGPSStatus(imei, "OK")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Always queries with the fixed id "telepodadmin".
     */
    public Observable<List<Scooter>> getAllScooters() {
        return api.getAllScooters("telepodadmin")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The only method here that returns the Response wrapper, so callers must check the status
     * code themselves.
     */
    public Observable<Response<List<Scooter>>> getScootersByStatus(String scooterstatus) {
        return api.getScootersByStatus(scooterstatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Scooter> getScooter(String scooterId) {
        return api.getScooter(scooterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The station id is sent under the query key "id".
     */
    public Observable<List<Scooter>> getScooterInStation(String id) {
        return api.getScootersInStation(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
