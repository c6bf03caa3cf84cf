/*
 * ButterKnife binding for OverviewActivity. After the base binding sets the toolbar, it assigns
 * the required station list and swipe-refresh layout to the activity's fields and attaches an
 * item-click listener to the list. A stored reference to the list view lets unbind() detach that
 * listener after the activity's field has been nulled.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.internal.Utils;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

/**
 * Binds the station list and its refresh layout, and routes a tapped row's position to
 * onStationItemClick. unbind() reverses all of it.
 */
public class OverviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OverviewActivity target;

  private View stationListViewView;

  @UiThread
  public OverviewActivity_ViewBinding(OverviewActivity target) {
    // Uses the decor view, so it must run after setContentView or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OverviewActivity_ViewBinding(final OverviewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.overview_station_listview, "field 'stationListView' and method 'onStationItemClick'");
    target.stationListView = Utils.castView(view, R.id.overview_station_listview, "field 'stationListView'", ListView.class);
    stationListViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the tapped position p2 is passed, so the activity must map it to a station in the
        // same order as the list's adapter.
        target.onStationItemClick(p2);
      }
    });
    // No listener is attached here; refresh gestures are handled by whatever the activity sets on
    // this field.
    target.stationSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.overview_station_swiperefresh, "field 'stationSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OverviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stationListView = null;
    target.stationSwipeRefresh = null;

    ((AdapterView<?>) stationListViewView).setOnItemClickListener(null);
    // The listener was detached just above, so a tap after unbinding no longer reaches the
    // activity.
    stationListViewView = null;

    super.unbind();
  }
}
