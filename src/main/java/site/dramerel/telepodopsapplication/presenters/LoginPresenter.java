/*
 * Runs the login screen: it sends trimmed credentials to the login client, stores the returned
 * token and account type, and after a fixed delay rebuilds the application's API service and sends
 * the view to a page chosen by account type. The login button is disabled for the request and
 * enabled again on every outcome the subscriber sees. A separate call fetches the server's common
 * ops settings and completes the caller's callback only when the installed app's version code is
 * at least the server's; otherwise it shows a dialog.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.mobsandgeeks.saripaar.ValidationError;

import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.TelepodApplication;
import site.dramerel.telepodopsapplication.client.LoginClient;
import site.dramerel.telepodopsapplication.contracts.LoginContract;
import site.dramerel.telepodopsapplication.model.OpsCommon;
import site.dramerel.telepodopsapplication.model.UserAuth;
import site.dramerel.telepodopsapplication.model.UserAuthToken;
import site.dramerel.telepodopsapplication.utils.Callback;
import site.dramerel.telepodopsapplication.utils.LocalSharedPreferences;

import static site.dramerel.telepodopsapplication.utils.Constants.ACCOUNT_ACCESS_TYPE_CUSTOMERSPT_HELPER;
import static site.dramerel.telepodopsapplication.utils.Constants.ACCOUNT_ACCESS_TYPE_OPS_DRIVER;
import static site.dramerel.telepodopsapplication.utils.Constants.ACCOUNT_ACCESS_TYPE_STUDENT_HELPER;
import static site.dramerel.telepodopsapplication.utils.Constants.ACCOUNT_ACCESS_TYPE_TELEPOD_ADMIN;

public class LoginPresenter implements LoginContract.Presenter {
    private static final String TAG = LoginPresenter.class.getSimpleName();
    /**
     * Kept as TelepodApplication because the presenter needs its shared preferences and
     * rebuildApiService; the constructor cast throws ClassCastException if given any other
     * Application.
     */
    private TelepodApplication application;

    private final LoginContract.View mainView;

    private final LoginClient loginclient;

    public LoginPresenter(@NonNull LoginContract.View mainview, LoginClient logclient, Application application) {

        this.mainView = mainview;
        this.loginclient = logclient;
        this.application = (TelepodApplication) application;
    }

    @Override
    public void onValidationSucceed(final String id, final String password) {
        // Disabled first so a second tap cannot start another request while this one runs; each
        // branch below turns it back on.
        mainView.enableLoginButton(false);
        // Both fields are trimmed before sending, and the trimmed id is also what Crashlytics
        // records below.
        UserAuth userauth = new UserAuth(id.trim(),password.trim());
        loginclient.authLogin(userauth)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mainView.showToast("Unable to contact server..");
                    }
                })
                .subscribe(new Consumer<Response<UserAuthToken>>() {
                    @Override
                    public void accept(Response<UserAuthToken> response) throws Exception  {
                        // Only 200 counts as success; any other code, such as 401, shows the
                        // failure toast and stores no token.
                        if (response.code() == 200) {
                            final UserAuthToken userAuthToken = response.body();

                            Crashlytics.setUserName(id.trim());
                            Crashlytics.setUserIdentifier(userAuthToken.getAccountType());

                            LocalSharedPreferences sharedPref = application.getLocalSharedPref();
                            // The token and account type are stored at once; only the rebuild and
                            // navigation wait for the delayed task below.
                            sharedPref.storeAuthObj(userAuthToken.getToken(), userAuthToken.getAccountType());

                            final String accounttype = userAuthToken.getAccountType();
                            // The no-argument Handler posts to the looper of the thread running
                            // this consumer; the 3000 ms delay keeps the login page up for three
                            // seconds after success before the service is rebuilt and the view
                            // moves on.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    application.rebuildApiService();

                                    // The branch below rebuilds the service again and navigates:
                                    // CS_helper to search rescue, and every other type to
                                    // overview.
                                    mainView.enableLoginButton(true);

                                    if (accounttype.equalsIgnoreCase(ACCOUNT_ACCESS_TYPE_CUSTOMERSPT_HELPER)){
                                        application.rebuildApiService();
                                        mainView.goToSearchRescuePage();
                                    } else {
                                        if (accounttype.equalsIgnoreCase(ACCOUNT_ACCESS_TYPE_TELEPOD_ADMIN) || accounttype.equalsIgnoreCase(ACCOUNT_ACCESS_TYPE_OPS_DRIVER) || accounttype.equalsIgnoreCase(ACCOUNT_ACCESS_TYPE_STUDENT_HELPER)) {
                                            application.rebuildApiService();
                                            mainView.goToOverviewPage();
                                        } else {
                                            application.rebuildApiService();
                                            mainView.goToOverviewPage();
                                        }
                                    }
                                }
                            }, 3000L);
                        } else {
                            mainView.showToast("Login Failed!");
                            mainView.enableLoginButton(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mainView.enableLoginButton(true);
                        mainView.showToast("Login Error!: "+ throwable.getMessage());
                    }
                });
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        mainView.showValidationErrors(errors);
    }

    @Override
    public void onAttemptLogin() {
        // Only asks the view to validate; no request is made here.
        mainView.validate();
    }

    @Override
    public void checkIfVersionMatches(final Callback callback, final Activity activity) {
        loginclient.getOpsCommon()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mainView.showToast("Unable to contact server..");
                    }
                })
                .subscribe(new Consumer<Response<OpsCommon>>() {
                    @Override
                    public void accept(Response<OpsCommon> response) throws Exception  {
                        // Any code but 200 shows a dismissable dialog and leaves the callback
                        // uncompleted; no login check is made on the code here.
                        if (response.code()!=200){
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity)
                                    .setMessage("Unable to contact server..")
                                    .setNeutralButton("DISMISS", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialogBuilder.show();
                        } else {

                            final OpsCommon opsCommon = response.body();
                            // A 200 with a null body does nothing at all: no dialog, no toast and
                            // no callback.
                            if (opsCommon != null) {
                                try {
                                    PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                                    int phoneVersionCode = pInfo.versionCode;

                                    // With an installed code of 42, a server code of 42 or 41
                                    // completes the callback, while 43 shows the update dialog
                                    // instead.
                                    if (phoneVersionCode >= opsCommon.getAndroidVersionCode()) {
                                        callback.complete();
                                    } else {
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity)
                                                .setMessage("Version is outdated, Please Update to Latest Version Build  on Google Play Store")
                                                .setNeutralButton("DISMISS", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        alertDialogBuilder.show();
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                    mainView.showToast("Issue matching version code..");
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Runs after the doOnError toast, so a failed request shows the same message
                    // twice.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mainView.showToast("Unable to contact server..");
                    }
                });
    }
}
