/*
 * Shows a device's position and the devices near it on a map, and offers navigation to any of
 * them. onCreate reads the device's coordinates and number from the intent. If the device has a
 * position, it centres on it and calls getNearVclList, whose reply feeds getMarker. getMarker
 * draws the markers and fills list_latlng, which moveCamera uses to fit the view.
 * onMyLocationChange refits over those points plus the user's own fix. A marker click parses the
 * JSON stored on the marker and opens a confirm dialog that hands its coordinates to TYMapUtil.
 */
package zalnemex.net.kobelco.manager.ui;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.androidstandard.utils.ProgressUtil;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.map.GpstoGaode;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.TYMapUtil;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.TwoButtonDialog;

public class NearbyActivity extends BaseActivity implements View.OnClickListener
        ,AMap.InfoWindowAdapter, AMap.OnMarkerClickListener,AMap.OnMapClickListener,AMap.OnCameraChangeListener,
        AMap.OnMyLocationChangeListener {

    String currentLat;//设备纬度
    String currentLon;//设备经度
    /**
     * Device number from the intent; getMarker compares each vcl_no against it to pick the
     * highlighted marker.
     */
    String currentVclNo;

    private AMap aMap;
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.mapView)
    TextureMapView mapView;

    /**
     * Account id taken from the stored login info in onCreate and sent with the nearby-vehicle
     * request.
     */
    private String acntid = "";
    /**
     * Counts accepted location fixes; onMyLocationChange stops refitting the camera once this
     * reaches 3.
     */
    int isFirst=0;
    /**
     * Marker positions from the last getMarker call, cleared and refilled on each call and reused
     * by onMyLocationChange.
     */
    List<LatLng> list_latlng=new ArrayList<>();

    /**
     * Holds the open navigation dialog so showThirdPartMapDialog can dismiss it before making a
     * new one.
     */
    TwoButtonDialog openThirdPartMapDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        ButterKnife.bind(this);

        initTitleView();
        getLocationPermissions();
        // getExtras() is read without a null check, so the launching intent must carry "lat",
        // "lon" and "vcl_no".
        currentLat=getIntent().getExtras().getString("lat");
        currentLon=getIntent().getExtras().getString("lon");
        currentVclNo=getIntent().getExtras().getString("vcl_no");
        Map<String,Object> dataMap=new HashMap<>();
        acntid= KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
        //获取地图控件引用
        mapView.onCreate(savedInstanceState);
        // The map object is only available after mapView.onCreate has received the saved state, so
        // it is fetched after that call.
        if (aMap==null && mapView!=null){
            aMap=mapView.getMap();
        }
        aMap.setInfoWindowAdapter(this);
        //显示定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMyLocationChangeListener(this);
        //显示定位定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);

        // A latitude or longitude string starting with "0" counts as no device position: the
        // camera shows a wide fixed view at zoom 3.3, a toast appears, and no nearby request is
        // sent.
        if(currentLat.startsWith("0")||currentLon.startsWith("0")){
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.914935,116.403119), 3.3f));
            ToastUtil.makeText("暂无设备位置");
        }else {
            // The raw strings are parsed and passed through GpstoGaode.zhuanhuan for the centre
            // point, but getNearVclList still receives the unparsed strings.
            LatLng latLng= GpstoGaode.zhuanhuan(this,Double.valueOf(currentLat),Double.valueOf(currentLon));
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            getNearVclList(currentLat,currentLon);
        }
    }

    /**
     * Asks for two location permissions and storage write access through PermissionsTool; the map
     * setup below runs without waiting for the answer.
     */
    private void getLocationPermissions() {
        String[] pers = new String[3];
        pers[0]="android.permission.ACCESS_FINE_LOCATION";
        pers[1]="android.permission.ACCESS_COARSE_LOCATION";
        pers[2]="android.permission.WRITE_EXTERNAL_STORAGE";

        PermissionsTool.requestPermiss(pers, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] pers, boolean isPass) {
                // Only pers[0] is checked, so the toast appears when the refused set starts with a
                // location permission.
                if (!isPass&&(pers[0].equals("android.permission.ACCESS_FINE_LOCATION")||
                        pers[0].equals("android.permission.ACCESS_COARSE_LOCATION"))) {
                    zalnemex.net.kobelco.base.util.ToastUtil.show(NearbyActivity.this,"未授权定位权限");
                }
            }
        },this);
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("附近设备");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows a progress indicator, hides it in the callback on both outcomes, then either draws
     * markers or toasts the service's description.
     */
    private void getNearVclList(final String lat, final String lon){
        ProgressUtil.show(this);
        ServiceManager.getInstance().getManagerService().getNearVclList(acntid, lat, lon, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object resultObj) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()){
                    Map<String ,Object> map= JsonUtils.fromJsonToCaseInsensitiveMap((String) resultObj);
                    Map<String ,Object> dataMap= (Map<String, Object>) MapUtils.getMap(map,"data");
                    // A missing "vcl_list" gives an empty list, so getMarker clears the map and
                    // moveCamera leaves the camera where it is.
                    List<Map<String ,Object>> VclList= (List<Map<String, Object>>) MapUtils.getObject(dataMap,"vcl_list",new ArrayList<Map<String ,Object>>());
                    //马克点
                    getMarker(VclList);
                }else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }
    /**
     * Each entry's vcl_la and vcl_lo default to 0 and pass through GpstoGaode.zhuanhuan. A result
     * with latitude or longitude exactly 0 gets no marker and is left out of the camera fit.
     */
    public void getMarker(List<Map<String ,Object>> vclList){
        // Clearing both the map and list_latlng first means a repeated call replaces the markers
        // instead of adding to them.
        aMap.clear();
        list_latlng.clear();
        List<Map<String ,Object>> train_list = new ArrayList<>();
        MarkerOptions options = null;
        for (int i=0;i<vclList.size();i++){
            Map<String ,Object> map=vclList.get(i);
            double vcl_la=MapUtils.getDouble(map,"vcl_la", Double.valueOf(0));
            double vcl_lo=MapUtils.getDouble(map,"vcl_lo", Double.valueOf(0));
            String vcl_no=MapUtils.getString(map,"vcl_no","");
            LatLng latLng=GpstoGaode.zhuanhuan(this,vcl_la,vcl_lo);
                if (latLng.latitude!=0&&latLng.longitude!=0){
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(latLng);
                    // The matching device gets the current_device label prefix plus ":" and a
                    // highlighted background. The whole source entry is stored as JSON in the
                    // snippet, and the title "car" is what onMarkerClick checks for.
                    markerOptions = markerOptions.icon(BitmapDescriptorFactory.fromView(getViews((vcl_no.equals(currentVclNo)?mContext.getString(R.string.current_device)+":":"")+vcl_no,vcl_no.equals(currentVclNo)))).snippet(JsonUtils.toJson(map)).title("car");
                    //当前设备最后添加
                    if (vcl_no.equals(currentVclNo)){
                        // The current device's options are held back and added after the loop. If
                        // the number appears more than once, only the last matching entry is kept
                        // for that step; earlier ones get no marker.
                        options=markerOptions;
                    }else {
                        aMap.addMarker(markerOptions);
                    }
                    list_latlng.add(latLng);
                }
        }
        //当前设备放到地图上
        if (options!=null) aMap.addMarker(options);
        // Fits the camera over the plotted points only; the user's own location is added later by
        // onMyLocationChange.
        moveCamera(list_latlng);
    }

    /**
     * One point: zoom 14 centred on it. Two or more: bounds around all of them with 200 pixels of
     * padding. Empty list: the camera does not move.
     */
    private void moveCamera(List<LatLng> latLngList) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < latLngList.size(); i++) {
            builder.include(latLngList.get(i));
        }
        //对多个点进行定位出包含框
        if (latLngList.size()==1){
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngList.get(0),14));
        } else if(latLngList.size()>0){
            LatLngBounds bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
        }
    }

    /**
     * Inflates the marker layout with the given label; BitmapDescriptorFactory.fromView then turns
     * it into the marker icon.
     */
    public View getViews(String text,boolean cut) {
        View view= LayoutInflater.from(this).inflate(R.layout.mapview_icon, null);
        TextView textview=view.findViewById(R.id.vcl_no);
        textview.setText(text);
        if (cut){
            textview.setBackgroundColor(mContext.getResources().getColor(R.color.f64563));
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle callback is forwarded to mapView, which needs them to run its rendering.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Both adapter methods return null, supplying no custom info window view.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }
    @Override
    public boolean onMarkerClick(Marker marker) {

        // Only markers titled "car" by getMarker are handled; any other marker returns false and
        // is left to the map.
        if ("car".equals(marker.getTitle())) {
            String carObjStr = marker.getSnippet();
            try {
                Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(carObjStr);
                String pDevNo = MapUtils.getString(map, "vcl_no","");
                // An empty vcl_no stays empty; otherwise it becomes the machine_number label, ":"
                // and the number, e.g. "<label>:A123".
                pDevNo = TextUtils.isEmpty(pDevNo) ? pDevNo : mContext.getString(R.string.machine_number)+":"+pDevNo;
                // The dialog gets the entry's original vcl_la and vcl_lo strings, not the
                // positions computed for the markers, with "0.0" when a key is missing.
                showThirdPartMapDialog(MapUtils.getString(map,"vcl_la","0.0"), MapUtils.getString(map, "vcl_lo", "0.0"), pDevNo);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.makeText(mContext.getString(R.string.ty_common_data_error));
                // A parse failure shows a data-error toast and returns false so the map handles
                // the click itself; true on success consumes the click.
                return false;
            }
            return true;
        }
        return false;
    }
    @Override
    public void onMapClick(LatLng latLng) {

    }
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Dismissing any previous dialog first keeps only one on screen. Confirming calls back(),
     * which opens an external map app through TYMapUtil with the coordinates and label.
     */
    void showThirdPartMapDialog(final String pLat, final String pLng, final String pDevNo) {
        if (openThirdPartMapDialog != null) {
            openThirdPartMapDialog.dismiss();
        }
        openThirdPartMapDialog = new TwoButtonDialog(mContext, "导航至\""+pDevNo+"\"?", new TwoButtonDialog.OnCustomDialogListener() {
            @Override
            public void back() {
                TYMapUtil.openThirdPartMap(mContext, pLat, pLng, pDevNo, null, true);
            }
        });
        openThirdPartMapDialog.show();
    }

    @Override
    public void onMyLocationChange(Location location) {
        List<LatLng> mList=new ArrayList<>();
        // Only fixes with positive latitude and longitude count, and only the first three of them.
        // For example, with two vehicle points, each accepted fix refits the camera to the bounds
        // of three points.
        if(location.getLatitude()>0 && location.getLongitude()>0 && isFirst<3){
            isFirst++;
            final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // A new list is built so the user's position never enters list_latlng, which getMarker
            // owns.
            mList.addAll(list_latlng);
            mList.add(latLng);

            moveCamera(mList);
        }
    }
}
