/*
 * Collects an inspection work order for one machine and sends it to the customer-management
 * service. The user picks a machine, an inspection type and an address through other activities,
 * and a desired date through a dialog. onActivityResult copies each result into private fields and
 * widgets; a machine result also resets any earlier type choice. uploadDataCheck then reads the
 * widgets, validates them in a fixed order, fills the shared checkModel and calls CreateWorkOrder,
 * finishing the host activity after a success dialog.
 */
package zalnemex.net.kobelco.customermanager.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.util.DateDialogUtil;
import zalnemex.net.kobelco.base.util.DateUtil;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.customermanager.model.WorkOrderParamsModel;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.listener.DateBackObjectListener;
import zalnemex.net.kobelco.manager.model.MaintainModel;
import zalnemex.net.kobelco.manager.model.SearchModel;
import zalnemex.net.kobelco.manager.ui.MoldActivity;
import zalnemex.net.kobelco.map.SeclectAddressActivity;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.EditTextUtil;
import zalnemex.net.kobelco.views.TipDialog;

/**
 * 点检作业
 */
public class CheckFragment extends Fragment implements View.OnClickListener {

    /**
     * Id of the chosen machine, set only by a REQUEST_CODE_MACHINE result; while it is empty,
     * onClick refuses to open the inspection type picker. It is sent as vcl_id on submit.
     */
    private String vcl_id = "";
    private String Machine = "";//机号
    private String UserName = "";//联系人
    private String Phone = "";//联系电话
    private String Hourage = "";//工作小时
    private String Mold = "";//点检类型
    private String Time = "";//期望时间
    private String AMorPM = "";//1：上午 2：下午
    private String Seat = "";//设备位置
    private String Depict = "";//故障描述

    /**
     * Coordinates sent with the order. They stay 0 until the address picker returns, or until a
     * chosen machine carries non-blank coordinates. They are also passed into the address picker
     * as its starting point.
     */
    private double lo = 0;
    private double la = 0;
    /**
     * matntype is the cycle id of the chosen inspection type and is sent on submit; matntypeid is
     * the chosen machine's cycle id, used only to decide between par and free. When both are
     * non-blank they must hold decimal integers, or Integer.valueOf throws.
     */
    private String matntype = "";
    private String matntypeid = "";
    /**
     * 机号选择
     */
    public static final int REQUEST_CODE_MACHINE = 3;
    /**
     * 点检类型选择
     */
    public static final int REQUEST_CODE_CHECKTYP = 2;


    /**
     * Fields injected by ButterKnife must not be private, because CheckFragment$$ViewBinder
     * assigns them directly; each id must exist in fragment_work_check_customer or binding fails.
     */
    @Bind(R.id.check_txt_Typemachine)
    TextView checkTxtTypemachine;//机号
    @Bind(R.id.check_txt_machine)
    TextView checkTxtMachine;//机号选择
    @Bind(R.id.check_img_Typemachine)
    ImageView checkImgTypemachine;
    @Bind(R.id.check_rl_Typemachine)
    RelativeLayout checkRlTypemachine;
    @Bind(R.id.check_txt_Typehourage)
    TextView checkTxtTypehourage;//小时
    @Bind(R.id.check_img_Typehourage)
    ImageView checkImgTypehourage;
    @Bind(R.id.check_rl_Typehourage)
    RelativeLayout checkRlTypehourage;
    @Bind(R.id.check_txt_Typemold)
    TextView checkTxtTypemold;//点检类型
    @Bind(R.id.check_txt_mold)
    TextView checkTxtMold;//点检类型
    @Bind(R.id.check_img_Typemold)
    ImageView checkImgTypemold;
    @Bind(R.id.check_rl_Typemold)
    RelativeLayout checkRlTypemold;
    @Bind(R.id.check_txt_Typephone)
    TextView checkTxtTypephone;//联系人电话
    @Bind(R.id.check_img_Typephone)
    ImageView checkImgTypephone;
    @Bind(R.id.check_rl_Typephone)
    RelativeLayout checkRlTypephone;
    @Bind(R.id.check_txt_Typeseat)
    TextView checkTxtTypeseat;//设备位置
    @Bind(R.id.check_img_Typeseat)
    ImageView checkImgTypeseat;
    @Bind(R.id.check_rl_Typeseat)
    RelativeLayout checkRlTypeseat;
    @Bind(R.id.check_tb_ampm)
    CheckBox checkTbAmpm;//上午下午
    @Bind(R.id.check_txt_time)
    TextView checkTxtTime;
    @Bind(R.id.check_txt_Typedepict)
    TextView checkTxtTypedepict;
    @Bind(R.id.check_edt_depict)
    EditTextUtil checkEdtDepict;
    @Bind(R.id.check_bt_Submit)
    Button checkBtSubmit;

