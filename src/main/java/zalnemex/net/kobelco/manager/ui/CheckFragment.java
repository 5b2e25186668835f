/*
 * Provides a form for creating an inspection work order. The user picks a machine, an inspection
 * type, a location, service staff and dates, then submits. Clicks on rows in onClick launch picker
 * activities with startActivityForResult, and onActivityResult copies each reply into the widgets
 * and into private fields such as vcl_id, matntype, matntypeid and the coordinates. On submit,
 * getcreateWorkOrder validates the widget text, and initData copies widgets and fields into the
 * shared checkModel, which ServiceManager sends. The service-person and inspection-type pickers
 * open only after the customer search has supplied vcl_id. The inspection-type reply decides which
 * of the Par/Free radio buttons is checked.
 */
package zalnemex.net.kobelco.manager.ui;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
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
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.listener.DateBackObjectListener;
import zalnemex.net.kobelco.manager.model.CheckModel;
import zalnemex.net.kobelco.manager.model.MaintainModel;
import zalnemex.net.kobelco.manager.model.SearchModel;
import zalnemex.net.kobelco.manager.model.ServicePersonModel;
import zalnemex.net.kobelco.map.SeclectAddressActivity;
import zalnemex.net.kobelco.utils.DateTimePickDialogUtil;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.EditTextUtil;
import zalnemex.net.kobelco.views.TipDialog;

/**
 * The fragment is also a DatePickerDialog.OnDateSetListener, so it can be passed to
 * createDatePicker. The date check in onDateSet and the one in showTimePicker's callback share
 * lastCilckTime to throttle their toast.
 */
public class CheckFragment extends Fragment implements View.OnClickListener , DatePickerDialog.OnDateSetListener{

    // 变量
    TextView checkTxtMachine;
    RelativeLayout checkRlTypemachine;
    TextView checkTxtUserName;
    RelativeLayout checkRlTypeuserName;
    EditText checkTxtPhone;
    RelativeLayout checkRlTypephone;
    EditText checkTxtHourage;
    RelativeLayout checkRlTypehourage;
    TextView checkTxtmold;
    RelativeLayout checkRlTypemold;
    CheckBox checkTbAmpm;
    TextView checkTxtTime;
    EditText checkTxtSeat;
    RelativeLayout checkRlTypeseat;
    EditTextUtil checkEdtDepict;
    EditTextUtil checkEdtContent;
    TextView checkTxtService;
    RelativeLayout checkRlTypeservice;
    RelativeLayout checkRlTypeSpecify;
    TextView checkTxtSpecify;
    Button checkBtSubmit;

    RadioButton newWorkRbHonai;
    RadioButton newWorkRbWarranty;
    RadioButton newWorkRbPar;
    RadioButton newWorkRbFree;

    View view;
    /**
     * Both are read from the stored login info in the first onCreateView and copied into
     * checkModel on every submit.
     */
    private String acntid="";
    private String userid="";
    private String type="3";//待派工类型
    private String svcc_id ="";
    private String Machine="";//机号
    private String UserName="";//用户名
    private String Phone="";//电话号
    private String Hourage="";//小时数
    private String Mold="";//点检类型
    private String Time="";//期望时间
    private String Seat="";//机械位置
    private String Depict="";//故障描述
    private String Content="";//服务内容
    private String Service="";//服务人员
    private String Specify="";//指定接单时间
    /**
     * Set only by the customer-search reply. While it is blank, the service-person and
     * inspection-type rows show a toast instead of opening their pickers.
     */
    private String vcl_id="";
    private String vcl_no="";
    /**
     * Id of the chosen inspection cycle, sent as matntype. It is cleared whenever a new machine is
     * picked, so a cycle chosen for one machine is not submitted with another.
     */
    private String matntype="";
    private String am_pm="";
    private String servicer_id="";
    private String servicer="";

