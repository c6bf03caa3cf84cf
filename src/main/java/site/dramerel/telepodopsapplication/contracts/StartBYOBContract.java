/*
 * Pairs a scan View with a Presenter. The View beeps, toasts, switches the torch and is handed a
 * completed TripBYOB. The Presenter takes QR scans with an Activity, torch clicks, a station load
 * through a Callback and lookups that turn a station id into a pod name.
 */
package site.dramerel.telepodopsapplication.contracts;

import android.app.Activity;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.model.TripBYOB;
import site.dramerel.telepodopsapplication.utils.Callback;

public interface StartBYOBContract {
    interface View extends BaseView<Presenter> {
        void playBeepSoundAndVibrate();
        void turnOnTorch();
        void turnOffTorch();
        /**
         * Unlike the View in EndBYOBContract, this View has no label or tick toggles, only this
         * completion hand-off.
         */
        void scanCompleted(final TripBYOB trip);
        void showToast(final String message);
    }

    interface Presenter extends BasePresenter {
        void onTorchButtonClicked();
        void onQrCodeScanned(final String data, long timestamp, Activity activity);
        void populateAllStations(Callback c, final Activity activity);
        String getPodNameFromId(String stationId);
    }
}
