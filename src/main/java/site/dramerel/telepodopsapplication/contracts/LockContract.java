/*
 * Pairs a scan View that offers beep, toast and torch on or off with a Presenter that takes QR
 * data with a timestamp and torch clicks.
 */
package site.dramerel.telepodopsapplication.contracts;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;

public interface LockContract {
    interface View extends BaseView<Presenter> {
        void playBeepSoundAndVibrate();
        void showToast(final String message);
        void turnOnTorch();
        void turnOffTorch();
    }

    interface Presenter extends BasePresenter {
        void onQrCodeScanned(String data, long timestamp);
        void onTorchButtonClicked();
    }
}
