/*
 * Backs a customer-support screen. A search looks up a user by id, then loads that user's
 * transactions and then their trips, turning each record into a formatted table row for the view.
 * A set of edit methods each send one change to the server, show a success or failure message,
 * hide progress, and on HTTP 200 rerun the search so every table is refreshed. Only a response
 * code of 200 counts as success. The user from the latest successful lookup is kept in a field
 * that the nested transaction callbacks read.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.client.UserClient;
import site.dramerel.telepodopsapplication.contracts.CustomerSupportContract;
import site.dramerel.telepodopsapplication.model.ServerResponse;
import site.dramerel.telepodopsapplication.model.TransactionHistoryRowObject;
import site.dramerel.telepodopsapplication.model.TripHistoryRowObject;
import site.dramerel.telepodopsapplication.model.User;
import site.dramerel.telepodopsapplication.model.UserTransaction;
import site.dramerel.telepodopsapplication.model.UserTrip;
import site.dramerel.telepodopsapplication.utils.TimeZoneNames;
import site.dramerel.telepodopsapplication.utils.currency.CurrencyCode;
import site.dramerel.telepodopsapplication.utils.currency.CurrencyUtils;

public class CustomerSupportPresenter implements CustomerSupportContract.Presenter {
    private final CustomerSupportContract.View mainView;
    private final UserClient userclient;
    /**
     * Set when a user lookup returns 200. The transaction callbacks use it to fill the user table
     * and to get the id for the trip request.
     */
    private User userToStore;

    public CustomerSupportPresenter(@NonNull CustomerSupportContract.View mainView, UserClient userCl){
        this.userclient = userCl;
        this.mainView = mainView;
    }

    @Override
    public void onStart() {
    }

    /**
     * Fetches the user's trips, sorts them and builds one row per trip. On 200 it fills the trip
     * table and shows the trip button; in every case it ends by hiding progress. This is the last
     * step of the search chain, so it is what hides progress after a search.
     */
    @SuppressLint("CheckResult")
    private void getUserTrips(String userId, String type) {
        Observable<Response<List<UserTrip>>> obsGetTrips = userclient.getUserTrips(userId, "ALL");
        obsGetTrips.doOnError((throwable -> {
            mainView.showTripBtn(false);
            mainView.showProgress(false);
        })).subscribe((listResponse) -> {
            if (listResponse.code() == 200) {
                int iteration = 0;
                // The row array is sized from the body, so an empty list produces an empty table
                // update rather than no update.
                int count = listResponse.body().size();
                TripHistoryRowObject[] ObjectItemData = new TripHistoryRowObject[count];
                // Sorts the list in place using UserTrip's natural ordering, so the rows follow
                // that order.
                Collections.sort(listResponse.body());
                for (UserTrip trip : listResponse.body()) {
                    // The booking time is read as seconds and multiplied by 1000 to get the
                    // milliseconds that Date expects. The value is cast to long before the
                    // multiply, so values above about 2.1 million seconds do not overflow int.
                    long unixBookingTime = (long) trip.getBookingTime() * 1000;
                    Date date = new Date(unixBookingTime);
                    Calendar cal = Calendar.getInstance();
                    // The calendar is pinned to the zone named by TimeZoneNames, so the shown date
                    // and time do not depend on the device's zone.
                    cal.setTimeZone(TimeZone.getTimeZone(TimeZoneNames.SingaporeStandardTime));
                    cal.setTime(date);
                    String year = Integer.toString(cal.get(Calendar.YEAR));
                    // Builds the day number followed by the full month name in the device locale,
                    // for example "5 March".
                    String dayMonth = String.format(Locale.getDefault(), "%d %s", cal.get(Calendar.DAY_OF_MONTH), cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
                    // Zero-pads the hour and minute, so 9:05 becomes "09:05hr".
                    String startsAt = String.format(Locale.getDefault(), "%02d:%02dhr", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
                    String scooterLabel = String.format(Locale.getDefault(), "#%d", trip.getScooterNumber());
                    // Integer division turns seconds into whole minutes, rounding down: 119 gives
                    // "1 min(s)".
                    String duration = String.format(Locale.getDefault(), "%d min(s)", trip.getTotalDuration() / 60);
                    // The fare is formatted with the Singapore dollar code. The row also keeps the
                    // trip object and both locations for later use by the view.
                    ObjectItemData[iteration] = new TripHistoryRowObject(dayMonth, year, CurrencyUtils.format(trip.getTotalFare(), CurrencyCode.SINGAPORE_DOLLAR), scooterLabel, startsAt, duration, trip.getStatus(), trip, trip.getUserLocationAtBooking(), trip.getDropOff().getStationLocation());
                    iteration++;
                }
                mainView.updateUserTripTable(ObjectItemData);
                mainView.showTripBtn(true);
                mainView.showProgress(false);
            } else {
                mainView.showTripBtn(false);
                mainView.showProgress(false);
            }
        }, (throwable -> {
            mainView.showTripBtn(false);
            mainView.showProgress(false);
        }));
    }

    /**
     * Looks up the user, then fetches their transactions, then their trips. Whether the
     * transaction request succeeds or fails, the user table is updated and the trip fetch still
     * runs, and that trip fetch is what finally hides progress.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onSearchButtonClicked(String userId){
        Observable<Response<User>> obsGetUser = userclient.getUser(userId);
        obsGetUser.doOnError((throwable -> {
            mainView.showErrorMessage(R.string.app_error);
            mainView.showProgress(false);
        })).subscribe((response)-> {
            if(response.code() == 200) {
                userToStore = response.body();
                // The transaction request uses the id from the returned user, not the id that was
                // typed in.
                Observable<Response<List<UserTransaction>>> obsTransactions = userclient.getUserTransactions(userToStore.getUserId());
                obsTransactions.doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mainView.showTransactionBtn(false);
                        mainView.updateUserTable(userToStore);
                        getUserTrips(userToStore.getUserId(),"COMPLETED");
                    }
                }).subscribe((listResponse)-> {
                    if (listResponse.code() == 200) {
                        int iteration = 0;
                        // Each pass through the switch reassigns this value, including the default
                        // case, so no label carries over from one transaction to the next.
                        String paymentTypeString = "NIL";
                        int count = listResponse.body().size();
                        TransactionHistoryRowObject[] ObjectItemData = new TransactionHistoryRowObject[count];
                        Collections.sort(listResponse.body());
                        for (UserTransaction utBody : listResponse.body()) {
                            // Payment time is seconds converted to milliseconds, computed in long
                            // just like the booking time.
                            long unixPaymentTime = (long) utBody.getPaymentTime() * 1000;
                            Date date = new Date(unixPaymentTime);
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeZone(TimeZone.getTimeZone(TimeZoneNames.SingaporeStandardTime));
                            cal.setTime(date);
                            // Gives day/month/year without zero padding. One is added to the month
                            // because Calendar months start at 0.
                            String dayMonthyear = String.format(Locale.getDefault(), "%d/%d/%d", cal.get(Calendar.DAY_OF_MONTH), (cal.get(Calendar.MONTH)+1), cal.get(Calendar.YEAR));
                            // Payment types 0 to 3 map to labels; any other code shows "NIL".
                            switch (utBody.getPaymentType()) {
                                case 0:
                                    paymentTypeString = "Deposit Payment";
                                    break;
                                case 1:
                                    paymentTypeString = "Credit Payment";
                                    break;
                                case 2:
                                    paymentTypeString = "Refunded Payment";
                                    break;
                                case 3:
                                    paymentTypeString = "Pass Payment";
                                    break;
                                default:
                                    paymentTypeString = "NIL";
                                    break;
                            }
                            // The amount is passed twice: once formatted as currency for display
                            // and once as the raw int.
                            ObjectItemData[iteration] = new TransactionHistoryRowObject(utBody.getTransactionId(), utBody.getCreditCardNumber(), utBody.getCreditCardType(), utBody.isHasExpired(), utBody.isRecurring(), utBody.getPassId(), utBody.getPassLevel(), CurrencyUtils.format(utBody.getPaymentAmount(), CurrencyCode.SINGAPORE_DOLLAR),dayMonthyear,paymentTypeString, utBody.getPaymentAmount());
                            iteration++;
                        }
                        // Trips are requested before the tables are updated. The request runs on
                        // its own, and its callbacks are what hide progress.
                        getUserTrips(userToStore.getUserId(),"COMPLETED");
                        mainView.showTransactionBtn(true);
                        mainView.updateUserTable(userToStore);
                        mainView.updateUserTransactionTable(ObjectItemData);
                    } else {
                        mainView.showTransactionBtn(false);
                        mainView.updateUserTable(userToStore);
                        getUserTrips(userToStore.getUserId(),"COMPLETED");
                    }
                }, (throwable -> {
                    mainView.showTransactionBtn(false);
                    mainView.updateUserTable(userToStore);
                    getUserTrips(userToStore.getUserId(),"COMPLETED");
                }));
            }
            else {
                // A non-200 lookup ends the chain here, with no transaction or trip request.
                mainView.showErrorMessage(R.string.customer_support_invalid_userID);
                mainView.showProgress(false);
            }
        }, (throwable -> {
            mainView.showErrorMessage(R.string.app_error);
            mainView.showProgress(false);
        }));

    }
    /**
     * Sends a new credit amount. On 200 it hides progress and reruns the search so the edited user
     * and their lists are reloaded.
     */
    @Override
    @SuppressLint("CheckResult")
    public void setUserCredit(String userId, int amount) {
        Observable<Response<ServerResponse>> obsSetCredit = userclient.setUserCredits(userId, amount);
        obsSetCredit.doOnError((throwable -> {
            mainView.showErrorMessage(R.string.customer_support_invalid_edit);
            mainView.showProgress(false);
        })).subscribe((serverResponseResponse)->{
            if (serverResponseResponse.code() == 200) {
                mainView.showErrorMessage(R.string.customer_support_valid_edit);
                mainView.showProgress(false);
                // The rerun search goes through the full user, transactions and trips chain, and
                // the trip step hides progress again when it finishes.
                onSearchButtonClicked(userId);
            } else {
                mainView.showErrorMessage(R.string.customer_support_invalid_edit);
                mainView.showProgress(false);
            }
        }, (throwable -> {
            mainView.showErrorMessage(R.string.customer_support_invalid_edit);
            mainView.showProgress(false);
        }));
    }

    /**
     * Sends only the user id; the request carries no target value. On 200 it shows the success
     * message and refreshes through a new search.
     */
    @Override
    @SuppressLint("CheckResult")
    public void toggleUserAuthenticate(String userId) {
        Observable<Response<ServerResponse>> obsToggleAuth = userclient.toggleUserAuthenticate(userId);
        obsToggleAuth.doOnError((throwable -> {
            mainView.showErrorMessage(R.string.customer_support_invalid_edit);
            mainView.showProgress(false);
        })).subscribe((serverResponseResponse)->{
            if (serverResponseResponse.code() == 200) {
                mainView.showErrorMessage(R.string.customer_support_valid_edit);
                onSearchButtonClicked(userId);
                mainView.showProgress(false);
            } else {
                mainView.showErrorMessage(R.string.customer_support_invalid_edit);
                mainView.showProgress(false);
            }
        }, (throwable -> {
            mainView.showErrorMessage(R.string.customer_support_invalid_edit);
            mainView.showProgress(false);
        }));
    }

    /**
     * The contact is sent as an int. On success the search is rerun, so the user table shows the
     * stored value.
     */
    @Override
    @SuppressLint("CheckResult")
    public void setUserContact(String userId, int contact) {
        Observable<Response<ServerResponse>> obsSetContact = userclient.setUserContact(userId, contact);
        obsSetContact.doOnError((throwable -> {
            mainView.showErrorMessage(R.string.customer_support_invalid_edit);
            mainView.showProgress(false);
        })).subscribe((serverResponseResponse)->{
            if (serverResponseResponse.code() == 200) {
                mainView.showErrorMessage(R.string.customer_support_valid_edit);
                onSearchButtonClicked(userId);
                mainView.showProgress(false);
            } else {
                mainView.showErrorMessage(R.string.customer_support_invalid_edit);
                mainView.showProgress(false);
            }
        }, (throwable -> {
            mainView.showErrorMessage(R.string.customer_support_invalid_edit);
            mainView.showProgress(false);
        }));
    }

    /**
     * Same flow as the other edits: it shows the edit message for the result and reruns the search
     * only on 200.
     */
    @Override
    @SuppressLint("CheckResult")
    public void setUserDeposit(String userId, int amount) {
        Observable<Response<ServerResponse>> obsSetDeposit = userclient.setUserDeposit(userId, amount);
        obsSetDeposit.doOnError((throwable -> {
            mainView.showErrorMessage(R.string.customer_support_invalid_edit);
            mainView.showProgress(false);
        })).subscribe((serverResponseResponse)->{
            if (serverResponseResponse.code() == 200) {
                mainView.showErrorMessage(R.string.customer_support_valid_edit);
                onSearchButtonClicked(userId);
                mainView.showProgress(false);
            } else {
                mainView.showErrorMessage(R.string.customer_support_invalid_edit);
                mainView.showProgress(false);
            }
        }, (throwable -> {
            mainView.showErrorMessage(R.string.customer_support_invalid_edit);
            mainView.showProgress(false);
        }));
    }

    /**
     * The response body is typed as Object and never read; only the status code decides which
     * message is shown. A successful refund reloads the transaction table through the search.
     */
    @Override
    @SuppressLint("CheckResult")
    public void processRefund(String userId, String transactionId, int amount) {
        Observable<Response<Object>> obsProcessRefund = userclient.processRefund(userId, transactionId, amount);
        obsProcessRefund.doOnError((throwable -> {
            mainView.showErrorMessage(R.string.customer_support_invalid_edit);
            mainView.showProgress(false);
        })).subscribe((serverResponseResponse)->{
            if (serverResponseResponse.code() == 200) {
                mainView.showErrorMessage(R.string.customer_support_valid_edit);
                onSearchButtonClicked(userId);
                mainView.showProgress(false);
            } else {
                mainView.showErrorMessage(R.string.customer_support_invalid_edit);
                mainView.showProgress(false);
            }
        }, (throwable -> {
            mainView.showErrorMessage(R.string.customer_support_invalid_edit);
            mainView.showProgress(false);
        }));
    }

    /**
     * Sends fare, duration and status for one trip. Failures here show the general app error
     * rather than the invalid-edit message used by the other edits.
     */
    @Override
    @SuppressLint("CheckResult")
    public void setUserSpecificTrip(String userId, String tripId, int totalFare, int totalDuration, String status) {
        Observable<Response<ServerResponse>> obsSetSpecificTrip = userclient.setUserSpecificTrip(userId, tripId, totalFare, totalDuration, status);
        obsSetSpecificTrip.doOnError((throwable -> {
            mainView.showErrorMessage(R.string.app_error);
            mainView.showProgress(false);
        })).subscribe((serverResponseResponse)->{
            if (serverResponseResponse.code() == 200) {
                mainView.showErrorMessage(R.string.customer_support_valid_edit);
                onSearchButtonClicked(userId);
                mainView.showProgress(false);
            } else {
                mainView.showErrorMessage(R.string.app_error);
                mainView.showProgress(false);
            }
        }, (throwable -> {
            mainView.showErrorMessage(R.string.app_error);
            mainView.showProgress(false);
        }));

    }

    /**
     * Sends a numeric status code for the user. On 200 it refreshes everything through the search;
     * any other result shows the invalid-edit message.
     */
    @Override
    @SuppressLint("CheckResult")
    public void setUserStatusCode(String userId, int statusCode) {
        Observable<Response<ServerResponse>> obsSetStatus = userclient.setUserStatusCode(userId, statusCode);
        obsSetStatus.doOnError((throwable -> {
            mainView.showErrorMessage(R.string.customer_support_invalid_edit);
            mainView.showProgress(false);
        })).subscribe((serverResponseResponse)->{
            if (serverResponseResponse.code() == 200) {
                mainView.showErrorMessage(R.string.customer_support_valid_edit);
                onSearchButtonClicked(userId);
                mainView.showProgress(false);
            } else {
                mainView.showErrorMessage(R.string.customer_support_invalid_edit);
                mainView.showProgress(false);
            }
        }, (throwable -> {
            mainView.showErrorMessage(R.string.customer_support_invalid_edit);
            mainView.showProgress(false);
        }));

    }
}
