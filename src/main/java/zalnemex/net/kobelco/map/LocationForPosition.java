/*
 * Runs a single AMap location fix and reports it once through the caller's Message.
 * StartMapLocation arms a timeout, then starts the client. Whichever comes first (the fix
 * callback, the timeout or a start failure) calls send. send converts GCJ-02 to WGS-84, fills the
 * JSON, delivers the message and tears the client down.
 */
package zalnemex.net.kobelco.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;

/**
 * 单次定位：拿到结果后把 {"addr","lat","lon"}（GPS 坐标）的 JSON 字符串放进 msg.obj 发出。
 * 定位失败或超时没有结果时三项都为 ""。
 */
public class LocationForPosition implements AMapLocationListener {

    private static final String TAG = "LocationForPosition";
    /**
     * Milliseconds; if no callback arrives within 15 s, the timeout sends empty values.
     */
    private static final long TIMEOUT = 15000;

    private final Message msg;
    private final Context context;
    /**
     * Bound to the main looper, so the timeout runs on the main thread whichever thread calls
     * StartMapLocation.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClient client;
    /**
     * Lets only the first of callback, timeout or failure deliver; a Message must not be sent
     * twice.
     */
    private boolean sent;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            send(null);
        }
    };

    public LocationForPosition(Message msg, Context context) {
        this.msg = msg;
        this.context = context;
    }

    public void StartMapLocation() {
        try {
            // The application context keeps the client from holding on to an Activity.
            client = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setOnceLocation(true);
            client.setLocationOption(option);
            client.setLocationListener(this);
            // Armed before startLocation, so a start that never calls back still ends in a
            // message.
            handler.postDelayed(timeout, TIMEOUT);
            client.startLocation();
        } catch (Exception | LinkageError e) {
            // 定位服务起不来（如没有定位硬件）时按定位失败处理
            Log.e(TAG, "location start failed", e);
            send(null);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A non-zero error code means no usable fix: it is logged, and the message carries empty
        // values, the same as for null.
        if (location != null && location.getErrorCode() != 0) {
            Log.e(TAG, "location error " + location.getErrorCode() + ": " + location.getErrorInfo());
        }
        send(location != null && location.getErrorCode() == 0 ? location : null);
    }

    /**
     * synchronized together with the sent flag, so only one caller, from any thread, gets past the
     * check.
     */
    private synchronized void send(AMapLocation location) {
        if (sent) {
            return;
        }
        sent = true;
        // Cancels the pending timeout when the fix or a failure wins; it is harmless when the
        // timeout itself is running.
        handler.removeCallbacks(timeout);
        JSONObject json = new JSONObject();
        try {
            if (location != null) {
                // 高德坐标转为 GPS 坐标
                HashMap<String, Double> gps = GaodetoGps.zhuanhuan(location.getLatitude(), location.getLongitude());
                json.put("addr", location.getAddress() == null ? "" : location.getAddress());
                // Locale.US keeps '.' as the decimal separator, e.g. 31.230416 rather than
                // 31,230416 under a comma locale; six decimals of latitude is about 0.1 m.
                json.put("lat", String.format(Locale.US, "%.6f", gps.get("lat")));
                json.put("lon", String.format(Locale.US, "%.6f", gps.get("lon")));
            } else {
                json.put("addr", "");
                json.put("lat", "");
                json.put("lon", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msg.obj = json.toString();
        msg.sendToTarget();
        // client is null when its constructor threw; otherwise the one-shot client is stopped and
        // destroyed after delivery.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
    }
}
