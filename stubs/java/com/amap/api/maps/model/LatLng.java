// Plain stand-in for the AMap 3D map SDK (com.amap.api.maps.model.LatLng): a coordinate.
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    /** 纬度限制在 [-90, 90]，经度折回 [-180, 180) */
    public LatLng(double latitude, double longitude) {
        this.longitude = -180 <= longitude && longitude < 180 ? longitude : ((longitude - 180) % 360 + 360) % 360 - 180;
        this.latitude = Math.max(-90, Math.min(90, latitude));
    }
}
