/*
 * Loads every station and every scooter, labels each scooter with its station's name, and keeps a
 * search-filtered list for the view. populate requests stations first and only makes the scooter
 * request inside the station success handler, so a failed station request means no scooter
 * request. The complete list lives in fullScooterList; filterScooters rebuilds displayScooterList
 * from it and sends it to the view, and onUserClick indexes into that filtered list, so positions
 * refer to what is currently shown. The last search text is remembered so a reload keeps the
 * filter.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.activites.ScooterMapActivity;
import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.client.StationClient;
import site.dramerel.telepodopsapplication.contracts.SearchRescueContract;
import site.dramerel.telepodopsapplication.model.Scooter;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.utils.Callback;

public class SearchRescuePresenter implements SearchRescueContract.Presenter {
    private static final String TAG = SearchRescuePresenter.class.getSimpleName();
    private final SearchRescueContract.View mainView;
    private final ScooterClient scooterClient;
    private final StationClient stationClient;
    /**
     * Every scooter from the last successful load; replaced as a whole on each load and never
     * filtered in place.
     */
    private List<Scooter> fullScooterList;
    private List<Scooter> displayScooterList;
    /**
     * Null until the first search, which filterScooters treats like an empty string, showing every
     * scooter.
     */
    private String searchString;

    public SearchRescuePresenter(@NonNull SearchRescueContract.View mainView, ScooterClient scooterClient, StationClient stationClient) {
        this.mainView = mainView;
        this.scooterClient = scooterClient;
        this.stationClient = stationClient;
        fullScooterList = new ArrayList<>();
        displayScooterList = new ArrayList<>();
    }

    @Override
    public void onUserClick(int position, Activity activity) {
        try {
            // The position is read from the filtered list, matching what the view was last given.
            Scooter targetScooter = displayScooterList.get(position);
            Intent intent = new Intent(activity, ScooterMapActivity.class);
            // The scooter travels to ScooterMapActivity as an Intent extra, which the Intent API
            // only accepts for Serializable or Parcelable values.
            intent.putExtra(ScooterMapActivity.TARGET_SCOOTER_OBJECT, targetScooter);
            activity.startActivity(intent);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void populate(final Callback callback) {
        mainView.showToast("Loading...");
        // do both requests sequentially so station names can be assigned to each scooter
        final Map<String, String> stationMap = new HashMap<>();
        stationClient.getAllStations()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // callback.complete() runs on failure too, so the caller's loading state
                        // ends either way; the same holds for the scooter request below.
                        callback.complete();
                        mainView.showToast(throwable.getMessage());
                    }
                })
                .subscribe(new Consumer<Response<List<Station>>>() {
                    @Override
                    public void accept(Response<List<Station>> response) {
                        List<Station> stationList = response.body();
                        // A refused request has no body and leaves every station name unknown.
                        if (stationList != null) {
                            for (Station station : stationList) {
                                // Duplicate station ids keep the name of the last one in the list.
                                stationMap.put(station.getStationId(), station.getStationName());
                            }
                        }

                        // station all retrieved, make the scooter request
                        scooterClient.getAllScooters()
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        callback.complete();
                                        mainView.showToast(throwable.getMessage());
                                    }
                                })
                                .subscribe(new Consumer<List<Scooter>>() {
                                    @Override
                                    public void accept(List<Scooter> scooterList) {
                                        for (Scooter scooter : scooterList) {
                                            // A scooter whose station id is missing from the map
                                            // gets a null station name, which the search treats as
                                            // no match on that field.
                                            scooter.setStationName(stationMap.get(scooter.getStationId()));
                                        }

                                        // Cleared and refilled rather than replaced, so the list
                                        // object stays the same.
                                        fullScooterList.clear();
                                        fullScooterList.addAll(scooterList);
                                        // Reapplies the remembered search text to the new data
                                        // before the view is filled.
                                        filterScooters(searchString);
                                        mainView.showToast("Scooter Data Loaded");
                                        callback.complete();
                                        mainView.fillResults(displayScooterList);
                                    }
                                }, throwable -> { });
                    }
                }, throwable -> { });
    }

    @Override
    public void searchTextChanged(String searchString) {
        // The text is lowercased once here; filterScooters lowercases it again before comparing
        // ids and statuses, and compares station names ignoring case.
        this.searchString = searchString.toLowerCase();
        filterScooters(this.searchString);
    }

    private void filterScooters(String searchParameter) {
        displayScooterList.clear();
        for (Scooter scooter : fullScooterList) {
            // Example: with text "ab", a scooter with id "XAB1" matches on its id; an empty or
            // null text keeps every scooter.
            if (StringUtils.isEmpty(searchParameter)) {
                displayScooterList.add(scooter);
            } else {
                try {
                    if (scooter.getScooterId().toLowerCase().contains(searchParameter.toLowerCase()) ||
                            StringUtils.containsIgnoreCase(scooter.getStationName(), searchParameter) ||
                            scooter.getStatus().toLowerCase().contains(searchParameter.toLowerCase())) {
                        displayScooterList.add(scooter);
                    }
                } catch (NullPointerException npe) {
                    // A null id or status only ends the check for that scooter. The scooter is
                    // dropped unless an earlier field already matched, and the loop goes on.
                    npe.printStackTrace();
                    Log.e(TAG, "ERROR " + npe.getMessage(), npe);
                }
            }
        }
        mainView.fillResults(displayScooterList);
    }
}
