/*
 * Bundles the display strings for one trip history row with the UserTrip it came from and the
 * userPickUpLocation and userDropOffLocation coordinates as map LatLng values. Every field is
 * given in the constructor and can be replaced afterwards through its setter.
 */
package site.dramerel.telepodopsapplication.model;

import com.google.android.gms.maps.model.LatLng;

public class TripHistoryRowObject {

    /**
     * date and year are separate strings; nothing here derives one from the other or from the
     * trip's bookingTime.
     */
    private String date;
    private String year;
    /**
     * lastSpent and duration are already formatted text, so any numeric work needs the values held
     * in the underlying UserTrip.
     */
    private String lastSpent;
    private String scooterId;
    private String startsAt;
    private String duration;
    private String status;
    /**
     * The UserTrip reference is stored as given, so later changes to that object show through
     * getTrip, while the row's strings do not update with it.
     */
    private UserTrip trip;
    /**
     * The constructor accepts these coordinates without checks, so a caller that hands in null
     * gets null back from the getter.
     */
    private LatLng userPickUpLocation;
    private LatLng userDropOffLocation;

    /**
     * The first seven parameters are all Strings, so swapped arguments still compile.
     */
    public TripHistoryRowObject(String date, String year, String lastSpent,
                                String scooterId, String startsAt, String duration,
                                String status, UserTrip trip, LatLng userPickUpLocation,
                                LatLng userDropOffLocation) {

        this.date = date;
        this.year = year;
        this.lastSpent = lastSpent;
        this.scooterId = scooterId;
        this.startsAt = startsAt;
        this.duration = duration;
        this.status = status;
        this.trip = trip;
        this.userPickUpLocation = userPickUpLocation;
        this.userDropOffLocation = userDropOffLocation;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getLastSpent() {
        return lastSpent;
    }

    public void setLastSpent(String lastSpent) {
        this.lastSpent = lastSpent;
    }

    public String getScooterId() {
        return scooterId;
    }

    public void setScooterId(String scooterId) {
        this.scooterId = scooterId;
    }

    public String getStartsAt() {
        return startsAt;
    }

    public void setStartsAt(String startsAt) {
        this.startsAt = startsAt;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserTrip getTrip() {
        return trip;
    }

    public void setTrip(UserTrip trip) {
        this.trip = trip;
    }

    public LatLng getUserPickUpLocation() {
        return userPickUpLocation;
    }

    public void setUserPickUpLocation(LatLng userPickUpLocation) {
        this.userPickUpLocation = userPickUpLocation;
    }

    public LatLng getUserDropOffLocation() {
        return userDropOffLocation;
    }

    public void setUserDropOffLocation(LatLng userDropOffLocation) {
        this.userDropOffLocation = userDropOffLocation;
    }
}
