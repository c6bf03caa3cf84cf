/*
 * Binds DropDistributeActivity's ten view fields from the shared camera layout and connects the
 * flash, reset and depot buttons to the activity's click handlers. The constructor resolves each
 * id under the given root and wraps each handler in a debounced listener. The three button views
 * are kept so that unbind can detach their listeners after nulling the activity's fields.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

public class DropDistributeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind clears it first and uses the null value to
   * refuse a second call.
   */
  private DropDistributeActivity target;

  private View flashBtnView;

  private View resetBtnView;

  private View depotBtnView;

  @UiThread
  public DropDistributeActivity_ViewBinding(DropDistributeActivity target) {
    // The decor view makes the whole window the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DropDistributeActivity_ViewBinding(final DropDistributeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the view isn't of the named class, and
    // the field name appears in the message.
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    target.tickScooter = Utils.findRequiredViewAsType(source, R.id.tickScooterImageView, "field 'tickScooter'", ImageView.class);
    target.tickStation = Utils.findRequiredViewAsType(source, R.id.tickStationImageView, "field 'tickStation'", ImageView.class);
    target.tickEnjoy = Utils.findRequiredViewAsType(source, R.id.tickEnjoyImageView, "field 'tickEnjoy'", ImageView.class);
    target.scanScooterQRTextView = Utils.findRequiredViewAsType(source, R.id.scanScooterQRTextView, "field 'scanScooterQRTextView'", TextView.class);
    target.scanStationQRTextView = Utils.findRequiredViewAsType(source, R.id.scanStationQRTextView, "field 'scanStationQRTextView'", TextView.class);
    target.enjoyTextView = Utils.findRequiredViewAsType(source, R.id.enjoyTextView, "field 'enjoyTextView'", TextView.class);
    // Each button is looked up once, then cast for the field and reused for the listener, so the
    // field and the listener always refer to the same widget.
    view = Utils.findRequiredView(source, R.id.flashBtn, "field 'flashBtn' and method 'onTorchButtonClicked'");
    target.flashBtn = Utils.castView(view, R.id.flashBtn, "field 'flashBtn'", ImageButton.class);
    flashBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTorchButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetBtn, "field 'resetBtn' and method 'onResetButtonClicked'");
    target.resetBtn = Utils.castView(view, R.id.resetBtn, "field 'resetBtn'", ImageButton.class);
    resetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.depotBtn, "field 'depotBtn' and method 'onDepotButtonClicked'");
    target.depotBtn = Utils.castView(view, R.id.depotBtn, "field 'depotBtn'", Button.class);
    depotBtnView = view;
    // Debounced, so rapid repeat taps are dropped instead of each one flipping the depot toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDepotButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DropDistributeActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
    target.tickScooter = null;
    target.tickStation = null;
    target.tickEnjoy = null;
    target.scanScooterQRTextView = null;
    target.scanStationQRTextView = null;
    target.enjoyTextView = null;
    target.flashBtn = null;
    target.resetBtn = null;
    target.depotBtn = null;

    // The listeners capture target directly, so detaching them removes this binding's last
    // references to the activity.
    flashBtnView.setOnClickListener(null);
    flashBtnView = null;
    resetBtnView.setOnClickListener(null);
    resetBtnView = null;
    depotBtnView.setOnClickListener(null);
    depotBtnView = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}
