/*
 * Presenter for the work-order contract; it declares no members of its own.
 */
package site.dramerel.telepodopsapplication.presenters;

import site.dramerel.telepodopsapplication.contracts.CreateWorkOrderContract;

public class CreateWorkOrderPresenter implements CreateWorkOrderContract.Presenter {
}
