/*
 * Binds EndBYOBActivity's eight view fields from the shared camera layout and clears them on
 * unbind. It attaches no click listeners, so the activity wires flashBtn's click itself. Each
 * lookup runs under the given root, and unbind refuses a second call by checking whether target
 * has already been cleared.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

public class EndBYOBActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EndBYOBActivity target;

  @UiThread
  public EndBYOBActivity_ViewBinding(EndBYOBActivity target) {
    // The window's decor view is the lookup root, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndBYOBActivity_ViewBinding(EndBYOBActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class throws, with the
    // quoted field name in the message.
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    target.tickScooter = Utils.findRequiredViewAsType(source, R.id.tickScooterImageView, "field 'tickScooter'", ImageView.class);
    target.tickStation = Utils.findRequiredViewAsType(source, R.id.tickStationImageView, "field 'tickStation'", ImageView.class);
    target.tickByobContinue = Utils.findRequiredViewAsType(source, R.id.tickByobContinueImageView, "field 'tickByobContinue'", ImageView.class);
    target.scanScooterQRTextView = Utils.findRequiredViewAsType(source, R.id.scanScooterQRTextView, "field 'scanScooterQRTextView'", TextView.class);
    target.scanStationQRTextView = Utils.findRequiredViewAsType(source, R.id.scanStationQRTextView, "field 'scanStationQRTextView'", TextView.class);
    target.byobContinueTextView = Utils.findRequiredViewAsType(source, R.id.byobContinueTextView, "field 'byobContinueTextView'", TextView.class);
    target.flashBtn = Utils.findRequiredViewAsType(source, R.id.flashBtn, "field 'flashBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    EndBYOBActivity target = this.target;
    // Once target is null the bindings are gone, so a repeat call throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
    target.tickScooter = null;
    target.tickStation = null;
    target.tickByobContinue = null;
    target.scanScooterQRTextView = null;
    target.scanStationQRTextView = null;
    target.byobContinueTextView = null;
    target.flashBtn = null;

    // With no listeners to detach, only the fields are nulled before the base binding is released.
    super.unbind();
  }
}
