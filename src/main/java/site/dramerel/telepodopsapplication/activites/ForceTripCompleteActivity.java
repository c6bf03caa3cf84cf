/*
 * Shows a searchable, pull-to-refresh list of stations and a form that ends a user's trip with a
 * given fare and duration. The activity is the View of ForceTripCompleteContract: it forwards list
 * taps, search text, refreshes and the submit tap to ForceTripCompletePresenter, and the presenter
 * answers through fillResults and showToast. The activity also passes itself as the Callback for
 * each station load, so its complete() is what stops the refresh spinner. The presenter is built
 * in onCreate, and onCreate runs before onResume, which makes the first populate call.
 */
package site.dramerel.telepodopsapplication.activites;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import java.util.List;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.adapters.ForceTripCompleteListAdapter;
import site.dramerel.telepodopsapplication.client.StationClient;
import site.dramerel.telepodopsapplication.contracts.ForceTripCompleteContract;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.presenters.ForceTripCompletePresenter;
import site.dramerel.telepodopsapplication.utils.Callback;
import site.dramerel.telepodopsapplication.utils.ViewHelper;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

public class ForceTripCompleteActivity extends BaseActivity
        implements ForceTripCompleteContract.View,
                   AdapterView.OnItemClickListener,
                   TextWatcher,
                   SwipeRefreshLayout.OnRefreshListener,
                   Callback,
                   View.OnClickListener {

    /**
     * Created once in onCreate. Every user action on this screen goes through it.
     */
    private ForceTripCompleteContract.Presenter presenter;

    @BindView(R.id.force_trip_complete_station_searchbar_edit)
    EditText searchStationEditText;

    @BindView(R.id.force_trip_complete_station_searchbar_clear)
    ImageView  searchStationClearImageView;

    @BindView(R.id.force_trip_complete_station_swiperefresh)
    SwipeRefreshLayout  swipeRefreshLayout;

    @BindView(R.id.force_trip_complete_station_listview)
    ListView       listView;

    @BindView(R.id.force_trip_complete_submit_button)
    Button    submitButton;

    @BindView(R.id.force_trip_complete_user_id_edit)
    EditText userIdEditText;

    @BindView(R.id.force_trip_complete_total_duration_edit)
    EditText durationEditText;

    @BindView(R.id.force_trip_complete_total_fare_edit)
    EditText fareEditText;

    /**
     * Null until the first fillResults call, which creates it. Later loads reuse the same adapter
     * and only replace its data.
     */
    private ForceTripCompleteListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_trip_complete);
        ViewHelper.setupUI(findViewById(R.id.content), this);
        MaterialDrawer.createDrawerForActivity(this,savedInstanceState);

        // The presenter gets this activity as its view and the shared StationClient for station
        // data.
        presenter = new ForceTripCompletePresenter(
                this,
                StationClient.getInstance(getApplication())
        );
        searchStationEditText.addTextChangedListener(this);
        listView.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        searchStationClearImageView.setOnClickListener(this);
        // Hidden at start because the search box is empty. onTextChanged shows or hides it on each
        // edit.
        searchStationClearImageView.setVisibility(View.GONE);

        submitButton.setOnClickListener(this);
    }

    @Override
    public void fillResults(List<Station> data) {

        // Lazy creation keeps one adapter attached to the ListView across repeated loads and
        // refreshes.
        if(adapter == null){
            adapter = new ForceTripCompleteListAdapter(this,R.layout.item_force_trip_complete);
            listView.setAdapter(adapter);
        }

        // populateData alone does not redraw the rows. notifyDataSetChanged makes the ListView
        // rebind them before the progress indicator is hidden.
        adapter.populateData(data);
        adapter.notifyDataSetChanged();
        showProgress(false);

    }

    @Override
    public void showToast(String s) {
        Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads stations every time the screen comes to the front. Passing this as the Callback
        // lets complete() stop any running refresh spinner.
        presenter.populate(this);
    }

    @Override
    public void onRefresh() {
        // Uses the same load as onResume. The spinner started by the swipe is cleared in
        // complete().
        presenter.populate(this);
    }

    /**
     * Left empty so that the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the row position is passed, so the presenter must resolve it against the list it
        // last gave to fillResults.
        presenter.onUserClick(position);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {

        // Every edit is forwarded, including the empty string that the clear icon produces.
        presenter.searchTextChanged(sequence.toString());

        if (sequence.toString().isEmpty()){
            searchStationClearImageView.setVisibility(View.GONE);
        } else {
            searchStationClearImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == searchStationClearImageView.getId()){
            // Setting empty text fires onTextChanged, which sends an empty search to the presenter
            // and hides the icon again.
            searchStationEditText.setText("");
        }

        // A separate if rather than else-if. Each view has a distinct id, so at most one branch
        // runs.
        if(view.getId() == submitButton.getId()){
            try{
                // Only the user id is trimmed. Fare and duration are parsed as typed, so "12"
                // gives 12, while " 12", "" or "1.5" throw NumberFormatException and are reported
                // by the toast below.
                String userIdVal = userIdEditText.getText().toString().trim();
                int numFareVal = Integer.parseInt(fareEditText.getText().toString());
                int numDuration = Integer.parseInt(durationEditText.getText().toString());

                // The anonymous Callback runs only when the presenter signals success. Its dialog
                // labels the positive button "Cancel", which just dismisses, and the negative
                // button "Clear", which empties the three form fields but leaves the station
                // search text.
                presenter.submitClick(userIdVal, numFareVal, numDuration, new Callback() {

                    @Override
                    public void complete() {
                        new AlertDialog.Builder(ForceTripCompleteActivity.this)
                                .setMessage("Successfully Ended Trip, Please Check")
                                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("Clear", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        userIdEditText.setText("");
                                        fareEditText.setText("");
                                        durationEditText.setText("");
                                    }
                                }).show();

                    }
                });
            } catch (NumberFormatException nfe) {
                showToast("Try Again: " + nfe.getLocalizedMessage());
            }
        }
    }

    @Override
    public void complete() {
        // Stops the spinner only when it is running. The null check covers a call that arrives
        // after the views have been released.
        if(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
