/*
 * Lets the user pick a point by moving the AMap camera; the camera center is the selection. The
 * selection is kept as WGS-84 in lat and lon, and converted to GCJ-02 only to move the map.
 * onCreate centers on the passed point, or starts a one-shot location fix whose result comes back
 * through handler. Each settled camera move converts the center back and asks the task service for
 * an address. Submit returns the stored point with the edited address.
 */
package zalnemex.net.kobelco.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.main.model.LoationDecBean;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;

/**
 * 地图选点。传入"dizhi"（JSON：vcl_des、vcl_la、vcl_lo，GPS坐标），地图中心即所选位置，
 * 确定后返回resultCode 1和"intentData"（JSON：mapAddr、lat、lon，GPS坐标）
 */
public class SeclectAddressActivity extends BaseActivity implements AMap.OnMapClickListener, AMap.OnCameraChangeListener {
    private TextureMapView mapView;
    private AMap aMap;
    private EditText addressEdt;
    /**
     * WGS-84 selection; both 0 means nothing chosen yet. Only onCreate and onCameraChangeFinish
     * assign them.
     */
    private double lat, lon;

    /**
     * Created during construction on the main thread, so it dispatches there; it receives the JSON
     * string sent by LocationForPosition.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 当前定位结果（GPS坐标）
            Map location = JsonUtils.fromJsonToCaseInsensitiveMap((String) msg.obj);
            double la = MapUtils.getDoubleValue(location, "lat", 0);
            double lo = MapUtils.getDoubleValue(location, "lon", 0);
            // Both 0 is treated as no fix, so the camera is left where it is and the user pans by
            // hand.
            if (la != 0 || lo != 0) {
                // The fix is WGS-84 but the map takes GCJ-02, hence the forward conversion before
                // moving at zoom 15.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(GpstoGaode.zhuanhuan(SeclectAddressActivity.this, la, lo), 15));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seclect_address);
        initTitleView();
        addressEdt = (EditText) findViewById(R.id.address_edt);
        mapView = (TextureMapView) findViewById(R.id.address_map);
        // The map view must receive the Activity lifecycle; onResume, onPause and onDestroy below
        // forward the rest.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        Map dizhi = JsonUtils.fromJsonToCaseInsensitiveMap(getIntent().getStringExtra("dizhi"));
        lat = MapUtils.getDoubleValue(dizhi, "vcl_la", 0);
        lon = MapUtils.getDoubleValue(dizhi, "vcl_lo", 0);
        // The passed description is shown only when coordinates exist; a later camera settle may
        // overwrite it with the server's description.
        if (lat != 0 || lon != 0) {
            addressEdt.setText(MapUtils.getString(dizhi, "vcl_des", ""));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(GpstoGaode.zhuanhuan(this, lat, lon), 15));
        } else {
            // 没有坐标时从当前位置开始
            new LocationForPosition(handler.obtainMessage(1), this).StartMapLocation();
        }
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
    }

    private void initTitleView() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("选择地址");
        titleView.setRightViewText("确定");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = addressEdt.getText().toString().trim();
                // Checked first: both coordinates still 0 means no point has been chosen.
                if (lat == 0 && lon == 0) {
                    ToastUtil.makeText("请在地图上选择位置");
                    return;
                }
                if (StringUtils.isBlank(address)) {
                    ToastUtil.makeText("请输入地址");
                    return;
                }
                Map<String, Object> result = new HashMap<>();
                result.put("mapAddr", address);
                result.put("lat", lat);
                result.put("lon", lon);
                // The result code is 1, not RESULT_OK (-1), so callers must compare with 1; lat
                // and lon go out as numbers, unlike the strings LocationForPosition produces.
                setResult(1, new Intent().putExtra("intentData", JsonUtils.toJson(result)));
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap only recenters; the selection is recorded when the camera settles in
        // onCameraChangeFinish.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    /**
     * 地图中心为所选位置：转为GPS坐标并查询地址
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Each time this runs it replaces lat and lon with the inverse of the camera center, so a
        // point passed in dizhi is not kept verbatim once the camera settles.
        HashMap<String, Double> gps = GaodetoGps.zhuanhuan(position.target.latitude, position.target.longitude);
        lat = gps.get("lat");
        lon = gps.get("lon");
        // The query puts longitude first, joined with full double precision, e.g.
        // "121.473701,31.230416".
        ServiceManager.getInstance().getTaskService().getLocationListInfo(lon + "," + lat, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                try {
                    LoationDecBean bean = new Gson().fromJson(object.toString(), LoationDecBean.class);
                    List<LoationDecBean.DescdataBean> descdata = bean.getDescdata();
                    // The text is replaced only on a true status with a non-null first entry;
                    // otherwise, and on a parse error or null response caught below, the user's
                    // text stays.
                    if (bean.isStatus() && descdata != null && descdata.size() > 0 && descdata.get(0) != null) {
                        addressEdt.setText(descdata.get(0).getDescription());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
