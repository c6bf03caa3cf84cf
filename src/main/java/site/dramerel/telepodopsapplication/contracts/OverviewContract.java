package site.dramerel.telepodopsapplication.contracts;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.utils.Callback;

/**
 * Stations and zones load separately, each with its own Callback; choosing a station passes its
 * list position and the Activity.
 */
public interface OverviewContract {
    interface Presenter extends BasePresenter {
        void populateStations(Callback c, Context context);
        void populateZones(Callback c, Context context);
        void transferToOverviewStation(final int position, Activity activity);
    }

    interface View extends BaseView<Presenter> {
        void showTable(List<Station> stationModelList);
        void showToast(final String message);
    }
}
