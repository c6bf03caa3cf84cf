/*
 * Loads the current BYOB trip and the station list from two clients, and shows the trip in the
 * view with its pick-up and drop-off station names. The station list is kept in allStations and
 * read by the trip request to turn station ids into names. So populateAllStations must complete
 * before populateLatestTask for the names to be filled; otherwise each name comes out as an empty
 * string. Both requests report success only through the caller's Callback, and a response code for
 * which the helper returns true stops the handler before anything is stored or shown.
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
import site.dramerel.telepodopsapplication.contracts.InformationBYOBContract;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.model.TripBYOB;
import site.dramerel.telepodopsapplication.utils.Callback;
import site.dramerel.telepodopsapplication.utils.OperationsHelper;

public class InformationBYOBPresenter implements InformationBYOBContract.Presenter{
    private final InformationBYOBContract.View mainView;

    private TripBYOBClient tripBYOBClient;
    private StationClient stationClient;
    private TripBYOB targetTripBYOB;
    /**
     * Cached station list, replaced whole on each 200 response in populateAllStations and searched
     * by getPodNameFromId.
     */
    private List<Station> allStations;


    public InformationBYOBPresenter(@NonNull InformationBYOBContract.View mainview,
                                    TripBYOBClient tripBYOBClientele,
                                    StationClient stationClientele) {

        this.mainView = mainview;
        this.tripBYOBClient = tripBYOBClientele;
        this.stationClient = stationClientele;
        allStations = new ArrayList<>();
    }


    @Override
    public void populateLatestTask(final Callback callback, final Activity activity) {

        tripBYOBClient.getCurrentByobTrip()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mainView.showToast("Unable to latest BYOB Trip");
                    }
                })
                .subscribe(new Consumer<Response<TripBYOB>>() {
                    @Override
                    public void accept(Response<TripBYOB> response) throws Exception {
                        try {
                            // When the helper returns true for this code, the handler stops here
                            // and the callback is not completed.
                            if (OperationsHelper.checkResponseAndPushToLogin(response.code(), activity)){
                                return;
                            }
                            targetTripBYOB = response.body();
                            String pickUpStationName = getPodNameFromId(targetTripBYOB.getPStationId());
                            String dropOffStationName = getPodNameFromId(targetTripBYOB.getDStationId());
                            mainView.showCurrentTask(targetTripBYOB, pickUpStationName, dropOffStationName);

                            callback.complete();
                        } catch (NullPointerException ne){
                            ne.printStackTrace();
                        }
                    }
                }, throwable -> { });
    }

    @Override
    public void populateAllStations(final Callback callback, final Activity activity) {
        stationClient.getAllStations()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mainView.showToast("Unable to latest BYOB Trip");
                    }
                })
                .subscribe(new Consumer<Response<List<Station>>>() {
                    @Override
                    public void accept(Response<List<Station>> response) throws Exception {
                        if (OperationsHelper.checkResponseAndPushToLogin(response.code(), activity)){
                            return;
                        }
                        // Any other code but 200, such as a 400, only toasts; the list and the
                        // callback are left as they are.
                        if (response.code() != 200){
                            Toast.makeText(activity, "HTTP " + response.code() + " Error", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        allStations.clear();
                        allStations.addAll(response.body());
                        callback.complete();
                    }
                }, throwable -> { });
    }

    /**
     * Returns the name of the first cached station whose id equals stationId ignoring case, so
     * "s01" matches a station with id "S01"; with no match, a null stationId or an empty cache it
     * returns an empty string.
     */
    private String getPodNameFromId(String stationId){
        for (Station station : allStations){
            if (station.getStationId().equalsIgnoreCase(stationId)){
                return station.getStationName();
            }
        }
        return "";
    }
}
