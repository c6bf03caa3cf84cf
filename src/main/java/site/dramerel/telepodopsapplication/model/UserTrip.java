/*
 * Holds one booked trip: scooter id, duration, fare, booking time, status, booking location and a
 * UserDropOff, all set through setters after the default constructor. Trips order themselves so
 * that a sort puts the largest bookingTime first.
 */
package site.dramerel.telepodopsapplication.model;

import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

public class UserTrip implements Comparable<UserTrip> {

    private String id;
    private String scooterId;
    private int totalDuration;
    private int totalFare;
    /**
     * bookingTime is a double, unlike the int duration and fare, and compareTo applies
     * Double.compare to it.
     */
    private double bookingTime;
    private String status;
    private LatLng userLocationAtBooking;
    private UserDropOff dropOff;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;

        }

    public String getScooterId() {
        return scooterId;
    }

    public void setScooterId(String scooterId) {
        this.scooterId = scooterId;

    }

    /**
     * Reads the last five characters of scooterId as a number: AB12345 gives 12345 and SC00042
     * gives 42, while null or an id shorter than five characters gives 0. If those five characters
     * are not all digits, as in SC-0A42B, parseInt throws NumberFormatException.
     */
    public int getScooterNumber() {
        if (scooterId==null) {
            return 0;
        }
        if (scooterId.length()<5) {
            return 0;
        }
        String scooterNumberStr = scooterId.substring(scooterId.length() - 5);
        return Integer.parseInt(scooterNumberStr);
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;

    }

    public int getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(int totalFare) {
        this.totalFare = totalFare;
        }
    public void setBookingTime(double booking_time) {
        this.bookingTime = booking_time;
    }

    public double getBookingTime() { return bookingTime; }

    /**
     * Larger bookingTime sorts first. With this at 100 and o at 250 the result is positive, placing
     * this after o.
     */
    @Override
    public int compareTo(@NonNull UserTrip o) {
        return Double.compare(o.getBookingTime(), bookingTime);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LatLng getUserLocationAtBooking() { return this.userLocationAtBooking; }

    public void setUserLocationAtBooking(LatLng userLocationAtBooking) {
        this.userLocationAtBooking = userLocationAtBooking;
    }

    public UserDropOff getDropOff() {
        return dropOff;
    }

    public void setDropOff(UserDropOff dropOff) {
        this.dropOff = dropOff;
    }
}
