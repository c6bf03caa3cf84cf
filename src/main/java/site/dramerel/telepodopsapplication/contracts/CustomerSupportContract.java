/*
 * Pairs a customer-support View with a Presenter. The View renders one User, arrays of that user's
 * trip rows and transaction rows, and two buttons it can show or hide. The Presenter takes raw
 * search text and a set of edit calls. Every edit call takes the user id as its first argument, so
 * each change names its target user explicitly.
 */
package site.dramerel.telepodopsapplication.contracts;

import site.dramerel.telepodopsapplication.BasePresenter;
import site.dramerel.telepodopsapplication.BaseView;
import site.dramerel.telepodopsapplication.model.TransactionHistoryRowObject;
import site.dramerel.telepodopsapplication.model.TripHistoryRowObject;
import site.dramerel.telepodopsapplication.model.User;

public interface CustomerSupportContract {
    interface View extends BaseView<Presenter> {
        void updateUserTable(User user);

        /**
         * Trip rows and transaction rows arrive as arrays rather than lists.
         */
        void updateUserTripTable(TripHistoryRowObject[] data);

        void updateUserTransactionTable(TransactionHistoryRowObject[] data);

        /**
         * Each button is shown when true is passed in and hidden otherwise.
         */
        void showTripBtn(boolean show);

        void showTransactionBtn(boolean show);
    }

    interface Presenter extends BasePresenter {
        void onStart();

        void onSearchButtonClicked(String text);

        /**
         * Only the id is passed in, so the caller never supplies the new authentication value.
         */
        void toggleUserAuthenticate(String id);

        void setUserContact(String id, int contact);

        void setUserStatusCode(String id, int statusCode);

        void setUserCredit(String id, int credit);

        void setUserDeposit(String id, int deposit);

        /**
         * Picks one trip by tripId within the user picked by id, then sets that trip's fare,
         * duration and status together.
         */
        void setUserSpecificTrip(String id, String tripId, int totalFare, int totalDuration, String status);

        /**
         * Refunds the given amount on one of the user's transactions.
         */
        void processRefund(String id, String transactionId, int amount);
    }
}
