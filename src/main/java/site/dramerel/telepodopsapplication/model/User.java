/*
 * Gson fills the fields by reflection from a customer's JSON, matching each field to its
 * @SerializedName key, and the getters return the boxed values unchanged. No field is ever set by
 * the app, so a User reflects only what the server sent.
 */
package site.dramerel.telepodopsapplication.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a customer account, with only boxed fields. A key absent from the JSON leaves
 * null, which String.valueOf shows as "null" and unboxing in isAuthenticated() turns into a
 * NullPointerException at the caller.
 */
public class User {

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("authenticated")
    private Boolean authenticated;

    @Expose
    @SerializedName("contact")
    private Integer contact;

    @Expose
    @SerializedName("countryCode")
    private Integer countryCode;

    @Expose
    @SerializedName("credits")
    private Integer credits;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("method")
    private String method;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * The JSON key is upper-case "OS", while the field is os and its getter getOS.
     */
    @Expose
    @SerializedName("OS")
    private String os;

    @Expose
    @SerializedName("deposit")
    private Integer deposit;

    /**
     * Read from the JSON body, so it is independent of the HTTP status code of the reply.
     */
    @Expose
    @SerializedName("statusCode")
    private Integer statusCode;

    public String getUserId() {
        return this.userId;
    }

    /**
     * Returns Boolean, not boolean, so a missing key reaches the caller as null rather than false.
     */
    public Boolean isAuthenticated() {
        return this.authenticated;
    }

    public Integer getContact() {
        // Stored as a number, so any leading zero in the server's value cannot be kept.
        return this.contact;
    }

    public Integer getCountryCode() {
        return this.countryCode;
    }

    public Integer getCredits() {
        return this.credits;
    }

    public String getEmail() {
        return this.email;
    }

    public String getMethod() {
        return this.method;
    }

    public String getName() {
        return this.name;
    }

    public String getOS() {
        return this.os;
    }

    public Integer getDeposit() {
        return this.deposit;
    }

    public Integer getStatusCode() {
        return this.statusCode;
    }
}
