/*
 * Shows the BYOB trip history in a pull-to-refresh list. When the screen opens, all stations load
 * first and the history loads only after that finishes. Later resumes and swipes reload only the
 * history. The activity is the View that HistoryBYOBPresenter fills through showTable and
 * showToast. Each load's Callback stops the refresh spinner and announces the result with a toast.
 */
package site.dramerel.telepodopsapplication.activites;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import java.util.List;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.adapters.HistoryBYOBAdapter;
import site.dramerel.telepodopsapplication.client.StationClient;
import site.dramerel.telepodopsapplication.client.TripBYOBClient;
import site.dramerel.telepodopsapplication.contracts.HistoryBYOBContract;
import site.dramerel.telepodopsapplication.model.TripBYOB;
import site.dramerel.telepodopsapplication.presenters.HistoryBYOBPresenter;
import site.dramerel.telepodopsapplication.utils.Callback;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

public class HistoryBYOBActivity extends BaseActivity implements HistoryBYOBContract.View, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.history_listview)
    ListView historyListView;

    @BindView(R.id.history_swiperefresh)
    SwipeRefreshLayout historySwipeRefresh;

    private HistoryBYOBContract.Presenter presenter;
    /**
     * Set only while the first onResume has not run yet. It stops that resume from repeating the
     * load that onCreate started.
     */
    private boolean isFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_byob);
        MaterialDrawer.createDrawerForActivity(this, savedInstanceState);
        presenter = new HistoryBYOBPresenter(
                this,
                TripBYOBClient.getInstance(getApplication()),
                StationClient.getInstance(getApplication())
        );

        // The history request is made inside the stations Callback, so it never starts before the
        // station load reports completion.
        presenter.populateAllStations(new Callback() {
            @Override
            public void complete() {
                presenter.populateAllBYOBHistory(new Callback() {
                    @Override
                    public void complete() {
                        historySwipeRefresh.setRefreshing(false);
                        showToast("history loaded..");
                    }
                }, HistoryBYOBActivity.this);
            }
        }, this);

        // Registered after the first load is started. A swipe before then has no listener.
        historySwipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first open onCreate has already started the stations-then-history load.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        // Station data is not reloaded here. Only the history is fetched again.
        presenter.populateAllBYOBHistory(new Callback() {
            @Override
            public void complete() {
                historySwipeRefresh.setRefreshing(false);
                showToast("history loaded..");
            }
        }, this);
    }

    @Override
    public void onRefresh() {
        presenter.populateAllBYOBHistory(new Callback() {
            @Override
            public void complete() {
                historySwipeRefresh.setRefreshing(false);
                showToast("history loaded..");
            }
        }, this);

        // 5 seconds later, dismiss anyway
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs whether or not the history callback has come back, so the spinner is never
                // shown for more than about 5000 ms after a swipe.
                historySwipeRefresh.setRefreshing(false);
            }
        }, 5000);
    }

    @Override
    public void showTable(List<TripBYOB> tripBYOBList) {
        // Each call builds a new adapter with the given list and swaps it into the ListView,
        // replacing the previous rows.
        HistoryBYOBAdapter historyBYOBAdapter = new HistoryBYOBAdapter(
                this,
                R.layout.item_history_byob,
                tripBYOBList);

        historyListView.setAdapter(historyBYOBAdapter);

        showProgress(false);
    }

    @Override
    public void showToast(String message) {
        // Uses the application context, so the toast does not hold a reference to this activity.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        //do nothings
    }
}
