/*
 * Connects an UnlockActivity to its layout. The constructor finds the barcode scanner view and the
 * flash button under a root view, stores them in the activity's fields, and wires the button's
 * clicks to onTorchButtonClicked. unbind reverses this and may run only once per binding.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

public class UnlockActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UnlockActivity target;

  private View flashBtnView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  @UiThread
  public UnlockActivity_ViewBinding(UnlockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnlockActivity_ViewBinding(final UnlockActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    view = Utils.findRequiredView(source, R.id.flashBtn, "field 'flashBtn' and method 'onTorchButtonClicked'");
    target.flashBtn = Utils.castView(view, R.id.flashBtn, "field 'flashBtn'", ImageButton.class);
    // Kept so unbind can still detach the listener after the activity's field has been nulled.
    flashBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTorchButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UnlockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
    target.flashBtn = null;

    flashBtnView.setOnClickListener(null);
    flashBtnView = null;

    super.unbind();
  }
}
