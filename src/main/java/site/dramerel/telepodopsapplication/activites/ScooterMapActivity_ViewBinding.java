/*
 * Finds the ScooterMapActivity's refresh button and three control bar text views under a root
 * view, stores them in its fields, and nulls those fields in unbind. No click handling is wired
 * here; the activity attaches its own listeners in onCreate.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

public class ScooterMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScooterMapActivity target;

  @UiThread
  public ScooterMapActivity_ViewBinding(ScooterMapActivity target) {
    // Without an explicit root, the window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScooterMapActivity_ViewBinding(ScooterMapActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a layout change
    // shows up here rather than as a null later on.
    target.mapRefreshButton = Utils.findRequiredViewAsType(source, R.id.scooter_map_refresh_button, "field 'mapRefreshButton'", Button.class);
    target.controlBarSelectTextView = Utils.findRequiredViewAsType(source, R.id.scooter_map_control_bar_select, "field 'controlBarSelectTextView'", TextView.class);
    target.controlBarStatusTextView = Utils.findRequiredViewAsType(source, R.id.scooter_map_control_bar_state, "field 'controlBarStatusTextView'", TextView.class);
    target.controlBarGoTextView = Utils.findRequiredViewAsType(source, R.id.scooter_map_control_bar_go, "field 'controlBarGoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ScooterMapActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapRefreshButton = null;
    target.controlBarSelectTextView = null;
    target.controlBarStatusTextView = null;
    target.controlBarGoTextView = null;

    super.unbind();
  }
}
