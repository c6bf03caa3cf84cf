/*
 * Declares the operations a presenter can call on its screen: going back, showing errors and
 * progress, running form validation with Saripaar errors, and checking connectivity.
 */
package site.dramerel.telepodopsapplication;

import com.mobsandgeeks.saripaar.ValidationError;

import java.util.List;

/**
 * Interface that all Views must implement
 */
public interface BaseView<T> {

    void navigateBack();

    void showErrorMessage(int messageId);

    void showFatalErrorMessage(int titleId, int messageId);

    void showProgress(boolean isVisible);

    void validate();

    void showValidationErrors(List<ValidationError> errors);

    boolean isInternetConnectionAvailable();

}
