/*
 * Shows one station: its location on the map and a grid of the scooters in it, fetched by the
 * station's id through ScooterClient.
 */
package site.dramerel.telepodopsapplication.presenters;

import com.google.android.gms.maps.GoogleMap;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.contracts.StationDetailsContract;
import site.dramerel.telepodopsapplication.model.Scooter;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.utils.Callback;

public class StationDetailsPresenter implements StationDetailsContract.Presenter {
    private final StationDetailsContract.View mainView;
    /**
     * Set once in the constructor and read by both methods.
     */
    private Station targetStation;
    private ScooterClient scooterClient;

    public StationDetailsPresenter(@NonNull StationDetailsContract.View mainView,
                                   Station targetStation,
                                   ScooterClient scooterClient) {
        this.mainView = mainView;
        this.targetStation = targetStation;
        this.scooterClient = scooterClient;
    }

    @Override
    public void populateScooters(final Callback callback) {
        // On success the grid is filled and then callback.complete() runs; on failure only a toast
        // appears and the callback is never called. The empty error consumer keeps RxJava from
        // reporting the failure as unhandled.
        scooterClient.getScooterInStation(targetStation.getStationId())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mainView.showToast("Unable to get scooter data");
                    }
                })
                .subscribe(new Consumer<List<Scooter>>() {
                    @Override
                    public void accept(List<Scooter> scooterList) throws Exception {
                        mainView.showGrid(scooterList);
                        callback.complete();
                    }
                }, throwable -> { });
    }

    /**
     * The map argument is not used; the view places the station passed to the constructor.
     */
    @Override
    public void onMapLoaded(GoogleMap googleMap) {
        mainView.updateStationLocation(targetStation);
    }
}
