/*
 * Backs a scan screen that starts a BYOB trip from a QR code and looks up station names. A scan
 * sends the code to byobOnGPSRelay and hands the returned trip to the view on HTTP 200; responses
 * that OperationsHelper says need a login stop there. populateAllStations fills a local station
 * list that getPodNameFromId searches later, so names resolve only after that load has succeeded.
 * The presenter also tracks the torch state it asked the view for.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.app.Activity;
import android.widget.Toast;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.client.StationClient;
import site.dramerel.telepodopsapplication.client.TripBYOBClient;
import site.dramerel.telepodopsapplication.contracts.StartBYOBContract;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.model.TripBYOB;
import site.dramerel.telepodopsapplication.utils.Callback;
import site.dramerel.telepodopsapplication.utils.OperationsHelper;

public class StartBYOBPresenter implements StartBYOBContract.Presenter {
    private final StartBYOBContract.View mainView;
    private final TripBYOBClient tripBYOBClient;
    private final StationClient stationClient;
    /**
     * Timestamp of the last accepted scan, starting at 0 so the first scan with a timestamp over
     * 2000 is accepted.
     */
    private long lastScanTimeStamp = 0;
    private List<Station> allStations;
    private boolean isTorchEnabled = false;

    public StartBYOBPresenter(@NonNull StartBYOBContract.View mainView, TripBYOBClient tripBYOBClient, StationClient stationClient) {
        this.mainView = mainView;
        this.tripBYOBClient = tripBYOBClient;
        this.stationClient = stationClient;
        allStations = new ArrayList<>();
    }

    @Override
    public void onQrCodeScanned(String code, long timestamp, final Activity activity) {
        // Example: after an accepted scan at 10000, a scan at 11500 (gap 1500) is ignored and one
        // at 12001 is accepted. The timestamp is stored before the request, so a failed request
        // still blocks rescans for that window.
        if (timestamp - lastScanTimeStamp > 2000) {
            mainView.playBeepSoundAndVibrate();
            lastScanTimeStamp = timestamp;

            tripBYOBClient.byobOnGPSRelay(code)
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mainView.showToast("TripBYOB HTTP ERROR: " + throwable.getMessage());
                        }
                    })
                    .subscribe(new Consumer<Response<TripBYOB>>() {
                        @Override
                        public void accept(Response<TripBYOB> response) throws Exception {

                            // When this helper returns true the response is not handled further
                            // here.
                            if (OperationsHelper.checkResponseAndPushToLogin(response.code(), activity)) {
                                return;
                            }

                            // Any other code but 200 gets a message with its code; only a 200
                            // passes body() to scanCompleted.
                            if (response.code() != 200) {
                                // This toast goes straight to the activity passed in, not through
                                // the view.
                                Toast.makeText(activity, "HTTP " + response.code() + " Error, Trip Cannot Start", Toast.LENGTH_SHORT).show();
                            } else {
                                mainView.scanCompleted(response.body());
                            }
                        }
                    }, throwable -> { });
        }
    }

    @Override
    public void populateAllStations(final Callback callback, final Activity activity) {
        stationClient.getAllStations()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mainView.showToast("Unable to get station list");
                    }
                })
                .subscribe(new Consumer<Response<List<Station>>>() {
                    @Override
                    public void accept(Response<List<Station>> response) throws Exception {
                        if (OperationsHelper.checkResponseAndPushToLogin(response.code(), activity)) {
                            return;
                        }
                        if (response.code() != 200) {
                            mainView.showToast("Unable to get station list");
                            return;
                        }
                        allStations.clear();
                        allStations.addAll(response.body());
                        // callback.complete() only runs after a 200 with the list stored; on an
                        // error, a login redirect or any other code it is never called.
                        callback.complete();
                    }
                }, throwable -> { });
    }

    @Override
    public void onTorchButtonClicked() {
        if (isTorchEnabled) {
            mainView.turnOffTorch();
        } else {
            mainView.turnOnTorch();
        }
        // The flag flips after the view call and starts false, so it records what was last
        // requested, not a state read back from the view.
        isTorchEnabled = !isTorchEnabled;
    }

    @Override
    public String getPodNameFromId(String stationId) {
        for (Station station : allStations) {
            if (station.getStationId().equalsIgnoreCase(stationId)) {
                return station.getStationName();
            }
        }
        return "";
    }
}
