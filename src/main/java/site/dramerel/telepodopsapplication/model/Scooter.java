package site.dramerel.telepodopsapplication.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a scooter. Serializable because it travels as an Intent extra. stationName is
 * looked up by the app from stationId and set afterwards.
 */
public class Scooter implements Serializable {

    @Expose
    @SerializedName("scooterId")
    private String scooterId;

    @Expose
    @SerializedName("stationId")
    private String stationId;

    @Expose
    @SerializedName("stationName")
    private String stationName;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Battery level in percent.
     */
    @Expose
    @SerializedName("battery")
    private Double battery;

    @Expose
    @SerializedName("lat")
    private Double lat;

    @Expose
    @SerializedName("lng")
    private Double lng;

    @Expose
    @SerializedName("remoteAddress")
    private String remoteAddress;

    /**
     * The key is upper-case "IMEI"; the accessor keeps a lower-case first letter, getiMEI.
     */
    @Expose
    @SerializedName("IMEI")
    private String iMEI;

    public String getScooterId() {
        return this.scooterId;
    }

    public String getStationId() {
        return this.stationId;
    }

    public String getStationName() {
        return this.stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStatus() {
        return this.status;
    }

    public Double getBattery() {
        return this.battery;
    }

    public Double getLat() {
        return this.lat;
    }

    public Double getLng() {
        return this.lng;
    }

    public String getRemoteAddress() {
        return this.remoteAddress;
    }

    public String getiMEI() {
        return this.iMEI;
    }
}
