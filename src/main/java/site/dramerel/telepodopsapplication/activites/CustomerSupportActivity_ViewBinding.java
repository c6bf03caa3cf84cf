/*
 * Binds the customer-support screen's views to CustomerSupportActivity's fields and routes four
 * button clicks to its handler methods. The constructor looks up each view by id under the given
 * root, assigns the fields and attaches debounced click listeners. unbind reverses this by nulling
 * the fields and detaching the listeners, then hands off to the base binding. The four View
 * references kept here exist only so that unbind can detach those listeners later.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

public class CustomerSupportActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind; a null value means the bindings have
   * already been released.
   */
  private CustomerSupportActivity target;

  private View viewTransBtnView;

  private View viewTrpBtnView;

  private View removeCancelBtnView;

  private View submitBtnView;

  @UiThread
  public CustomerSupportActivity_ViewBinding(CustomerSupportActivity target) {
    // The window's decor view is the search root, so each id below must exist somewhere in the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerSupportActivity_ViewBinding(final CustomerSupportActivity target, View source) {
    // The base binding attaches its own views to the same target before this class binds the
    // screen-specific ones.
    super(target, source);

    this.target = target;

    View view;
    target.userIdInput = Utils.findRequiredViewAsType(source, R.id.userIdEditText, "field 'userIdInput'", EditText.class);
    // findRequiredView throws if the id is missing, and the quoted field and method names appear
    // in that error message.
    view = Utils.findRequiredView(source, R.id.viewTransactionBtn, "field 'viewTransBtn' and method 'onTranactionButtonClicked'");
    target.viewTransBtn = Utils.castView(view, R.id.viewTransactionBtn, "field 'viewTransBtn'", Button.class);
    viewTransBtnView = view;
    // Once a click is handled, the debouncing listener ignores further clicks until the main
    // thread returns to its queue, so a fast double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTranactionButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewTripBtn, "field 'viewTrpBtn' and method 'onTripButtonClicked'");
    target.viewTrpBtn = Utils.castView(view, R.id.viewTripBtn, "field 'viewTrpBtn'", Button.class);
    viewTrpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTripButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'removeCancelBtn' and method 'removeSearchEditText'");
    target.removeCancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'removeCancelBtn'", ImageButton.class);
    removeCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeSearchEditText();
      }
    });
    // Bound as a plain View with no type check, so any kind of view may carry this id.
    target.loadingView = Utils.findRequiredView(source, R.id.loadingLayout, "field 'loadingView'");
    target.contentlv = Utils.findRequiredViewAsType(source, R.id.contentListView, "field 'contentlv'", ListView.class);
    // The submit button has no field on the activity; only its listener is kept, through
    // submitBtnView.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSearchButtonClicked'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CustomerSupportActivity target = this.target;
    // A second call to unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIdInput = null;
    target.viewTransBtn = null;
    target.viewTrpBtn = null;
    target.removeCancelBtn = null;
    target.loadingView = null;
    target.contentlv = null;

    viewTransBtnView.setOnClickListener(null);
    viewTransBtnView = null;
    viewTrpBtnView.setOnClickListener(null);
    viewTrpBtnView = null;
    removeCancelBtnView.setOnClickListener(null);
    removeCancelBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    super.unbind();
  }
}
