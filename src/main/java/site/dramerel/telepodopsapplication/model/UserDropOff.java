/*
 * Holds one station location as a map LatLng, which stays null until setStationLocation is called;
 * UserTrip keeps one as its dropOff.
 */
package site.dramerel.telepodopsapplication.model;

import com.google.android.gms.maps.model.LatLng;

public class UserDropOff {

    private LatLng stationLocation;

    public LatLng getStationLocation() {
        return this.stationLocation;
    }

    public void setStationLocation(LatLng stationLocation) {
        this.stationLocation = stationLocation;
    }
}
