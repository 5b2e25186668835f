/*
 * Shows one service work order for checking and lets the user dispatch, forward, decline or cancel
 * it, with the mode chosen by the handleFlag argument ("1" to "4"). onCreateView inflates the
 * layout once, binds the widgets, reads the account from the stored login info and reads the work
 * order and flag from the arguments. initView then fills and locks widgets for that flag, and
 * setOnClickListener attaches the row handlers. Picker screens answer through onActivityResult,
 * which updates the widgets and the location fields. handleData submits: flags "3" and "4" send a
 * reason directly, while "1" and "2" go through getcreateWorkOrder, which copies widget text and
 * the work order into the shared checkModel before posting it.
 */
package zalnemex.net.kobelco.manager.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.model.CheckModel;
import zalnemex.net.kobelco.manager.model.MaintainModel;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.manager.model.SearchModel;
import zalnemex.net.kobelco.manager.model.ServicePersonModel;
import zalnemex.net.kobelco.map.SeclectAddressActivity;
import zalnemex.net.kobelco.utils.CallUtil;
import zalnemex.net.kobelco.utils.DateTimePickDialogUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.EditTextUtil;
import zalnemex.net.kobelco.views.MyCallDialog;
import zalnemex.net.kobelco.views.MyDialog;
import zalnemex.net.kobelco.views.TipDialog;

public class CheckInfoFragment extends Fragment implements  View.OnClickListener{

    private  DatePickerDialog timeDialog;
    private String acntid = "";
    private String userid = "";
    private String type = "3";
    private String svcc_id = "";
    private String Machine="";
    private String UserName="";
    private String Phone="";
    private String Hourage="";
    private String Mold="";
    private String Time="";
    private String Seat="";
    private String Depict="";
    private String Content="";
    private String Service="";
    private String Specify="";
    private String vcl_id = "";
    private String vcl_no = "";
    private String matntype = "";
    private String am_pm= "";
    private String servicer_id = "";
    private String servicer = "";
    /**
     * Location chosen on this screen. onActivityResult fills these from the customer or address
     * picker, and the address row sends them back to the map screen as its starting point.
     */
    private double vcl_lo = 0.0;
    private double vcl_la = 0.0;
    private String pstnDes = "";//维修地址
    /**
     * The order on display, read from the "work" argument. initView, initData and the handlers
     * dereference it without checks, so the argument has to be present.
     */
    private ManagerModel.DataBean.ServiceListBean work;
    /**
     * Selects the mode, following the labels in handleData: "1" new dispatch, "2" forward, "3" no
     * dispatch needed, "4" cancel dispatch. It must be non-null, because initView calls equals on
     * it.
     */
    private String handleFlag;
    /**
     * Kept in a field so the anonymous back() callbacks can dismiss the success dialog they were
     * created with. Each success replaces it.
     */
    private TipDialog dialog;
    public static final int MIN_CLICK_DELAY_TIME = 2000;
    private long lastCilckTime = 0;
    /**
     * Cached root view. onCreateView inflates and initialises only while this is null, so a
     * fragment that comes back keeps its earlier widget contents.
     */
    View view;
    TextView checkTxtMachine;//工程机种类
    RelativeLayout checkRlTypemachine;//工程机种类
    TextView checkTxtUserName;
    RelativeLayout checkRlTypeuserName;
    TextView checkTxtPhone ;//电话
    RelativeLayout checkRlTypephone ;//拨打电话图  标
    TextView checkTxtHourage;//工程机工时
    RelativeLayout checkRlTypehourage ;//工程机工时图  标
    TextView checkTxtmold ;//维护周期
    RelativeLayout checkRlTypemold;//维护周期
    ToggleButton checkTbAmpm ;//上午/下午
    TextView checkTxtTime ;
    TextView checkTxtSeat;//维修地址
    RelativeLayout checkRlTypeseat ;//定位图标
    TextView desTextView ;//故障说明
    EditText checkEdtDepict ;//故障说明
    TextView serviceView ;//服务内容
    EditText checkEdtContent;
    TextView reasonId;
    TextView checkTxtService ;//服务人员
    RelativeLayout checkRlTypeservice ;//选择服务人员图标
    RelativeLayout checkRlTypeSpecify ;//点击弹出dialog
    TextView checkTxtSpecify ;//指定开始时间
    ImageView serviceImage ;
    TextView reasonView ;//原因标题
    EditTextUtil reasonEdit ;//填写原因
    TextView checkTxtComplainPerson ; //被委托人
    ImageView imgComplainPersonType ; //被委托人类型
    ImageView imgPhone ; //客户电话图标
    RadioButton newWorkRbHonai;
    RadioButton newWorkRbWarranty;
    RadioButton newWorkRbPar;
    RadioButton newWorkRbFree;
    RelativeLayout serviceContent;
    /**
     * Service persons picked in the selection screen. The list is passed back to that screen to
     * preselect them, and initData puts it into checkModel.
     */
    List<ServicePersonModel.DataBean.SvcerListBean> selectPersons = new ArrayList<>();

