/*
 * Pairs a start View with a Presenter. The View checks and requests a permission, toasts, and
 * routes to the overview, search-and-rescue or login page. The Presenter populates and checks
 * whether a token exists.
 */
package site.dramerel.telepodopsapplication.contracts;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;

public interface SplashContract {
    interface View extends BaseView<Presenter> {
        void goToOverviewPage();
        void goToSearchRescuePage();
        void goToLoginPage();
        void showToast(final String data);
        boolean checkPermission();
        void requestPermission();
    }

    interface Presenter extends BasePresenter {
        void populate();
        void checkTokenIfExist();
    }
}
