/*
 * Pairs a scanning View with a Presenter. The View can show or hide a status spinner, beep and
 * vibrate, toast, and switch the torch on or off. The Presenter receives scanned QR data with its
 * timestamp and torch clicks, and holds a spinner string that callers can set and read back.
 */
package site.dramerel.telepodopsapplication.contracts;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;

public interface ChangeStatusContract {
    interface View extends BaseView<Presenter> {
        void showStatusSpinner(boolean show);
        void playBeepSoundAndVibrate();
        void showToast(final String message);
        void turnOnTorch();
        void turnOffTorch();
    }

    interface Presenter extends BasePresenter {
        /**
         * The getter returns the spinner string that the setter below stores on the Presenter.
         */
        String getSetSpinnerString();
        void setSetSpinnerString(String setSpinnerString);
        void onQrCodeScanned(String data, long timestamp);
        void onTorchButtonClicked();
    }
}
