/*
 * Pairs a login View with a Presenter. The View can enable its button, toast, and move to an
 * overview page or a search-and-rescue page. The Presenter handles a login attempt and one of two
 * outcomes: either a validated name and password, or a list of Saripaar ValidationErrors. It can
 * also run a version check that reports through a Callback with an Activity.
 */
package site.dramerel.telepodopsapplication.contracts;

import android.app.Activity;

import com.mobsandgeeks.saripaar.ValidationError;

import java.util.List;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.utils.Callback;

public interface LoginContract {
    interface View extends BaseView<Presenter> {
        void enableLoginButton(final boolean enable);
        void showToast(final String message);
        void goToOverviewPage();
        void goToSearchRescuePage();
    }

    interface Presenter extends BasePresenter {
        void onAttemptLogin();
        void onValidationSucceed(final String name, final String password);
        void onValidationFailed(List<ValidationError> errors);
        void checkIfVersionMatches(Callback c, final Activity a);
    }
}
