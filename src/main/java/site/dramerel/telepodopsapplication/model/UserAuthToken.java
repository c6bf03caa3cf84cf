package site.dramerel.telepodopsapplication.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the login reply: the session token sent with later calls and the operator's
 * account type.
 */
public class UserAuthToken {

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("accountType")
    private String accountType;

    public String getToken() {
        return this.token;
    }

    public String getAccountType() {
        return this.accountType;
    }
}
