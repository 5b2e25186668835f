/*
 * Shows the details of one machine, passed in through the "data" intent extra, and lets the user
 * pick a day to load that day's engine on/off record from the server. onCreate binds the views,
 * prepares the AMap map and places a marker from the machine's coordinates. It then fills the text
 * fields, the lock and alarm icons and the fuel needle from the same object. The chosen date shown
 * in timeEdt is the shared state between the date picker and getEgnOnOff: the picker writes it and
 * the request reads it. Tapping the position text or the map marker opens a confirm dialog that
 * hands the coordinates to an external map app.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.DateDialogUtil;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.equipment.model.EquipmentResultModel;
import zalnemex.net.kobelco.equipment.model.VclDetailResultModel;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.listener.DateBackObjectListener;
import zalnemex.net.kobelco.map.GpstoGaode;
import zalnemex.net.kobelco.utils.TYMapUtil;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.RulerImageView;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.TwoButtonDialog;

/**
 * Acts as the click listener for its own views and as the marker click listener of its map.
 */
public class EquipmentDetilActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener {
    // views are bound by EquipmentDetilActivity$$ViewBinder
    TitleView titleView;
    TextureMapView mapView;
    TextView machineNoTxt;
    TextView machineModelTxt;
    TextView engineModelTxt;
    TextView purchaseTimeTxt;
    TextView totalWorkHoursTxt;
    TextView workHoursTxt;
    TextView oilConsumptionTxt;
    TextView walkHoursTxt;
    TextView loadTxt;
    TextView positionTxt;
    TextView expireTimeTxt;
    ImageView timeBtn;
    TextView timeEdt;
    LinearLayout titleLl;
    ImageView powerImg;
    ImageView lockImg;
    ImageView faultImg;
    RulerImageView rulerView;
    ImageView zhizhenIv;
    TextView msgTimeTxt;
    TextView postionTimeTxt;

    /**
     * The machine record read from the intent; every display method reads from it, so it must be
     * set before initMarker, initView and initData run.
     */
    private EquipmentResultModel.DataBean.VclListBean vclListBean;
    private AMap aMap;
    /**
     * These three values start empty and are copied from vclListBean in initData; the fault icon
     * passes them on to FaultAlarmActivity.
     */
    private String vcl_id = "";
    private String software = "";
    private String vcl_no = "";

