/*
 * Declares a View and Presenter pair that adds no methods to those inherited from BaseView and
 * BasePresenter.
 */
package site.dramerel.telepodopsapplication.contracts;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;

public interface CreateWorkOrderContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {

    }
}
