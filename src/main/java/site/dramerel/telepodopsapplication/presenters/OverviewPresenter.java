/*
 * Loads stations and zones through two separate requests, labels each station with the zone that
 * lists it, sorts stations by zone id and hands the list to the view as a table; tapping a row
 * opens that station's details screen. The two requests may finish in either order. Each stores
 * its own list and calls assignStationToZones, which does nothing until both lists hold data, so
 * the second to arrive does the labelling and sorting. Each request completes its callback only on
 * a 200 response, after storing the data.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.activites.StationDetailsActivity;
import site.dramerel.telepodopsapplication.client.StationClient;
import site.dramerel.telepodopsapplication.client.ZoneClient;
import site.dramerel.telepodopsapplication.contracts.OverviewContract;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.model.Zone;
import site.dramerel.telepodopsapplication.utils.Callback;
import site.dramerel.telepodopsapplication.utils.OperationsHelper;

public class OverviewPresenter implements OverviewContract.Presenter{
    private final OverviewContract.View mainView;

    private final StationClient stationClient;
    private final ZoneClient zoneClient;
    /**
     * Also the row source for transferToOverviewStation, so its order after sorting must match the
     * table the view shows.
     */
    private List<Station> stationList;
    private List<Zone> zoneList;

    public OverviewPresenter(@NonNull OverviewContract.View mainview, StationClient stationclient,
                             ZoneClient zoneClient) {
        this.mainView = mainview;
        this.stationClient = stationclient;
        this.zoneClient = zoneClient;
        this.stationList = new ArrayList<>();
        this.zoneList = new ArrayList<>();
    }

    @Override
    public void transferToOverviewStation(int position, Activity activity) {
        try {
            // position indexes the current, possibly zone-sorted, stationList, the same list last
            // passed to showTable.
            Station targetStation = stationList.get(position);
            Intent intent = new Intent(activity, StationDetailsActivity.class);
            // The Station goes in as an extra under the key defined by StationDetailsActivity.
            intent.putExtra(StationDetailsActivity.TARGET_STATION_OBJECT, targetStation);
            activity.startActivity(intent);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void populateZones(final Callback callback, final Context context) {
        zoneClient.getAllZones()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mainView.showToast(throwable.getMessage());
                    }
                })
                .subscribe(new Consumer<Response<List<Zone>>>(){
                    @Override
                    public void accept(Response<List<Zone>> response) throws Exception {

                        if (OperationsHelper.checkResponseAndPushToLogin(response.code(), context)){
                            return;
                        }

                        // Codes other than 200 that the helper lets through are dropped silently,
                        // and the callback is not completed.
                        if (response.code() == 200) {
                            zoneList.clear();
                            zoneList.addAll(response.body());
                            // When stations arrived first, this re-sorts them, so the table is
                            // shown again in the new order.
                            assignStationToZones();
                            if (!stationList.isEmpty()) {
                                mainView.showTable(stationList);
                            }
                            callback.complete();
                        }
                    }
                }, throwable -> { });
    }

    @Override
    public void populateStations(final Callback callback, final Context context) {
        stationClient.getAllStations()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mainView.showToast(throwable.getMessage());
                    }
                })
                .subscribe(new Consumer<Response<List<Station>>>() {
                    @Override
                    public void accept(Response<List<Station>> response) {
                        if (OperationsHelper.checkResponseAndPushToLogin(response.code(), context)){
                            return;
                        }

                        if (response.code() == 200) {
                            stationList.clear();
                            stationList.addAll(response.body());


                            assignStationToZones();

                            // Shown even when zones have not arrived yet; the stations then keep
                            // server order without zone labels until populateZones sorts and shows
                            // them again.
                            mainView.showTable(stationList);

                            callback.complete();
                        }
                    }
                }, throwable -> { });
    }

    private void assignStationToZones(){
        // Skipped while either list is empty, so stations are labelled and sorted only once both
        // requests have returned data.
        if (!stationList.isEmpty() && !zoneList.isEmpty()) {
            for (Station curStation : stationList){
                for (Zone curZone : zoneList) {

                    // A station takes the first zone whose stationsAccess map has its id as a key;
                    // the break stops a later zone from overwriting it, and a station listed by no
                    // zone keeps whatever zone it already had.
                    if (curZone.getStationsAccess().containsKey(curStation.getStationId())){
                        curStation.setZoneId(curZone.getZoneId());
                        curStation.setZoneName(curZone.getZoneName());
                        break;
                    }
                }
            }

            // Collections.sort is stable, so stations in the same zone keep server order: zones Z1
            // {A} and Z2 {B, C} with stations [C, A, B] give A, C, B.
            Collections.sort(stationList, new Comparator<Station>() {
                @Override
                public int compare(Station station1, Station station2) {
                    return station1.getZoneId().compareTo(station2.getZoneId());
                }
            });
        }
    }
}
