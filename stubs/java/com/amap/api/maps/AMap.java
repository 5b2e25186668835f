// Plain stand-in for the AMap 3D map SDK (com.amap.api.maps.AMap). The real map renders through
// native libraries a JVM cannot load; this one keeps the markers and the camera position it is
// given and tells the camera listener about each move. It draws nothing.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps added markers in a list, handed out as a copy by getMapScreenMarkers, and a camera that
 * starts over Beijing at zoom 10. moveCamera fits any bounds first, centring them and sizing the
 * zoom from the view's pixels less padding, then lets an explicit target or non-NaN zoom override
 * that, clamps zoom to 3–20 and calls both camera listener methods at once. The location,
 * info-window, marker-click and map-click setters only store their values, and nothing here ever
 * calls those listeners.
 */
public final class AMap {

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final View mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    // 初始位置：北京，缩放级别 10
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.924216, 116.3978653), 10f);
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;

    AMap(View mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** 清除所有标记 */
    public void clear() {
        markers.clear();
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = cameraPosition.target;
        float zoom = cameraPosition.zoom;
        if (update.bounds != null) {
            LatLng sw = update.bounds.southwest;
            LatLng ne = update.bounds.northeast;
            target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            zoom = boundsZoom(ne.longitude - sw.longitude, ne.latitude - sw.latitude, update.padding, zoom);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        cameraPosition = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
            onCameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    /** 一个 256 像素的瓦片在缩放级别 z 时覆盖 360/2^z 度；取能放下范围的最大级别 */
    private float boundsZoom(double lonSpan, double latSpan, int padding, float current) {
        int width = mapView.getWidth() - 2 * padding;
        int height = mapView.getHeight() - 2 * padding;
        if (width <= 0 || height <= 0) {
            return current;
        }
        double zoom = MAX_ZOOM;
        if (lonSpan > 0) {
            zoom = Math.min(zoom, Math.log(width * 360.0 / (256 * lonSpan)) / Math.log(2));
        }
        if (latSpan > 0) {
            zoom = Math.min(zoom, Math.log(height * 360.0 / (256 * latSpan)) / Math.log(2));
        }
        return (float) zoom;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }
}
