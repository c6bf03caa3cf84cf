// Stand-in for Google Play services' map CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, null);
    }

    public static CameraUpdate newCameraPosition(CameraPosition camera) {
        return new CameraUpdate(camera.target, camera.zoom, camera.bearing);
    }

    /**
     * Centres the bounds, north up, at the closest zoom (at most 21) that fits them in a
     * width x height pixel map less padding on each side.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double west = GoogleMap.worldX(bounds.southwest), east = GoogleMap.worldX(bounds.northeast);
        double north = GoogleMap.worldY(bounds.northeast), south = GoogleMap.worldY(bounds.southwest);
        double fit = Math.min((width - 2 * padding) / (east - west), (height - 2 * padding) / (south - north))
                / GoogleMap.worldPixels(0);
        float zoom = (float) Math.min(21, Math.log(fit) / Math.log(2));
        return new CameraUpdate(GoogleMap.fromWorld((west + east) / 2, (north + south) / 2), zoom, 0f);
    }
}
