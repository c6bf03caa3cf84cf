/*
 * Decides where the app goes after launch, and does all of it in the constructor: it asks for
 * permission if missing, then sends users without a stored token to login and checks the session
 * of users who have one. A session check that fails to reach the server or returns any code but
 * 200 leads to login; a 200 leads to a page chosen by the stored account type. populate only
 * reports a fatal error when there is no internet connection, and checkTokenIfExist always goes to
 * login.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.app.Activity;
import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.TelepodApplication;
import site.dramerel.telepodopsapplication.client.LoginClient;
import site.dramerel.telepodopsapplication.contracts.SplashContract;
import site.dramerel.telepodopsapplication.model.Status;
import site.dramerel.telepodopsapplication.utils.LocalSharedPreferences;

import static site.dramerel.telepodopsapplication.utils.Constants.ACCOUNT_ACCESS_TYPE_CUSTOMERSPT_HELPER;
import static site.dramerel.telepodopsapplication.utils.Constants.ACCOUNT_ACCESS_TYPE_OPS_DRIVER;
import static site.dramerel.telepodopsapplication.utils.Constants.ACCOUNT_ACCESS_TYPE_STUDENT_HELPER;
import static site.dramerel.telepodopsapplication.utils.Constants.ACCOUNT_ACCESS_TYPE_TELEPOD_ADMIN;

public class SplashPresenter implements SplashContract.Presenter {
    private static final String TAG = SplashPresenter.class.getSimpleName();
    private final SplashContract.View splashView;
    private String userAccountType;

    public SplashPresenter(@NonNull final SplashContract.View splashView, LoginClient loginClient, final Activity activity) {
        this.splashView = splashView;
        // The preferences come from the application object, so the activity's application must be
        // a TelepodApplication.
        final LocalSharedPreferences sharedPref = ((TelepodApplication) activity.getApplication()).getLocalSharedPref();

        // Check Permission
        if (!splashView.checkPermission()) {
            // The request does not wait for an answer; the token check below runs in the same call
            // either way.
            splashView.requestPermission();
        }

        // see if got token, if none then direct to login
        if (sharedPref.getUserToken() == null) {
            splashView.goToLoginPage();
        }
        else {
            loginClient.getSession()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        splashView.showToast("unable to contact server..");
                        splashView.goToLoginPage();
                    }
                })
                .subscribe(new Consumer<Response<Status>>() {
                    @Override
                    public void accept(Response<Status> response) throws Exception {
                        // Any code but 200, such as 403, 401 or a server error, goes to login.
                        if ( response.code() != 200) {
                            splashView.showToast("failed valid session: HTTP " + response.code());
                            splashView.goToLoginPage();
                        } else if(response.code() == 200) {
                            String userAccountType = sharedPref.getUserAccountType();
                            // Types are compared ignoring case. Customer support helpers go to the
                            // search page; the three other known types and any unknown type all go
                            // to the overview page, as the final else shows.
                            if ( userAccountType.equalsIgnoreCase(ACCOUNT_ACCESS_TYPE_CUSTOMERSPT_HELPER) ) {
                                splashView.showToast("session active");
                                splashView.goToSearchRescuePage();
                            }
                            else if ( userAccountType.equalsIgnoreCase(ACCOUNT_ACCESS_TYPE_TELEPOD_ADMIN) ||
                                    userAccountType.equalsIgnoreCase(ACCOUNT_ACCESS_TYPE_OPS_DRIVER) ||
                                    userAccountType.equalsIgnoreCase(ACCOUNT_ACCESS_TYPE_STUDENT_HELPER)) {
                                splashView.showToast("session active");// for admins, drivers and student helpers
                                splashView.goToOverviewPage();
                            }
                            else {
                                splashView.showToast("session active");
                                splashView.goToOverviewPage();
                            }
                        }
                    }
                }, throwable -> { });
        }
    }

    @Override
    public void populate() {
        // When a connection is present nothing happens here.
        if (!splashView.isInternetConnectionAvailable()) {
            splashView.showFatalErrorMessage(R.string.error_connection_failure_title, R.string.error_connection_failure_message);
        }
    }

    @Override
    public void checkTokenIfExist() {
        // No token is read here; the call always leads to login.
        splashView.goToLoginPage();
    }
}
