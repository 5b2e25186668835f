/*
 * Shows one repair request in a form and, depending on a handling flag, lets the user reject it,
 * cancel its work order, or assign staff and submit a work order. onCreateView reads the work item
 * and the flag from the arguments and binds the views. initView then fills each section and shows,
 * hides or locks it per flag, and setOnClickListener wires the rows that can be tapped. Staff,
 * service type, address, time and photos are picked in other screens or dialogs, and
 * onActivityResult writes their results into both the views and fields such as selectPersons,
 * showPerson, servicerTypeID and picPathList. On submit, handleData checks the reason and calls
 * the server, or hands off to getcreateWorkOrder, which calls initData to copy the views and the
 * work item into checkModel before sending it.
 */
package zalnemex.net.kobelco.manager.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yalantis.ucrop.UCrop;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.customermanager.ui.ShowPicActivity;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.adapter.ShowImageGridAdapter;
import zalnemex.net.kobelco.manager.model.CheckModel;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.manager.model.SearchModel;
import zalnemex.net.kobelco.manager.model.ServicePersonModel;
import zalnemex.net.kobelco.map.SeclectAddressActivity;
import zalnemex.net.kobelco.task.model.LabelIemModel;
import zalnemex.net.kobelco.task.ui.CheckTypeActivity;
import zalnemex.net.kobelco.utils.CallUtil;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.DateTimePickDialogUtil;
import zalnemex.net.kobelco.utils.NonUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.EditTextUtil;
import zalnemex.net.kobelco.views.MyCallDialog;
import zalnemex.net.kobelco.views.MyDialog;
import zalnemex.net.kobelco.views.NoScrollGridView;
import zalnemex.net.kobelco.views.TipDialog;

