/*
 * Wraps the station listing and forced trip completion requests of the shared API service. Calls
 * subscribe on the io scheduler and are observed on the main thread, through one lazily created
 * instance per process.
 */
package site.dramerel.telepodopsapplication.client;

import android.app.Application;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.TelepodApplication;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.model.Status;

/**
 * A wrapper for Retrofit2 Client to station endpoint
 **/
public class StationClient {
    private static StationClient instance;
    /**
     * The flag values 2 and 4 are distinct single bits, so they can be combined with OR and tested
     * with AND.
     */
    public static final int FLAG_EMPTY_DOCKING = 2;
    public static final int FLAG_AVAILABLE_SCOOTER = 4;
    private ServerAPI api;

    private StationClient(Application application) {
        api = ((TelepodApplication) application).getApiService();
    }

    public static StationClient getInstance(Application application) {
        if (instance == null)
            instance = new StationClient(application);
        return instance;
    }

    /**
     * Always lists stations for the fixed id "telepodadmin".
     */
    public Observable<Response<List<Station>>> getAllStations() {
        return api.getAllStations("telepodadmin")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes its four arguments through in the same order. The result is a bare Status, so a
     * non-2xx reply arrives as an error.
     */
    public Observable<Status> forceTripComplete(String userId, String stationId
            , int totalFare, int totalDuration) {
        return api.forceTripCompleted(userId,stationId,totalFare,totalDuration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
