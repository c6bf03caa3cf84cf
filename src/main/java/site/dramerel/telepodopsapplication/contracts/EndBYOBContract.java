/*
 * Pairs a scan View with a Presenter. The View has three label-and-tick pairs: scooter, BYOB
 * continue and station. It also offers beep, torch and toast, and it is handed a finished TripBYOB
 * through scanCompleted. The Presenter takes each QR scan together with an Activity, loads all
 * stations through a Callback, and maps a station id to a pod name.
 */
package site.dramerel.telepodopsapplication.contracts;

import android.app.Activity;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.model.TripBYOB;
import site.dramerel.telepodopsapplication.utils.Callback;

public interface EndBYOBContract {
    interface View extends BaseView<Presenter> {
        void playBeepSoundAndVibrate();
        void showScooterTextView(final boolean shouldShow);
        void showTickScooter(final boolean shouldShow);
        void showByobContinueTextView(final boolean shouldShow);
        void showTickByobContinue(final boolean shouldShow);
        void showStationTextView(final boolean shouldShow);
        void showTickStation(final boolean shouldShow);
        void turnOnTorch();
        void turnOffTorch();
        void scanCompleted(TripBYOB trip);
        void showToast(final String message);
    }

    interface Presenter extends BasePresenter {
        void onTorchButtonClicked();
        /**
         * Unlike the Lock and Unlock scans, this scan also needs the Activity along with the data
         * and timestamp.
         */
        void onQrCodeScanned(final String data, long timestamp, Activity activity);
        void populateAllStations(Callback c, Activity activity);
        String getPodNameFromId(String stationId);
    }
}
