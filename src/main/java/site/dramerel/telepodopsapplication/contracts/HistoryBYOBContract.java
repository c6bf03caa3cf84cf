/*
 * Pairs a View that shows a table of TripBYOB entries and toasts with a Presenter. The Presenter
 * loads all BYOB history and all stations, each through its own Callback and a Context, and turns
 * a station id into a pod name.
 */
package site.dramerel.telepodopsapplication.contracts;

import android.content.Context;

import java.util.List;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.model.TripBYOB;
import site.dramerel.telepodopsapplication.utils.Callback;

public interface HistoryBYOBContract {
    interface Presenter extends BasePresenter {
        void populateAllBYOBHistory(Callback c, Context context);
        void populateAllStations(Callback c, Context context);
        String getPodNameFromId(String stationId);
    }

    interface View extends BaseView<Presenter> {
        void showTable(List<TripBYOB> taskModelList);
        void showToast(final String message);
    }
}
