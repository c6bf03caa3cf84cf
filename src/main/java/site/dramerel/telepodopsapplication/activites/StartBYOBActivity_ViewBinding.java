/*
 * Binds the scanner view and the flash button to StartBYOBActivity's fields after the superclass
 * binding. On unbind it nulls them before the superclass clears its own views.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

public class StartBYOBActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StartBYOBActivity target;

  @UiThread
  public StartBYOBActivity_ViewBinding(StartBYOBActivity target) {
    // Uses the decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartBYOBActivity_ViewBinding(StartBYOBActivity target, View source) {
    super(target, source);

    this.target = target;

    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    target.flashBtn = Utils.findRequiredViewAsType(source, R.id.flashBtn, "field 'flashBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    StartBYOBActivity target = this.target;
    // target is cleared on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
    target.flashBtn = null;

    super.unbind();
  }
}
