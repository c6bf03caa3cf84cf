/*
 * Pairs a station View with a Presenter. The View shows a grid of Scooters, places the Station's
 * location and toasts. The Presenter loads scooters and receives the loaded GoogleMap.
 */
package site.dramerel.telepodopsapplication.contracts;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.model.Scooter;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.utils.Callback;

public interface StationDetailsContract {
    interface Presenter extends BasePresenter {
        /**
         * Only the scooter load reports through a Callback; the map arrives separately through
         * onMapLoaded.
         */
        void populateScooters(Callback c);
        void onMapLoaded(GoogleMap googleMap);
    }

    interface View extends BaseView<Presenter> {
        void showGrid(List<Scooter> scooterModelList);
        void updateStationLocation(Station thisStation);
        void showToast(final String message);
    }
}
