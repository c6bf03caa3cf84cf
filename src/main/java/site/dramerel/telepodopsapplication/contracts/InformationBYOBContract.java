/*
 * Pairs a View with a Presenter. The View shows one TripBYOB with pick-up and drop-off text, plus
 * toasts. The Presenter loads the latest task and all stations, each reporting through a Callback
 * and given an Activity.
 */
package site.dramerel.telepodopsapplication.contracts;

import android.app.Activity;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.model.TripBYOB;
import site.dramerel.telepodopsapplication.utils.Callback;

public interface InformationBYOBContract {
    interface Presenter extends BasePresenter {
        void populateLatestTask(Callback c, Activity activity);
        void populateAllStations(Callback c, final Activity activity);
    }

    interface View extends BaseView<Presenter> {
        void showCurrentTask(TripBYOB trip, String pickUp, String dropOff);
        void showToast(final String message);
    }
}
