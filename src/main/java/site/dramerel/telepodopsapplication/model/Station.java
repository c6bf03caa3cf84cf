package site.dramerel.telepodopsapplication.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a station. Serializable because it travels as an Intent extra. zoneId and
 * zoneName are not filled by the station list itself; they are set from the zone that lists the
 * station.
 */
public class Station implements Serializable {

    @Expose
    @SerializedName("stationId")
    private String stationId;

    @Expose
    @SerializedName("stationName")
    private String stationName;

    @Expose
    @SerializedName("lat")
    private Double lat;

    @Expose
    @SerializedName("lng")
    private Double lng;

    @Expose
    @SerializedName("zoneId")
    private String zoneId;

    @Expose
    @SerializedName("zoneName")
    private String zoneName;

    @Expose
    @SerializedName("scooterAvail")
    private Integer scooterAvail;

    @Expose
    @SerializedName("scooterBatteryLow")
    private Integer scooterBatteryLow;

    public String getStationId() {
        return this.stationId;
    }

    public String getStationName() {
        return this.stationName;
    }

    public Double getLat() {
        return this.lat;
    }

    public Double getLng() {
        return this.lng;
    }

    public String getZoneId() {
        return this.zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public Integer getScooterAvail() {
        return this.scooterAvail;
    }

    public Integer getScooterBatteryLow() {
        return this.scooterBatteryLow;
    }
}
