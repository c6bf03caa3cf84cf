package site.dramerel.telepodopsapplication.contracts;

import android.app.Activity;

import java.util.List;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.model.Scooter;
import site.dramerel.telepodopsapplication.utils.Callback;

/**
 * Typed text filters the scooter list; a click passes the list position and an Activity to move on from.
 */
public interface SearchRescueContract {
    interface Presenter extends BasePresenter {
        void populate(Callback c);
        void searchTextChanged(final String searchText);
        void onUserClick(final int position, final Activity a);
    }

    interface View extends BaseView<Presenter> {
        void fillResults(final List<Scooter> data);
        void showToast(final String message);
    }
}
