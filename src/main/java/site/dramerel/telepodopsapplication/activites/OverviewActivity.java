/*
 * Shows a pull-to-refresh list of stations. Each load asks the presenter for zones and, once that
 * completes, for stations. Only after the stations callback does the activity stop the refresh
 * spinner and accept row taps, which it forwards to the presenter by position. showTable, called
 * through the view contract, replaces the list's adapter, and back presses are ignored.
 */
package site.dramerel.telepodopsapplication.activites;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnItemClick;

import java.util.List;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.TelepodApplication;
import site.dramerel.telepodopsapplication.adapters.OverviewListAdapter;
import site.dramerel.telepodopsapplication.client.StationClient;
import site.dramerel.telepodopsapplication.client.ZoneClient;
import site.dramerel.telepodopsapplication.contracts.OverviewContract;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.presenters.OverviewPresenter;
import site.dramerel.telepodopsapplication.utils.Callback;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

public class OverviewActivity extends BaseActivity implements OverviewContract.View, SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.overview_station_listview)
    ListView stationListView;

    @BindView(R.id.overview_station_swiperefresh)
    SwipeRefreshLayout stationSwipeRefresh;

    private OverviewContract.Presenter presenter;
    /**
     * Only ever set to true, by the stations callback, so after the first full load, later
     * refreshes leave taps enabled while they run.
     */
    private boolean isDataLoadedZonesAndStations = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overview);
        MaterialDrawer.createDrawerForActivity(this,savedInstanceState);
        presenter = new OverviewPresenter(this, StationClient.getInstance(getApplication()), ZoneClient.getInstance(getApplication()));
        stationSwipeRefresh.setOnRefreshListener(this);
        ((TelepodApplication)getApplication()).setInternetConnectionListener(this);
        dataPopulate();
    }

    @OnItemClick(R.id.overview_station_listview)
    public void onStationItemClick(int position){
        // For example, a tap on row 2 before the stations callback fires shows a toast instead of
        // reaching the presenter.
        if(isDataLoadedZonesAndStations) {
            presenter.transferToOverviewStation(position, this);
        }
        else {
            showToast("Data for Zones and Scooters Loading..");
        }
    }

    @Override
    public void showTable(List<Station> data) {
        // A new adapter is made on each call, so each showTable replaces the whole list rather
        // than updating it.
        OverviewListAdapter adapter = new OverviewListAdapter(this, R.layout.item_overview, data);
        stationListView.setAdapter(adapter);
        showProgress(false);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads zones and then stations.
        dataPopulate();
    }

    @Override
    public void onRefresh() {
        dataPopulate();
    }

    @Override
    public void onBackPressed() {
        //NOT ALLOW BACK BUTTON.
    }

    private void dataPopulate() {
        // The nesting enforces the order: stations are requested only from the zones callback, so
        // if the zones load never calls complete, stations are never loaded and a pull-to-refresh
        // spinner stays on.
        presenter.populateZones(new Callback() {
            @Override
            public void complete() {
                presenter.populateStations(new Callback() {
                    @Override
                    public void complete() {
                        stationSwipeRefresh.setRefreshing(false);
                        isDataLoadedZonesAndStations = true;
                    }
                }, OverviewActivity.this);
            }
        }, this);
    }
}
