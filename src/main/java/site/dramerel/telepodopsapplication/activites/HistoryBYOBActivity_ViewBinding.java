/*
 * Connects HistoryBYOBActivity's list and swipe-refresh fields to their views by resource id under
 * a source view, and sets them to null on unbind. By default the source is the window's decor
 * view, so this must run after the layout is set.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

public class HistoryBYOBActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * A null value marks the bindings as already cleared, and unbind refuses to run again.
   */
  private HistoryBYOBActivity target;

  @UiThread
  public HistoryBYOBActivity_ViewBinding(HistoryBYOBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryBYOBActivity_ViewBinding(HistoryBYOBActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the layout lacks the id or the view is of a different type.
    target.historyListView = Utils.findRequiredViewAsType(source, R.id.history_listview, "field 'historyListView'", ListView.class);
    target.historySwipeRefresh = Utils.findRequiredViewAsType(source, R.id.history_swiperefresh, "field 'historySwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HistoryBYOBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyListView = null;
    target.historySwipeRefresh = null;

    // The parent class clears its own bindings after these fields are cleared.
    super.unbind();
  }
}