    @Bind(R.id.check_txt_TypeuserName)
    TextView checkTxtTypeuserName;//客户名称
    @Bind(R.id.check_txt_userName)
    TextView checkTxtUserName;//客户名称
    @Bind(R.id.check_img_TypeuserName)
    ImageView checkImgTypeuserName;
    @Bind(R.id.check_rl_TypeuserName)
    RelativeLayout checkRlTypeuserName;
    @Bind(R.id.check_edt_phone)
    EditText checkEdtPhone;//联系人电话
    @Bind(R.id.check_edt_hourage)
    EditText checkEdtHourage;//小时
    @Bind(R.id.check_edt_seat)
    EditText checkEdtSeat;//设备位置
    @Bind(R.id.newWork_rb_honai)
    RadioButton newWorkRbHonai;
    @Bind(R.id.newWork_rb_warranty)
    RadioButton newWorkRbWarranty;
    @Bind(R.id.newWork_rb_par)
    RadioButton newWorkRbPar;
    @Bind(R.id.newWork_rb_free)
    RadioButton newWorkRbFree;

    /**
     * One model instance is reused for every submit; each attempt calls the same setters again, so
     * values from an earlier attempt are overwritten.
     */
    public WorkOrderParamsModel checkModel = new WorkOrderParamsModel();
    View view;
    private String servicer;

    public static CheckFragment newInstance() {
        return new CheckFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across calls, so a recreated fragment view reuses the same
        // hierarchy and listeners; the date is prefilled and listeners attached only the first
        // time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_work_check_customer, null);
            ButterKnife.bind(this, view);
            new KeyboardPatch(getActivity(), view, 0)
                    .enable(); // 解决软键盘显示时虚拟键盘挡住页面部分布局，使之可滚动
            pickDateData();
            setOnClickListener();
        }
        // Binding again on every call is needed because onDestroyView unbinds and nulls each
        // widget field; without it, a recreated view would leave the fields null while the cached
        // view still exists.
        ButterKnife.bind(this, view);


