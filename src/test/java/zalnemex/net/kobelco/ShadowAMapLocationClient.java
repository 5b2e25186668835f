package zalnemex.net.kobelco;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's location in the tests: the AMap client gets one fix from "GPS" at the place below
 * (the library's own client needs location hardware, network and its servers, none of which the
 * host has). Applied with @Config(shadows, instrumentedPackages = "com.amap.api.location").
 */
@Implements(value = AMapLocationClient.class, isInAndroidSdk = false)
public class ShadowAMapLocationClient {
    public static final double LAT = 31.95, LON = 118.84;
    public static final String ADDRESS = "江苏省南京市江宁区现场";
    private AMapLocationListener listener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener l) {
        listener = l;
    }

    @Implementation
    protected void startLocation() {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(LAT);
        fix.setLongitude(LON);
        fix.setAddress(ADDRESS);
        fix.setErrorCode(0);
        fix.setTime(System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(fix));
    }
}
