/*
 * Binds the station locate button and the scooter grid to StationDetailsActivity's fields after
 * the superclass binding. On unbind it clears them before calling the superclass unbind.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

public class StationDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StationDetailsActivity target;

  @UiThread
  public StationDetailsActivity_ViewBinding(StationDetailsActivity target) {
    // The decor view is the root, so each lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationDetailsActivity_ViewBinding(StationDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong class fails with an error naming the quoted field.
    target.stationLocateButton = Utils.findRequiredViewAsType(source, R.id.station_scooter_map_station_locate_button, "field 'stationLocateButton'", LinearLayout.class);
    target.scooterRecyclerView = Utils.findRequiredViewAsType(source, R.id.station_scooter_recycle_grid, "field 'scooterRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StationDetailsActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stationLocateButton = null;
    target.scooterRecyclerView = null;

    super.unbind();
  }
}
