/*
 * ButterKnife binding for ChangeStatusActivity. The two-argument constructor lets
 * BaseActivity_ViewBinding bind the optional toolbar first, then looks up the required views by
 * id, stores them in the activity's package-visible fields and attaches listeners that call the
 * activity's handlers. It keeps its own references to the views that own listeners, so unbind()
 * can detach them after the activity's fields are nulled.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

/**
 * Binds the status spinner, scanner view and torch button, and wires the spinner selection and
 * torch click. unbind() reverses all of it.
 */
public class ChangeStatusActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangeStatusActivity target;

  private View statusSpinnerView;

  private View flashBtnView;

  @UiThread
  public ChangeStatusActivity_ViewBinding(ChangeStatusActivity target) {
    // Looks views up from the whole window, so call it only after setContentView; before that the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeStatusActivity_ViewBinding(final ChangeStatusActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.statusSpinner, "field 'statusSpinner' and method 'spinnerItemSelected'");
    target.statusSpinner = Utils.castView(view, R.id.statusSpinner, "field 'statusSpinner'", Spinner.class);
    // Kept apart from target.statusSpinner so unbind() can still reach the view to detach its
    // listener after that field is set to null.
    statusSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the adapter view, cast back to Spinner, and the selected position p2 are passed on;
        // the row view and id are dropped.
        target.spinnerItemSelected(Utils.castParam(p0, "onItemSelected", 0, "spinnerItemSelected", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    view = Utils.findRequiredView(source, R.id.flashBtn, "field 'flashBtn' and method 'onTorchButtonClicked'");
    target.flashBtn = Utils.castView(view, R.id.flashBtn, "field 'flashBtn'", ImageButton.class);
    flashBtnView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap reaches onTorchButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTorchButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeStatusActivity target = this.target;
    // target is nulled just below, so a second unbind() fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusSpinner = null;
    target.barcodeView = null;
    target.flashBtn = null;

    ((AdapterView<?>) statusSpinnerView).setOnItemSelectedListener(null);
    statusSpinnerView = null;
    flashBtnView.setOnClickListener(null);
    flashBtnView = null;

    // The base binding runs last and clears the toolbar that its constructor bound first.
    super.unbind();
  }
}