public class RepairInfoFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The request being shown, taken from the "work" argument. Nearly every method reads it
     * without a null check, so it must be present before initView runs.
     */
    private ManagerModel.DataBean.ServiceListBean work;
    private TipDialog dialog;
    private ShowImageGridAdapter showImageAdapter;
    private String acntid = "";
    private String userid = "";
    /**
     * Mode selector from the "handleFlag" argument: "1" reconfirm, "2" add a repair report, "3" no
     * dispatch needed, "4" cancel dispatch, following the branch comments below. initView,
     * setOnClickListener and initData call equals on it directly, so it must not be null.
     */
    private String handleFlag;
    private String type = "3";
    private String svcc_id = "";
    private String Machine = "";
    private String UserName = "";
    private String Phone = "";
    private String Hourage = "";
    private String HappenTime = "";
    private String Seat = "";
    private String Depict = "";
    private String Content = "";
    private String Service = "";
    private String Specify = "";
    private String vcl_id = "";
    private String WhetherStop = "";
    private String servicer_id = "";
    /**
     * Vehicle coordinates and position text, set by the vehicle search or the address picker. They
     * are also sent to the address picker as its starting point.
     */
    private double vcl_lo = 0.0;
    private double vcl_la = 0.0;
    private String pstnDes = "";
    /**
     * Request body for createWorkOrder. It is reused across submits, and initData sets its fields
     * again on each attempt.
     */
    public CheckModel checkModel = new CheckModel();
    /**
     * Id of the service type picked in CheckTypeActivity (request 7). It is sent as service_type
     * in reconfirm mode and passed back as the current selection when the picker is reopened.
     */
    private String servicerTypeID = "";
    /**
     * The part of selectPersons whose isMain is "1" or whose isFuxiu is "2". It stays null until
     * the staff picker returns and is put into checkModel as it stands.
     */
    List<ServicePersonModel.DataBean.SvcerListBean> showPerson;
    private LayoutInflater inflater;
    /**
     * Image paths or URLs shown in the grid. The same list object is handed to the adapter, so
     * every change here is followed by notifyDataSetChanged.
     */
    private ArrayList<String> picPathList = new ArrayList<String>();
    /**
     * Delete-mode flag for each grid cell. Index i belongs to picPathList index i, and
     * assignToAdaptr adds one extra false for the cell past the last image.
     */
    private List<Boolean> listDelete = new ArrayList<Boolean>();
    /**
     * The full staff selection returned by the picker, sent back to it so earlier choices stay
     * selected.
     */
    List<ServicePersonModel.DataBean.SvcerListBean> selectPersons = new ArrayList<>();

    @Bind(R.id.repair_sg_photo)
    NoScrollGridView noScrollgridview;
    @Bind(R.id.repair_txt_machine)
    TextView repairTxtMachine;
    @Bind(R.id.repair_txt_userName)
    TextView repairTxtUserName;
    @Bind(R.id.repair_txt_phone)
    TextView repairTxtPhone;
    @Bind(R.id.repair_txt_hourage)
    TextView repairTxtHourage;
    @Bind(R.id.repair_txt_occurrence)
    TextView repairTxtOccurrence;
    @Bind(R.id.repair_tb_Stop)
    ToggleButton repairTbStop;
    @Bind(R.id.repair_tb_ampm)
    ToggleButton repairTbAmpm;
    @Bind(R.id.repair_txt_time)
    TextView repair_exp_time;
    @Bind(R.id.repair_txt_seat)
    TextView repairTxtSeat;
    @Bind(R.id.repair_edt_depict)
    EditText repairEdtDepict;
    @Bind(R.id.repair_edt_content)
    EditText repairEdtContent;
    @Bind(R.id.repair_txt_service)
    TextView repairTxtService;
    @Bind(R.id.repair_rl_Typeservice)
    RelativeLayout repairRlTypeservice;
    @Bind(R.id.repair_rl_TypeSpecify)
    RelativeLayout repairRlTypeSpecify;
    @Bind(R.id.repair_txt_Specify)
    TextView repairTxtSpecify;
    @Bind(R.id.reason)
    TextView reasonView;
    @Bind(R.id.reasonEdit)
    EditTextUtil reasonEdit;
    //查看报修 设置维修主题
    @Bind(R.id.service_rl_theme)
    RelativeLayout serviceRlTheme;
    @Bind(R.id.repair_txt_theme)
    EditText serviceTextTheme;
    @Bind(R.id.repair_txt_complainPerson)
    TextView repairTxtComplainPerson;
    @Bind(R.id.repair_rl_Typephone)
    RelativeLayout repairRlTypephone;
    @Bind(R.id.img_complain_person_type)
    ImageView imgComplainPersonType;
    /**
     * 电话标识
     */
    @Bind(R.id.imgPhone)
    ImageView imgPhone;

    /**
     * 维修内容 主要是为了查看报修的时候隐藏
     */
    @Bind(R.id.serviceContent)
    RelativeLayout serviceContent;
    @Bind(R.id.repair_img_Typeservice)
    ImageView serviceImage;
    @Bind(R.id.repair_img_ServiceType)
    ImageView serviceTypeImg;
    @Bind(R.id.repair_rl_ServiceType)
    RelativeLayout serviceTypeRelative;
    @Bind(R.id.repair_txt_ServiceType)
    TextView serviceTypeView;
    @Bind(R.id.reasonId)
    TextView reasonId;
    @Bind(R.id.newWork_rb_honai)
    RadioButton newWorkRbHonai;
    @Bind(R.id.newWork_rb_warranty)
    RadioButton newWorkRbWarranty;

    public static RepairInfoFragment newInstance() {
        return new RepairInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Cached root view. It is inflated only on the first onCreateView, so a recreated view
     * hierarchy reuses it and is bound again below.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_work_repair_info, null);
        }
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this, view);

        // The cached login info and its data must already exist; the chained getters assume both
        // are set.
        acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
        userid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getUserid();

        // The arguments supply "work" and "handleFlag". Without them, initView fails at its first
        // comparison.
        Bundle bundle = getArguments();
        if (bundle != null) {
            work = (ManagerModel.DataBean.ServiceListBean) bundle.getSerializable("work");
            //根据flag确定 是否隐藏
            handleFlag = bundle.getString("handleFlag");
        }

        initView();
        setOnClickListener();
        return view;
    }

    /**
     * 初始化页面内容
     */
    public void initView() {
        //根据handleFlag 判断无需派工 和 取消派工
        if (handleFlag.equals("3")) {//无需派工隐藏
            // No-dispatch mode: only the reason input stays active. The staff, theme, start-time,
            // content and service-type rows are hidden, and the description and both toggles are
            // locked.
            reasonView.setText("无需派工原因（100汉字以内）");
            reasonId.setVisibility(View.VISIBLE);
            serviceContent.setVisibility(View.GONE);
            repairRlTypeservice.setVisibility(View.GONE);
            serviceRlTheme.setVisibility(View.GONE);
            repairRlTypeSpecify.setVisibility(View.GONE);
            repairEdtDepict.setEnabled(false);
            repairTbStop.setEnabled(false);
            repairTbAmpm.setEnabled(false);
            serviceTypeRelative.setVisibility(View.GONE);
        } else if (handleFlag.equals("4")) {
            /*取消派工*/
            serviceContent.setVisibility(View.VISIBLE);
            // Cancel mode shows the existing order read-only. Clearing the start-time row's
            // listener keeps the time from being changed, and the arrow image on the staff row is
            // hidden.
            repairRlTypeservice.setVisibility(View.VISIBLE);
            repairRlTypeSpecify.setVisibility(View.VISIBLE);
            serviceRlTheme.setVisibility(View.VISIBLE);
            repairRlTypeSpecify.setOnClickListener(null);
            repairEdtContent.setEnabled(false);
            repairEdtDepict.setEnabled(false);
            repairTbStop.setEnabled(false);
            repairTbAmpm.setEnabled(false);
            reasonView.setText("取消派工原因（100汉字以内）");
            reasonId.setVisibility(View.VISIBLE);
            serviceTypeRelative.setVisibility(View.VISIBLE);
            serviceImage.setVisibility(View.GONE);
        } else if (handleFlag.equals("1")) {
            /**
             * 重新确认
             */
            //隐藏"原因"选项
            reasonView.setVisibility(View.GONE);
            // Reconfirm mode hides the reason input, shows the order section with an editable
            // theme, and lets the service-type row open the type picker.
            reasonEdit.setVisibility(View.GONE);
            //显示服务记录
            serviceContent.setVisibility(View.VISIBLE);
            repairRlTypeservice.setVisibility(View.VISIBLE);
            repairRlTypeSpecify.setVisibility(View.VISIBLE);
            serviceRlTheme.setVisibility(View.VISIBLE);
            serviceTextTheme.setEnabled(true);
            // Reads the start-time text before it is filled from the work order below.
            // pickDateData then overwrites the view with the current time, and initData reads it
            // again on submit.
            Specify = repairTxtSpecify.getText().toString();

            repairTbStop.setEnabled(false);
            repairEdtDepict.setEnabled(false);
            repairTbAmpm.setEnabled(false);
            //显示维修类型
            serviceTypeRelative.setVisibility(View.VISIBLE);
            serviceTypeImg.setVisibility(View.VISIBLE);
            // Request code 7 sends the picker's result to the case 7 branch of onActivityResult,
            // which stores servicerTypeID and shows the label. The current id is passed so the
            // picker can mark it.
            serviceTypeRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转
                    Intent intent = new Intent(getActivity(), CheckTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "serviceType");
                    bundle.putString("selectInfo", servicerTypeID);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 7);
                }
            });
        } else if (handleFlag.equals("2")) {
            /*添加维修报告*/
            //隐藏"原因"选项
            reasonView.setVisibility(View.GONE);
            reasonEdit.setVisibility(View.GONE);

            // Add-report mode locks the content and request fields and shows the service type
            // without a picker. The start-time row gets this fragment's onClick, which opens the
            // time dialog.
            repairEdtContent.setEnabled(false);
            repairEdtDepict.setEnabled(false);
            repairTbStop.setEnabled(false);
            repairTbAmpm.setEnabled(false);
            //显示维修类型
            serviceTypeRelative.setVisibility(View.VISIBLE);
            //服务主题
            serviceRlTheme.setVisibility(View.VISIBLE);
            repairRlTypeSpecify.setOnClickListener(this);
            serviceTextTheme.setEnabled(true);
        }
        //抱怨人
        if (!TextUtils.isEmpty(work.getComplainperson())) {
            repairTxtComplainPerson.setText(work.getComplainperson());
        }
        // Complainant type "1" and "2" choose between two icons; any other value leaves the
        // layout's default background.
        if (!TextUtils.isEmpty(work.getComplainpersontype())) {
            if (work.getComplainpersontype().equals("1")) {
                imgComplainPersonType.setBackgroundResource(R.mipmap.kehu_middle);
            } else if (work.getComplainpersontype().equals("2")) {
                imgComplainPersonType.setBackgroundResource(R.mipmap.fuwu_middle);
            }
        }

        repairTxtMachine.setText(work.getVcl_no());
        repairTxtUserName.setText(work.getClnt_name());
        repairTxtPhone.setText(work.getClnt_mobile());
        // The phone icon shows only when a number exists. onClick likewise ignores the phone row
        // when the number is empty.
        if (!TextUtils.isEmpty(work.getClnt_mobile())) {
            imgPhone.setVisibility(View.VISIBLE);
        } else {
            imgPhone.setVisibility(View.GONE);
        }
        //表示发生时间
        repairTxtOccurrence.setText(work.getFault_time());
        /*是否停机*/
        if (work.getVcl_isstop().equals("1")) {
            // A stored "1" checks the stop toggle and any other value unchecks it. getVcl_isstop,
            // getAm_pm and getMrtype are compared with equals, so they must not be null.
            repairTbStop.setChecked(true);
        } else {
            repairTbStop.setChecked(false);
        }
        // am_pm "1" checks the toggle and "2" unchecks it; any other value keeps the layout
        // default.
        if (work.getAm_pm().equals("1")) {
            repairTbAmpm.setChecked(true);
        }
        if (work.getAm_pm().equals("2")) {
            repairTbAmpm.setChecked(false);
        }

        if (work.getAm_pm().equals("1")) {
            repairTbAmpm.setChecked(true);
        }
        if (work.getAm_pm().equals("2")) {
            repairTbAmpm.setChecked(false);
        }

        /*维修类型（保内/过保）*/
        if (work.getMrtype().equals("1")) {
            // mrtype "1" selects newWorkRbHonai and "0" selects newWorkRbWarranty; any other value
            // selects neither.
            newWorkRbHonai.setChecked(true);
        }
        if (work.getMrtype().equals("0")) {
            newWorkRbWarranty.setChecked(true);
        }
        /*运行时长*/
        repairTxtHourage.setText(work.getVcl_worktime());
        /*期望上门时间*/
        repair_exp_time.setText(work.getH_date());
        /*工作位置*/
        repairTxtSeat.setText(work.getVcl_des());
        /*故障描述*/
        repairEdtDepict.setText(work.getFault_des());
        /*期望开工时间*/
        repairTxtSpecify.setText(work.getWorkorder().getStart_time());
        /*服务内容*/
        repairEdtContent.setText(work.getWorkorder().getService_content());
        /*维修类型*/
        if (handleFlag.equals("4") || handleFlag.equals("2")) {
            //维修类型
            if (work.getWorkorder().getService_type() != null && !work.getWorkorder().getService_type().equals("")) {
                // Only modes "4" and "2" fill the type from the order. Codes "1" to "9" map to
                // fixed labels, and any other code leaves the view empty, which getcreateWorkOrder
                // then rejects. getWorkorder() must not be null in any mode, because the start
                // time and content above are read without a check.
                if (work.getWorkorder().getService_type().equals("1")) {
                    serviceTypeView.setText("对策维修");
                } else if (work.getWorkorder().getService_type().equals("2")) {
                    serviceTypeView.setText("对策检查");
                } else if (work.getWorkorder().getService_type().equals("3")) {
                    serviceTypeView.setText("厂家调查");
                } else if (work.getWorkorder().getService_type().equals("4")) {
                    serviceTypeView.setText("点检报修");
                } else if (work.getWorkorder().getService_type().equals("5")) {
                    serviceTypeView.setText("客户报修");
                } else if (work.getWorkorder().getService_type().equals("6")) {
                    serviceTypeView.setText("GPS故障报警");
                } else if (work.getWorkorder().getService_type().equals("7")) {
                    serviceTypeView.setText("其他");
                } else if (work.getWorkorder().getService_type().equals("8")) {
                    serviceTypeView.setText("特巡");
                } else if (work.getWorkorder().getService_type().equals("9")) {
                    serviceTypeView.setText("零件销售");
                }
            }
            //服务主题
            serviceTextTheme.setText(work.getWorkorder().getService_title());
        }

        /*负责人*/
        if (handleFlag.equals("4")) {
            // Joins every assigned servicer name, each followed by a space. For example, servicers
            // X and Y give "X Y ".
            String persons = "";
            for (int i = 0; i < work.getWorkorder().getServicer_list().size(); i++) {
                persons += work.getWorkorder().getServicer_list().get(i).getServicer() + " ";
            }
            repairTxtService.setText(persons);
        }
        if (handleFlag.equals("1")) {
            // Reconfirm mode puts the current time into both the occurrence and start-time views,
            // replacing the values set above.
            pickDateData();
        }

        // Appends the work item's image URLs, then builds the adapter with the same picPathList
        // and listDelete objects. onActivityResult, onClick and assignToAdaptr later change these
        // lists and then call notifyDataSetChanged.
        for (ManagerModel.DataBean.ServiceListBean.ImagesBean image : work.getImages()) {
            picPathList.add(image.getImg_url());
        }
        showImageAdapter = new ShowImageGridAdapter(this, picPathList, listDelete);
        noScrollgridview.setAdapter(showImageAdapter);
    }

    public void setOnClickListener() {
        // Only modes "1" and "2" make the staff row clickable. Mode "1" also wires the start-time
        // row here, while mode "2" wires it in initView. Mode "3" hides the staff row again.
        if (handleFlag.equals("1")) {
            repairRlTypeservice.setOnClickListener(this);
            repairRlTypeSpecify.setOnClickListener(this);
        } else if (handleFlag.equals("2")) {
            repairRlTypeservice.setOnClickListener(this);
        } else if (handleFlag.equals("3")) {
            repairRlTypeservice.setVisibility(View.GONE);
        }
        // The phone row is always wired; onClick does nothing for it when the work item has no
        // number.
        repairRlTypephone.setOnClickListener(this);

        // Tapping a grid item opens the image viewer at that position, with the whole list marked
        // as URLs.
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RepairInfoFragment.this.getActivity(), ShowPicActivity.class);
                Bundle bundle = new Bundle();
                //当前选中的图片位置
                bundle.putInt("position", position);
                bundle.putStringArrayList("picPaths", picPathList);
                bundle.putString("type", "url");
                intent.putExtras(bundle);
                RepairInfoFragment.this.startActivity(intent);
            }
        });
    }

    /*拼接数据,生成数据模型*/
    public void initData() {
        // Copies the current view texts into fields. Of these, Content is always put into
        // checkModel, and Specify only in reconfirm mode.
        Machine = repairTxtMachine.getText().toString();
        UserName = repairTxtUserName.getText().toString();
        Phone = repairTxtPhone.getText().toString();
        Hourage = repairTxtHourage.getText().toString();
        HappenTime = repairTxtOccurrence.getText().toString();
        Seat = repairTxtSeat.getText().toString();
        Depict = repairEdtDepict.getText().toString();
        Content = repairEdtContent.getText().toString();
        Service = repairTxtService.getText().toString();
        Specify = repairTxtSpecify.getText().toString();

        // Maps the toggle to WhetherStop as checked "0" and unchecked "1"; checkModel takes
        // vcl_isstop from the work item instead.
        if (repairTbStop.isChecked()) {
            WhetherStop = "0";
        } else {
            WhetherStop = "1";
        }
        checkModel.setAcntid(acntid);
        checkModel.setUserid(userid);
        // Request type "2" is for reconfirm. Type "4" is for adding a report and also carries the
        // order id (svco_id). For other flags the model's type is left as it was.
        if (handleFlag.equals("1")) {
            //重新确认 type
            checkModel.setType("2");
        } else if (handleFlag.equals("2")) {
            checkModel.setType("4");
            checkModel.setSvco_id(work.getSvco_id());
        }
        checkModel.setSvcc_id(work.getSvcc_id());
        checkModel.setVcl_id(work.getVcl_id());
        checkModel.setVcl_no(work.getVcl_no());
        checkModel.setMrmodel(work.getMrmodel());
        checkModel.setMrtype(work.getMrtype());
        checkModel.setClnt_name(work.getClnt_name());
        checkModel.setClnt_mobile(work.getClnt_mobile());

        checkModel.setVcl_worktime(work.getVcl_worktime());
        //来源
        checkModel.setSvcc_type("2");
        checkModel.setMatntype(work.getMatntype());
        //发生时间
        checkModel.setFault_time(work.getFault_time());
        checkModel.setVcl_isstop(work.getVcl_isstop());
        // Coordinates are parsed only when present. For example, "121.47" becomes 121.47 and "" is
        // skipped, while a non-numeric string throws NumberFormatException.
        if (!(work.getVcl_lo() == null || work.getVcl_lo().equals(""))) {
            checkModel.setLo(Double.parseDouble(work.getVcl_lo()));
        }
        if (!(work.getVcl_la() == null || work.getVcl_la().equals(""))) {
            checkModel.setLa(Double.parseDouble(work.getVcl_la()));
        }
        //工作位置
        checkModel.setDes(work.getVcl_des());
        checkModel.setFault_des(work.getFault_des());
        //期望上门时间
        checkModel.setH_date(work.getH_date());
        checkModel.setAm_pm(work.getAm_pm());
        // Image count is the list size as text; three images give "3".
        checkModel.setImg_count(picPathList.size() + "");

        checkModel.setService_content(Content);
        // The start time is first taken from the work order. In reconfirm mode it is replaced
        // below by the start-time view's text, which may come from the time picker.
        checkModel.setStart_time(work.getWorkorder().getStart_time());
        checkModel.setServicePersonModels(showPerson);
        if (handleFlag.equals("1")) {
            // Reconfirm sends the picked servicerTypeID, and add-report sends the order's existing
            // service type again. Both send the theme as edited.
            checkModel.setService_type(servicerTypeID);
            //服务主题
            checkModel.setService_title(serviceTextTheme.getText().toString());
        } else if (handleFlag.equals("2")) {
            checkModel.setService_type(work.getWorkorder().getService_type());
            //服务主题
            checkModel.setService_title(serviceTextTheme.getText().toString());
        }
        if (handleFlag.equals("1")) {
            checkModel.setStart_time(Specify);
        }
    }

    /**
     * 时间选择器
     */
    private void pickDateData() {
        //获取当前时间
        Date date = new Date(System.currentTimeMillis());
        // Formats as year-month-day hour:minute in the device's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeNow = simpleDateFormat.format(date);

        repairTxtSpecify.setText(timeNow);
        repairTxtOccurrence.setText(timeNow);
    }

    /*判断添加是否为空*/
    public void handleData(ManagerModel.DataBean.ServiceListBean work, String handle) {
        /*无需派工*/
        if (handle.equals("3")) {
            // Both reason checks reject blank text and text made only of digits. "[0-9]*" must
            // match the whole string, so "123" is refused while "12a" passes.
            if (StringUtil.isBlank(reasonEdit.getText().toString())) {
                ToastUtil.makeText("请填写无需派工原因");
                return;
            } else if (Pattern.compile("[0-9]*").matcher(reasonEdit.getText().toString()).matches()) {
                ToastUtil.makeText("无需派工原因不能为纯数字");
                return;
            }
            // The progress indicator is shown before the request and hidden first thing in the
            // callback, on success and on failure.
            ProgressUtil.show(getActivity());
            ServiceManager.getInstance().getManagerService().confirmRefuseAddNoWork(work.getSvcc_id(), "3", reasonEdit.getText().toString(), new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                    ProgressUtil.hide();
                    if (serviceResult.isSuccess()) {
                        // On success a non-cancelable dialog appears, and its button closes the
                        // hosting activity. On failure the server's description is shown as a
                        // toast and the user stays on the form.
                        dialog = new TipDialog(getActivity(), "无需派工成功", new TipDialog.OnCustomDialogListener() {
                            @Override
                            public void back() {
                                dialog.dismiss();
                                RepairInfoFragment.this.getActivity().finish();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        ToastUtil.makeText(serviceResult.getDesc());
                    }
                }
            });
            /*添加取消派工原因*/
        } else if (handle.equals("4")) {
            if (StringUtil.isBlank(reasonEdit.getText().toString())) {
                ToastUtil.makeText("请填写取消派工原因");
                return;
            } else if (Pattern.compile("[0-9]*").matcher(reasonEdit.getText().toString()).matches()) {
                ToastUtil.makeText("取消派工原因不能为纯数字");
                return;
            }
            ProgressUtil.show(getActivity());
            // Cancelling sends the logged-in user and account with the order id (svco_id), not the
            // request id used by the no-dispatch call.
            LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
            ServiceManager.getInstance().getManagerService().cancelWorkOrder(loginInfo.getData().getUserid(), loginInfo.getData().getAcntid(), work.getSvco_id(), reasonEdit.getText().toString(), new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                    ProgressUtil.hide();
                    if (serviceResult.isSuccess()) {
                        dialog = new TipDialog(getActivity(), "取消派工成功", new TipDialog.OnCustomDialogListener() {
                            @Override
                            public void back() {
                                dialog.dismiss();
                                RepairInfoFragment.this.getActivity().finish();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        ToastUtil.makeText(serviceResult.getDesc());
                    }
                }
            });
        } else if (handle.equals("1")) {
            // Modes "1" and "2" both submit through getcreateWorkOrder, which reads the fragment's
            // own work field and handleFlag rather than these arguments.
            getcreateWorkOrder();
        } else if (handle.equals("2")) {
            getcreateWorkOrder();
        }
    }

    public void getcreateWorkOrder() {
        // Checks in order: staff, then service type, then theme. The first one missing shows a
        // toast and stops. The staff text is empty until the staff picker returns, except in mode
        // "4", where initView fills it.
        if (repairTxtService.getText() != null && repairTxtService.getText().toString().equals("")) {
            ToastUtil.makeText("请选择服务人员");
            return;
        }
        if (StringUtil.isBlank(serviceTypeView.getText().toString())) {
            ToastUtil.makeText("请选择修理类型");
            return;
        }
        if (StringUtil.isBlank(serviceTextTheme.getText().toString())) {
            ToastUtil.makeText("请填写服务主题");
            return;
        }
        // initData runs only after the checks pass, so checkModel holds the values that were
        // checked.
        initData();
        ServiceManager.getInstance().getManagerService().createWorkOrder(checkModel, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                if (serviceResult.isSuccess()) {
                    dialog = new TipDialog(getActivity(), "派工成功", new TipDialog.OnCustomDialogListener() {
                        @Override
                        public void back() {
                            dialog.dismiss();
                            RepairInfoFragment.this.getActivity().finish();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 staff picker or vehicle search, 2 address picker, 5 camera, 6 album, 7
        // service-type picker, plus UCrop's crop code. Result codes 1 and 2 are compared as plain
        // numbers; Activity.RESULT_OK is -1, so it never matches them.
        switch (requestCode) {
            case 1:
                //获取服务人员
                if (resultCode == 1) {
                    // Example: a selection of A (isMain "1"), A (isFuxiu "2") and B (isFuxiu "2")
                    // gives a showPerson of all three and the text "A B ". The first main name is
                    // listed once, and re-repair entries with the same name are skipped.
                    selectPersons = (List<ServicePersonModel.DataBean.SvcerListBean>) data.getSerializableExtra("selectServicePerson");
                    showPerson = new ArrayList<>();
                    for (ServicePersonModel.DataBean.SvcerListBean servicerListBean : selectPersons) {
                        // Staff with neither flag are left out of showPerson, and so out of the
                        // request.
                        if ((servicerListBean.getIsMain() != null && servicerListBean.getIsMain().equals("1")) ||
                                (servicerListBean.getIsFuxiu() != null && servicerListBean.getIsFuxiu().equals("2"))) {
                            showPerson.add(servicerListBean);
                        }
                    }
                    String serviceNames = "";
                    String mainServiceName = "";
                    for (ServicePersonModel.DataBean.SvcerListBean person : showPerson) {
                        if (person.getIsMain() != null && person.getIsMain().equals("1")) {
                            mainServiceName = person.getUname();
                            serviceNames += mainServiceName + " ";
                            break;
                        }
                    }
                    for (ServicePersonModel.DataBean.SvcerListBean person : showPerson) {
                        if (person.getIsFuxiu() != null && person.getIsFuxiu().equals("2")) {
                            String servicePersonName = person.getUname();
                            //如果复修人员与主修相同，就不显示
                            if (servicePersonName.equals(mainServiceName)) continue;
                            serviceNames += servicePersonName + " ";
                        }
                    }
                    repairTxtService.setText(serviceNames);
                } else if (resultCode == 2) {
                    // The vehicle search result replaces the vehicle, owner, phone, hours and
                    // position shown. Its lo and la must be numeric strings or parsing throws.
                    Bundle bundleSearch = data.getExtras();
                    if (bundleSearch != null) {
                        SearchModel.DataBean.VclListBean searchModel = (SearchModel.DataBean.VclListBean) bundleSearch.getSerializable("searchModel");
                        vcl_lo = Double.parseDouble(searchModel.getLo());
                        vcl_la = Double.parseDouble(searchModel.getLa());
                        String owner = searchModel.getClnt_name();
                        String phone = searchModel.getClnt_mobile();
                        String machine = searchModel.getVcl_no();
                        String hourage = searchModel.getWorktimes();
                        pstnDes = searchModel.getPstnDes();

                        repairTxtMachine.setText(machine);
                        repairTxtUserName.setText(owner);
                        repairTxtPhone.setText(phone);
                        repairTxtHourage.setText(hourage);
                        repairTxtSeat.setText(pstnDes);
                    }
                }
                break;
            case 2:
                if (resultCode == 1) {
                    // The address picker returns JSON, read with case-insensitive keys; a missing
                    // lat or lon defaults to 0.
                    Map<String, Object> extra = JsonUtils.fromJsonToCaseInsensitiveMap(data.getStringExtra("intentData"));
                    String des = MapUtils.getString(extra, "mapAddr");
                    Double la = MapUtils.getDoubleValue(extra, "lat", 0);
                    Double lo = MapUtils.getDoubleValue(extra, "lon", 0);
                    pstnDes = des;
                    vcl_la = la;
                    vcl_lo = lo;
                    repairTxtSeat.setText(pstnDes);
                }
                break;
            case REQUEST_CODE_CAMERA:
                // The camera writes to the path ChuliPhoto holds. A cancelled capture or a blank
                // path adds nothing and returns at once.
                String pathCamera = ChuliPhoto.getPhotopath();
                if (resultCode != Activity.RESULT_OK || StringUtils.isBlank(pathCamera)) {
                    return;
                }
                // Only picPathList grows here; listDelete catches up when onResume calls
                // assignToAdaptr.
                picPathList.add(pathCamera);
                showImageAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CODE_ALBUM:
                if (NonUtil.checkNonNull(data) && NonUtil.checkNonNull(data.getData())) {
                    // An album pick is cropped before use: square, at most 512 by 512 pixels,
                    // written to ChuliPhoto.mDestination. The result comes back to this fragment
                    // under UCrop.REQUEST_CROP.
                    UCrop.of(data.getData(), ChuliPhoto.mDestination)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(512, 512)
                            .withOptions(ChuliPhoto.getUCropOptions(getActivity()))
                            .start(getActivity(), this);
                }
                break;
            case 7:
                if (resultCode == 1) {
                    // The picker returns a LabelIemModel under "type". Its id becomes
                    // servicerTypeID for the request, and its label is shown.
                    LabelIemModel serviceTypeModel = (LabelIemModel) data.getExtras().getSerializable("type");
                    servicerTypeID = serviceTypeModel.getId();
                    String repairServiceType = serviceTypeModel.getLabel();
                    serviceTypeView.setText(repairServiceType);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    handleCropResult(data);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    handleCropError(data);
                }
                break;
            // Also handles UCrop's error code when it arrives as the request code.
            case UCrop.RESULT_ERROR:
                handleCropError(data);
                break;
        }
    }

    private void handleCropResult(Intent result) {
        // Reads the cropped file back from ChuliPhoto's path and adds it only if BitmapFactory can
        // decode it, so an unreadable file adds nothing.
        String pathAlbum = ChuliPhoto.getPhotopath();
        Bitmap bmAlbum = BitmapFactory.decodeFile(pathAlbum);
        if (null != bmAlbum) {
            picPathList.add(pathAlbum);
            showImageAdapter.notifyDataSetChanged();
        }
    }

    private void handleCropError(Intent result) {
        // Shows UCrop's error message when one is attached to the intent; otherwise shows a fixed
        // message that the image could not be cropped.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(getActivity(), cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, so code that runs after this sees null views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // Runs before super.onResume so the adapter gets a listDelete sized for any images added
        // while another screen was open, such as camera captures.
        assignToAdaptr();
        showImageAdapter.notifyDataSetChanged();
        super.onResume();
    }

    private void assignToAdaptr() {
        // Resets delete mode for all cells. With 3 images it writes 4 false entries, the extra one
        // for the cell past the last image.
        listDelete.clear();
        for (int i = 0; i < picPathList.size() + 1; i++) {
            listDelete.add(false);
        }
        showImageAdapter.notifyDataSetChanged();
    }

    /**
     * Request codes for camera and album. Java rejects duplicate case labels, so these must stay
     * different from 1, 2, 7 and UCrop's codes.
     */
    public static final int REQUEST_CODE_CAMERA = 5;
    public static final int REQUEST_CODE_ALBUM = 6;


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.item_grida_image:
                // The tag holds the cell's position. The cell at position picPathList.size() is
                // past the last image and is ignored here.
                int position_Add = (Integer) v.getTag();
                if (position_Add != picPathList.size()) {
                    Intent intenter = new Intent(getActivity(), ShowPicActivity.class);
                    Bundle bundle = new Bundle();

                    //当前选中的图片位置
                    bundle.putInt("position", position_Add);
                    bundle.putStringArrayList("picPaths", picPathList);
                    bundle.putString("type", "url");
                    intenter.putExtras(bundle);
                    startActivity(intenter);
                }
                break;
            case R.id.item_grida_delete:
                int position_Delet = (Integer) v.getTag();
                // Removes the path and its flag at the same index so both lists stay aligned; a
                // position not below listDelete's size is skipped.
                if (listDelete.size() > position_Delet) {
                    picPathList.remove(position_Delet);
                    listDelete.remove(position_Delet);
                    showImageAdapter.notifyDataSetChanged();
                }
                break;
            // The machine and owner rows both open the vehicle search with request code 1; its
            // resultCode 2 branch fills the vehicle fields.
            case R.id.repair_rl_Typemachine:
                intent.setClass(getActivity(), CustomersearchActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.repair_rl_TypeuserName:
                intent.setClass(getActivity(), CustomersearchActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.repair_rl_Typephone:
                // Calling needs the CALL_PHONE permission, requested through PermissionsTool, and
                // the host must be a BaseActivity for the cast to work. If permission is denied, a
                // toast asks for it.
                if (!TextUtils.isEmpty(work.getClnt_mobile())) {
                    PermissionsTool.requestPermiss(new String[]{Manifest.permission.CALL_PHONE}, new PermissionsTool.PerMissionCallBack() {
                        @Override
                        public void permissIsPass(String[] permissions, boolean isPass) {
                            if (isPass) {
                                call(work.getClnt_mobile());
                            } else {
                                if (permissions[0].equals("android.permission.CALL_PHONE")) {
                                    ToastUtil.makeText("请授权拨打电话权限");
                                }
                            }
                        }
                    }, (BaseActivity) getActivity());
                }
                break;
            // The occurrence row's picker writes into the start-time view, the same target as the
            // start-time row below.
            case R.id.repair_rl_Typeoccurrence:
                /*时间选择器*/
                new DateTimePickDialogUtil(getActivity(), "", new Toast(getActivity()), true).dateTimePicKDialog(repairTxtSpecify);
                break;
            case R.id.repair_rl_Typeseat:
                // The address picker gets the current position text and coordinates as JSON under
                // "dizhi"; its answer comes back as request 2.
                Intent ii = new Intent(getActivity(), SeclectAddressActivity.class);
                //加入json字符串
                Map<String, Object> map = new HashMap<>();
                map.put("vcl_des", pstnDes);
                map.put("vcl_la", vcl_la);
                map.put("vcl_lo", vcl_lo);
                ii.putExtra("dizhi", JsonUtils.toJson(map));
                startActivityForResult(ii, 2);
                break;
            // Submit goes straight to getcreateWorkOrder, without handleData's per-flag handling.
            case R.id.repair_bt_Submit:
                /*提交*/
                getcreateWorkOrder();
                break;
            case R.id.repair_rl_Typeservice:
                // The staff picker receives the previous selection, a caller tag and the vehicle
                // id; its answer comes back as request 1 with resultCode 1.
                Intent intent1 = new Intent(getActivity(), SelectRepairServicePersonActivity.class);
                intent1.putExtra("selectServicePerson", (Serializable) selectPersons);
                intent1.putExtra("activityFlag", "repairInfo");
                intent1.putExtra("vcl_id", work.getVcl_id());
                startActivityForResult(intent1, 1);
                break;
            case R.id.repair_rl_TypeSpecify:
                /*时间选择器*/
                new DateTimePickDialogUtil(getActivity(), "", new Toast(getActivity()), true).dateTimePicKDialog(repairTxtSpecify);
                break;
            default:
                break;
        }
    }

    private void call(String phone_number) {
        // Dialing happens only after the user confirms in the call dialog.
        new MyCallDialog(getActivity(), phone_number, new MyDialog.OnconfirmBtnClickListener() {
            @Override
            public void click(View view) {
                CallUtil.intentCall(RepairInfoFragment.this.getActivity(), phone_number);
            }
        }).show();
    }


    @Override
    public boolean onLongClick(View v) {

        switch (v.getId()) {
            case R.id.item_grida_image:
                int position_Add = (Integer) v.getTag();
                // A long press on an image cell, but not on the cell past the last image, puts
                // only that cell into delete mode.
                if (listDelete.size() > position_Add && picPathList.size() != position_Add) {
                    listDelete.set(position_Add, true);
                    showImageAdapter.notifyDataSetChanged();
                }
                break;
        }

        // Returning true consumes the long press, so releasing it does not also deliver onClick
        // for the same cell.
        return true;
    }
}
