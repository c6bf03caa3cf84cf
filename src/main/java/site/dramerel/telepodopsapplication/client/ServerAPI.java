/*
 * Declares the operations server's HTTP endpoints as a Retrofit interface. Each annotation names a
 * path relative to URL, and each @Query parameter becomes a query-string pair named by its
 * annotation, so changing an annotation string changes the request. The client wrapper classes
 * call these methods through the shared service and add threading. Methods returning Response<T>
 * let callers inspect the status, while those returning a bare body type emit an error on non-2xx
 * replies. Every endpoint is a GET except authLogin and postOpsCommentForScooter, which send their
 * object as a POST body.
 */
package site.dramerel.telepodopsapplication.client;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import site.dramerel.telepodopsapplication.model.OpsComment;
import site.dramerel.telepodopsapplication.model.OpsCommon;
import site.dramerel.telepodopsapplication.model.Scooter;
import site.dramerel.telepodopsapplication.model.ServerResponse;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.model.Status;
import site.dramerel.telepodopsapplication.model.TripBYOB;
import site.dramerel.telepodopsapplication.model.User;
import site.dramerel.telepodopsapplication.model.UserAuth;
import site.dramerel.telepodopsapplication.model.UserAuthToken;
import site.dramerel.telepodopsapplication.model.UserTransaction;
import site.dramerel.telepodopsapplication.model.UserTrip;
import site.dramerel.telepodopsapplication.model.Zone;

public interface ServerAPI {
    /**
     * The base address ends in "/", as Retrofit needs when it resolves the relative paths below
     * against a base URL.
     */
    String URL = "https://ops-server.example/";

    @GET("getCurrentByobTrip")
    Observable<Response<TripBYOB>> getCurrentByobTrip();

    @GET("getAllByobTrip")
    Observable<Response<List<TripBYOB>>> getAllByobTrip();

    @GET("buzzerOn")
    Observable<Status> buzzerOn(@Query("scooterId") String scooterId);

    @GET("byobOnGPSRelay")
    Observable<Response<TripBYOB>> byobOnGPSRelay(@Query("scooterId") String scooterId);

    /**
     * Unlike byobOnGPSRelay, this also sends the station as stationId.
     */
    @GET("byobOffGPSRelay")
    Observable<Response<TripBYOB>> byobOffGPSRelay(@Query("scooterId") String scooterId, @Query("stationId") String stationId);

    @GET("OnGPSRelay")
    Observable<Status> onRelay(@Query("scooterId") String scooterId);

    @GET("OffGPSRelay")
    Observable<Status> offRelay(@Query("scooterId") String scooterId);

    @GET("setScooterStationId")
    Observable<Status> setScooterStationId(@Query("scooterId") String scooterId,
                                           @Query("stationId") String station);

    /**
     * ScooterClient always passes "fix" for from.
     */
    @GET("updateScooterStatus")
    Observable<Status> setScooterStatus(@Query("from") String from,
                                        @Query("to") String to,
                                        @Query("scooterId") String scooterId);

    /**
     * The query key is the upper-case IMEI.
     */
    @GET("setGPSStatus")
    Observable<Status> setGPSStatus(@Query("IMEI") String IMEI,
                                    @Query("status") String status);

    /**
     * The client wrappers pass the fixed id "telepodadmin" here and to getAllZones and
     * getAllStations.
     */
    @GET("getAllScooters")
    Observable<List<Scooter>> getAllScooters(@Query("id") String id);

    @GET("getScootersByStatus")
    Observable<Response<List<Scooter>>> getScootersByStatus(@Query("status") String scooterstatus);

    @GET("getScooter")
    Observable<Scooter> getScooter(@Query("scooterId") String scooterId);

    @GET("getScootersInStation")
    Observable<List<Scooter>> getScootersInStation(@Query("id") String id);

    @GET("getAllZones")
    Observable<Response<List<Zone>>> getAllZones(@Query("id") String id);

    @GET("getAllStations")
    Observable<Response<List<Station>>> getAllStations(@Query("id") String id);

    @GET("getUser")
    Observable<Response<User>> getUser(@Query("userId") String userId);

    @GET("getUserTransactions")
    Observable<Response<List<UserTransaction>>> getUserTransactions(@Query("userId") String userId);

    /**
     * amount is sent as an int, so setUserDeposit("u1", 50) requests
     * setUserDeposit?userId=u1&amount=50.
     */
    @GET("setUserDeposit")
    Observable<Response<ServerResponse>> setUserDeposit(@Query("userId") String userId,
                                                        @Query("amount") int deposit_amount);

    /**
     * Unlike the other user updates, the body type is an untyped Object.
     */
    @GET("processRefund")
    Observable<Response<Object>> processRefund(@Query("userId") String userId,
                                         @Query("transactionId") String transactionId,
                                         @Query("amount") int amount);

    @GET("setUserCredits")
    Observable<Response<ServerResponse>> setUserCredits(@Query("userId") String userId,
                                                        @Query("amount") int amount);

    @GET("toggleUserAuthenticate")
    Observable<Response<ServerResponse>> toggleUserAuthenticate(@Query("userId") String userId);

    /**
     * contact is an int, so a leading zero is lost and values above 2147483647 cannot be
     * expressed.
     */
    @GET("setUserContact")
    Observable<Response<ServerResponse>> setUserContact(@Query("userId") String userId,
                                                        @Query("contact") int contact);
    @GET("getUserTrips")
    Observable<Response<List<UserTrip>>> getUserTrips(@Query("userId") String userId,
                                                      @Query("type") String tripType);

    /**
     * All five values go on the query string, with totalFare and totalDuration as ints.
     */
    @GET("setUserSpecificTrip")
    Observable<Response<ServerResponse>> setUserSpecificTrip(@Query("userId") String userId,
                                                             @Query("tripId") String tripId,
                                                             @Query("totalFare") int totalFare,
                                                             @Query("totalDuration") int totalDuration,
                                                             @Query("status") String status);

    /**
     * Returns a bare Status, unlike setUserSpecificTrip, so an HTTP error status arrives through
     * onError.
     */
    @GET("forceTripCompleted")
    Observable<Status> forceTripCompleted(@Query("userId") String userId,
                                          @Query("stationId") String stationId,
                                          @Query("totalFare") int totalFare,
                                          @Query("totalDuration") int totalDuration);

    @GET("setUserStatusCode")
    Observable<Response<ServerResponse>> setUserStatusCode(@Query("userId") String userId,
                                                           @Query("statusCode") int statusCode);

    @GET("getOpsCommentForScooter")
    Observable<Response<List<OpsComment>>> getOpsCommentForScooter(@Query("scooterId") String scooterId);
    /**
     * The comment object is serialized into the POST body.
     */
    @POST("postOpsCommentForScooter")
    Observable<Response<ServerResponse>> postOpsCommentForScooter(@Body OpsComment opscomment);

    /**
     * Credentials travel in the POST body rather than the query string.
     */
    @POST("authLogin")
    Observable<Response<UserAuthToken>> authLogin(@Body UserAuth user);

    @GET("getOpsCommon")
    Observable<Response<OpsCommon>> getOpsCommon();

    @GET("getSession")
    Observable<Response<Status>> getSession();
}
