/*
 * Lists scooters for search and rescue, with a filter box. The presenter loads data on every
 * resume and on pull-to-refresh, taking this activity as its Callback so that complete() can stop
 * the refresh spinner. Results arrive through fillResults into one reused adapter. Each keystroke
 * sends the whole search text to the presenter, tapped rows pass their position to it, and back
 * presses are ignored.
 */
package site.dramerel.telepodopsapplication.activites;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import java.util.List;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.adapters.SearchRescueListAdapter;
import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.client.StationClient;
import site.dramerel.telepodopsapplication.contracts.SearchRescueContract;
import site.dramerel.telepodopsapplication.model.Scooter;
import site.dramerel.telepodopsapplication.presenters.SearchRescuePresenter;
import site.dramerel.telepodopsapplication.utils.Callback;
import site.dramerel.telepodopsapplication.utils.ViewHelper;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

public class SearchRescueActivity extends BaseActivity implements SearchRescueContract.View, AdapterView.OnItemClickListener, TextWatcher, SwipeRefreshLayout.OnRefreshListener, Callback, View.OnClickListener{

    @BindView(R.id.search_rescue_listview)
    ListView listView;
    @BindView(R.id.search_rescue_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.search_rescue_searchbar_edit)
    EditText searchEditText;
    @BindView(R.id.search_rescue_searchbar_clear)
    ImageView searchEditImageView;

    /**
     * Created on the first fillResults and reused after that, so the list keeps the same adapter
     * across refreshes and searches.
     */
    private SearchRescueListAdapter adapter;
    private SearchRescueContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_rescue);
        ViewHelper.setupUI(findViewById(R.id.content), this);
        MaterialDrawer.createDrawerForActivity(this,savedInstanceState);
        presenter = new SearchRescuePresenter(this, ScooterClient.getInstance(getApplication()), StationClient.getInstance(getApplication()));
        searchEditText.addTextChangedListener(this);
        listView.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        searchEditImageView.setOnClickListener(this);
        // Starts hidden, in line with the rule in onTextChanged that the icon shows only while the
        // box holds text.
        searchEditImageView.setVisibility(View.GONE);
    }

    @Override
    public void fillResults(List<Scooter> data) {
        if (adapter == null) {
            adapter = new SearchRescueListAdapter(this, R.layout.item_search_rescue);
            listView.setAdapter(adapter);
        }
        // The adapter is refilled first and then told to redraw its rows.
        adapter.populateData(data);
        adapter.notifyDataSetChanged();
        showProgress(false);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, including the first one after onCreate.
        presenter.populate(this);
    }

    @Override
    public void onRefresh() {
        presenter.populate(this);
    }

    @Override
    public void onBackPressed() {
        //NOT ALLOW BACK BUTTON.
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        presenter.onUserClick(pos, this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The full current text is sent, not the changed span: typing "a", "b" and "c" sends "a",
        // "ab" and "abc" in turn.
        presenter.searchTextChanged(charSequence.toString());
        if (charSequence.toString().isEmpty()) {
            searchEditImageView.setVisibility(View.GONE);
        }
        else {
            searchEditImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == searchEditImageView.getId()) {
            // Setting the text to "" triggers onTextChanged, which sends the empty query to the
            // presenter and hides this icon again.
            searchEditText.setText("");
        }
    }


    /**
     * Function for Callback
     */
    @Override
    public void complete() {
        // Both checks make this a no-op when no spinner is showing, as with a load started from
        // onResume rather than from a pull.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
