// Stand-in for Google Play services' map UiSettings: keeps which map controls are switched on.
package com.google.android.gms.maps;

/**
 * Only the flags are stored; unlike the real map, setting one shows or hides no control.
 */
public final class UiSettings {
    private boolean myLocationButtonEnabled = true, rotateGesturesEnabled = true, mapToolbarEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
