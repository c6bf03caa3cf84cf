package site.dramerel.telepodopsapplication.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a command's reply. status is "OK" when the server carried the command out.
 */
public class Status {

    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return this.status;
    }
}
