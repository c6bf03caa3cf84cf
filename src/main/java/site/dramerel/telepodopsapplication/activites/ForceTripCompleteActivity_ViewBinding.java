/*
 * Fills ForceTripCompleteActivity's annotated view fields by looking up each resource id under a
 * source view and checking its type, and sets them back to null on unbind. The one-argument
 * constructor uses the window's decor view as the source, so the layout must already be set. Both
 * steps also run the BaseActivity_ViewBinding parent for any fields it owns.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.internal.Utils;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

public class ForceTripCompleteActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only so that unbind can reach the activity. A null value means the bindings were already
   * cleared.
   */
  private ForceTripCompleteActivity target;

  @UiThread
  public ForceTripCompleteActivity_ViewBinding(ForceTripCompleteActivity target) {
    // The decor view covers the whole window, so every id set by setContentView can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForceTripCompleteActivity_ViewBinding(ForceTripCompleteActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with a message that names the field when the id is missing or the view has
    // a different type, so layout ids and field types must stay in step.
    target.searchStationEditText = Utils.findRequiredViewAsType(source, R.id.force_trip_complete_station_searchbar_edit, "field 'searchStationEditText'", EditText.class);
    target.searchStationClearImageView = Utils.findRequiredViewAsType(source, R.id.force_trip_complete_station_searchbar_clear, "field 'searchStationClearImageView'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.force_trip_complete_station_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.force_trip_complete_station_listview, "field 'listView'", ListView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.force_trip_complete_submit_button, "field 'submitButton'", Button.class);
    target.userIdEditText = Utils.findRequiredViewAsType(source, R.id.force_trip_complete_user_id_edit, "field 'userIdEditText'", EditText.class);
    target.durationEditText = Utils.findRequiredViewAsType(source, R.id.force_trip_complete_total_duration_edit, "field 'durationEditText'", EditText.class);
    target.fareEditText = Utils.findRequiredViewAsType(source, R.id.force_trip_complete_total_fare_edit, "field 'fareEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    ForceTripCompleteActivity target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchStationEditText = null;
    target.searchStationClearImageView = null;
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.submitButton = null;
    target.userIdEditText = null;
    target.durationEditText = null;
    target.fareEditText = null;

    // The subclass fields are cleared before the parent clears its own.
    super.unbind();
  }
}
