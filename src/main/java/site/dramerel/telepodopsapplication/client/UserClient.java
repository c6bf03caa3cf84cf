/*
 * Groups user account requests over the shared API service: profile, transactions and trips, plus
 * updates to credits, deposit, contact, status code, the authenticate toggle and refunds. Each
 * method forwards its arguments unchanged, subscribes on the io scheduler and observes on the main
 * thread. Each returns the Response wrapper, so callers decide success from the HTTP status. One
 * lazily created instance per process holds the service from the application object.
 */
package site.dramerel.telepodopsapplication.client;

import android.app.Application;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.TelepodApplication;
import site.dramerel.telepodopsapplication.model.ServerResponse;
import site.dramerel.telepodopsapplication.model.User;
import site.dramerel.telepodopsapplication.model.UserTransaction;
import site.dramerel.telepodopsapplication.model.UserTrip;

/**
 * A wrapper for Retrofit2 Client to user endpoint
 **/
public class UserClient {
    private static UserClient instance;
    private ServerAPI api;

    private UserClient(Application application) {
        api = ((TelepodApplication) application).getApiService();
    }

    /**
     * Only the first call's application is used; later calls return the existing instance.
     */
    public static UserClient getInstance(Application application) {
        if (instance == null)
            instance = new UserClient(application);
        return instance;
    }

    /**
     * userId is sent as the userId query.
     */
    public Observable<Response<User>> getUser(String userId) {
        return api.getUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the whole transaction list in one Response.
     */
    public Observable<Response<List<UserTransaction>>> getUserTransactions(String userId) {
        return api.getUserTransactions(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Nothing here checks sign or range, so a negative amount is sent as is.
     */
    public Observable<Response<ServerResponse>> setUserCredits(String userId, int amount) {
        return api.setUserCredits(userId, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only the user id, with no target value.
     */
    public Observable<Response<ServerResponse>> toggleUserAuthenticate(String userId) {
        return api.toggleUserAuthenticate(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * contact is an int, so a number with a leading zero loses that digit before it is sent.
     */
    public Observable<Response<ServerResponse>> setUserContact(String userId, int contact) {
        return api.setUserContact(userId, contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like setUserCredits, amount is forwarded as an int with no checks.
     */
    public Observable<Response<ServerResponse>> setUserDeposit(String userId, int amount) {
        return api.setUserDeposit(userId, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The transaction id is sent alongside the amount. The Object body means callers must read the
     * raw result themselves.
     */
    public Observable<Response<Object>> processRefund(String userId, String transactionId, int amount) {
        return api.processRefund(userId,transactionId,amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * tripType goes to the "type" query unchanged, and nothing here restricts its values.
     */
    public Observable<Response<List<UserTrip>>> getUserTrips(String userId, String tripType) {
        return api.getUserTrips(userId, tripType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * tripStatus is sent as the "status" query, with fare and duration as ints in the same order
     * as the API method.
     */
    public Observable<Response<ServerResponse>> setUserSpecificTrip(String userId,
                                                                    String tripId, int totalFare, int totalDuration, String tripStatus) {
        return api.setUserSpecificTrip(userId, tripId, totalFare,totalDuration,tripStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * statusCode is an int sent as the statusCode query.
     */
    public Observable<Response<ServerResponse>> setUserStatusCode(String userId, int statusCode) {
        return api.setUserStatusCode(userId, statusCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
