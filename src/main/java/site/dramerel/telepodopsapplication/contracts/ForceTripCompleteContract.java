package site.dramerel.telepodopsapplication.contracts;

import java.util.List;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.utils.Callback;

/**
 * Trip completion is submitted with the user id, the fare and the duration.
 */
public interface ForceTripCompleteContract {
    interface Presenter extends BasePresenter {
        void populate(Callback c);
        void searchTextChanged(final String searchText);
        /**
         * The clicked row is identified only by its position in the displayed list.
         */
        void onUserClick(final int position);
        void submitClick(String userId, int totalFare, int totalDuration, Callback c);
    }

    interface View extends BaseView<Presenter> {
        void fillResults(final List<Station> data);
        void showToast(final String message);
    }
}
