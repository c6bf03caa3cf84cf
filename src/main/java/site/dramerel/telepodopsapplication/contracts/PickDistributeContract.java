/*
 * Pairs a scan View with a Presenter. The View beeps, toasts, shows a dialog with text and
 * switches the torch. The Presenter receives QR data with its timestamp and torch clicks.
 */
package site.dramerel.telepodopsapplication.contracts;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;

public interface PickDistributeContract {
    interface View extends BaseView<Presenter> {
        void playBeepSoundAndVibrate();
        void showToast(final String message);
        void showDialog(final String data);
        void turnOnTorch();
        void turnOffTorch();
    }

    interface Presenter extends BasePresenter {
        void onQrCodeScanned(String data, long timestamp);
        void onTorchButtonClicked();
    }
}
