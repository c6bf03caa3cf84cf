// Stand-in for Google Play services' LocationRequest: how often, how far apart and from which
// source location updates are wanted.
package com.google.android.gms.location;

public final class LocationRequest {
    /** Fixes come from GPS; any other priority uses the network provider. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval, fastestInterval;
    float smallestDisplacement;
    int priority;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
