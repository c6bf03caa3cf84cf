package site.dramerel.telepodopsapplication;

import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

import site.dramerel.telepodopsapplication.client.interceptors.InternetConnectionListener;
import site.dramerel.telepodopsapplication.client.interceptors.NetworkConnectionInterceptor;

/**
 * Base of every activity: binds the layout's views, uses its toolbar as the action bar, runs the
 * Saripaar rules of the subclass's fields and shows messages. It carries BaseView's methods
 * without implementing BaseView, because each subclass implements its own BaseView<Presenter>
 * and Java allows only one parameterization of an interface per class.
 */
public class BaseActivity extends AppCompatActivity implements Validator.ValidationListener, InternetConnectionListener {

    /**
     * Bound by BaseActivity_ViewBinding; null when the layout has no toolbar.
     */
    @Nullable
    Toolbar toolbar;

    private Validator validator;

    /**
     * The views are bound when this returns, so subclasses may use their fields right after it.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        if (toolbar != null) setSupportActionBar(toolbar);
    }

    @Nullable
    public Toolbar getToolbar() {
        return toolbar;
    }

    public void navigateBack() {
        finish();
    }

    public void showErrorMessage(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    public void showFatalErrorMessage(int titleId, int messageId) {
        new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Screens without a loading view have nothing to show or hide; those with one override this.
     */
    public void showProgress(boolean isVisible) {
    }

    /**
     * The validator is created on first use, after the annotated views have been bound. Results
     * arrive in onValidationSucceeded or onValidationFailed.
     */
    public void validate() {
        if (validator == null) {
            validator = new Validator(this);
            validator.setValidationListener(this);
        }
        validator.validate();
    }

    /**
     * An EditText shows its error inline; errors of other views are shown as a toast.
     */
    public void showValidationErrors(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean isInternetConnectionAvailable() {
        return NetworkConnectionInterceptor.isConnected(this);
    }

    @Override
    public void onValidationSucceeded() {
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        showValidationErrors(errors);
    }

    /**
     * Called from the request's thread, so the message is posted to the main thread.
     */
    @Override
    public void onInternetUnavailable() {
        runOnUiThread(() -> showErrorMessage(R.string.error_connection_failure_message));
    }

    @Override
    public void onCacheUnavailable() {
        runOnUiThread(() -> showErrorMessage(R.string.app_error));
    }
}
