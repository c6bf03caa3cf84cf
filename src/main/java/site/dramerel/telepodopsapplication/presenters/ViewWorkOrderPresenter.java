/*
 * Loads scooters in two statuses, and the operator comments for one scooter, through the two
 * clients, and pushes each result to the work-order view. onStart starts both scooter requests,
 * and each is handled on its own, so the two marker sets may be drawn in either order. A response
 * counts only when its HTTP code is 200. Any other code is dropped with no message. Posting a
 * comment chains into a fresh comment fetch, so the view's list is refreshed by the same path a
 * direct fetch uses.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.annotation.SuppressLint;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.client.OpsCommentClient;
import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.contracts.ViewWorkOrderContract;
import site.dramerel.telepodopsapplication.model.OpsComment;
import site.dramerel.telepodopsapplication.model.Scooter;
import site.dramerel.telepodopsapplication.model.ServerResponse;

public class ViewWorkOrderPresenter implements ViewWorkOrderContract.Presenter {

    private final ScooterClient scooterClient;
    private final OpsCommentClient opsCommentClient;

    private final ViewWorkOrderContract.View mainView;

    /**
     * These hold the latest 200 response body for each status. Each success replaces the list
     * whole rather than merging into it.
     */
    private List<Scooter> listOfAllBatteryLow = new ArrayList<>();
    private List<Scooter> listOfAllOpsPickUp = new ArrayList<>();
    private List<OpsComment> listOfOpsComment = new ArrayList<>();


    public ViewWorkOrderPresenter(ScooterClient scooterClient, OpsCommentClient opsCommentClient, ViewWorkOrderContract.View mainView) {
        this.scooterClient = scooterClient;
        this.mainView = mainView;
        this.opsCommentClient = opsCommentClient;
    }

    @Override
    public void onStart() {
        // Both requests start back to back without waiting on each other. Whichever 200 arrives
        // first hides the progress indicator.
        fetchLowBatteryScooter();
        fetchOpsPickUpScooter();
    }

    // Does not pass "false" to showProgress in case of errors
    @Override
    @SuppressLint("CheckResult")
    public void fetchOpsPickUpScooter() {
        scooterClient.getScootersByStatus("Ops_PickUp")
                .subscribe(listResponse -> {
                    // Only a 200 hides progress and draws markers. Any other code leaves both as
                    // they were and shows nothing.
                    if (listResponse.code() == 200) {
                        mainView.showProgress(false);
                        listOfAllOpsPickUp = listResponse.body();
                        mainView.drawOpsPickUpScooterMarkers(listOfAllOpsPickUp);
                    }
                }, throwable -> mainView.showErrorMessage(R.string.app_error));
    }


    @SuppressLint("CheckResult")
    @Override
    public void fetchLowBatteryScooter() {
        scooterClient.getScootersByStatus("BatteryLow")
                .subscribe(listResponse -> {
            if (listResponse.code() == 200) {
                mainView.showProgress(false);
                listOfAllBatteryLow = listResponse.body();
                mainView.drawBatteryLowScooterMarkers(listOfAllBatteryLow);
            }
        }, throwable -> {
            // Unlike the pick-up fetch, an error here hides the progress indicator before the
            // error message is shown.
            mainView.showProgress(false);
            mainView.showErrorMessage(R.string.app_error);
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void fetchOpsCommentForScooter(String scooterId) {
        // The read-comments button is shown only after a 200. An error hides it, while other codes
        // leave it as it was.
        opsCommentClient.getOpsCommentForScooter(scooterId)
                .doOnError(throwable -> mainView.showReadCommentBtn(false))
                .subscribe(listResponse -> {
                    if (listResponse.code() == 200) {
                        mainView.showReadCommentBtn(true);
                        mainView.populateCommentList(listResponse.body());
                    }
                }, throwable -> mainView.showReadCommentBtn(false));

    }

    @Override
    @SuppressLint("CheckResult")
    public void postOpsCommentForScooter(String scooterId, String comment) {
        // After a 200 the comment list is fetched again so the view shows the new comment.
        // Failures show the error message.
        opsCommentClient.postOpsCommentForScooter(new OpsComment(scooterId, comment))
                .doOnError(throwable -> {

                })
                .subscribe(response -> {
                    if (response.code() == 200) {
                        fetchOpsCommentForScooter(scooterId);
                    } else {
                        mainView.showErrorMessage(R.string.app_error);
                    }
                }, throwable -> mainView.showErrorMessage(R.string.app_error));
    }

}
