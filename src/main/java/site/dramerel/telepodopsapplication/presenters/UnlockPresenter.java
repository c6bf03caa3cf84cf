/*
 * Unlocks a scooter straight from a scanned QR code, using the scanned text as the scooter id for
 * disarmScooter, and toggles the camera torch.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.contracts.UnlockContract;
import site.dramerel.telepodopsapplication.model.Status;
import site.dramerel.telepodopsapplication.utils.OperationsHelper;

public class UnlockPresenter implements UnlockContract.Presenter{

    private long lastScanTimestamp = 0;
    private final UnlockContract.View mainView;
    private boolean isTorchEnabled = false;
    private final ScooterClient scooterClientele;

    public UnlockPresenter(@NonNull UnlockContract.View mainview , ScooterClient scooterclientele) {
        mainView = mainview;
        this.scooterClientele = scooterclientele;
    }

    @Override
    public void onQrCodeScanned(final String code, long timestamp) {
        // to prevent spamming
        if (timestamp - lastScanTimestamp > 2000) {
            mainView.playBeepSoundAndVibrate();
            lastScanTimestamp = timestamp;

            Observable<Status> observable = scooterClientele.disarmScooter(code);

            observable.doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    mainView.showToast("Scooter HTTP ERROR: " + throwable.getMessage());
                }
            }).subscribe(new Consumer<Status>() {
                @Override
                public void accept(Status serverResp) {
                    // Only the toast uses the readable form; the request was sent with the raw
                    // code.
                    String scooterName = OperationsHelper.readableScooterId(code);
                    mainView.showToast("Scooter " + scooterName + " unlocked!");
                }
            }, throwable -> { });
        }
    }

    @Override
    public void onTorchButtonClicked() {
        if (isTorchEnabled) {
            mainView.turnOffTorch();
        } else {
            mainView.turnOnTorch();
        }
        // Flipped after the view call, so it holds the last requested torch state.
        isTorchEnabled = !isTorchEnabled;
    }

}