    /**
     * Minimum gap in milliseconds between two date-rejection toasts. If one toast shows at 0 ms, a
     * second rejection at 1500 ms stays silent and one at 2500 ms is shown.
     */
    public static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Default to 0.0. They change only when the customer search returns both lo and la non-blank,
     * or when the map picker replies.
     */
    private double vcl_lo=0.0;
    private double vcl_la=0.0;
    private String pstnDes="";
    /**
     * Comes from the picked machine and is compared numerically with matntype when an inspection
     * type comes back.
     */
    private String matntypeid="";
    private DatePickerDialog timeDialog;
    private TipDialog dialog;
    /**
     * Time of the last shown date-rejection toast, in milliseconds, used for the
     * MIN_CLICK_DELAY_TIME check.
     */
    private long lastCilckTime = 0;

    public static CheckFragment newInstance() {
        return new CheckFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView call only rebinds it,
        // without re-reading login info or resetting the dates.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_work_check, null);
            ButterKnife.bind(this, view);
            new KeyboardPatch(getActivity(), view, 0).enable();
            // getLoginInfo().getData() is dereferenced directly, so a stored login is a
            // precondition for opening this screen.
            acntid= KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
            userid=KobelcoSharePreference.getInstance().getLoginInfo().getData().getUserid();
            // Must run after bind, because it writes into checkTxtSpecify and checkTxtTime.
            pickDateData();
            setOnClickListener();
        } else {
            // Rebinding is required because onDestroyView nulls every widget field while the view
            // itself stays cached.
            ButterKnife.bind(this, view);
        }
        return view;
    }

    /**
     * Reads each widget's current text into the string fields, then writes the full request into
     * checkModel. The machine text becomes vcl_no. The inspection type and service staff are sent
     * as the id matntype and the selectPersons list chosen earlier, not as the text shown on
     * screen.
     */
    public void initData() {
        Machine=checkTxtMachine.getText().toString();
        UserName =checkTxtUserName.getText().toString();
        Phone=checkTxtPhone.getText().toString();
        Hourage=checkTxtHourage.getText().toString();
        Mold=checkTxtmold.getText().toString();
        Time=checkTxtTime.getText().toString();
        Seat=checkTxtSeat.getText().toString();
        Depict=checkEdtDepict.getText().toString();
        Content=checkEdtContent.getText().toString();
        Service=checkTxtService.getText().toString();
        Specify=checkTxtSpecify.getText().toString();

        // A checked box maps to "1" and an unchecked one to "2", so am_pm is never empty when
        // sent.
        if(checkTbAmpm.isChecked()){
            am_pm="1";
        }else{
            am_pm="2";
        }

        // Only Honai and Par are read. mrtype is "0" whenever Honai is unchecked, whatever
        // Warranty shows, and mrmodel is "0" whenever Par is unchecked.
        String honai = newWorkRbHonai.isChecked()?"1":"0";
        String par = newWorkRbPar.isChecked()?"1":"0";
        checkModel.setAcntid(acntid);
        checkModel.setUserid(userid);
        checkModel.setType(type);
        checkModel.setSvcc_id(svcc_id);
        checkModel.setVcl_id(vcl_id);
        checkModel.setVcl_no(Machine);
        checkModel.setClnt_name(UserName);
        checkModel.setClnt_mobile(Phone);
        checkModel.setVcl_worktime(Hourage);
        // These values are fixed for this screen: service type "1", empty fault time and stop
        // flag, and an image count of "0".
        checkModel.setSvcc_type("1");
        checkModel.setMatntype(matntype);
        checkModel.setFault_time("");
        checkModel.setVcl_isstop("");
        checkModel.setLo(vcl_lo);
        checkModel.setLa(vcl_la);
        checkModel.setMrtype(honai);
        checkModel.setMrmodel(par);
        checkModel.setDes(Seat);
        checkModel.setFault_des(Depict);
        checkModel.setH_date(Time);
        checkModel.setAm_pm(am_pm);
        checkModel.setImg_count("0");
        checkModel.setService_content(Content);
        checkModel.setServicePersonModels(selectPersons);
        checkModel.setStart_time(Specify);
    }

    /**
     * A single instance is reused for every submit. Each initData call overwrites all the fields
     * it sends before the request goes out.
     */
    public CheckModel checkModel=new CheckModel();

    //设置日期格式
    private void pickDateData() {
        // sdf includes hours and minutes for the specified-acceptance field, while sdf1 gives only
        // the date for the expected-time field. Both use the device's default time zone and
        // locale.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String dateTime=sdf.format(System.currentTimeMillis());
        String date=sdf1.format(System.currentTimeMillis());
        checkTxtSpecify.setText(dateTime);
        checkTxtTime.setText(date);
    }


    /**
     * 创建日期选择对话框
     *
     * @param fragment
     * @param listener
     * @return
     */
    public static DatePickerDialog createDatePicker(Fragment fragment,
                                                    DatePickerDialog.OnDateSetListener listener) {
        // Adding 0 days leaves the calendar on the current date, so the dialog opens on today.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 0);

        // The fragment must be attached when this is called, because getActivity supplies the
        // dialog's context.
        DatePickerDialog dlg = new DatePickerDialog(fragment.getActivity(), listener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c .get(Calendar.DAY_OF_MONTH));
        return dlg;
    }

    private void showTimePicker() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        final View timePickerView = layoutInflater.inflate(R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) timePickerView.findViewById(R.id.new_act_time_picker);
        timePicker.setVisibility(View.GONE);

        Calendar calendar = Calendar.getInstance();

        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Builds the dialog's starting text from the current year, month and day, each followed by
        // its label from string resources.
        String date = mYear + getString(R.string.year) + mMonth +getString(R.string.mon) +mDay+getString(R.string.day);;
        DateDialogUtil dialogUtil=   new DateDialogUtil(getActivity(),date);
        dialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String txt) {
                // A negative DateUtil.DateCompare result against today's yyyy-MM-dd string rejects
                // the pick. checkTxtTime then keeps its old text, and a toast says the expected
                // time cannot be earlier than now.
                if (DateUtil.DateCompare(txt, new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0 ) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                        // The toast is shown only if more than MIN_CLICK_DELAY_TIME has passed
                        // since the last one, so repeated rejections do not stack toasts.
                        if ((currentTime - lastCilckTime) > MIN_CLICK_DELAY_TIME) {
                            lastCilckTime = currentTime;
                            ToastUtil.makeText("期望时间不能小于当前时间");
                        }
                } else {
                    checkTxtTime.setText(txt);
                }
            }
        });

    }

    /**
     * Called once, from the first onCreateView. The widgets are retained together with the view,
     * so their listeners stay set across rebinds.
     */
    public void setOnClickListener() {
        checkRlTypemachine.setOnClickListener(this);
        checkRlTypeuserName.setOnClickListener(this);
        checkRlTypephone.setOnClickListener(this);
        checkRlTypehourage.setOnClickListener(this);
        checkRlTypeseat.setOnClickListener(this);
        checkRlTypeservice.setOnClickListener(this);
        checkRlTypeSpecify.setOnClickListener(this);
        checkBtSubmit.setOnClickListener(this);
        checkTxtTime.setOnClickListener(this);
        checkRlTypemold.setOnClickListener(this);
    }


    /**
     * Checks the form from top to bottom and stops at the first problem with a toast. Only when
     * every check passes does it build checkModel and send it. The user name is optional, but once
     * it is filled a phone number is required. The two date fields are not checked here.
     */
    public void getcreateWorkOrder() {
         if (StringUtil.isBlank(checkTxtMachine.getText().toString())) {
            ToastUtil.makeText("请填写机号");
            return;
        }

        String phone = checkTxtPhone.getText().toString();

        if (!StringUtil.isBlank(checkTxtUserName.getText().toString())&&StringUtil.isBlank(phone)) {
            ToastUtil.makeText("联系电话不能为空");
            return;
        }

        // A non-blank phone must be exactly 11 characters long and start with "1". So "1234567890"
        // (10 characters) is rejected, and so is an 11-character value starting with "2". A blank
        // phone passes when the user name is also blank.
        if (!StringUtil.isBlank(phone) && (!phone.startsWith("1") || phone.length() != 11)) {
            ToastUtil.makeText("手机号格式不正确");
            return;
        }

        if (StringUtil.isBlank(checkTxtHourage.getText().toString())) {
            ToastUtil.makeText("请填写小时数");
            return;
        }
        if (StringUtil.isBlank(checkTxtmold.getText().toString())) {
            ToastUtil.makeText("请填写点检类型");
            return;
        }
        if (StringUtil.isBlank(checkTxtSeat.getText().toString())) {
            ToastUtil.makeText("请填写设备位置");
            return;
        }

        if (StringUtil.isBlank(checkTxtService.getText().toString())) {
            ToastUtil.makeText("请填写服务人员");
            return;
        }

        // initData runs only after validation passes, so a rejected attempt leaves checkModel as
        // it was.
        initData();
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getManagerService().createWorkOrder(checkModel, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                // The progress indicator is hidden before either branch, so it does not stay up
                // after a reply.
                ProgressUtil.hide();
                if(result.isSuccess()){
                    // On success a dialog is shown that cannot be cancelled. Its button dismisses
                    // it and finishes the host activity, which closes the form. The dialog is kept
                    // in a field so that the inner callback can reach it.
                    dialog = new TipDialog(getActivity(), "派工成功" , new TipDialog.OnCustomDialogListener() {
                        @Override
                        public void back() {
                             dialog.dismiss();
                            (getActivity()).finish();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }else{
                    // On failure the server's description is shown and the form stays filled, so
                    // the user can try again.
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }

    /**
     * Starts empty and is replaced by the list returned from the service-person picker. It is
     * passed back to that picker when it opens again and is submitted in checkModel.
     */
    List<ServicePersonModel.DataBean.SvcerListBean> selectPersons = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three pickers opened with request code 1 are told apart by resultCode: 1 brings
        // service persons, 2 a machine and 3 an inspection type. The map picker uses request code
        // 2. Only the first person's name is shown, but the whole list is kept.
        if (requestCode == 1 && resultCode == 1) {
            selectPersons = (List<ServicePersonModel.DataBean.SvcerListBean>) data.getSerializableExtra("selectServicePerson");
            String uname = selectPersons.get(0).getUname();
            checkTxtService.setText(uname);
        }
        if (requestCode == 1 && resultCode == 2) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                SearchModel.DataBean.VclListBean vclListBean= (SearchModel.DataBean.VclListBean) bundle.getSerializable("searchModel");
                // The coordinates are replaced only when both strings are non-blank; otherwise the
                // earlier values, possibly from the map, remain. Both strings must parse as
                // doubles.
                if(!StringUtil.isBlank(vclListBean.getLo())&&!StringUtil.isBlank(vclListBean.getLa())){
                    vcl_la=Double.parseDouble(vclListBean.getLa());
                    vcl_lo=Double.parseDouble(vclListBean.getLo());
                }
                matntypeid=vclListBean.getMatntypeid();
                String clntName =vclListBean.getClnt_name();
                String clntMobile=vclListBean.getClnt_mobile();
                String vclNo=vclListBean.getVcl_no();
                vcl_id =vclListBean.getVcl_id();
                KobelcoSharePreference.getInstance().setStringValue("vcl_id",vcl_id);
                String worktimes=vclListBean.getWorktimes();
                // An mrtype of "1" checks Honai and "0" checks Warranty. Any other value leaves
                // both buttons as they were. In every case both buttons are then disabled, so the
                // user cannot change them.
                if(vclListBean.getMrtype().equals("1")){
                    newWorkRbHonai.setChecked(true);
                    newWorkRbWarranty.setChecked(false);
                }else if(vclListBean.getMrtype().equals("0")) {
                    newWorkRbHonai.setChecked(false);
                    newWorkRbWarranty.setChecked(true);
                }
                newWorkRbHonai.setEnabled(false);//设置不可选择
                newWorkRbWarranty.setEnabled(false);//设置不可选择
                pstnDes=vclListBean.getPstnDes();//位置
                checkTxtMachine.setText(vclNo);
                checkTxtUserName.setText(clntName);
                checkTxtPhone.setText(clntMobile);
                checkTxtHourage.setText(worktimes);
                checkTxtSeat.setText(pstnDes);
                // A new machine invalidates the earlier inspection type, so its id, label and text
                // are cleared. Par/Free are reset to Par and unlocked until a type is chosen
                // again.
                matntype="";
                servicer="";
                checkTxtmold.setText("");
                //机型改变后无参
                newWorkRbPar.setChecked(true);
                newWorkRbFree.setChecked(false);
                newWorkRbPar.setEnabled(true);//设置可选择
                newWorkRbFree.setEnabled(true);//设置可选择
            }
        }

        if (requestCode == 1 && resultCode == 3) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                MaintainModel.DataBean.MaintainListBean maintainListBean=(MaintainModel.DataBean.MaintainListBean) bundle.getSerializable("maintain");
                matntype=maintainListBean.getMaintain_cycle_id();
                servicer=maintainListBean.getMaintain_cycle();
                checkTxtmold.setText(servicer);
                if(StringUtils.isNotBlank(matntypeid) && StringUtils.isNotBlank(matntype)){
                    // Both ids must parse as integers. For example, matntype "3" with matntypeid
                    // "5" gives 3 <= 5, so Par is checked. matntype "6" with the same matntypeid
                    // checks Free instead.
                    if(Integer.valueOf(matntype)<=Integer.valueOf(matntypeid)){
                        newWorkRbPar.setChecked(true);
                        newWorkRbFree.setChecked(false);
                    }else{
                        newWorkRbPar.setChecked(false);
                        newWorkRbFree.setChecked(true);
                    }
                    // A label containing the hour-check suffix can override that result. If "250"
                    // precedes the suffix, its last two characters "50" contain a 5, so Free is
                    // checked. If "1000" precedes it, "00" leaves the earlier result in place.
                    if(servicer.contains("小时点检")){
                        String substring = servicer.substring(0, servicer.indexOf("小时点检"));
                        if(!StringUtil.isBlank(substring)){
                            String last2Str = substring.substring(substring.length()-2,substring.length());
                            if(last2Str.contains("5")){
                                newWorkRbPar.setChecked(false);
                                newWorkRbFree.setChecked(true);
                            }
                        }
                    }
                    // The buttons are locked only inside the non-blank branch. If either id is
                    // blank, they keep their state and stay enabled.
                    newWorkRbPar.setEnabled(false);//设置不可选择
                    newWorkRbFree.setEnabled(false);//设置不可选择
                }
            }
        }

        if (requestCode == 2 && resultCode == 1) {
             String dizhi = data.getStringExtra("intentData");
             // The JSON reply is read with case-insensitive keys. A missing lat or lon defaults to
             // 0.0, and a missing mapAddr gives a null address.
             Map<String,Object> data2 = JsonUtils.fromJsonToCaseInsensitiveMap(dizhi);
             String vcl_des = MapUtils.getString(data2,"mapAddr");
             Double vcl_la=MapUtils.getDoubleValue(data2,"lat",0.0);
             Double vcl_lo=MapUtils.getDoubleValue(data2,"lon",0.0);
            //地址名字
            pstnDes=vcl_des;
            // this is needed because the local variables declared above have the same names as the
            // fields and shadow them.
            this.vcl_la=vcl_la;
            this.vcl_lo=vcl_lo;
             checkTxtSeat.setText(pstnDes);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the widget fields through CheckFragment$$ViewBinder.unbind, but the cached view
        // field itself is kept.
        ButterKnife.unbind(this);
    }


    /**
     * 功能：点击事件
     *
     * @param view
     */

    @Override
    public void onClick(View view) {
        // Only a default. Every case that starts an activity assigns a new Intent first.
        Intent intent=new Intent();
        switch (view.getId()) {
            // The machine, user name and phone rows all open the same customer search with request
            // code 1. Its reply, resultCode 2, fills all three fields.
            case R.id.check_rl_Typemachine:
                intent= new Intent(getActivity(),CustomersearchActivity.class);
                 startActivityForResult(intent, 1);
                break;
            case R.id.check_rl_TypeuserName:
                intent= new Intent(getActivity(),CustomersearchActivity.class);
                 startActivityForResult(intent, 1);
                break;
            case R.id.check_rl_Typephone:
                intent=new Intent(getActivity(),CustomersearchActivity.class);
                 startActivityForResult(intent, 1);
                break;
            case R.id.check_rl_Typeseat:
                // 跳转到地图
                intent = new Intent(getActivity(), SeclectAddressActivity.class);
                // The current address and coordinates are sent as a JSON string in the "dizhi"
                // extra, under the keys vcl_des, vcl_la and vcl_lo. The reply comes back under
                // request code 2.
                Map<String,Object> loc = new HashMap<>();
                loc.put("vcl_des", pstnDes);
                loc.put("vcl_la", vcl_la);
                loc.put("vcl_lo", vcl_lo);
                intent.putExtra("dizhi", JsonUtils.toJson(loc));
                startActivityForResult(intent, 2);
                break;
            case R.id.check_bt_Submit:
                //派工提交
                getcreateWorkOrder();
                break;
            case R.id.check_txt_time:
                showTimePicker();
                break;
            case R.id.check_rl_Typeservice:
                //判断有没有vcl_id
                boolean id= StringUtil.isBlank(vcl_id);
                if(!id){
                intent=new Intent(getActivity(), SelectCheckServicePersonActivity.class);
                // The initial ArrayList is Serializable. After the first reply, selectPersons is
                // the list that came back, cast to Serializable here.
                intent.putExtra("selectServicePerson", (Serializable) selectPersons) ;
                intent.putExtra("activityFlag", "check");
                intent.putExtra("vcl_id", vcl_id);
                 startActivityForResult(intent,1);
                }else{
                    ToastUtil.makeText("请选择机号");
                }
                break;
            case R.id.check_rl_Typemold:
                //判断有没有vcl_id
                boolean ID= StringUtil.isBlank(vcl_id);
                if(!ID){
                    intent=new Intent(getActivity(),MoldActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("vcl_id", vcl_id);
                    // The inspection-type picker receives the machine id and the user name
                    // currently on screen. Its reply comes back as resultCode 3.
                    bundle.putString("userName", checkTxtUserName.getText().toString());
                    intent.putExtras(bundle);
                      startActivityForResult(intent,1);
                }else{
                    ToastUtil.makeText("请填写机号");
                }
                break;
            case R.id.check_rl_TypeSpecify:
                // The dialog writes the chosen date and time directly into checkTxtSpecify.
                DateTimePickDialogUtil   dateTimePickDialogUtil= new DateTimePickDialogUtil(getActivity(),"",new Toast(getActivity()),true);
                dateTimePickDialogUtil.dateTimePicKDialog(checkTxtSpecify);
                break;
        }
    }
    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

                // DatePicker months start at 0, hence the +1, so month index 0 becomes "01". %02d
                // pads single-digit months and days to two digits.
                String strDate = String.format("%d-%02d-%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                // Uses the same rejection and toast throttling as the callback in showTimePicker.
                if (DateUtil.DateCompare(strDate, new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0 ) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if ((currentTime - lastCilckTime) > MIN_CLICK_DELAY_TIME) {
                        lastCilckTime = currentTime;
                        ToastUtil.makeText("期望时间不能小于当前时间");
                    }
                } else {
                    checkTxtTime.setText(strDate);
                }

    }
}