    public static CheckInfoFragment newInstance() {
        return new CheckInfoFragment();
    }

    public CheckInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Initialisation runs once per fragment instance; later calls reuse the inflated view and
        // its state.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_work_check_info, null);
            ButterKnife.bind(this, view);
            acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
            userid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getUserid();
            // initView needs both values, so the fragment must be created with arguments holding
            // "work" and "handleFlag".
            Bundle bundle = getArguments();
            if (bundle != null)
                work = (ManagerModel.DataBean.ServiceListBean) bundle.getSerializable("work");
            if (bundle != null)
                handleFlag = bundle.getString("handleFlag");
            // Order matters: initView fills and disables widgets first, then setOnClickListener
            // attaches listeners according to the same flag.
            initView();
            setOnClickListener();
        }

        // Binding again is needed every time, because onDestroyView unbinds and nulls the widget
        // fields while the cached view survives. Without it, a second onCreateView would return
        // the view with null fields.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        // The fault description and the AM/PM toggle are disabled under all four flags. Service
        // content stays editable only under "1", and the reason views are hidden under "1" and
        // "2".
        if (handleFlag.equals("3")) {
            reasonView.setText("无需派工原因（100汉字以内）");
            serviceContent.setVisibility(View.GONE);
            checkRlTypeservice.setVisibility(View.GONE);
            checkRlTypeSpecify.setVisibility(View.GONE);
            reasonId.setVisibility(View.VISIBLE);
            checkEdtDepict.setEnabled(false);
            checkTbAmpm.setEnabled(false);
        } else if (handleFlag.equals("4")) {
            serviceContent.setVisibility(View.VISIBLE);
            checkRlTypeservice.setVisibility(View.VISIBLE);
            checkRlTypeSpecify.setVisibility(View.VISIBLE);
            reasonId.setVisibility(View.VISIBLE);
            // Flag "4" is view only: the start-time row gets no click handler, and the
            // service-person arrow image is hidden.
            checkRlTypeSpecify.setOnClickListener(null);
            checkEdtContent.setEnabled(false);
            checkEdtDepict.setEnabled(false);
            checkTbAmpm.setEnabled(false);
            reasonView.setText("取消派工原因（100汉字以内）");
            serviceImage.setVisibility(View.GONE);
        } else if (handleFlag.equals("1")) {
            reasonView.setVisibility(View.GONE);
            reasonEdit.setVisibility(View.GONE);
            serviceContent.setVisibility(View.VISIBLE);
            checkRlTypeservice.setVisibility(View.VISIBLE);
            checkRlTypeSpecify.setVisibility(View.VISIBLE);
            Specify= checkTxtSpecify.getText().toString();
            checkTbAmpm.setEnabled(false);
            checkEdtDepict.setEnabled(false);
        } else if (handleFlag.equals("2")) {
            reasonView.setVisibility(View.GONE);
            reasonEdit.setVisibility(View.GONE);
            checkEdtContent.setEnabled(false);
            checkEdtDepict.setEnabled(false);
            checkTbAmpm.setEnabled(false);
        }
        // Complainant type "1" and "2" set different icons; any other value leaves the layout's
        // icon as it is.
        if (!TextUtils.isEmpty(work.getComplainperson())) {
            checkTxtComplainPerson.setText(work.getComplainperson());
        }
        if (!TextUtils.isEmpty(work.getComplainpersontype())) {
            if (work.getComplainpersontype().equals("1")) {
                imgComplainPersonType.setBackgroundResource(R.mipmap.kehu_middle);
            } else if (work.getComplainpersontype().equals("2")) {
                imgComplainPersonType.setBackgroundResource(R.mipmap.fuwu_middle);
            }
        }
        // mrtype and mrmodel each check one of two radio buttons. "1" selects honai or par, "0"
        // selects warranty or free, and any other value leaves both unchanged.
        if (work.getMrtype().equals("1")) {
            newWorkRbHonai.setChecked(true);
        }

        if (work.getMrtype().equals("0")) {
            newWorkRbWarranty.setChecked(true);
        }

        if (work.getMrmodel().equals("1")) {
            newWorkRbPar.setChecked(true);
        }
        if (work.getMrmodel().equals("0")) {
            newWorkRbFree.setChecked(true);
        }

        // If servicer contains the marker string, the two characters just before the marker decide
        // the model. For "250" followed by the marker, the last two characters are "50", which
        // contains a 5, so free replaces par. "500" gives "00" and keeps the current setting.
        if (servicer.contains("小时点检")) {
            String multiple = servicer.substring(0, servicer.indexOf("小时点检"));
            if (!StringUtil.isBlank(multiple)) {
                String multi = multiple.substring(multiple.length() - 2, multiple.length());
                if (multi.contains("5")) {
                    newWorkRbPar.setChecked(false);
                    newWorkRbFree.setChecked(true);
                }
            }
        }
        checkTxtMachine.setText(work.getVcl_no());
        checkTxtUserName.setText(work.getClnt_name());
        checkTxtPhone.setText(work.getClnt_mobile());
        // The phone icon is shown only when there is a customer mobile number to call.
        if (!TextUtils.isEmpty(work.getClnt_mobile())) {
            imgPhone.setVisibility(View.VISIBLE);
        } else {
            imgPhone.setVisibility(View.GONE);
        }
        checkTxtHourage.setText(work.getVcl_worktime());
        checkTxtmold.setText(work.getMatntypename());
        checkTxtTime.setText(work.getH_date());
        checkTxtSeat.setText(work .getVcl_des());
        checkEdtDepict.setText(work.getFault_des());
        checkTxtSpecify.setText(work.getWorkorder().getStart_time());
        checkEdtContent.setText(work .getWorkorder().getService_content());
        // am_pm "1" checks the toggle and "2" unchecks it; any other value leaves it unchanged.
        // getAm_pm must not return null.
        if (work .getAm_pm().equals("1")){
            checkTbAmpm.setChecked(true);
        }
        if (work .getAm_pm().equals("2")){
            checkTbAmpm.setChecked(false);
        }
        // In cancel mode the assigned servicers are listed as names, each followed by a space; for
        // example, A and B give "A B ".
        if (handleFlag.equals("4")) {
            String serverList="";
            for (int i = 0; i <work .getWorkorder().getServicer_list().size(); i++) {
                serverList += work .getWorkorder().getServicer_list().get(i).getServicer() + " ";
            }
            checkTxtService.setText(serverList);
        }
        // New dispatch replaces the stored start time, set just above, with the current time as
        // the default.
        if (handleFlag.equals("1")) {
            pickDateData();
        }
    }

    //初始化赋值
    public void initData() {
        // Snapshot of the widget texts. Of these, only Content and Specify reach checkModel; the
        // rest of the model comes from work.
        Machine=checkTxtMachine.getText().toString();
        UserName=checkTxtUserName.getText().toString();
        Phone=checkTxtPhone.getText().toString();
        Hourage=  checkTxtHourage.getText().toString();
        Mold=  checkTxtmold.getText().toString();
        Time=  checkTxtTime.getText().toString();
        Seat= checkTxtSeat.getText().toString();
        Depict= checkEdtDepict.getText().toString();
        Content= checkEdtContent.getText().toString();
        Service= checkTxtService.getText().toString();
        Specify= checkTxtSpecify.getText().toString();
        checkModel.setAcntid(acntid);
        checkModel.setUserid(userid);
        // The request type follows the flag: "1" sends type "2" and "2" sends type "4". Other
        // flags leave whatever type checkModel already held.
        if (handleFlag.equals("1")) {
            checkModel.setType("2");
        }else    if (handleFlag.equals("2"))  {
            checkModel.setType("4");
            checkModel.setSvco_id(work.getSvco_id());
        }
        checkModel.setSvcc_id(work.getSvcc_id());
        checkModel.setSvco_id(work.getSvco_id());
        checkModel.setVcl_id(work.getVcl_id());
        checkModel.setVcl_no(work.getVcl_no());
        checkModel.setClnt_name(work.getClnt_name());
        checkModel.setClnt_mobile(work.getClnt_mobile());
        checkModel.setVcl_worktime(work.getVcl_worktime());
        checkModel.setSvcc_type("1");
        checkModel.setMrtype(work.getMrtype());
        checkModel.setMrmodel(work.getMrmodel());
        checkModel.setMatntype(work.getMatntype());
        checkModel.setFault_time("");
        checkModel.setVcl_isstop("");
        // Coordinates are parsed only when non-blank. Text that is not a number makes parseDouble
        // throw NumberFormatException, and blank values leave the model's earlier lo/la in place.
        if(!StringUtil.isBlank(work.getVcl_lo())){
            checkModel.setLo(Double.parseDouble(work.getVcl_lo()));
        }
        if(!StringUtil.isBlank(work.getVcl_la())){
            checkModel.setLa(Double.parseDouble(work.getVcl_la()));
        }
        checkModel.setDes(work.getVcl_des());
        checkModel.setFault_des(work.getFault_des());
        checkModel.setH_date(work.getH_date());
        checkModel.setAm_pm(work.getAm_pm());
        checkModel.setImg_count("0");
        checkModel.setService_content(Content);
        checkModel.setServicePersonModels(selectPersons);
        // The start time defaults to the stored one. Only new dispatch sends the text from the
        // start-time row, which the user may have changed through the picker.
        checkModel.setStart_time(work .getWorkorder().getStart_time());
        if (handleFlag.equals("1")) {
            checkModel.setStart_time(Specify);
        }
    }

    // 指定开始时间时间
    private void pickDateData() {
        // Writes the current time as "yyyy-MM-dd HH:mm" into the start-time row, so new dispatch
        // starts with now as the default that initData later sends.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
        SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String ev_stype = df.format(System.currentTimeMillis());
        String ev_itype = dformat.format(System.currentTimeMillis());

        checkTxtSpecify.setText(ev_stype);

    }

    /**
     * Builds a date dialog on the fragment's activity, opening at today's year, month and day.
     * Calendar months are zero-based, which is also what DatePickerDialog expects.
     */
    public static DatePickerDialog createDatePicker(Fragment contextFragment, DatePickerDialog.OnDateSetListener onDateSetListener) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 0);
        return new DatePickerDialog(contextFragment.getActivity(), onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * The phone row responds in every mode. The service-person and start-time rows respond only
     * for "1" and "2", so under "3" and "4" tapping them does nothing.
     */
    public void setOnClickListener() {
        checkRlTypephone.setOnClickListener(CheckInfoFragment.this);
        if (handleFlag.equals("1")) {
            checkRlTypeservice.setOnClickListener(CheckInfoFragment.this);
            checkRlTypeSpecify.setOnClickListener(CheckInfoFragment.this);
        }else       if (handleFlag.equals("2")) {
            checkRlTypeservice.setOnClickListener(CheckInfoFragment.this);
            checkRlTypeSpecify.setOnClickListener(CheckInfoFragment.this);
        }  else if (handleFlag.equals("3")) {
            checkRlTypeservice.setVisibility(View.GONE);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the customer, maintenance-cycle and service-person screens,
        // so the result code tells them apart: 1 is service persons, 2 is customer, 3 is
        // maintenance cycle. Request code 2 is the map address screen.
        if (requestCode == 1 && resultCode == 1) {//服务人员
            selectPersons = (List<ServicePersonModel.DataBean.SvcerListBean>) data.getSerializableExtra("selectServicePerson");

                // Only the first selected person's name is shown, while the full list is kept for
                // checkModel.
                String Persons = selectPersons.get(0).getUname();
              checkTxtService .setText(Persons);

        }
        if (requestCode == 1 && resultCode == 2) {//客户
            Bundle bundle = data.getExtras();//得到传过来的bundle
            if (bundle != null) {
                SearchModel.DataBean.VclListBean searchModel = (SearchModel.DataBean.VclListBean) bundle.getSerializable("searchModel");
                // Coordinates are replaced only when the customer record has non-blank values, so
                // blank values keep the earlier location.
                if(!StringUtil.isBlank(searchModel.getLo())){
                    vcl_lo = Double.parseDouble(searchModel.getLo());
                }
                if(!StringUtil.isBlank(searchModel.getLa())){
                    vcl_la = Double.parseDouble(searchModel.getLa());
                }
                String clnt_names = searchModel.getClnt_name();
                String clnt_mobiles = searchModel.getClnt_mobile();
                String vcl_nos = searchModel.getVcl_no();
                String worktimes = searchModel.getWorktimes();
                pstnDes = searchModel.getPstnDes();
                checkTxtMachine.setText(vcl_nos);
                checkTxtUserName.setText(clnt_names);
                checkTxtPhone.setText(clnt_mobiles);
                checkTxtHourage.setText(worktimes);
                checkTxtSeat.setText(pstnDes);
                // A new customer makes the earlier maintenance choice stale. The cycle text,
                // matntype and servicer are cleared, and the par/free buttons are reset to par and
                // enabled again.
                matntype = "";
                servicer = "";
                checkTxtmold.setText("");
                newWorkRbPar.setChecked(true);
                newWorkRbFree.setChecked(false);
                newWorkRbPar.setEnabled(true);
                newWorkRbFree.setEnabled(true);
            }

        }
        if (requestCode == 1 && resultCode == 3) {//维护周期
            Bundle bundle = data.getExtras();//得到传过来的bundle
            if (bundle != null) {
                MaintainModel.DataBean.MaintainListBean maintainModel =  (MaintainModel.DataBean.MaintainListBean) bundle.getSerializable("maintain");
                servicer_id = maintainModel.getMaintain_cycle_id();
                String maintain_cycle_name = maintainModel.getMaintain_cycle();
                checkTxtmold.setText(maintain_cycle_name);
            }
        }

        if (requestCode == 2 && resultCode == 1) {//地址
            // The map screen returns JSON. A case-insensitive map lets mapAddr, lat and lon be
            // read whatever their key case, and missing coordinates become 0.
            Map intentData = JsonUtils.fromJsonToCaseInsensitiveMap(data.getStringExtra("intentData"));
            String des = MapUtils.getString(intentData, "mapAddr");
            Double lat = MapUtils.getDoubleValue(intentData, "lat", 0);
            Double lon = MapUtils.getDoubleValue(intentData, "lon", 0);
            pstnDes = des;
            vcl_la = lat;
            vcl_lo = lon;
            checkTxtSeat.setText(pstnDes);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the widget fields while the cached view remains; onCreateView binds them
        // again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Each launching case replaces this default intent; the phone and start-time cases never
        // launch an activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.check_rl_Typemachine://工程机
                intent = new Intent(getActivity(), CustomersearchActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.check_rl_TypeuserName://客户
                intent = new Intent(getActivity(), CustomersearchActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.check_rl_Typemold://维护周期
                intent = new Intent(getActivity(), MoldActivity.class);
                startActivityForResult(intent, 1);
                break;
            // The map screen receives the current address and coordinates as JSON under "dizhi"
            // and answers with request code 2.
            case R.id.check_rl_Typeseat://维修地址/map
                intent = new Intent(getActivity(), SeclectAddressActivity.class);
                HashMap dizhi = new HashMap();
                dizhi.put("vcl_des", pstnDes);
                dizhi.put("vcl_la", vcl_la);
                dizhi.put("vcl_lo", vcl_lo);
                intent.putExtra("dizhi", JsonUtils.toJson(dizhi));
                startActivityForResult(intent, 2);
                break;
            case R.id.check_rl_Typephone://拨打电话
                if (!TextUtils.isEmpty(work.getClnt_mobile())) {
                    call(work.getClnt_mobile());
                }
                break;

            // Passes the current selection so the chooser can start from it, along with the
            // vehicle id and a flag naming this screen. The result comes back with request 1 and
            // result 1.
            case R.id.check_rl_Typeservice://选择服务人员
                intent = new Intent(getActivity(), SelectCheckServicePersonActivity.class);
                intent.putExtra("selectServicePerson", (Serializable) selectPersons);
                intent.putExtra("activityFlag","checkInfo");
                intent.putExtra("vcl_id",work.getVcl_id());
                startActivityForResult(intent, 1);
                break;
            // The picker writes the chosen date and time straight into the start-time row, which
            // initData reads for new dispatch.
            case R.id.check_rl_TypeSpecify://时间选择
                DateTimePickDialogUtil dateTimePickDialog = new DateTimePickDialogUtil(CheckInfoFragment.this.getActivity(), "", new Toast(CheckInfoFragment.this.getActivity()), true);
                dateTimePickDialog.dateTimePicKDialog(checkTxtSpecify);
                break;
            case R.id.check_txt_time:

                break;
            default:
                break;
        }

    }

    /**
     * Asks for CALL_PHONE through PermissionsTool. The host activity must be a BaseActivity, or
     * the cast throws ClassCastException.
     */
    private void call(final String phoneNumber) {
        PermissionsTool.requestPermiss(new String[]{Manifest.permission.CALL_PHONE},
                new PermissionsTool.PerMissionCallBack() {
                    @Override
                    public void permissIsPass(String[] shouldPermiss, boolean isNoShow) {
                        // When isNoShow is true, a confirm dialog shows the number and dials only
                        // once it is confirmed. Otherwise a toast asks for the permission, if
                        // CALL_PHONE is first in the reported list.
                        if (isNoShow) {
                            MyCallDialog myDialog = new MyCallDialog(getActivity(),
                                    phoneNumber, new MyDialog.OnconfirmBtnClickListener() {

                                @Override
                                public void click(View view) {
                                    CallUtil.intentCall(getActivity(), phoneNumber);
                                }

                            });
                            myDialog.show();
                        } else {
                            if (shouldPermiss[0].equals(Manifest.permission.CALL_PHONE)) {
                                ToastUtil.makeText("请授权拨打电话权限");
                            }
                        }
                    }
                }, (BaseActivity) getActivity());
    }

    //	无需派工/取消派工/派工
    public void handleData(final ManagerModel.DataBean.ServiceListBean work,final String handleWorkFlag) {
        // No dispatch and cancel both require a reason that is neither blank nor digits only.
        // Blank text is rejected first, so the [0-9]* test only ever sees non-empty text: for
        // example, "123" is refused and "12a" passes.
        if (handleWorkFlag.equals("3")) {//无需派工
            if (StringUtil.isBlank(reasonEdit.getText().toString())) {
                ToastUtil.makeText("请填写无需派工原因");
                return;
            }
            Pattern p=Pattern.compile("[0-9]*");
            boolean bl=p.matcher(reasonEdit.getText().toString()).matches();
            if (bl) {
                ToastUtil.makeText("无需派工原因不能为纯数字");
                return;
            }
            ProgressUtil.show(getActivity());
            ServiceManager.getInstance().getManagerService().confirmRefuseAddNoWork(work.getSvcc_id(),
                    handleWorkFlag, reasonEdit.getText().toString(), new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult serviceResult, Object tag) {
                    // The progress indicator shown before the call is hidden first, whatever the
                    // outcome. Success shows a dialog that cannot be cancelled; its button
                    // dismisses it and finishes the host activity.
                    ProgressUtil.hide();

                    if (serviceResult.isSuccess()) {
                        dialog = new TipDialog(getActivity(), "无需派工成功", new TipDialog.OnCustomDialogListener() {
                            @Override
                            public void back() {
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        ToastUtil.makeText(serviceResult.getDesc());
                    }
                }
            });
        } else if (handleWorkFlag.equals("4")) {//取消派工
            if (StringUtil.isBlank(reasonEdit.getText().toString())) {
                ToastUtil.makeText("请填写取消派工原因");
                return;
            }
            Pattern p=Pattern.compile("[0-9]*");
            boolean bl=p.matcher(reasonEdit.getText().toString()).matches();
            if (bl) {
                ToastUtil.makeText("取消派工原因不能为纯数字");
                return;
            }
            ProgressUtil.show(getActivity());
            LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
            // Cancel uses the user and account from the stored login info and the order's svco_id,
            // whereas the no-dispatch branch above uses svcc_id.
            ServiceManager.getInstance().getManagerService().cancelWorkOrder(loginInfo.getData().getUserid(),
                    loginInfo.getData().getAcntid(), work.getSvco_id(), reasonEdit.getText().toString(), new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult serviceResult, Object tag) {
                    ProgressUtil.hide();

                    if (serviceResult.isSuccess()) {
                        dialog = new TipDialog(getActivity(), "取消派工成功", new TipDialog.OnCustomDialogListener() {
                            @Override
                            public void back() {
                                dialog.dismiss();
                                getActivity().finish();

                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        ToastUtil.makeText(serviceResult.getDesc());
                    }
                }
            });
        } else if (handleWorkFlag.equals("1")) {//新增工单
            // Dispatch and forward use the fragment's own work field through initData, not the
            // work parameter.
            getcreateWorkOrder("work");
        } else if (handleWorkFlag.equals("2")) {//转发
            getcreateWorkOrder("turn");
        }
    }

    /**
     * Shared request model, reused across submissions; initData overwrites its fields before each
     * send.
     */
    public CheckModel checkModel=new CheckModel();
    public void getcreateWorkOrder(final String handle) {
        // A service person must be chosen first: empty text in the service row stops the
        // submission with a toast.
        if (checkTxtService.getText() != null && checkTxtService.getText().toString().equals("")) {
            ToastUtil.makeText("请选择服务人员");
            return;
        }
        // initData must run right before the send, so the model reflects the current widget text
        // and selection.
        initData();
        ServiceManager.getInstance().getManagerService().createWorkOrder(checkModel, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object tag) {
                if (serviceResult.isSuccess()) {
                    // Both handle values end in the same success dialog. isAdded prevents showing
                    // it after the fragment has left its activity; in that case the host is
                    // finished directly if it is still present.
                    if (handle. equals("work")){
                        if (isAdded()) {
                            dialog = new TipDialog(getActivity(), "派工成功", new TipDialog.OnCustomDialogListener() {
                                @Override
                                public void back() {
                                    dialog.dismiss();
                                    getActivity().finish();
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        }else if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }else
                    if (handle. equals("turn")){
                        if (isAdded()) {
                            dialog = new TipDialog(getActivity(), "派工成功", new TipDialog.OnCustomDialogListener() {
                                @Override
                                public void back() {
                                    dialog.dismiss();
                                    getActivity().finish();
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        }else if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }
}
