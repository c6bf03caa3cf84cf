package site.dramerel.telepodopsapplication.contracts;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.model.TransactionHistoryRowObject;
import site.dramerel.telepodopsapplication.model.TripHistoryRowObject;
import site.dramerel.telepodopsapplication.model.User;

/**
 * The view fills the user, trip and transaction tables; every presenter edit is keyed by the
 * user's id string.
 */
public interface CustomerSupportContract {
    interface View extends BaseView<Presenter> {
        void updateUserTable(User user);

        void updateUserTripTable(TripHistoryRowObject[] data);

        void updateUserTransactionTable(TransactionHistoryRowObject[] data);

        /**
         * Each button is shown or hidden according to the boolean passed in, which is named after
         * login state.
         */
        void showTripBtn(boolean isLoggedIn);

        void showTransactionBtn(boolean isLoggedIn);
    }

    interface Presenter extends BasePresenter {
        void onStart();

        void onSearchButtonClicked(String text);

        void toggleUserAuthenticate(String id);

        void setUserContact(String id, int contact);

        void setUserStatusCode(String id, int status_code);

        void setUserCredit(String id, int credit);

        void setUserDeposit(String id, int deposit);

        void setUserSpecificTrip(String id, String tripId, int totalTrip, int placeholder, String reason);

        /**
         * Takes the same id, tripId and totalTrip values as setUserSpecificTrip, without the
         * placeholder and reason.
         */
        void processRefund(String id, String tripId, int totalTrip);
    }
}
