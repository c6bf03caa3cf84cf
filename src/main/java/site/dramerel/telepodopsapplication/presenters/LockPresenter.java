/*
 * Arms a scooter from a scanned QR code and toggles the camera torch, keeping the last accepted
 * scan time and the torch state between calls.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.contracts.LockContract;
import site.dramerel.telepodopsapplication.model.Status;
import site.dramerel.telepodopsapplication.utils.OperationsHelper;

public class LockPresenter implements LockContract.Presenter {
    private final LockContract.View mainView;

    private final ScooterClient scooterClientele;

    /**
     * Time of the last accepted scan; starting at zero lets the first scan through.
     */
    private long lastScanTimestamp=0L;
    private boolean isTorchEnabled=false;


    public LockPresenter(@NonNull LockContract.View mainview, ScooterClient scooterclientele) {
        this.mainView = mainview;
        this.scooterClientele = scooterclientele;

    }

    @Override
    public void onQrCodeScanned(final String code, long timestamp) {
        // Scans within 2000 of the last accepted one are dropped: with the last at 10000, a scan
        // at 11500 is ignored and one at 12100 arms the scooter. Ignored scans do not move the
        // mark.
        if (timestamp - lastScanTimestamp > 2000L) {

            mainView.playBeepSoundAndVibrate();
            lastScanTimestamp = timestamp;

            Observable<Status> observable = scooterClientele.armScooter(code);
            // The error callbacks are empty, so a failed arm request shows no message.
            observable.doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    })
                    .subscribe(new Consumer<Status>() {
                        @Override
                        public void accept(Status serverResp) {
                            mainView.showToast("Scooter "+ OperationsHelper.readableScooterId(code) +" locked!");
                        }
                    }, throwable -> { });

        }
    }

    @Override
    public void onTorchButtonClicked() {
        // The torch state is tracked only here and starts as off, so each click flips it and tells
        // the view which way to go.
        if (isTorchEnabled) {
            mainView.turnOffTorch();
        } else {
            mainView.turnOnTorch();
        }

        isTorchEnabled = !isTorchEnabled;
    }
}
