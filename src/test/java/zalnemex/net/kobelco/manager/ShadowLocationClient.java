package zalnemex.net.kobelco.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's position for the audit tests: the map library's location client needs location
 * hardware and its servers, so here it answers one fix in Suzhou on the main thread. Applied with
 * Config(shadows, instrumentedPackages = "com.amap.api.location").
 */
@Implements(value = AMapLocationClient.class, isInAndroidSdk = false)
public class ShadowLocationClient {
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
        fix.setLatitude(31.3245);
        fix.setLongitude(120.7123);
        fix.setAddress("江苏省苏州市工业园区星湖街");
        fix.setErrorCode(0);
        fix.setTime(System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(fix));
    }
}
