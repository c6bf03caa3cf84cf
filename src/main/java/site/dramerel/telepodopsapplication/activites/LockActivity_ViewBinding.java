/*
 * Binds a LockActivity's barcode scanner and flash button from a view tree, sends flash button
 * clicks to onTorchButtonClicked, and clears both fields and the listener in unbind. The base
 * class binding is set up first on construction and torn down last in unbind.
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

public class LockActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which makes any second unbind call throw.
   */
  private LockActivity target;

  /**
   * Kept apart from target.flashBtn so the listener can still be removed after that field has been
   * cleared.
   */
  private View flashBtnView;

  @UiThread
  public LockActivity_ViewBinding(LockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockActivity_ViewBinding(final LockActivity target, View source) {
    super(target, source);

    this.target = target;

    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    View view;
    // Throws if the layout lacks this id, naming both the field and the method in the message.
    view = Utils.findRequiredView(source, R.id.flashBtn, "field 'flashBtn' and method 'onTorchButtonClicked'");
    target.flashBtn = Utils.castView(view, R.id.flashBtn, "field 'flashBtn'", ImageButton.class);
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
    LockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
    target.flashBtn = null;

    flashBtnView.setOnClickListener(null);
    flashBtnView = null;

    super.unbind();
  }
}
