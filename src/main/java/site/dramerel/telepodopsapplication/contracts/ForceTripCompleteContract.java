package site.dramerel.telepodopsapplication.contracts;

import java.util.List;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.utils.Callback;

/**
 * Trip completion is submitted with the scooter id as a String but the trip id and reason as ints.
 */
public interface ForceTripCompleteContract {
    interface Presenter extends BasePresenter {
        void populate(Callback c);
        void searchTextChanged(final String searchText);
        /**
         * The clicked row is identified only by its view id.
         */
        void onUserClick(final int viewId);
        void submitClick(String scooterId, int tripId, int reason, Callback c);
    }

    interface View extends BaseView<Presenter> {
        void fillResults(final List<Station> data);
        void showToast(final String message);
    }
}