    /**
     * Holds the currently shown navigation dialog so that showThirdPartMapDialog can dismiss it
     * before creating a new one.
     */
    TwoButtonDialog openThirdPartMapDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_detil);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just inflated.
        ButterKnife.bind(this);

        initTitleView();

        // The map view must receive onCreate before getMap is called, and the saved state lets it
        // restore itself.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();//初始化地图控制器对象
        aMap.setOnMarkerClickListener(this); // 设置点击marker事件监听器
        aMap.moveCamera(CameraUpdateFactory.zoomTo(3.5f));//显示所有点

        // getExtras() and the "data" entry are assumed to be present; the cast requires the caller
        // to put a VclListBean there.
        vclListBean = (EquipmentResultModel.DataBean.VclListBean) getIntent().getExtras().getSerializable("data");
        // initMarker runs after aMap is assigned because it clears the map and adds a marker to
        // it.
        initMarker(vclListBean);// 设置地图marker描述信息
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every lifecycle callback is forwarded to the map view, which needs them to manage its
        // rendering and saved state.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    private void initView() {
        titleView.setCenterTitleText(vclListBean.getVcl_no());
        timeBtn.setOnClickListener(this);
        faultImg.setOnClickListener(this);
        timeEdt.setOnClickListener(this);
        positionTxt.setOnClickListener(this);// open third part Map
    }

    private void initData() {
        machineNoTxt.setText(vclListBean.getVcl_no());
        machineModelTxt.setText(vclListBean.getVcl_type());
        engineModelTxt.setText(vclListBean.getVcl_egnno());
        purchaseTimeTxt.setText(vclListBean.getBuydate());
        // A blank value shows "-"; otherwise the unit is appended, for example "1200" becomes
        // "1200H".
        if (!StringUtil.isBlank(vclListBean.getTworktime())) {
            totalWorkHoursTxt.setText(vclListBean.getTworktime() + "H");
        } else {
            totalWorkHoursTxt.setText("-");
        }
        msgTimeTxt.setText(vclListBean.getMsgtime());
        postionTimeTxt.setText(vclListBean.getVcl_pstntime());

        if (!StringUtil.isBlank(vclListBean.getIworktime())) {
            workHoursTxt.setText(vclListBean.getIworktime() + "H");
        } else {
            workHoursTxt.setText("-");
        }
        if (!StringUtil.isBlank(vclListBean.getIoilcons())) {
            oilConsumptionTxt.setText(vclListBean.getIoilcons() + "L");
        } else {
            oilConsumptionTxt.setText("-");
        }
        if (!StringUtil.isBlank(vclListBean.getIwalktime())) {
            walkHoursTxt.setText(vclListBean.getIwalktime() + "H");
        } else {
            walkHoursTxt.setText("-");
        }
        if (!StringUtil.isBlank(vclListBean.getIloadcount())) {
            loadTxt.setText(vclListBean.getIloadcount());
        } else {
            loadTxt.setText("-");
        }
        positionTxt.setText(vclListBean.getVcl_des());
        expireTimeTxt.setText(vclListBean.getCommFeeTime());
        vcl_id = vclListBean.getVcl_id();
        software = vclListBean.getSoftware();
        vcl_no = vclListBean.getVcl_no();
        lockImg.setVisibility(View.VISIBLE);
        // An islock of "1" shows the locked icon and "0" the unlocked icon; any other value hides
        // the icon.
        if (vclListBean.getIslock().equals("1")) {
            lockImg.setImageResource(R.drawable.suo);
        } else if (vclListBean.getIslock().equals("0")) {
            lockImg.setImageResource(R.drawable.jiesuo);
        } else {
            lockImg.setVisibility(View.GONE);
        }

        // The fault icon is visible only when isalarm is "1", so it can only be tapped to open
        // FaultAlarmActivity in that case.
        if (vclListBean.getIsalarm().equals("1")) {
            faultImg.setVisibility(View.VISIBLE);
        } else {
            faultImg.setVisibility(View.GONE);
        }
        float oil = 0;
        if (!StringUtil.isBlank(vclListBean.getOillevel())) {
            oil = Float.parseFloat(vclListBean.getOillevel());
        }
        // A level from 0 to 100 maps to a needle angle from 0 to 90 degrees, and the value is
        // clamped to that range. For example, "50" gives 45 degrees, "120" gives 108 degrees,
        // which is clamped to 90, and a blank level gives 0.
        oil = oil * 0.9f;
        if (oil > 90) {
            oil = 90;
        } else if (oil < 0) {
            oil = 0;
        }
        // A negative angle turns the needle counter-clockwise around the center of the image over
        // three seconds.
        RotateAnimation anim = new RotateAnimation(0, -oil, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(3000);
        anim.setFillAfter(true);//保持旋转后效果

        zhizhenIv.startAnimation(anim);
        // pickDateData has to fill timeEdt with today's date first, because getEgnOnOff sends that
        // text as the query date.
        pickDateData();

        getEgnOnOff();
    }

    /*
        根据坐标设置marker图标
    */

    private void initMarker(EquipmentResultModel.DataBean.VclListBean vclListBean) {
        // Without both coordinates, no marker is added and the camera keeps the overview zoom set
        // in onCreate.
        if (StringUtil.isBlank(vclListBean.getVcl_la()) || StringUtil.isBlank(vclListBean.getVcl_lo()))
            return;

        double lat = Double.parseDouble(vclListBean.getVcl_la());
        double lng = Double.parseDouble(vclListBean.getVcl_lo());

        // The marker uses the converted position, while the check below is done on the raw parsed
        // values.
        LatLng latLng = GpstoGaode.zhuanhuan(this, lat, lng);

        // Clearing the map first ensures that it shows only this machine's marker.
        aMap.clear();

        // A marker is added only if at least one raw coordinate is positive; with (0, 0) the map
        // zooms out to 3.2 instead. The snippet carries the whole record as JSON so that
        // onMarkerClick can read the coordinates back.
        if (lat > 0 || lng > 0) {
            aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.
                    fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.wajueji))).snippet(new Gson().toJson(vclListBean)).draggable(true));
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(9f));
        } else {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(3.2f));
        }
    }

    private void initTitleView() {
        titleLl.setVisibility(View.VISIBLE);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setLeftImgBackground(R.drawable.title_return);

        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EquipmentDetilActivity.this.finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    @Override
    public void onClick(View view) {
        // position_txt builds the label from the machine_number string, ":" and vcl_no. If vcl_no
        // is empty, the empty value is used as the label. Any exception is reported with a toast.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.position_txt:
                try {
                    String machineName = vclListBean.getVcl_no();
                    String devNo = mContext.getString(R.string.machine_number) + ":" + machineName;
                    if (TextUtils.isEmpty(machineName)) {
                        devNo = machineName;
                    }
                    showThirdPartMapDialog(vclListBean.getVcl_la(), vclListBean.getVcl_lo(), devNo);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.makeText(mContext.getString(R.string.ty_common_data_error));
                }
                break;
            // The date button and the date text both open the same picker.
            case R.id.time_btn:
                showTimePicker();
                break;
            case R.id.time_edt:
                showTimePicker();
                break;
            case R.id.fault_img:
                // Opens the alarm list for this machine, with the IDs that initData copied.
                Intent intent = new Intent(EquipmentDetilActivity.this, FaultAlarmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("vcl_id", vcl_id);
                bundle.putString("software", software);
                bundle.putString("vcl_no", vcl_no);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    //获取设备开机信息
    private void getEgnOnOff() {
        // If no login info is stored, the request is sent with an empty account ID.
        String acntid = "";
        LoginInfo mLoginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        if (mLoginInfo != null)
            acntid = mLoginInfo.getData().getAcntid();

        // The progress indicator is hidden in the callback whatever the result is; if the request
        // fails, the ruler and the power icon keep their previous state.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getEquipmentService().getVclDetail(acntid, vclListBean.getVcl_id(), timeEdt.getText().toString(), new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object object) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    final VclDetailResultModel result = (VclDetailResultModel) object;
                    if (!StringUtil.isBlank(result.getData().getEgnonoff())) {
                        rulerView.refresh(result.getData().getEgnonoff());
                    } else {
                        // If the response has no on/off data, the ruler is refreshed with a fixed
                        // string, so it still redraws for the new date.
                        rulerView.refresh("000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
                    }
                    powerImg.setVisibility(View.VISIBLE);
                    // An isegnon of "1" shows the engine-on icon and "0" the engine-off icon; any
                    // other value hides the icon.
                    if (result.getData().getIsegnon().equals("1")) {
                        powerImg.setImageResource(R.drawable.kaiji);
                    } else if (result.getData().getIsegnon().equals("0")) {
                        powerImg.setImageResource(R.drawable.guanji);
                    } else {
                        powerImg.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void showTimePicker() {
        View timepickerview = View.inflate(EquipmentDetilActivity.this, R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) timepickerview.findViewById(R.id.new_act_time_picker);
        timePicker.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The text built from the current year, month and day is passed to DateDialogUtil as its
        // starting value.
        String time = mYear + getString(R.string.year) + mMonth + getString(R.string.mon) + mDay + getString(R.string.day);
        DateDialogUtil dateDialogUtil = new DateDialogUtil(this, time);
        dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String dateTime) {
                Date date = new Date();
                SimpleDateFormat toDate = new SimpleDateFormat("yyyy-MM-dd");
                toDate.format(date);

                // The picked date replaces timeEdt's text before the reload, so getEgnOnOff
                // requests data for the new day.
                timeEdt.setText(dateTime);
                getEgnOnOff();
            }
        });
    }

    /**
     * 获取系统时间
     */
    private void pickDateData() {
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat mFormatYmd = new SimpleDateFormat("yyyy-MM-dd");
        mFormat.format(System.currentTimeMillis());
        // Sets timeEdt to today's date in yyyy-MM-dd form, the format that getEgnOnOff sends.
        String ymd = mFormatYmd.format(System.currentTimeMillis());
        timeEdt.setText(ymd);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {

        // The snippet is the JSON that initMarker stored, so it is parsed back into a VclListBean
        // to get the coordinates and the number.
        String snippet = marker.getSnippet();
        String devNo = "";
        try {
            EquipmentResultModel.DataBean.VclListBean vcl = new Gson().fromJson(snippet, EquipmentResultModel.DataBean.VclListBean.class);

            String machineName = vcl.getVcl_no();
            devNo = mContext.getString(R.string.machine_number) + ":" + machineName;
            if (TextUtils.isEmpty(machineName)) {
                devNo = machineName;
            }
            showThirdPartMapDialog(vcl.getVcl_la(), vcl.getVcl_lo(), devNo);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.makeText(mContext.getString(R.string.ty_common_data_error));
            // Returning false on a parse error leaves the click to the map's default handling;
            // returning true marks it as handled.
            return false;
        }

        return true;
    }

    void showThirdPartMapDialog(String pLat, String pLng, String pDevNo) {

        // Dismissing the previous dialog keeps at most one navigation prompt on screen.
        if (openThirdPartMapDialog != null) {
            openThirdPartMapDialog.dismiss();
        }

        // The prompt asks whether to navigate to the quoted machine label. The dialog's confirm
        // callback runs only on the confirming button.
        openThirdPartMapDialog = new TwoButtonDialog(mContext, "导航至" + "\"" + pDevNo + "\"?", new TwoButtonDialog.OnCustomDialogListener() {
            @Override
            public void back() {
                // The coordinate strings are passed through unchanged to
                // TYMapUtil.openThirdPartMap, along with the label.
                TYMapUtil.openThirdPartMap(mContext, pLat, pLng, pDevNo, null, true);
            }
        });
        openThirdPartMapDialog.show();
    }

}
