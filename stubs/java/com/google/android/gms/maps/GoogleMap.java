// Stand-in for Google Play services' map GoogleMap: keeps markers, lines, camera, settings and
// listeners, and draws markers and lines on a plain background in Web Mercator (256 dp world at
// zoom 0). Tests may read getMarkers/getPolylines/getCameraPosition and click through
// performMarkerClick/performMapClick.
package com.google.android.gms.maps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMarkerClickListener {
        /** True when the click is handled; otherwise the map centres on the marker and shows its info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    /** The fragment's view, repainted on every change. */
    View view;
    private final Runnable redraw = () -> {
        if (view != null) view.invalidate();
    };
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0);
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private boolean myLocationEnabled;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, redraw);
        polylines.add(polyline);
        redraw.run();
        return polyline;
    }

    /** Markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, update.zoom, update.bearing != null ? update.bearing : camera.bearing);
        redraw.run();
    }

    /** Moves at once: there is no animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Clicks the marker as a tap on it would. */
    public void performMarkerClick(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
            moveCamera(new CameraUpdate(marker.getPosition(), camera.zoom, null));
        }
    }

    /** Clicks the map at a point, as a tap off every marker would: info windows close first. */
    public void performMapClick(LatLng latLng) {
        for (Marker marker : getMarkers()) {
            marker.hideInfoWindow();
        }
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }

    static double worldX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    static double worldY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    /** Screen pixels across the whole world at a zoom. */
    static double worldPixels(float zoom) {
        return 256 * Resources.getSystem().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    private PointF toScreen(LatLng point, int width, int height) {
        double scale = worldPixels(camera.zoom), angle = Math.toRadians(-camera.bearing);
        double dx = (worldX(point) - worldX(camera.target)) * scale;
        double dy = (worldY(point) - worldY(camera.target)) * scale;
        return new PointF((float) (width / 2.0 + dx * Math.cos(angle) - dy * Math.sin(angle)),
                (float) (height / 2.0 + dx * Math.sin(angle) + dy * Math.cos(angle)));
    }

    private Rect iconBounds(Drawable icon, Marker marker, PointF at) {
        int left = Math.round(at.x - marker.getAnchorU() * icon.getIntrinsicWidth());
        int top = Math.round(at.y - marker.getAnchorV() * icon.getIntrinsicHeight());
        return new Rect(left, top, left + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());
    }

    void draw(Canvas canvas, Context context, int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        canvas.drawColor(0xffe9e5dc);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Polyline polyline : polylines) {
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            List<LatLng> points = polyline.getPoints();
            for (int i = 0; i + 1 < points.size(); i++) {
                PointF from = toScreen(points.get(i), width, height), to = toScreen(points.get(i + 1), width, height);
                canvas.drawLine(from.x, from.y, to.x, to.y, paint);
            }
        }
        paint.setTextSize(14 * density);
        for (Marker marker : markers) {
            PointF at = toScreen(marker.getPosition(), width, height);
            Drawable icon = ContextCompat.getDrawable(context, marker.getIcon().getResourceId());
            Rect bounds = iconBounds(icon, marker, at);
            canvas.save();
            canvas.rotate(marker.getRotation() - (marker.isFlat() ? camera.bearing : 0), at.x, at.y);
            icon.setBounds(bounds);
            icon.draw(canvas);
            canvas.restore();
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                float half = paint.measureText(marker.getTitle()) / 2, base = bounds.top - 8 * density;
                paint.setColor(0xffffffff);
                canvas.drawRect(at.x - half - 4 * density, base - 16 * density, at.x + half + 4 * density, base + 6 * density, paint);
                paint.setColor(0xff202020);
                canvas.drawText(marker.getTitle(), at.x - half, base, paint);
            }
        }
    }

    /** A tap on a marker's icon clicks the topmost such marker; elsewhere it clicks the map there. */
    void tap(Context context, float x, float y, int width, int height) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Drawable icon = ContextCompat.getDrawable(context, marker.getIcon().getResourceId());
            if (iconBounds(icon, marker, toScreen(marker.getPosition(), width, height)).contains((int) x, (int) y)) {
                performMarkerClick(marker);
                return;
            }
        }
        double scale = worldPixels(camera.zoom), angle = Math.toRadians(camera.bearing);
        double dx = x - width / 2.0, dy = y - height / 2.0;
        performMapClick(fromWorld(worldX(camera.target) + (dx * Math.cos(angle) - dy * Math.sin(angle)) / scale,
                worldY(camera.target) + (dx * Math.sin(angle) + dy * Math.cos(angle)) / scale));
    }
}
