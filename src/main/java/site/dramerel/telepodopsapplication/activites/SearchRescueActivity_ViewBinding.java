/*
 * Binds the search-rescue screen's list, search field, clear icon and swipe-refresh container to
 * the activity's fields when constructed, and nulls them again on unbind. The superclass binding
 * runs first in the constructor and is unbound last.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.internal.Utils;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

public class SearchRescueActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchRescueActivity target;

  @UiThread
  public SearchRescueActivity_ViewBinding(SearchRescueActivity target) {
    // The one-argument form uses the window's decor view as the root, so each lookup searches the
    // whole activity view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchRescueActivity_ViewBinding(SearchRescueActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view is
    // not of the given class.
    target.listView = Utils.findRequiredViewAsType(source, R.id.search_rescue_listview, "field 'listView'", ListView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_rescue_searchbar_edit, "field 'searchEditText'", EditText.class);
    target.searchEditImageView = Utils.findRequiredViewAsType(source, R.id.search_rescue_searchbar_clear, "field 'searchEditImageView'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_rescue_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchRescueActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.searchEditText = null;
    target.searchEditImageView = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
