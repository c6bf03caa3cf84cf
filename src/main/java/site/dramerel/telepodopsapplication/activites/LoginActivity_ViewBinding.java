/*
 * ButterKnife binding for LoginActivity. The constructor lets the base binding set the optional
 * toolbar, then assigns the required button, two inputs and progress view to the activity's
 * package-visible fields, and points the button's clicks at attemptLogin. Only the button gets a
 * listener, so unbind() detaches just that one, then the base binding clears the toolbar.
 */
package site.dramerel.telepodopsapplication.activites;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import site.dramerel.telepodopsapplication.BaseActivity_ViewBinding;
import site.dramerel.telepodopsapplication.R;

/**
 * Binds LoginActivity's button, both inputs and the progress overlay, and wires the login click.
 * unbind() reverses all of it.
 */
public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View loginBtnView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window, so it works only once setContentView has inflated the login
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted description strings appear only in the exception thrown when the id is missing or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginbtn' and method 'attemptLogin'");
    target.loginbtn = Utils.castView(view, R.id.loginBtn, "field 'loginbtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attemptLogin();
      }
    });
    target.idInputEditText = Utils.findRequiredViewAsType(source, R.id.idInputEditText, "field 'idInputEditText'", EditText.class);
    // The field is named passwordView but is bound from the pwInputEditText id, so renaming either
    // side needs this line changed too.
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.pwInputEditText, "field 'passwordView'", EditText.class);
    // Bound as a plain View with no cast, so the overlay in the layout may be any view type.
    target.loadingLayoutView = Utils.findRequiredView(source, R.id.progressLayout, "field 'loadingLayoutView'");
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginbtn = null;
    target.idInputEditText = null;
    target.passwordView = null;
    target.loadingLayoutView = null;

    // Detaching the listener here keeps a late click from calling attemptLogin on an activity
    // whose fields are now null.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;

    super.unbind();
  }
}
