/*
 * Maps one zone record from JSON through Gson. It holds the zone's lat and lng, radius, fare, time
 * block, colour, name and id, its suspension and exclusivity flags, and a map of station access
 * entries. Every field is a boxed type with no default, so a key missing from the JSON leaves that
 * field null. The getters and setters pass values straight through.
 */
package site.dramerel.telepodopsapplication.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Zone {

    /**
     * Boolean getters such as getIsExclusive can return null, and using the result directly in an
     * if unboxes it and throws NullPointerException; Boolean.TRUE.equals(getIsExclusive()) treats
     * null as false.
     */
    @Expose
    @SerializedName("isExclusive")
    private Boolean isExclusive;

    @Expose
    @SerializedName("isSuspended")
    private Boolean isSuspended;

    /**
     * isSuspendedForIOS is a separate flag from isSuspended, and nothing here combines the two.
     */
    @Expose
    @SerializedName("isSuspendedForIOS")
    private Boolean isSuspendedForIOS;

    @Expose
    @SerializedName("lat")
    private Double lat;

    @Expose
    @SerializedName("lng")
    private Double lng;

    /**
     * Keys and values are both strings, as decoded from a JSON object. The getter returns this
     * same map, so any change a caller makes to it changes the zone.
     */
    @Expose
    @SerializedName("stationsAccess")
    private HashMap<String, String> stationsAccess;

    @Expose
    @SerializedName("zoneColor")
    private String zoneColor;

    @Expose
    @SerializedName("zoneDepositActive")
    private Boolean zoneDepositActive;

    /**
     * zoneFare, zoneRadius and zoneTimeBlock are Integer, so reading one into an int unboxes it
     * and fails on null when the key was absent.
     */
    @Expose
    @SerializedName("zoneFare")
    private Integer zoneFare;

    @Expose
    @SerializedName("zoneId")
    private String zoneId;

    @Expose
    @SerializedName("zoneName")
    private String zoneName;

    @Expose
    @SerializedName("zoneRadius")
    private Integer zoneRadius;

    @Expose
    @SerializedName("zoneTimeBlock")
    private Integer zoneTimeBlock;

    public Boolean getIsExclusive() {
        return this.isExclusive;
    }

    public void setIsExclusive(Boolean isExclusive) {
        this.isExclusive = isExclusive;
    }

    public Boolean getIsSuspended() {
        return this.isSuspended;
    }

    public void setIsSuspended(Boolean isSuspended) {
        this.isSuspended = isSuspended;
    }

    public Double getLat() {
        return this.lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return this.lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public HashMap<String, String> getStationsAccess() {
        return this.stationsAccess;
    }

    public void setStationsAccess(HashMap<String, String> stationsAccess) {
        this.stationsAccess = stationsAccess;
    }

    public String getZoneColor() {
        return this.zoneColor;
    }

    public void setZoneColor(String zoneColor) {
        this.zoneColor = zoneColor;
    }

    public Boolean getZoneDepositActive() {
        return this.zoneDepositActive;
    }

    public void setZoneDepositActive(Boolean zoneDepositActive) {
        this.zoneDepositActive = zoneDepositActive;
    }

    public Integer getZoneFare() {
        return this.zoneFare;
    }

    public void setZoneFare(Integer zoneFare) {
        this.zoneFare = zoneFare;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public Integer getZoneRadius() {
        return zoneRadius;
    }

    public void setZoneRadius(Integer zoneRadius) {
        this.zoneRadius = zoneRadius;
    }

    public Integer getZoneTimeBlock() {
        return zoneTimeBlock;
    }

    public void setZoneTimeBlock(Integer zoneTimeBlock) {
        this.zoneTimeBlock = zoneTimeBlock;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public Boolean getIsSuspendedForIOS() {
        return isSuspendedForIOS;
    }

    public void setIsSuspendedForIOS(Boolean isSuspendedForIOS) {
        this.isSuspendedForIOS = isSuspendedForIOS;
    }
}