        return view;
    }

    /**
     * 点检作业上传
     */
    public void uploadDataCheck() {
        // Values are read from the widgets at submit time, so text edited after a picker result
        // replaces what the picker filled in.
        Machine = checkTxtMachine.getText().toString();
        UserName = checkTxtUserName.getText().toString();
        Phone = checkEdtPhone.getText().toString();
        Hourage = checkEdtHourage.getText().toString();
        Mold = checkTxtMold.getText().toString();
        Seat = checkEdtSeat.getText().toString();
        Time = checkTxtTime.getText().toString();
        AMorPM = checkTbAmpm.isChecked() ? "1" : "2";
        // Checks run in this order and stop at the first failure with a toast, so only one message
        // appears per tap.
        if (StringUtil.isBlank(Machine)) {
            ToastUtil.makeText("机号不能为空");
            return;
        }
        // A phone number is required only when a customer name is present; with no name, an empty
        // phone passes.
        if (!StringUtil.isBlank(UserName) && StringUtil.isBlank(Phone)) {
            ToastUtil.makeText("联系电话不能为空");
            return;
        }

        // A non-empty phone must start with "1" and have exactly 11 characters: "13912345678"
        // passes, while "0213456789" and "1391234567" fail. Other characters are not checked.
        if (!StringUtil.isBlank(Phone) && !(Phone.startsWith("1") && Phone.length() == 11)) {
            ToastUtil.makeText("手机号格式不正确");
            return;
        }

        if (StringUtil.isBlank(Hourage)) {
            ToastUtil.makeText("工作小时不能为空");
            return;
        }
        if (StringUtil.isBlank(Mold)) {
            ToastUtil.makeText("点检类型不能为空");
            return;
        }
        if (StringUtil.isBlank(Time)) {
            ToastUtil.makeText("期望时间不能为空");
            return;
        }
        if (StringUtil.isBlank(Seat)) {
            ToastUtil.makeText("设备位置不能为空");
            return;
        }
        // Each value is "1" when that radio button is checked and "0" otherwise; only honai and
        // par are read, not their partners.
        String mrtype = newWorkRbHonai.isChecked() ? "1" : "0";
        String mrmodel = newWorkRbPar.isChecked() ? "1" : "0";

        Depict = checkEdtDepict.getText().toString();
        // The account and user ids come from the cached login info.
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        checkModel.setAcntid(loginInfo.getData().getAcntid());
        checkModel.setUserid(loginInfo.getData().getUserid());
        // type, svcc_type and img_count are fixed for this screen, and svcc_id, svco_id,
        // fault_time and vcl_isstop are sent empty.
        checkModel.setType("1");
        checkModel.setSvcc_id("");
        checkModel.setSvco_id("");
        checkModel.setVcl_id(vcl_id);
        checkModel.setVcl_no(Machine);
        checkModel.setClnt_name(UserName);
        checkModel.setClnt_mobile(Phone);
        checkModel.setVcl_worktime(Hourage);
        checkModel.setSvcc_type("1");
        checkModel.setMatntype(matntype);
        checkModel.setMrtype(mrtype);
        checkModel.setMrmodel(mrmodel);
        checkModel.setFault_time("");
        checkModel.setVcl_isstop("");
        checkModel.setLo(lo);
        checkModel.setLa(la);
        checkModel.setDes(Seat);
        checkModel.setFault_des(Depict);
        checkModel.setH_date(Time);
        checkModel.setAm_pm(AMorPM);
        checkModel.setImg_count("0");


        // The progress indicator stays up until the service callback hides it, on success and on
        // failure alike.
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getCustomerManagerService().CreateWorkOrder(checkModel, new ServiceBackObjectListener() {

            @Override
            public void onServiceBackObject(ServiceResult result,
                                            Object obj) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    new TipDialog(getActivity(), "上传成功", new TipDialog.OnCustomDialogListener() {
                        @Override
                        public void back() {
                            // Dismissing the success dialog finishes the host activity, which
                            // closes this screen.
                            getActivity().finish();
                        }
                    }).show();
                } else {
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }

    /**
     * 获取系统日期、时间
     */
    private void pickDateData() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat checkDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.format(System.currentTimeMillis());
        // The desired date starts as today in yyyy-MM-dd form.
        String checkdate = checkDateFormat.format(System.currentTimeMillis());
        checkTxtTime.setText(checkdate);
    }

    /**
     * 点击事件监听
     */
    public void setOnClickListener() {
        checkRlTypemachine.setOnClickListener(this);
        checkBtSubmit.setOnClickListener(this);
        checkTxtTime.setOnClickListener(this);
        checkRlTypemold.setOnClickListener(this);
        checkImgTypeseat.setOnClickListener(this);
    }

    /**
     * 处理地址、点检类型、机号选择的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request 1 is the address picker started from the location icon, and its reply counts
            // only with result code 1. The JSON reply is read into a case-insensitive map, and
            // missing coordinates become 0.
            case 1:
                if (resultCode == 1) {
                    String intentData = data.getStringExtra("intentData");
                    Map map = JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
                    String address = MapUtils.getString(map, "mapAddr");
                    Double lat = MapUtils.getDoubleValue(map, "lat", 0);
                    Double lon = MapUtils.getDoubleValue(map, "lon", 0);
                    Seat = address;
                    la = lat;
                    lo = lon;
                    checkEdtSeat.setText(address);
                }
                break;


            // The type picker answers with result code 3, while the other two pickers use 1.
            case REQUEST_CODE_CHECKTYP:
                // 返回点检类型选择
                if (resultCode == 3) {

                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The chosen entry supplies both the id sent as matntype and the label
                        // shown in checkTxtMold.
                        MaintainModel.DataBean.MaintainListBean maintainListBean = (MaintainModel.DataBean.MaintainListBean) extras.getSerializable("maintain");
                        matntype = maintainListBean.getMaintain_cycle_id();
                        servicer = maintainListBean.getMaintain_cycle();
                        checkTxtMold.setText(servicer);
                        //点检周期小于或等于机器的点检周期时选中par，否则选中free
                        if (StringUtils.isNotBlank(matntypeid) && StringUtils.isNotBlank(matntype)) {
                            // Reached only when both ids are non-blank; otherwise both buttons
                            // keep their state and stay enabled. Example: with machine cycle id
                            // "5", a chosen "3" checks par and a chosen "6" checks free.
                            if (Integer.valueOf(matntype) <= Integer.valueOf(matntypeid)) {
                                newWorkRbPar.setChecked(true);
                                newWorkRbFree.setChecked(false);
                            } else {
                                newWorkRbFree.setChecked(true);
                                newWorkRbPar.setChecked(false);
                            }

                            //小时数末两位含5的点检（如5、15小时）为free
                            if (servicer.contains("小时点检")) {
                                // This rule runs after the comparison and can only switch par to
                                // free. It takes the label text before the suffix and looks at its
                                // last two characters: "250" gives "50", which contains 5, so free
                                // is checked; "100" gives "00", so nothing changes. A
                                // one-character prefix such as "5" is kept whole because of
                                // Math.max.
                                String substring = servicer.substring(0, servicer.indexOf("小时点检"));
                                if (!StringUtil.isBlank(substring)) {
                                    String sub = substring.substring(Math.max(0, substring.length() - 2), substring.length());
                                    if (sub.contains("5")) {
                                        newWorkRbPar.setChecked(false);
                                        newWorkRbFree.setChecked(true);
                                    }
                                }
                            }
                            // Once the rule has decided, par and free cannot be changed by hand; a
                            // new machine choice re-enables them.
                            newWorkRbPar.setEnabled(false);
                            newWorkRbFree.setEnabled(false);
                        }
                    }
                }
                break;
            case REQUEST_CODE_MACHINE:
                //返回设备选择
                if (resultCode == 1) {
                    // A machine result overwrites the name, phone, hours and location widgets, so
                    // earlier manual edits there are lost.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        SearchModel.DataBean.VclListBean vclListBean = (SearchModel.DataBean.VclListBean)
                                extras.get("Info");
                        vcl_id = vclListBean.getVcl_id();
                        matntypeid = vclListBean.getMatntypeid();
                        checkTxtMachine.setText(vclListBean.getVcl_no());
                        checkTxtUserName.setText(vclListBean.getClnt_name());
                        checkEdtPhone.setText(vclListBean.getClnt_mobile());
                        checkEdtHourage.setText(vclListBean.getWorktimes());
                        checkEdtSeat.setText(vclListBean.getPstnDes());
                        // An mrtype of "1" checks honai and "0" checks warranty; any other value
                        // leaves both as they were, and both are still disabled below.
                        if (vclListBean.getMrtype().equals("1")) {
                            newWorkRbHonai.setChecked(true);
                            newWorkRbWarranty.setChecked(false);
                        } else if (vclListBean.getMrtype().equals("0")) {
                            newWorkRbHonai.setChecked(false);
                            newWorkRbWarranty.setChecked(true);
                        }
                        //机械类型选择后为不可选择状态
                        newWorkRbHonai.setEnabled(false);
                        newWorkRbWarranty.setEnabled(false);

                        // The earlier type choice was judged against the previous machine's cycle
                        // id, so it is cleared, and par is checked and enabled again until a new
                        // type is picked.
                        matntype = "";
                        servicer = "";
                        checkTxtMold.setText("");
                        newWorkRbPar.setChecked(true);
                        newWorkRbFree.setChecked(false);
                        newWorkRbPar.setEnabled(true);
                        newWorkRbFree.setEnabled(true);
                        //设备返回时带回经纬度
                        if (!StringUtil.isBlank(vclListBean.getLo())) {
                            // Coordinates are replaced only when the machine carries them, so
                            // blank values keep the previous lo and la; a non-numeric value makes
                            // Double.parseDouble throw.
                            lo = Double.parseDouble(vclListBean.getLo());
                        }
                        if (!StringUtil.isBlank(vclListBean.getLa())) {
                            la = Double.parseDouble(vclListBean.getLa());
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound widget field; the cached view survives and is bound again in
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The device picker receives "type" set to "check", and its reply comes back under
            // REQUEST_CODE_MACHINE.
            case R.id.check_rl_Typemachine:
                intent = new Intent(getActivity(), SelectDeviceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "check");
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_MACHINE);
                break;

            // With no chosen machine there is no vcl_id to pass to MoldActivity, so the picker is
            // not opened.
            case R.id.check_rl_Typemold:
                //选择点检类型
                if (StringUtil.isBlank(vcl_id)) {
                    ToastUtil.makeText("请选择机号");
                    return;
                }
                intent = new Intent(getActivity(), MoldActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("vcl_id", vcl_id);
                bundle1.putString("userName", checkTxtUserName.getText().toString());
                intent.putExtras(bundle1);
                startActivityForResult(intent, REQUEST_CODE_CHECKTYP);
                break;
            case R.id.check_rl_TypeuserName:
                startActivityForResult(new Intent(getActivity(), SelectDeviceActivity.class), REQUEST_CODE_MACHINE);
                break;
            case R.id.check_txt_time:
                showTimePicker();
                break;
            case R.id.check_bt_Submit:
                uploadDataCheck();
                break;
            case R.id.check_img_Typeseat:
                // The current location text and coordinates are packed as JSON under "dizhi" so
                // the picker can start from them; its reply returns under request code 1.
                intent = new Intent(getActivity(), SeclectAddressActivity.class);
                Map map = new HashMap<>();
                map.put("vcl_des", Seat);
                map.put("vcl_la", la);
                map.put("vcl_lo", lo);
                intent.putExtra("dizhi", JsonUtils.toJson(map));
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 选择期望日期
     */
    private void showTimePicker() {
        View view = View.inflate(getActivity(), R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.new_act_time_picker);
        timePicker.setVisibility(View.GONE);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int monthOfYear = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        final String date = year + getString(R.string.year) + monthOfYear + getString(R.string.mon) + dayOfMonth + getString(R.string.day);
        DateDialogUtil dialogUtil = new DateDialogUtil(getActivity(), date);
        dialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String date) {
                // Today is formatted as yyyy-MM-dd for the comparison; when DateCompare returns a
                // negative value, the pick is rejected and the text keeps its previous date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String str = sdf.format(curDate);
                //判断期望时间是否小于当前时间
                if (DateUtil.DateCompare(date, str) < 0) {
                    long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                    // The warning toast is throttled: after one shows, further rejections within
                    // MIN_CLICK_DELAY_TIME (2000 ms) stay silent. Example: rejections at 0, 1500
                    // and 2500 ms show toasts at 0 and 2500 only; a rejection exactly 2000 ms
                    // later is still silent because the test is strict.
                    if (currentTimeMillis - lastCilckTime > MIN_CLICK_DELAY_TIME) {
                        lastCilckTime = currentTimeMillis;
                        Toast.makeText(getActivity(), "期望时间不能小于当前时间", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    checkTxtTime.setText(date);
                }
            }
        });
    }

    //  最新位置点击时间
    private long lastCilckTime = 0;
    //快速点击的时间间隔
    public static final int MIN_CLICK_DELAY_TIME = 2000;
}
