/*
 * Pairs a scan View with a Presenter. The View has three text labels, for scooter, enjoy and
 * station, and each label has its own tick that is shown or hidden separately. The View can also
 * beep, toast, show a dialog with text and switch the torch. The Presenter is driven by QR scans
 * with timestamps, a depot toggle, a reset and torch clicks.
 */
package site.dramerel.telepodopsapplication.contracts;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;

public interface DropDistributeContract {
    interface View extends BaseView<Presenter> {
        void playBeepSoundAndVibrate();
        void showScooterTextView(final boolean shouldShow);
        void showTickScooter(final boolean shouldShow);
        void showEnjoyTextView(final boolean shouldShow);
        void showTickEnjoy(final boolean shouldShow);
        void showStationTextView(final boolean shouldShow);
        void showTickStation(final boolean shouldShow);
        void showToast(final String message);
        void showDialog(final String data);
        void turnOnTorch();
        void turnOffTorch();
    }

    interface Presenter extends BasePresenter {
        void onQrCodeScanned(final String data, long timestamp);
        /**
         * Activation passes text and deactivation passes none, so the depot state is set through
         * two separate calls.
         */
        void onDepotButtonActivate(final String text);
        void onDepotButtonDeactivate();
        void onResetButtonClicked();
        void onTorchButtonClicked();
    }
}
