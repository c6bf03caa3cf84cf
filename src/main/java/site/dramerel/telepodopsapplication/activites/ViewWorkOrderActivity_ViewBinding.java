/*
 * Binds a ViewWorkOrderActivity to its layout. The constructor finds two plain views, four buttons
 * and two text fields under a root view and writes them into the activity's fields. It also hooks
 * each button's click to a matching activity method through a listener that suppresses rapid
 * repeat clicks. unbind clears the fields and listeners, then hands over to the base binding,
 * which runs first in the constructor and last in unbind.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

public class ViewWorkOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ViewWorkOrderActivity target;

  private View statusBtnView;
  private View driverModeBtnView;
  private View commentSubmitBtnView;
  private View showCommentBtnView;

  /**
   * Roots all lookups at the window's decor view, so it must be called after the activity has set
   * its content; each required lookup throws when its id is missing.
   */
  @UiThread
  public ViewWorkOrderActivity_ViewBinding(ViewWorkOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewWorkOrderActivity_ViewBinding(final ViewWorkOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredView(source, R.id.loadingLayout, "field 'loadingView'");
    target.routingInfoView = Utils.findRequiredView(source, R.id.routingInfoLayout, "field 'routingInfoView'");
    // The description string names both the field and the click method, so a missing statusBtn
    // produces an error that says which binding failed.
    view = Utils.findRequiredView(source, R.id.statusBtn, "field 'statusbtn' and method 'onStatusBtnClicked'");
    target.statusbtn = Utils.castView(view, R.id.statusBtn, "field 'statusbtn'", Button.class);
    // Each button view is also held in a field of the binding, so unbind can remove its listener
    // after the activity's fields are gone.
    statusBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.driverModeBtn, "field 'drivermodebtn' and method 'driverModeBtnPressed'");
    target.drivermodebtn = Utils.castView(view, R.id.driverModeBtn, "field 'drivermodebtn'", Button.class);
    driverModeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.driverModeBtnPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentSubmitBtn, "field 'commentsubmitbtn' and method 'submitCommentBtnPressed'");
    target.commentsubmitbtn = Utils.castView(view, R.id.commentSubmitBtn, "field 'commentsubmitbtn'", Button.class);
    commentSubmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitCommentBtnPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.showCommentBtn, "field 'showcommentbtn' and method 'showCommentBtnPressed'");
    target.showcommentbtn = Utils.castView(view, R.id.showCommentBtn, "field 'showcommentbtn'", Button.class);
    showCommentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCommentBtnPressed();
      }
    });
    target.targettextview = Utils.findRequiredViewAsType(source, R.id.targetTextView, "field 'targettextview'", TextView.class);
    target.usercommentinput = Utils.findRequiredViewAsType(source, R.id.commentEditText, "field 'usercommentinput'", EditText.class);
  }

  @Override
  public void unbind() {
    ViewWorkOrderActivity target = this.target;
    // this.target is cleared before anything else, so a second unbind call lands here and throws
    // instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.routingInfoView = null;
    target.statusbtn = null;
    target.drivermodebtn = null;
    target.commentsubmitbtn = null;
    target.showcommentbtn = null;
    target.targettextview = null;
    target.usercommentinput = null;

    // Listeners are removed from the views the binding kept, because the activity fields above
    // were already set to null.
    statusBtnView.setOnClickListener(null);
    statusBtnView = null;
    driverModeBtnView.setOnClickListener(null);
    driverModeBtnView = null;
    commentSubmitBtnView.setOnClickListener(null);
    commentSubmitBtnView = null;
    showCommentBtnView.setOnClickListener(null);
    showCommentBtnView = null;

    super.unbind();
  }
}
