// Plain stand-in for the AMap 3D map SDK (com.amap.api.maps.model.MyLocationStyle): how the own
// position is shown.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int myLocationType;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }
}
