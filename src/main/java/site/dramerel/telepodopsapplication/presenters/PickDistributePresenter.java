/*
 * Handles a scan on the pick-and-distribute screen: a scooter code starting with 'D' starts two
 * server calls at once, one disarming the scooter and one setting its status to Redistribute. The
 * two calls may finish in either order. Each sets its own done flag and calls checkAndNotify,
 * which shows one success dialog only when both flags are set. The presenter also tracks the last
 * accepted scan time and the torch state between calls.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;

import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.contracts.PickDistributeContract;
import site.dramerel.telepodopsapplication.model.Status;
import site.dramerel.telepodopsapplication.utils.OperationsHelper;

public class PickDistributePresenter implements PickDistributeContract.Presenter {
    private final PickDistributeContract.View mainView;
    private ScooterClient scooterClient;

    /**
     * Status string sent to the server by changeStatusRedistribute.
     */
    public static final String SCOOTER_STATUS_REDISTRIBUTE = "Redistribute";

    /**
     * Most recent accepted scooter code; the toasts and the success dialog read it when the
     * requests return.
     */
    private String scooterIdScanned;
    private long lastScanTimestamp = 0;
    private boolean isTorchEnabled = false;
    private boolean doneScooterDisarm = false;
    private boolean doneScooterStatusSet = false;


    public PickDistributePresenter(@NonNull PickDistributeContract.View mainview, ScooterClient scooterclientele) {
        this.mainView = mainview;
        this.scooterClient = scooterclientele;
    }

    @Override
    public void onQrCodeScanned(final String text, long timestamp) {
        // Scans within 3000 of the last accepted one are ignored. The beep and the new timestamp
        // apply to any code let through, so a code not starting with 'D' also blocks scans for the
        // next three seconds.
        if (timestamp - lastScanTimestamp > 3000L) {
            mainView.playBeepSoundAndVibrate();
            lastScanTimestamp = timestamp;
            if (text.charAt(0) == 'D'){
                this.scooterIdScanned = text;

                mainView.showToast("ScooterId found: "+ scooterIdScanned);
                doneScooterDisarm = false;
                doneScooterStatusSet = false;

                // Both requests are started without waiting for each other, so the order of these
                // two lines does not decide which reply comes first.
                unlock(scooterIdScanned);
                changeStatusRedistribute(scooterIdScanned);
            }

        }
    }

    @Override
    public void onTorchButtonClicked() {
        if (isTorchEnabled) {
            mainView.turnOffTorch();
        } else {
            mainView.turnOnTorch();
        }

        isTorchEnabled = !isTorchEnabled;
    }

    private void unlock(String scooterId){
        scooterClient.disarmScooter(scooterId)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mainView.showToast("Error: "+ throwable.getMessage());
                    }
                })
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status serverResp) throws Exception {
                        // Only an "OK" status sets the flag; any other status shows a toast, and
                        // no dialog appears for this scan.
                        if(serverResp.getStatus().equals("OK")){
                            doneScooterDisarm = true;
                            checkAndNotify();
                        } else {
                            mainView.showToast("Problem Disarming Scooter Id: "+ scooterIdScanned);
                        }
                    }
                }, throwable -> { });
    }

    private void changeStatusRedistribute(String scooterId){
        scooterClient.setScooterStatus(SCOOTER_STATUS_REDISTRIBUTE, scooterId)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mainView.showToast("Error: "+ throwable.getMessage());
                    }
                })
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status serverResp) throws Exception {
                        if(serverResp.getStatus().equals("OK")){
                            doneScooterStatusSet = true;
                            checkAndNotify();
                        } else {
                            mainView.showToast("Problem setting scooter Id: "+ scooterIdScanned + "to status Redistribute! ");
                        }
                    }
                }, throwable -> { });
    }

    private void checkAndNotify(){
        // Both flags must be set. They are reset after the dialog and on each new scan, so a
        // step that succeeded for an earlier scan does not count for this one.
        if (doneScooterDisarm && doneScooterStatusSet){
            StringBuilder stringBuilder = new StringBuilder("Successful! scooterId: "+ OperationsHelper.readableScooterId(scooterIdScanned) + "\n");
            if (doneScooterDisarm){
                stringBuilder.append("1. Disarm \n");
            }
            if (doneScooterStatusSet){
                stringBuilder.append("2. Status set: [Redistribute]\n");
            }

            // A second beep marks the end of both steps, separate from the one played at scan
            // time.
            mainView.playBeepSoundAndVibrate();
            mainView.showDialog(stringBuilder.toString());

            doneScooterDisarm = false;
            doneScooterStatusSet = false;
        }
    }
}
