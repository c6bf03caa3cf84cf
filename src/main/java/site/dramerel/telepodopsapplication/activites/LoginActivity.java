/*
 * Signs the user in. On creation the login button stays disabled, with a loading layer shown,
 * until the presenter's version check calls back. A tap goes to the presenter, and results come
 * back through the two validation callbacks. On success, the entered id and password are passed to
 * the presenter. goToOverviewPage and goToSearchRescuePage, invoked through the view contract,
 * open the next screen and close this one, and back presses are ignored.
 */
package site.dramerel.telepodopsapplication.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.client.LoginClient;
import site.dramerel.telepodopsapplication.contracts.LoginContract;
import site.dramerel.telepodopsapplication.presenters.LoginPresenter;
import site.dramerel.telepodopsapplication.utils.Callback;

public class LoginActivity extends BaseActivity implements LoginContract.View{

    @BindView(R.id.loginBtn) Button loginbtn;
    /**
     * Saripaar rules used in validation: the id must not be empty, and the password needs at least
     * 6 characters of any kind, so "abc12" fails with the invalid-password message.
     */
    @NotEmpty
    @BindView(R.id.idInputEditText)
    EditText idInputEditText;
    @Password(min = 6, scheme = Password.Scheme.ANY, messageResId = R.string.error_invalid_password)
    @BindView(R.id.pwInputEditText)
    EditText passwordView;
    @BindView(R.id.progressLayout)
    View loadingLayoutView;
    private LoginContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter(this, LoginClient.getInstance(getApplication()), getApplication());
        Toast.makeText(this,"Please wait..", Toast.LENGTH_SHORT).show();
        // Keeps the button off until the version callback runs; if the check never completes,
        // login stays disabled.
        enableLoginButton(false);
        presenter.checkIfVersionMatches(new Callback() {
            @Override
            public void complete() {
                Toast.makeText(LoginActivity.this, "Version is updated", Toast.LENGTH_SHORT).show();
                enableLoginButton(true);
            }
        }, this);
    }

    @Override
    public void onValidationSucceeded() {
        String loginEmail = idInputEditText.getText().toString();
        String password = passwordView.getText().toString();
        // Disabled again while the credentials are submitted, so a second tap cannot start another
        // login in parallel.
        enableLoginButton(false);
        presenter.onValidationSucceed(loginEmail,password);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Failed validation re-enables the button so the fields can be corrected, and the errors
        // are handed to the presenter.
        enableLoginButton(true);
        presenter.onValidationFailed(errors);
    }

    @OnClick(R.id.loginBtn)
    public void attemptLogin() {
        Toast.makeText(this,"Login initiated..", Toast.LENGTH_SHORT).show();
        // Credentials are not read here; they are read in onValidationSucceeded.
        presenter.onAttemptLogin();
    }

    @Override
    public void enableLoginButton(boolean enable) {
        // INVISIBLE rather than GONE keeps the loading layout's space, so nothing shifts when it
        // toggles.
        if (enable) {
            loadingLayoutView.setVisibility(View.INVISIBLE);
            loginbtn.setEnabled(enable);
        }
        else {
            loadingLayoutView.setVisibility(View.VISIBLE);
            loginbtn.setEnabled(enable);
        }
    }

    @Override
    public void onBackPressed() {
        //Can't allow user to press back now.
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void goToOverviewPage() {
        Intent mapIntent = new Intent(this, OverviewActivity.class);
        startActivity(mapIntent);
        // finish takes the login screen off the back stack.
        finish();
    }

    @Override
    public void goToSearchRescuePage() {
        Intent intent = new Intent(this, SearchRescueActivity.class);
        startActivity(intent);
        finish();
    }

}
