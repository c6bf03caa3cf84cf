/*
 * Sends the currently selected status for each scanned scooter id to the server and reports the
 * result to the view as a toast. It also switches the view's torch on and off. A scan is ignored
 * unless its timestamp is more than 2000 past the last accepted scan. The selected status string
 * is shared state: the view sets it through the setter and every accepted scan reads it.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.contracts.ChangeStatusContract;
import site.dramerel.telepodopsapplication.model.Status;

public class ChangeStatusPresenter implements ChangeStatusContract.Presenter{

    /**
     * Starts at 0, so the first scan passes the gap check as long as its timestamp exceeds 2000.
     */
    private long lastScanTimestamp = 0;
    private final ChangeStatusContract.View mainView;
    private final ScooterClient scooterClientele;
    private String setSpinnerString = "Available";
    private boolean isTorchEnabled = false;

    public ChangeStatusPresenter(@NonNull ChangeStatusContract.View mainview, ScooterClient scooterclientele) {
        mainView = mainview;
        scooterClientele = scooterclientele;
    }

    @Override
    public void onQrCodeScanned(String scooterId, long timestamp) {
        // Acts as a debounce. For example, if a scan was accepted at 10000, a scan at 11500 gives
        // 1500 and is dropped, while one at 12001 gives 2001 and goes through.
        if (timestamp - lastScanTimestamp > 2000) {
            mainView.playBeepSoundAndVibrate();
            // The timestamp is recorded before the request is sent, so the gap is measured from
            // the accepted scan even if the request later fails.
            lastScanTimestamp = timestamp;
            Observable<Status> observable = scooterClientele.setScooterStatus(setSpinnerString, scooterId);
            observable.doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                }
            }).subscribe(new Consumer<Status>() {
                @Override
                public void accept(Status serverResp) {
                    // Only an exact "OK" status counts as success; any other value shows the
                    // failure toast.
                    if (serverResp.getStatus().equals("OK")) {
                        mainView.showToast("Scooter " + scooterId + " status changed!");
                    } else {
                        mainView.showToast("Scooter " + scooterId + " failed to change!");
                    }
                }
            }, new Consumer<Throwable>() {
                // A transport or request error shows the same failure toast as a non-OK reply.
                @Override
                public void accept(Throwable throwable) {
                    mainView.showToast("Scooter " + scooterId + " failed to change!");
                }
            });
        }
    }

    @Override
    public String getSetSpinnerString() {
        return setSpinnerString;
    }

    @Override
    public void onTorchButtonClicked() {
        if (isTorchEnabled) {
            mainView.turnOffTorch();
        } else {
            mainView.turnOnTorch();
        }
        // The flag is flipped after the view call, so it always records the torch state that was
        // last requested.
        isTorchEnabled = !isTorchEnabled;
    }

    @Override
    public void setSetSpinnerString(String setSpinnerString) {
        this.setSpinnerString = setSpinnerString;
    }




}
