// Stand-in for Google Play services' map model BitmapDescriptor: names the drawable a marker shows.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Drawable resource a marker shows; tests compare it with R.drawable ids. */
    public int getResourceId() {
        return resourceId;
    }
}
