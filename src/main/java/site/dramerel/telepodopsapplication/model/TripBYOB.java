/*
 * Maps one trip record from JSON through Gson: an id, a scooter id, the station ids pStationId and
 * dStationId, the values aScooterBatt and bScooterBatt, start and end times, and a duration.
 * Exposed fields start as empty strings or zeros, so a key missing from the JSON leaves that
 * default rather than null. The two station name fields carry no Gson annotations and are set
 * separately through their setters.
 */
package site.dramerel.telepodopsapplication.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripBYOB {

    @Expose
    @SerializedName("id")
    private String id ="";

    @Expose
    @SerializedName("aScooterBatt")
    private Double aScooterBatt = 0.0;

    @Expose
    @SerializedName("bScooterBatt")
    private Double bScooterBatt = 0.0;

    @Expose
    @SerializedName("dStationId")
    private String dStationId = "";

    @Expose
    @SerializedName("pStationId")
    private String pStationId = "";

    /**
     * duration is stored as received; nothing here derives it from startTime and endTime, so the
     * three can disagree when set separately.
     */
    @Expose
    @SerializedName("duration")
    private Integer duration = 0;

    @Expose
    @SerializedName("startTime")
    private Integer startTime = 0;

    @Expose
    @SerializedName("endTime")
    private Integer endTime = 0;

    @Expose
    @SerializedName("scooterId")
    private String scooterId = "";

    private String dStationName;
    private String pStationName;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gson reads and writes the fields directly, so getter names such as getAScooterBatt do not
     * affect the JSON keys.
     */
    public Double getAScooterBatt() {
        return this.aScooterBatt;
    }

    public void setAScooterBatt(Double aScooterBatt) {
        this.aScooterBatt = aScooterBatt;
    }

    public Double getBScooterBatt() {
        return this.bScooterBatt;
    }

    public void setBScooterBatt(Double bScooterBatt) {
        this.bScooterBatt = bScooterBatt;
    }

    public String getDStationId() {
        return this.dStationId;
    }

    public void setDStationId(String dStationId) {
        this.dStationId = dStationId;
    }

    public Integer getDuration() {
        return this.duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public String getPStationId() {
        return this.pStationId;
    }

    public void setPStationId(String pStationId) {
        this.pStationId = pStationId;
    }

    public String getScooterId() {
        return this.scooterId;
    }

    public void setScooterId(String scooterId) {
        this.scooterId = scooterId;
    }

    public Integer getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public String getPStationName() {
        return pStationName;
    }

    public void setPStationName(String pStationName) {
        this.pStationName = pStationName;
    }

    public String getDStationName() {
        return dStationName;
    }

    public void setDStationName(String dStationName) {
        this.dStationName = dStationName;
    }
}
