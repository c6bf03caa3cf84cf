/*
 * Pairs a map View with a Presenter. The View moves a Scooter's location and toasts. The Presenter
 * receives the loaded GoogleMap and takes commands aimed at one target scooter: refresh, reset,
 * buzz, lock and unlock.
 */
package site.dramerel.telepodopsapplication.contracts;

import com.google.android.gms.maps.GoogleMap;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.model.Scooter;

public interface ScooterMapContract {
    interface Presenter extends BasePresenter {
        void refreshTargetScooter();
        void triggerReset();
        void buzz();
        void lock();
        void unlock();
        /**
         * Takes no scooter argument, unlike updateScooterLocation on the View.
         */
        void onMapLoaded(GoogleMap googleMap);
    }

    interface View extends BaseView<Presenter> {
        void updateScooterLocation(Scooter thisScooter);
        void showToast(final String message);
    }
}
