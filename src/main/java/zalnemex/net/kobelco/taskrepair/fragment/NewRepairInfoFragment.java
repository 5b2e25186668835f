/*
 * Shows and edits the repair-information page of a repair report: customer and machine data,
 * hours, engine number, work address, site conditions, industry, work form, work device, service
 * content and five photo slots. onViewCreated reads the arguments and calls initData, which loads
 * the work-log list from the task service. Its callback then either loads the report from the
 * local database through initSetDbData, or calls initRequest to fetch the server detail, store it
 * locally and re-read it. Edits stay in fields and views until onPause calls saveData, which
 * writes RepairReportInfo, ReportImage and DetailRepair rows keyed by logId. Camera and crop
 * results are routed to the slot named in imgType.
 */
package zalnemex.net.kobelco.taskrepair.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.map.SeclectAddressActivity;
import zalnemex.net.kobelco.task.entity.DetailRepair;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.model.LabelIemModel;
import zalnemex.net.kobelco.task.model.RepairDetailResultModel;
import zalnemex.net.kobelco.task.ui.CameraActivity;
import zalnemex.net.kobelco.task.ui.CheckTypeActivity;
import zalnemex.net.kobelco.task.ui.ShowImageActivity;
import zalnemex.net.kobelco.taskrepair.adapter.NewReportcitesAdapter;
import zalnemex.net.kobelco.taskrepair.ui.NewUploadRepairReportActivity;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.NonUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.EditTextUtil;
import zalnemex.net.kobelco.views.ImageDialog;
import zalnemex.net.kobelco.views.TipDialog;

/**
 * 维修信息
 */
public class NewRepairInfoFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Entries of "work_log_list" from the last successful getWorkLogList response. initData clears
     * and refills the list, and it backs the list adapter. onItemClick indexes it by row position,
     * and initRequest scans it for "ismain" entries.
     */
    private List<Map<String, Object>> quoteList = new ArrayList<Map<String, Object>>();


    /**
     * Shown only when the work-log list is non-empty and flag is neither "axis" nor "audit" with
     * mrmodel "0". Every other case hides it.
     */
    @Bind(R.id.cites_no_report)
    LinearLayout noReport;
    @Bind(R.id.quote_listview)
    ListView quoteListview;//估价单
    @Bind(R.id.customerName_txt)
    TextView customerNameTxt;//客户名称
    @Bind(R.id.disReportComplete_rb)
    RadioButton disReportCompleteRb;
    @Bind(R.id.reportComplete_rb)
    RadioButton reportCompleteRb;//是否完成
    @Bind(R.id.reportCompleteFlag_rg)
    RadioGroup reportCompleteFlagRg;//是否完成
    @Bind(R.id.phoneNumber_txt)
    TextView phoneNumberTxt; //电话号码
    @Bind(R.id.driver_iv)
    EditText driverEdt; //司机姓名
    @Bind(R.id.driver_iv_phone)
    EditText driverPhoneEdt; //电话号码
    @Bind(R.id.seller_txt)
    TextView sellerTxt;  //销售专员
    @Bind(R.id.machineNumber_txt)
    TextView machineNumberTxt; //主机机号
    @Bind(R.id.machineModel_txt)
    TextView machineModelTxt;//机型
    @Bind(R.id.hours_edt)
    EditText hoursEdt;//累计工作小时
    @Bind(R.id.hours_rl)
    RelativeLayout hoursRl;//累计工作小时
    @Bind(R.id.engineNumber_txt)
    EditText engineNumberTxt;  //发动机编号
    @Bind(R.id.productionx_txt)
    TextView productionxTxt; //生产日期
    @Bind(R.id.delivery_txt)
    TextView deliveryTxt;  //交车日期
    @Bind(R.id.check_img_Typeseat)
    ImageView checkTypeseat;
    /**
     * Request codes for startActivityForResult. A single switch in onActivityResult dispatches on
     * them together with the camera, album and UCrop codes, so the values must stay distinct.
     */
    private static final int REQUEST_CODE_WORKTYPEID = 1;
    private static final int REQUEST_CODE_WORKFORMID = 2;
    private static final int REQUEST_CODE_WORKDEVICEID = 3;
    private static final int REQUEST_CODE_ALTITUDE = 4;
    @Bind(R.id.altitude_edt)
    EditText altitudeEdt;//工作地址/海拔
    @Bind(R.id.temperature_edt)
    EditText temperatureEdt;//工作场地/环境温度
    @Bind(R.id.worksType_txt)
    TextView worksTypeTxt;//行业分类
    @Bind(R.id.workForm_txt)
    TextView workFormTxt;//作业方式
    @Bind(R.id.device_txt)
    TextView deviceTxt;//工作装置
    @Bind(R.id.zhengjiWaiguan_right_rl)
    RelativeLayout rightRl;//右侧图片布局
    /**
     * Created in onViewCreated. Its back() dismisses it and moves focus into the engine number
     * field. It cannot be cancelled by the back key.
     */
    TipDialog engineDialog;//发动机弹出框

    public static final int MIN_CLICK_DELAY_TIME = 1500;
    public static final int REQUEST_CODE_CAMERA = 5;
    public static final int REQUEST_CODE_ALBUM = 6;

    private NewReportcitesAdapter reportcitesAdapter;
    /**
     * "1" when the complete radio button is checked and "0" otherwise. The radio listener and
     * saveData both set it.
     */
    public String isFixed = "";
    /**
     * Key for every local row this fragment reads or writes, and the id sent to
     * getRepairReportDetail in initRequest.
     */
    private String logId = "";
    private String svcoId = "";
    private String acntid = "";
    /**
     * Sent with acntid to getWorkLogList to fetch the quote list.
     */
    private String svcc_id = "";
    /**
     * Compared against "audit", "offline" and "axis" to change behaviour. "axis" skips saving in
     * onPause and hides noReport.
     */
    private String flag = "";

    private ImageDialog dialog;
    /**
     * Path or URL of each photo slot. An empty string means the slot has no photo. proving
     * requires some of these slots, and saveImage writes a row only for slots that are not blank.
     * A value containing "http" is shown as a URL, and any other value is shown as a local file.
     */
    private String imgModelPhoto = "";
    private String imgHourPhoto = "";
    private String imgExteriorOne = "";
    private String imgExteriorTwo = "";

    private String imgWorkPhoto = "";
//    原镜像ID

    private String oldModelId = "";
    private String oldHourlId = "";
    private String oldExteriorOneId = "";
    private String oldExteriorTwoId = "";

    private String oldWorkPhoto = "";

    /**
     * 是否进入数据库标识对象
     */
    private boolean isFirst;
    /**
     * 报告对象
     */
    private RepairReportInfo reportInfo;

    /**
     * Every local query, save and delete in this fragment goes through this manager. It is opened
     * in onViewCreated.
     */
    private DbManager dbManager;

    @Bind(R.id.threehandle_edt)
    EditText threehandleEdt;

    @Bind(R.id.worksTypeIm_rl)
    RelativeLayout worksTypeImrl;//行业分类照片
    @Bind(R.id.modelphoto_rl)
    RelativeLayout modelRl;//钢牌
    @Bind(R.id.cumulative_rl)
    RelativeLayout cumulativeRl;//累计工作小时
    @Bind(R.id.zhengjiWaiguan_left_rl)
    RelativeLayout leftRl;//左侧整机外观
    @Bind(R.id.temperature_rl)
    RelativeLayout temperatureRl;//工作场地/环境温度
    @Bind(R.id.module_rl)
    RelativeLayout modelphotoRl;//钢牌照片
    @Bind(R.id.hourphoto_rl)
    RelativeLayout hourphotoRl;//累计工作小时照片
    @Bind(R.id.altitude_rl)
    RelativeLayout altitudeRl;//工作地址/海拔
    @Bind(R.id.depict_rl)
    RelativeLayout depictRl;//服务内容
    @Bind(R.id.engineNumber_rl)
    RelativeLayout engineNumberRl;//发动机编号

    @Bind(R.id.modelphoto_iv1)
    ImageView modelphotoIv1;//钢牌照片

    @Bind(R.id.modelphoto_delete_btn)
    ImageView modelphotoDeleteBtn;//钢牌照片

    @Bind(R.id.hourphoto_iv1)
    ImageView hourphotoIv1;//累计工作小时照片

    @Bind(R.id.hourphoto_delete_btn)
    ImageView hourphotoDeleteBtn;//累计工作小时照片

    @Bind(R.id.exterior_iv1)
    ImageView exteriorIv1;//外观1
    @Bind(R.id.exterior1_delete_btn)
    ImageView exterior1DeleteBtn;//外观

    @Bind(R.id.exterior_iv2)
    ImageView exteriorIv2;//外观2
    @Bind(R.id.exterior2_delete_btn)
    ImageView exterior2DeleteBtn;//外观2

    @Bind(R.id.works_type_rl)
    RelativeLayout worksTypeRl;//行业分类
    @Bind(R.id.work_form_rl)
    RelativeLayout workFormRl;//作业方式
    @Bind(R.id.device_rl)
    RelativeLayout deviceRl;//工作装置

    @Bind(R.id.worksImg_rl)
    RelativeLayout worksImgRl;//行业分类照片
    @Bind(R.id.worksImg_iv)
    ImageView worksIv;
    @Bind(R.id.worksImg_delete)
    ImageView worksImgDeleteBtn;
    @Bind(R.id.scrollView)
    ScrollView scView;

    /**
     * Chooses which photo slot the next camera or crop result fills: 1 model plate, 2 hours, 3
     * exterior one, 4 exterior two, 5 industry photo. onClick sets it before photoGraph, and
     * setCameraImage and handleCropResult read it. Any other value is ignored.
     */
    private int imgType = 0;//要修改的图片
    @Bind(R.id.reason_edt)//未完成原因
    EditTextUtil reasonEdt;

    @Bind(R.id.depict_edt)
    EditTextUtil depictEdt;

    /**
     * Kept after onDestroyView, so a later onCreateView reuses the same inflated layout instead of
     * inflating it again.
     */
    View view;

    @Bind(R.id.tv_threeGuarantees_type)
    TextView tvThreeGuaranteesType;

    @Bind(R.id.temperature_rl_red_point)
    View temperatureRlRedPoint;

    @Bind(R.id.works_type_rl_red_point_type)
    View worksTypeImrlRedPoint;

    @Bind(R.id.device_rl_red_point)
    View deviceRlRedPoint;

    @Bind(R.id.depict_rl_red_point)
    View depictRlRedPoint;

    /**
     * Defaults to "1" when the argument is missing. It is passed to isThreeGuarantees. Together
     * with flag "audit", the value "0" makes every row click return early. In photoGraph, "0"
     * means the camera is opened directly instead of the album or camera chooser.
     */
    public String mrmodel = "";
    /**
     * JSON strings shaped {"workFormID":[{"mLabel":…,"mLabelId":…}]} and {"workDeviceID":[…]}.
     * setWorkFormMultiSelectData writes them and workDealt parses them back into labels and id
     * lists.
     */
    private String workForm = "";
    private String workDevice = "";
    /**
     * Ids of the current selections. They are sent to CheckTypeActivity as "selectInfo" so it can
     * preselect them. workDealt and setWorkFormMultiSelectData rebuild them.
     */
    private ArrayList<String> workFormID = new ArrayList<String>();
    private ArrayList<String> workDeviceID = new ArrayList<String>();

    private String gone = "";
    /**
     * Defaults to true. When it is true the inputs stay enabled, photo taps open capture or the
     * delete dialog, and the address row opens the map picker. onViewCreated calls
     * initDisable(false) only when it is false.
     */
    private boolean isDisable = true;
    List<ReportImage> list = new ArrayList<>();
    private long lastCilckTime = 0;
    /**
     * JSON with keys "workTypeID" and "getLabel", written in onActivityResult and read by
     * workDealt.
     */
    private String workType = "";
    /**
     * "otherDesc" text returned from the work-form picker, sent back to it on the next open and
     * saved as workTypeOther. deviceStr plays the same role for the device picker.
     */
    private String workTypeStr = "";
    private String deviceStr = "";
    private String isMain="";

    @Bind(R.id.report_rl)
    RelativeLayout reportRl;//是否完成


    TextView faultsWorkTypeTv;
    TextView faultsProjectTypeTv;
    TextView faultsProjectImgTv;
    /**
     * Longitude, latitude and address text from the map picker's "lon", "lat" and "mapAddr". They
     * are sent back to the picker and saved with the report.
     */
    private String vcl_lo = "";
    private String vcl_la = "";
    private String pstnDes = "";
    /**
     * Id of the selected industry. It is sent to CheckTypeActivity as "selectInfo", and workDealt
     * uses it to look up a label when none was stored.
     */
    private String workTypeID = "";

    ImageView goIv1;
    ImageView goIv2;
    ImageView goIv3;
    private String intentdata = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and KeyboardPatch is enabled only on the first call. ButterKnife
        // must bind on every call because onDestroyView unbinds.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_repair_new_info, null);
            final KeyboardPatch patch = new KeyboardPatch(getActivity(), view, 1);
            patch.enable();
        }
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // log_id, svco_id and svcc_id have no defaults and stay null when missing. With no bundle
        // at all, the fields keep their empty-string starting values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            logId = bundle.getString("log_id");
            svcoId = bundle.getString("svco_id");
            svcc_id = bundle.getString("svcc_id");
            isDisable = bundle.getBoolean("isDisable");
            flag = bundle.getString("flag", "");
            gone = bundle.getString("gone", "");
            isMain = bundle.getString("is_main", "");
            mrmodel = bundle.getString("mrmodel","1");
        }
        // The account id comes from the stored login info and is needed by getWorkLogList in
        // initData.
        acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();

        dbManager = x.getDb(BaseDao.getDaoConfig());


        // A TipDialog constructed here once per view creation. Its back() refocuses the engine
        // number field so the user can correct it.
        engineDialog = new TipDialog(getActivity(), "发动机编号不正确", new TipDialog.OnCustomDialogListener() {
            @Override
            public void back() {
                engineDialog.dismiss();
                engineNumberTxt.setFocusable(true);
                engineNumberTxt.setFocusableInTouchMode(true);
                engineNumberTxt.requestFocus();
            }
        });
        engineDialog.setCancelable(false);
        // onPause saves only while this static flag is false, so clearing it here re-enables
        // saving for this view.
        Constants.deleteFlag = false;
        // Lets initSetDbData request the server copy once when the local row is missing or
        // incomplete.
        isFirst = true;
        // With gone "1", the local data is read at once and the row listeners are attached.
        // initData's callback later loads the local data again.
        if(gone.equals("1")){
//            履歴
            initData();
            initSetDbData();
            initOnClick();
            noReport.setVisibility(View.GONE);
        }else {
            // When isDisable is false the inputs are locked and the photos start as placeholders.
            // initData's callback then goes straight to initRequest. Row listeners are not
            // attached in this branch.
            if(!isDisable){
                //联机
                initDisable(false);
                initDefaultImg();
                noReport.setVisibility(View.GONE);
                initData();
            } else {

        //查询维修报告
                initData();

                initOnClick();

                quoteListview.setOnItemClickListener(this);
            }
        }
        // In an audit with mrmodel "0" and is_main "1", the inputs are locked even when isDisable
        // is true.
        if (flag.equals("audit")&&mrmodel.equals("0")&&isMain.equals("1")) {
            initDisable(false);
        }
        // Photo taps are attached in every mode, so a locked page can still open a photo in
        // ShowImageActivity.
        modelphotoIv1.setOnClickListener(this);
        hourphotoIv1.setOnClickListener(this);
        exteriorIv1.setOnClickListener(this);
        exteriorIv2.setOnClickListener(this);
        worksImgRl.setOnClickListener(this);

        // Sets the first visibility of the reason field. readDb and the radio listener change it
        // later.
        if (reportCompleteRb.isChecked()) {
            reasonEdt.setVisibility(View.GONE);
        } else {
            reasonEdt.setVisibility(View.VISIBLE);
        }
        // A three-guarantees report shows four required-field markers. Otherwise only two are
        // hidden, and the temperature and device markers keep their layout default.
        if(ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)){
            tvThreeGuaranteesType.setText(getString(R.string.three_guarantees));
            temperatureRlRedPoint.setVisibility(View.VISIBLE);
            worksTypeImrlRedPoint.setVisibility(View.VISIBLE);
            deviceRlRedPoint.setVisibility(View.VISIBLE);
            depictRlRedPoint.setVisibility(View.VISIBLE);
        }else{
            tvThreeGuaranteesType.setText(getString(R.string.no_three_guarantees));
            worksTypeImrlRedPoint.setVisibility(View.GONE);
            depictRlRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Shown in the locked mode until setImage replaces an image with a stored one.
     */
    private void initDefaultImg() {
        modelphotoIv1.setImageResource(R.mipmap.default_img);
        hourphotoIv1.setImageResource(R.mipmap.default_img);
        exteriorIv1.setImageResource(R.mipmap.default_img);
        exteriorIv2.setImageResource(R.mipmap.default_img);
        worksIv.setImageResource(R.mipmap.default_img);
    }

    /**
     * The argument is passed to setEnabled on the radio buttons and text inputs. Row clicks are
     * not covered here; onClick guards them with flag, mrmodel and isDisable.
     */
    private void initDisable(boolean isDisable) {
        reportCompleteRb.setEnabled(isDisable);
        disReportCompleteRb.setEnabled(isDisable);
        engineNumberTxt.setEnabled(isDisable);
        reasonEdt.setEnabled(isDisable);
        driverEdt.setEnabled(isDisable);
        hoursEdt.setEnabled(isDisable);
        driverPhoneEdt.setEnabled(isDisable);
        temperatureEdt.setEnabled(isDisable);
        threehandleEdt.setEnabled(isDisable);
        altitudeEdt.setEnabled(isDisable);
        depictEdt.setEnabled(isDisable);
    }

//    验证

    public String proving() {
        // Returns the message for the first failing check, or "" when all checks pass. The reason
        // check runs first and applies only when "not complete" is checked. The others follow the
        // order of the else-if chain. The industry photo and service content are required only for
        // three-guarantees reports, and exterior photo two is never required. The messages double
        // as keys for slideGo, so any text changed here must be changed there too.
        String text = "";

        if (disReportCompleteRb.isChecked()) {
            if (StringUtil.isBlank(reasonEdt.getText().toString())) {
                text = "请填写未完成原因";
                return text;
            }
        }

        // The machine number and model are only filled by readDb, so a blank value means no report
        // data has been loaded.
        if (StringUtil.isBlank(machineNumberTxt.getText().toString())) {
            text = "请加载机号";
            return text;
        } else if (StringUtil.isBlank(machineModelTxt.getText().toString())) {
            text = "请加载机型";
            return text;

        } else if (StringUtil.isBlank(hoursEdt.getText().toString())) {
            text = "请填写累计工作小时";
            return text;

        } else if (StringUtil.isBlank(engineNumberTxt.getText().toString())) {
            text = "请填写发动机编号";
            return text;

        } else if (StringUtil.isBlank(altitudeEdt.getText().toString())) {
            text = "请选择工作地址/海拔";
            return text;

        } else if (StringUtil.isBlank(temperatureEdt.getText().toString())) {
            text = "请填写作业场地/环境温度";
            return text;

        } else if (StringUtil.isBlank(worksTypeTxt.getText().toString())) {
            text = "请选择行业分类";
            return text;

        } else if (ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel) && StringUtil.isBlank(imgWorkPhoto)) {
            text = "请选择行业分类照片";
            return text;

        } else if (StringUtil.isBlank(workFormTxt.getText().toString())) {
            text = "请选择作业方式";
            return text;

        } else if (StringUtil.isBlank(deviceTxt.getText().toString())) {
            text = "请选择工作装置";
            return text;

        } else if (StringUtil.isBlank(imgHourPhoto)) {
            text = "请选择累计工作小时照片";
            return text;

        } else if (StringUtil.isBlank(imgModelPhoto)) {
            text = "请选择铭牌";
            return text;

        } else if (StringUtil.isBlank(imgExteriorOne)) {
            text = "请选择整机外观照片";
            return text;

        } else if (ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel) && StringUtil.isBlank(depictEdt.getText().toString())) {
            text = "请填写服务内容";
            return text;

        }
        return text;
    }

    public void slideGo(String message) {
        // Maps a proving message back to its row and scrolls there. The machine number and model
        // messages have no matching branch, so they leave the scroll position unchanged. getTop is
        // the row's offset inside its parent.
        if (message.equals("请填写未完成原因")) {
            scView.smoothScrollTo(0, reportRl.getTop());
        } else if (message.equals("请填写累计工作小时")) {
            scView.smoothScrollTo(0, hoursRl.getTop());
        } else if (message.equals("请填写发动机编号")) {
            scView.smoothScrollTo(0, engineNumberRl.getTop());
        } else if (message.equals("请选择工作地址/海拔")) {
            scView.smoothScrollTo(0, altitudeRl.getTop());
        } else if (message.equals("请填写作业场地/环境温度")) {
            scView.smoothScrollTo(0, temperatureRl.getTop());
        } else if (message.equals("请选择行业分类")) {
            scView.smoothScrollTo(0, worksTypeRl.getTop());
        } else if (message.equals("请选择作业方式")) {
            scView.smoothScrollTo(0, workFormRl.getTop());
        } else if (message.equals("请选择工作装置")) {
            scView.smoothScrollTo(0, deviceRl.getTop());
        } else if (message.equals("请选择累计工作小时照片")) {
            scView.smoothScrollTo(0, cumulativeRl.getTop());
        } else if (message.equals("请选择铭牌")) {
            scView.smoothScrollTo(0, modelRl.getTop());
        } else if (message.equals("请选择整机外观照片")) {
            scView.smoothScrollTo(0, leftRl.getTop());

        } else if (message.equals("请选择整机外观右侧照片")) {
            scView.smoothScrollTo(0, rightRl.getTop());
        } else if (message.equals("请选择行业分类照片")) {
            scView.smoothScrollTo(0, worksTypeImrl.getTop());
        }else if (message.equals("请填写服务内容")) {
            scView.smoothScrollTo(0, depictRl.getTop());
        }
    }

    /**
     * 查询本地数据库数据
     */
    private void initSetDbData() {
        try {
            // isFirst is set to true when the view is created and cleared on the first fetch made
            // here, so this method requests the server copy at most once per view.
            // A missing row, or a row whose machine number is blank, counts as an incomplete
            // report and is fetched from the server. initRequest's callback calls this method
            // again to show what it saved, and only a row with a machine number reaches readDb.
            reportInfo = dbManager.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
            if (reportInfo != null) {
//                判断取出来的维修信息是否完整
                if (StringUtils.isBlank(reportInfo.getMachineNo()) && isFirst) {
                    isFirst = false;
                    initRequest();
                } else {
                    readDb();
                }
            } else {
                if (isFirst) {
                    isFirst = false;
                    initRequest();
                }
            }
        } catch (DbException e) {
            // A database error leaves the page as it is, with no server request and no retry.
            e.printStackTrace();
        }

    }

    /**
     * 读取本地数据库数据
     */


    private void readDb() {
        // This local copy hides the isFixed field, which readDb leaves unchanged. A blank stored
        // value is shown as complete, and the stored reason is restored only for "not complete".
        // The caller has already checked that reportInfo is not null.
        String isFixed = reportInfo.getIdRepaired();
        if (StringUtil.isBlank(isFixed)) {
            reportCompleteRb.setChecked(true);
            disReportCompleteRb.setChecked(false);
            if (reasonEdt != null) {
                reasonEdt.setVisibility(View.GONE);
            }

        } else {
            if (isFixed.equals("1")) {
                if (reportCompleteRb != null) {
                    reportCompleteRb.setChecked(true);
                }
                if (disReportCompleteRb != null) {
                    disReportCompleteRb.setChecked(false);
                }
                if (reasonEdt != null) {
                    reasonEdt.setVisibility(View.GONE);
                }
            } else {
                if (reportCompleteRb != null) {
                    reportCompleteRb.setChecked(false);
                }
                if (disReportCompleteRb != null) {
                    disReportCompleteRb.setChecked(true);
                }
                if (reasonEdt != null) {
                    reasonEdt.setVisibility(View.VISIBLE);
                }
                reasonEdt.setText(reportInfo.getReason());
            }
        }

        // The location is restored into fields so saveData writes it back unchanged and the map
        // picker opens at it.
        pstnDes = reportInfo.getWorkAddress();
        vcl_la = reportInfo.getVcl_la();
        vcl_lo = reportInfo.getVcl_lo();

        // The "other" free text for the work form and the device, sent back to their pickers.
        workTypeStr = reportInfo.getWorkTypeOther();
        deviceStr = reportInfo.getDeviceOther();

        customerNameTxt.setText(reportInfo.getCustomerName());


        phoneNumberTxt.setText(reportInfo.getLinePhone());

        driverEdt.setText(reportInfo.getTractorDriver());
        driverPhoneEdt.setText(reportInfo.getTractorDriverPhone());
        sellerTxt.setText(reportInfo.getSeller());
        machineNumberTxt.setText(reportInfo.getMachineNo());
        machineModelTxt.setText(reportInfo.getModel());
        hoursEdt.setText(reportInfo.getHourage());
        engineNumberTxt.setText(reportInfo.getEngineNo());
        productionxTxt.setText(reportInfo.getDateOfProduction());
        deliveryTxt.setText(reportInfo.getDeleveryDate());


        altitudeEdt.setText(pstnDes);
        temperatureEdt.setText(reportInfo.getOperatingSize());
        depictEdt.setText(reportInfo.getServiceContent());

//工作方式
        workType = reportInfo.getWorkCategory();
        workForm = reportInfo.getWorkWay();
        workDevice = reportInfo.getWorkingDevice();

        workDealt();


        // The five slots use category "21" with sub-ids "1" to "5". These are the same keys
        // saveImage writes and the delete handlers remove.
        setImage("21","1","imgModel",modelphotoIv1,modelphotoDeleteBtn);
        setImage("21","2","imgHour",hourphotoIv1,hourphotoDeleteBtn);
        setImage("21","3","imgExteriorOne",exteriorIv1,exterior1DeleteBtn);
        setImage("21","4","imgExteriorTwo",exteriorIv2,exterior2DeleteBtn);
        setImage("21","5","imgWorkPhoto",worksIv,worksImgDeleteBtn);
    }

    /**
     * 从数据库查询相应的图片信息
     */
    private void setImage(String bigCategoryId, String smallCategoryId, String imageName, ImageView imageView, ImageView imageView1) {
        // Loads the first ReportImage matching logId, both category ids and the image name. It
        // copies the URL and old id into the slot's fields and then displays the image. When no
        // row exists, the slot's fields and image view keep their current values.
        try {
            ReportImage picDB = dbManager.selector(ReportImage.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", bigCategoryId).and("SMALL_CATEGORY_ID", "=", smallCategoryId).and("IMAGE_NAME", "=", imageName).findFirst();
            if (picDB != null) {
                String imgUrl = picDB.getImageUrl();
                String oldId = picDB.getOldImageId();
                if(imageName.equals("imgModel")){
                    imgModelPhoto = imgUrl;
                    oldModelId =oldId;
                }else if(imageName.equals("imgHour")){
                    imgHourPhoto = imgUrl;
                    oldHourlId =oldId;

                }else if(imageName.equals("imgExteriorOne")){
                    imgExteriorOne = imgUrl;
                    oldExteriorOneId =oldId;

                }else if(imageName.equals("imgExteriorTwo")){
                    imgExteriorTwo = imgUrl;
                    oldExteriorTwoId =oldId;

                }else if(imageName.equals("imgWorkPhoto")) {
                    imgWorkPhoto = imgUrl;
                    oldWorkPhoto = oldId;

                }
                if (imgUrl.contains("http")) {
                    ImageLoader.getInstance().displayImage(imgUrl, imageView);
                } else {
                    if (!StringUtil.isBlank(imgUrl)) {
                        ImageLoader.getInstance().displayImage("file://" + imgUrl, imageView);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveData() {
        // The existing row is loaded first so that columns this page does not set keep their
        // stored values. A new object is used only when no row exists or the query failed.
        RepairReportInfo repairReportInfo = null;
        try {
            repairReportInfo = dbManager.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (repairReportInfo == null) {
            repairReportInfo = new RepairReportInfo();
        }
        // isFixed is taken from the radio button at save time, so it matches what is on screen
        // whatever the listener last set.
        if (reportCompleteRb.isChecked()) {
            isFixed = "1";
        } else {
            isFixed = "0";
        }
        //基本信息
        repairReportInfo.setLogId(logId);
        repairReportInfo.setIdRepaired(isFixed);
        repairReportInfo.setMrmodel(mrmodel);
//        客户名称
        repairReportInfo.setCustomerName(customerNameTxt.getText().toString());
        repairReportInfo.setReason(reasonEdt.getText().toString());
//        联系人电话
        repairReportInfo.setLinePhone(phoneNumberTxt.getText().toString());
//        拖车司机姓名
        repairReportInfo.setTractorDriver(driverEdt.getText().toString());
//        拖车司机电话
        repairReportInfo.setTractorDriverPhone(driverPhoneEdt.getText().toString());
//        销售专员
        repairReportInfo.setSeller(sellerTxt.getText().toString());
//        机号
        repairReportInfo.setMachineNo(machineNumberTxt.getText().toString());
//        机型
        repairReportInfo.setModel(machineModelTxt.getText().toString());
//        累计工作小时
        repairReportInfo.setHourage(hoursEdt.getText().toString());
//        生产日期
        repairReportInfo.setDateOfProduction(productionxTxt.getText().toString());
//        发动机编号
        repairReportInfo.setEngineNo(engineNumberTxt.getText().toString());
//        交车日期
        repairReportInfo.setDeleveryDate(deliveryTxt.getText().toString());
//        工作地址/海拔
        repairReportInfo.setWorkAddress(altitudeEdt.getText().toString());
        repairReportInfo.setVcl_la(vcl_la);
        repairReportInfo.setVcl_lo(vcl_lo);
//        工作场地/环境温度
        repairReportInfo.setOperatingSize(temperatureEdt.getText().toString());
//        工作方式
        repairReportInfo.setWorkCategory(workType);
        repairReportInfo.setWorkWay(workForm);
        repairReportInfo.setWorkingDevice(workDevice);
        repairReportInfo.setWorkTypeOther(workTypeStr);
        repairReportInfo.setDeviceOther(deviceStr);
        repairReportInfo.setServiceContent(depictEdt.getText().toString());
        // Only flag "offline" sets the offline marker. Other flags leave the loaded row's value as
        // it was.
        if(flag.equals("offline")){
            repairReportInfo.setIsOffLine("1");
        }
            try {
                dbManager.saveOrUpdate(repairReportInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Images are saved even if the report save failed, because that exception is caught
            // above.
            saveImage();
    }

    public void saveImage() {
        // For each slot: a non-blank path writes a ReportImage row and a DetailRepair count of
        // "1". A blank path writes only a count of "0". ReportImage rows for deleted photos are
        // removed by the delete handlers in onClick.
        if (!StringUtil.isBlank(imgModelPhoto)) {
            saveImageData("21", "1", "imgModel", imgModelPhoto, oldModelId);
            saveImageCount("21", "1", "1");
        } else {
            saveImageCount("21", "1", "0");
        }
        if (!StringUtil.isBlank(imgHourPhoto)) {
            saveImageData("21", "2", "imgHour", imgHourPhoto, oldHourlId);
            saveImageCount("21", "2", "1");

        } else {
            saveImageCount("21", "2", "0");
        }
        if (!StringUtil.isBlank(imgExteriorOne)) {
            saveImageData("21", "3", "imgExteriorOne", imgExteriorOne, oldExteriorOneId);
            saveImageCount("21", "3", "1");

        } else {
            saveImageCount("21", "3", "0");
        }

        if (!StringUtil.isBlank(imgExteriorTwo)) {
            saveImageData("21", "4", "imgExteriorTwo", imgExteriorTwo, oldExteriorTwoId);
            saveImageCount("21", "4", "1");
        } else {
            saveImageCount("21", "4", "0");
        }
        if (!StringUtil.isBlank(imgWorkPhoto)) {
            saveImageData("21", "5", "imgWorkPhoto", imgWorkPhoto, oldWorkPhoto);
            saveImageCount("21", "5", "1");
        } else {
            saveImageCount("21", "5", "0");
        }
    }

    public int getExteriorImageCount(){
        // Counts the non-blank exterior slots, so the result is 0, 1 or 2.
        int count = 0;
        if (!StringUtil.isBlank(imgExteriorOne)) {
            count++;
        }
        if (!StringUtil.isBlank(imgExteriorTwo)) {
            count++;
        }
        return count;
    }
    //保存图片数量
    private void saveImageCount(String big,String small,String isUpload){
        // The row id is logId followed by the two category ids, so each slot maps to one
        // DetailRepair row and saveOrUpdate replaces it. For example, logId "L9" with "21" and "3"
        // gives id "L9213".
        DetailRepair detailRepair = new DetailRepair();
        detailRepair.setDetailRepairId(logId + big + small);
        detailRepair.setLogId(logId);
        detailRepair.setBigCategoryId(big);
        detailRepair.setSmallCategoryId(small);
        detailRepair.setImageCount(isUpload);
        try {
            dbManager.saveOrUpdate(detailRepair);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 向数据库中写照片路径
     */

    public void saveImageData(String bigCategoryId, String smallCategoryId, String imageName, String imgUrl, String oldId) {
        // Builds a fresh ReportImage with the id logId + big + small, so saveOrUpdate replaces the
        // slot's single row. The old image id is set only when it is not blank.
        ReportImage reportImage = new ReportImage();
        reportImage.setLogId(logId);
        reportImage.setReportImageId(logId + bigCategoryId + smallCategoryId);
        reportImage.setBigCategoryId(bigCategoryId);
        reportImage.setSmallCategoryId(smallCategoryId);
        reportImage.setImageName(imageName);
        reportImage.setImageUrl(imgUrl);
        if (!StringUtil.isBlank(oldId)) {
            reportImage.setOldImageId(oldId);
        }
        try {
            dbManager.saveOrUpdate(reportImage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveImageData1(String bigCategoryId, String smallCategoryId, String imgSum, String imageName, String imgUrl, String oldId) {
        // Same as saveImageData, except imgSum is appended to the id, so one category pair can
        // hold several rows. For example, "L9" + "21" + "3" + "2" gives "L92132".
        ReportImage reportImage = new ReportImage();
        reportImage.setLogId(logId);
        reportImage.setReportImageId(logId + bigCategoryId + smallCategoryId + imgSum);
        reportImage.setBigCategoryId(bigCategoryId);
        reportImage.setSmallCategoryId(smallCategoryId);
        reportImage.setImageName(imageName);
        reportImage.setImageUrl(imgUrl);
        if (!StringUtil.isBlank(oldId)) {
            reportImage.setOldImageId(oldId);
        }
        try {
            dbManager.saveOrUpdate(reportImage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void deleteSaveImage(String big,String small,String imageName){
        // Deletes every ReportImage row that matches logId, both category ids and the image name.
        try {
            dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId).and("BIG_CATEGORY_ID","=",big).and("SMALL_CATEGORY_ID","=",small).and("IMAGE_NAME","=",imageName));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 查询维修报告
     */
    private void initData() {
        // Shows a progress indicator, and the callback hides it. The callback runs later, so
        // onViewCreated continues before the list arrives.
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getTaskService().getWorkLogList(acntid,svcc_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object o) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    quoteList.clear();
                    // The response is parsed case-insensitively. A missing "data" or
                    // "work_log_list" falls back to an empty map or list, which goes down the
                    // empty-list branch.
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                    Map<String, Object> map2 = MapUtils.getMap(map, "data", new HashMap<String, Object>());
                    List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils.getObject(map2, "work_log_list", new ArrayList<Map<String, Object>>());
                    quoteList.addAll(list);
                    if (quoteList.size() <= 0) {
                        if (noReport != null) {
                            noReport.setVisibility(View.GONE);
                        }
                    } else {
                        if (noReport != null) {
                            if(flag.equals("axis")||(flag.equals("audit")&&mrmodel.equals("0"))){
                                noReport.setVisibility(View.GONE);
                            }else{
                                noReport.setVisibility(View.VISIBLE);
                            }

                        }
                        // The adapter is created only for a non-empty list. The ListView is then
                        // resized to show every row at full height.
                        reportcitesAdapter = new NewReportcitesAdapter(NewRepairInfoFragment.this, quoteList);
                        quoteListview.setAdapter(reportcitesAdapter);
                        setListViewHeightBasedOnChildren(quoteListview);
                    }
                    // After the list is handled, the locked mode (isDisable false) fetches the
                    // server detail, and the editable mode reads the local row first.
                    if (!isDisable) {
                        initRequest();
                    } else {
                        initSetDbData();
                    }
                } else {
                    if (noReport != null) {
                        noReport.setVisibility(View.GONE);
                    }
                    initSetDbData();
                }
            }
        });
    }


    public void initRequest() {
        // Sets a static flag on NewUploadRepairReportActivity before the detail is requested.
        NewUploadRepairReportActivity.isQuote = true;

        List<Map<String, Object>> listmain = new ArrayList<Map<String, Object>>();
        for (int a = 0; a < quoteList.size(); a++) {
            Map<String, Object> infoGuZhangMap = quoteList.get(a);
            int guZhangIsmain = MapUtils.getInteger(infoGuZhangMap, "ismain", 0);
            if (guZhangIsmain == 1) {
                listmain.add(infoGuZhangMap);
            }

        }

        if (listmain.size() > 0) {
            Map<String, Object> map = listmain.get(listmain.size() - 1);
            MapUtils.getString(map, "work_log_id", "");
        }

        final NewUploadRepairReportActivity activity_UploadActivity = new NewUploadRepairReportActivity();
        // isAdded guards both progress calls because the fragment may be detached before the
        // callback runs.
        if (isAdded()) {
            ProgressUtil.show(getActivity());
        }
        ServiceManager.getInstance().getTaskService().getRepairReportDetail(logId, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object o) {
                if (isAdded()) {
                    ProgressUtil.hide();
                }
                if (result.isSuccess()) {
                    RepairDetailResultModel repairFragmentResult = (RepairDetailResultModel) o;
                    repairFragmentResult.getData();
                    // Passes the detail to NewUploadRepairReportActivity.saveData with this
                    // report's logId and false. onItemClick passes true.
                    activity_UploadActivity.saveData(repairFragmentResult, logId, false,flag);
                    // Re-reading shows what saveData stored. When initRequest was called straight
                    // from initData, isFirst is still true. In that case a stored row with a blank
                    // machine number triggers one more request before readDb is reached.
                    initSetDbData();
                } else {
                    // On failure only a toast is shown, and the page keeps its current values.
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }

    private void initOnClick() {
        // Attached only in the gone "1" and editable paths. In the locked path these rows and
        // delete buttons get no listener. The photo taps are attached separately in onViewCreated.
        modelphotoDeleteBtn.setOnClickListener(this);
        hourphotoDeleteBtn.setOnClickListener(this);
        altitudeRl.setOnClickListener(this);
        worksTypeRl.setOnClickListener(this);
        workFormRl.setOnClickListener(this);
        deviceRl.setOnClickListener(this);

        exterior1DeleteBtn.setOnClickListener(this);
        exterior2DeleteBtn.setOnClickListener(this);
        checkTypeseat.setOnClickListener(this);

        reportCompleteFlagRg.setOnCheckedChangeListener(new MyCheckedChangeListener());

    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.check_img_Typeseat:
                // Every case except "cites_see" first returns when flag is "audit" and mrmodel is
                // "0", so such a report ignores all row and photo taps.
                if (flag.equals("audit")&&mrmodel.equals("0")) {
                    return ;
                }
                // The map picker receives the current address and coordinates as JSON under
                // "dizhi". Its result comes back as REQUEST_CODE_ALTITUDE.
                if (isDisable) {
                    intent = new Intent(getActivity(), SeclectAddressActivity.class);
                    Map<String, String> dizhi = new HashMap<String, String>();
                    dizhi.put("vcl_des", pstnDes);
                    dizhi.put("vcl_la", vcl_la);
                    dizhi.put("vcl_lo", vcl_lo);
                    Log.e("", "gps_la :" + vcl_la+";;;;gps_lo=="+vcl_lo);
                    intent.putExtra("dizhi", JsonUtils.toJson(dizhi));
                    startActivityForResult(intent, REQUEST_CODE_ALTITUDE);

                }
                break;
            case R.id.cites_see:
                // Only shows a toast. No listener is attached to cites_see in the code shown.
                ToastUtil.makeText("查看报告");
                break;
            case R.id.device_rl:
//                工作装置
                if (flag.equals("audit")&&mrmodel.equals("0")) {
                    return ;
                }
                // The device picker opens even in locked mode. isAble tells CheckTypeActivity
                // whether the selection may be changed.
                intent = new Intent(getActivity(), CheckTypeActivity.class);
                bundle = new Bundle();
                bundle.putString("type", "workDevice");
                bundle.putString("otherDesc",deviceStr);
                bundle.putStringArrayList("selectInfo", workDeviceID);
                bundle.putBoolean("isAble", isDisable);
                bundle.putString("isMain",isMain);

                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_WORKDEVICEID);
                break;
            case R.id.exterior_iv1:
                if (flag.equals("audit")&&mrmodel.equals("0")) {
                    return ;
                }
//外观图片1
                if (isDisable) {

                    // imgType is set before capture starts so the later camera or crop result
                    // fills exterior slot one.
                    imgType = 3;
                    // An empty slot starts capture. A filled slot opens a dialog whose "look"
                    // action shows the image and whose "delete" action clears it.
                    if (StringUtil.isBlank(imgExteriorOne)) {
                        photoGraph(intent, true);
                    } else {


                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String action) {
                                // A null or empty action closes nothing and changes nothing.
                                if (action != null) {
                                    if (!action.equals("")) {
                                        if (action.equals("look")) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getActivity(), ShowImageActivity.class);

                                            Bundle bundle = new Bundle();
                                            bundle.putInt("position", 0);
                                            ArrayList<String> selectImgs = new ArrayList<String>();
                                            selectImgs.add(imgExteriorOne);
                                            bundle.putStringArrayList("picPaths", selectImgs);

                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                        if (action.equals("delete")) {
                                            dialog.dismiss();
                                            //删除
                                            imgExteriorOne = "";
                                            oldExteriorOneId = "";
                                            deleteSaveImage("21","3","imgExteriorOne");
                                            exteriorIv1.setImageResource(R.drawable.icon_addpic_unfocused);

                                        }

                                    }
                                }
                            }

                        });

                        dialog.show();
                    }
                } else {
                    // In locked mode, a tap only opens the current image in the viewer at position
                    // 0.
                    intent = new Intent(getActivity(), ShowImageActivity.class);

                    bundle = new Bundle();
                    bundle.putInt("position", 0);
                    ArrayList<String> selectImgs = new ArrayList<String>();
                    selectImgs.add(imgExteriorOne);
                    bundle.putStringArrayList("picPaths", selectImgs);

                    intent.putExtras(bundle);
                    startActivity(intent);
                }


                break;
            case R.id.exterior_iv2:
                if (flag.equals("audit")&&mrmodel.equals("0")) {
                    return ;
                }
//外观图片2
                if (isDisable) {
                    // Marks exterior slot two as the target of the next capture.
                    imgType = 4;
                    if (StringUtil.isBlank(imgExteriorTwo)) {
                        photoGraph(intent, true);

                    }else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String action) {
                                if (action != null) {
                                    if (!action.equals("")) {
                                        if (action.equals("look")) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getActivity(), ShowImageActivity.class);

                                            Bundle bundle = new Bundle();
                                            bundle.putInt("position", 0);
                                            ArrayList<String> selectImgs = new ArrayList<String>();
                                            selectImgs.add(imgExteriorTwo);
                                            bundle.putStringArrayList("picPaths", selectImgs);

                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }

                                        // Clears slot two both in memory and in the stored image
                                        // rows.
                                        if (action.equals("delete")) {
                                            dialog.dismiss();
                                            //删除
                                            imgExteriorTwo = "";
                                            oldExteriorTwoId = "";
                                            deleteSaveImage("21","4","imgExteriorTwo");
                                            exteriorIv2.setImageResource(R.drawable.icon_addpic_unfocused);
                                        }

                                    }
                                }
                            }
                        });
                        dialog.show();

                    }
                } else {
                    intent = new Intent(getActivity(), ShowImageActivity.class);

                    bundle = new Bundle();
                    bundle.putInt("position", 0);
                    ArrayList<String> selectImgs = new ArrayList<String>();
                    selectImgs.add(imgExteriorTwo);
                    bundle.putStringArrayList("picPaths", selectImgs);

                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
            case R.id.hourphoto_iv1:
                if (flag.equals("audit")&&mrmodel.equals("0")) {
                    return ;
                }
//                累计工作小时图片
                if (isDisable) {
                    // Marks the hours photo slot as the target of the next capture.
                    imgType = 2;
                    if (StringUtil.isBlank(imgHourPhoto)) {
                        photoGraph(intent, true);

                    } else {

                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String action) {
                                if (action != null) {
                                    if (!action.equals("")) {
                                        if (action.equals("look")) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getActivity(), ShowImageActivity.class);

                                            Bundle bundle = new Bundle();
                                            bundle.putInt("position", 0);
                                            ArrayList<String> selectImgs = new ArrayList<String>();
                                            selectImgs.add(imgHourPhoto);
                                            bundle.putStringArrayList("picPaths", selectImgs);

                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }

                                        // Clears the hours photo both in memory and in the stored
                                        // image rows.
                                        if (action.equals("delete")) {
                                            dialog.dismiss();
                                            //删除
                                            imgHourPhoto = "";
                                            oldHourlId = "";
                                            deleteSaveImage("21","2","imgHour");
                                            hourphotoIv1.setImageResource(R.drawable.icon_addpic_unfocused);

                                        }
                                    }
                                }
                            }
                        });
                        dialog.show();

                    }
                } else {
                    intent = new Intent(getActivity(), ShowImageActivity.class);

                    bundle = new Bundle();
                    bundle.putInt("position", 0);
                    ArrayList<String> selectImgs = new ArrayList<String>();
                    selectImgs.add(imgHourPhoto);
                    bundle.putStringArrayList("picPaths", selectImgs);

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.modelphoto_iv1:
                if (flag.equals("audit")&&mrmodel.equals("0")) {
                    return ;
                }
//铭牌图片
                if (isDisable) {
                    // Marks the model plate slot as the target of the next capture.
                    imgType = 1;
                    if (StringUtil.isBlank(imgModelPhoto)) {
                        photoGraph(intent, true);

                    } else {

                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String action) {
                                if (action != null) {
                                    if (!action.equals("")) {
                                        if (action.equals("look")) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getActivity(), ShowImageActivity.class);

                                            Bundle bundle = new Bundle();
                                            bundle.putInt("position", 0);
                                            ArrayList<String> selectImgs = new ArrayList<String>();
                                            selectImgs.add(imgModelPhoto);
                                            bundle.putStringArrayList("picPaths", selectImgs);

                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }

                                        // Clears the model plate photo both in memory and in the
                                        // stored image rows.
                                        if (action.equals("delete")) {
                                            dialog.dismiss();
                                            //删除
                                            imgModelPhoto = "";
                                            oldModelId = "";
                                            deleteSaveImage("21","1","imgModel");
                                            modelphotoIv1.setImageResource(R.drawable.icon_addpic_unfocused);

                                        }
                                    }
                                }
                            }
                        });
                        dialog.show();

                    }
                } else {
                    intent = new Intent(getActivity(), ShowImageActivity.class);

                    bundle = new Bundle();
                    bundle.putInt("position", 0);
                    ArrayList<String> selectImgs = new ArrayList<String>();
                    selectImgs.add(imgModelPhoto);
                    bundle.putStringArrayList("picPaths", selectImgs);

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.work_form_rl:
//作业方式
                if (flag.equals("audit")&&mrmodel.equals("0")) {
                    return ;
                }
                // The work-form picker gets workTypeStr as its "other" text and the current ids
                // for preselection. Its result comes back as REQUEST_CODE_WORKFORMID.
                intent = new Intent(getActivity(), CheckTypeActivity.class);
                bundle = new Bundle();
                bundle.putString("type", "workForm");
                bundle.putString("otherDesc",workTypeStr);
                bundle.putStringArrayList("selectInfo", workFormID);
                bundle.putBoolean("isAble", isDisable);
                bundle.putString("isMain",isMain);

                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_WORKFORMID);
                break;
            case R.id.worksImg_rl:
                if (flag.equals("audit")&&mrmodel.equals("0")) {
                    return ;
                }
//行业分类照片
                if (isDisable) {
                    // Marks the industry photo slot as the target of the next capture.
                    imgType = 5;
                    if (StringUtil.isBlank(imgWorkPhoto)) {
                        photoGraph(intent, true);
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String action) {
                                if (action != null) {
                                    if (!action.equals("")) {
                                        if (action.equals("look")) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getActivity(), ShowImageActivity.class);

                                            Bundle bundle = new Bundle();
                                            bundle.putInt("position", 0);
                                            ArrayList<String> selectImgs = new ArrayList<String>();
                                            selectImgs.add(imgWorkPhoto);
                                            bundle.putStringArrayList("picPaths", selectImgs);

                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }

                                        // Clears the industry photo both in memory and in the
                                        // stored image rows.
                                        if (action.equals("delete")) {
                                            dialog.dismiss();
                                            //删除
                                            imgWorkPhoto = "";
                                            oldWorkPhoto = "";
                                            deleteSaveImage("21","5","imgWorkPhoto");
                                            worksIv.setImageResource(R.drawable.icon_addpic_unfocused);

                                        }
                                    }
                                }
                            }
                        });
                        dialog.show();

                    }
                } else {
                    intent = new Intent(getActivity(), ShowImageActivity.class);

                    bundle = new Bundle();
                    bundle.putInt("position", 0);
                    ArrayList<String> selectImgs = new ArrayList<String>();
                    selectImgs.add(imgWorkPhoto);
                    bundle.putStringArrayList("picPaths", selectImgs);

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.works_type_rl:
                if (flag.equals("audit")&&mrmodel.equals("0")) {
                    return ;
                }
//行业分类
                intent = new Intent(getActivity(), CheckTypeActivity.class);
                bundle = new Bundle();
                bundle.putString("type", "workType");
                bundle.putString("selectInfo", workTypeID);
                bundle.putBoolean("isAble", isDisable);
                bundle.putString("isMain", isMain);
                bundle.putString("mrmodel",mrmodel);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_WORKTYPEID);
                break;
        }
    }

    private void photoGraph(Intent intent, final boolean isAlbum) {
        // Deletes the previous temporary photo before asking for storage and camera permissions.
        // The callback runs through PermissionsTool with the host activity cast to BaseActivity.
        ChuliPhoto.deletePhoto();
        String[] strings = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        //调用自定义权限
        PermissionsTool.requestPermiss(strings, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] permissions, boolean isAllSuccess) {
                if (isAllSuccess) {
                    // When isAlbum is true and mrmodel is not "0", the user chooses between album
                    // and camera. Otherwise the camera opens directly.
                    if (isAlbum&&!mrmodel.equals("0")) {
                        getPhoto();
                    }else{
//                        照相
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                } else {
//                获取权限失败 permissions 是获取失败的权限
                    if (permissions[0].equals("android.permission.CAMERA")) {
                        ToastUtil.makeText("未授权相机的使用权限");
                    }
                }
            }
        }, (BaseActivity) getActivity());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_WORKTYPEID:
                // CheckTypeActivity reports success with result code 1. Any other code leaves the
                // current selection unchanged.
                if (resultCode == 0x1) {
                    Bundle bundle = data.getExtras();
                    // The chosen item's id and label are stored as JSON under "workTypeID" and
                    // "getLabel", the same keys workDealt reads back.
                    LabelIemModel labelIemModel = (LabelIemModel) bundle.getSerializable("type");
                    workTypeID = labelIemModel.getId();
                    String workLabel = labelIemModel.getLabel();
                    Map<String, String> workMap = new HashMap<>();
                    workMap.put("workTypeID", workTypeID);
                    workMap.put("getLabel", workLabel);
                    workType = JsonUtils.toJson(workMap);
                    worksTypeTxt.setText(workLabel);
                }
                break;


            case REQUEST_CODE_CAMERA:
                // setCameraImage runs whatever the result code is. It relies on
                // ChuliPhoto.getPhotopath returning a blank path when nothing was captured.
                setCameraImage();
                break;
            case REQUEST_CODE_ALBUM:
                // The picked image is sent to UCrop for a 1:1 crop of at most 512×512, written to
                // ChuliPhoto.mDestination. The crop result returns to this fragment under
                // UCrop.REQUEST_CROP.
                if (NonUtil.checkNonNull(data)) {
                    if (NonUtil.checkNonNull(data.getData())) {
                        UCrop.of(data.getData(), ChuliPhoto.mDestination)
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(512, 512)
                                .withOptions(ChuliPhoto.getUCropOptions(getActivity()))
                                .start(getActivity(), this);
                    }
                }

                break;
            case REQUEST_CODE_WORKFORMID:
                if (resultCode == 0x1) {
                    Bundle bundle = data.getExtras();
                    // The picker's "otherDesc" is kept in workTypeStr before the selected list is
                    // processed.
                    workTypeStr = bundle.getString("otherDesc", "");
                    setWorkFormMultiSelectData(data, workFormID, workFormTxt, 1);
                }
                break;
            case REQUEST_CODE_WORKDEVICEID:
                if (resultCode == 0x1) {
                    Bundle bundle = data.getExtras();
                    // The device picker's "otherDesc" becomes deviceStr, which is saved as
                    // deviceOther.
                    deviceStr = bundle.getString("otherDesc", "");
                    setWorkFormMultiSelectData(data, workDeviceID, deviceTxt, 2);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // On success the image path is read from ChuliPhoto, not from the result
                    // Intent. See handleCropResult.
                    handleCropResult(data);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    handleCropError(data);
                }
                break;
            // A request code equal to UCrop.RESULT_ERROR is also treated as a crop failure.
            case UCrop.RESULT_ERROR:
                handleCropError(data);
                break;
            case REQUEST_CODE_ALTITUDE:
                if (resultCode == 0x1) {
                    // The picker returns JSON that is parsed case-insensitively. "lat" and "lon"
                    // fall back to "" when absent.
                    intentdata = data.getStringExtra("intentData");
                    Map<String, String> gonge = JsonUtils.fromJsonToCaseInsensitiveMap(intentdata);
                    String dizhi = MapUtils.getString(gonge, "mapAddr");
                    String gaiLa = MapUtils.getString(gonge, "lat", "");
                    String gaiLo = MapUtils.getString(gonge, "lon", "");
                    pstnDes = dizhi;
                    vcl_la = gaiLa;
                    vcl_lo = gaiLo;
                    altitudeEdt.setText(pstnDes);

                }
                break;
        }
    }

    private void handleCropResult(Intent result) {
        // The cropped file's path comes from ChuliPhoto.getPhotopath. A blank path returns early
        // and leaves the slot unchanged. The null checks on the image views skip display when they
        // are not bound.
        String imgPath = ChuliPhoto.getPhotopath();
        switch (imgType) {
            case 1:
                if (StringUtils.isBlank(imgPath)) {
                    return;
                }
                imgModelPhoto = imgPath;

                if (modelphotoIv1 != null) {
                    ImageLoader.getInstance().displayImage("file://" + imgModelPhoto, modelphotoIv1);
                }
                break;
            case 2:
                if (StringUtils.isBlank(imgPath)) {
                    return;
                }
                imgHourPhoto = imgPath;

                if (hourphotoIv1 != null) {
                    ImageLoader.getInstance().displayImage("file://" + imgHourPhoto, hourphotoIv1);
                }
                break;
            case 3:
                if (StringUtils.isBlank(imgPath)) {
                    return;
                }
                imgExteriorOne = imgPath;

                if (exteriorIv1 != null) {
                    ImageLoader.getInstance().displayImage("file://" + imgExteriorOne, exteriorIv1);
                }
                break;
            case 4:
                if (StringUtils.isBlank(imgPath)) {
                    return;
                }
                imgExteriorTwo = imgPath;

                if (exteriorIv2 != null) {
                    ImageLoader.getInstance().displayImage("file://" + imgExteriorTwo, exteriorIv2);
                }
                break;

            case 5:
                if (StringUtils.isBlank(imgPath)) {
                    return;
                }

                imgWorkPhoto = imgPath;
                if (worksIv == null) {
                    return;
                }
                ImageLoader.getInstance().displayImage("file://" + imgWorkPhoto, worksIv);
                break;

        }
    }

    private void handleCropError(Intent result) {
        // Deletes the temporary photo file, then shows UCrop's error message if there is one, or a
        // generic toast otherwise.
        ChuliPhoto.deleteTempPhotoFile();
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(getActivity(), cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void setCameraImage() {
        // Mirrors handleCropResult for camera captures. The path comes from ChuliPhoto, a blank
        // path leaves the slot unchanged, and an imgType outside 1–5 does nothing.
        String imgPath;
        switch (imgType) {
            case 1:
                imgPath = ChuliPhoto.getPhotopath();
                if (StringUtils.isBlank(imgPath)) {
                    return;
                }
                imgModelPhoto = imgPath;
                if (modelphotoIv1 != null) {
                    ImageLoader.getInstance().displayImage("file://" + imgModelPhoto, modelphotoIv1);
                }
                break;
            case 2:
                imgPath = ChuliPhoto.getPhotopath();
                if (StringUtils.isBlank(imgPath)) {
                    return;
                }
                imgHourPhoto = imgPath;
                if (hourphotoIv1 != null) {
                    ImageLoader.getInstance().displayImage("file://" + imgHourPhoto, hourphotoIv1);
                }
                break;
            case 3:
                imgPath = ChuliPhoto.getPhotopath();
                if (StringUtils.isBlank(imgPath)) {
                    return;
                }
                imgExteriorOne = imgPath;
                if (exteriorIv1 != null) {
                    ImageLoader.getInstance().displayImage("file://" + imgExteriorOne, exteriorIv1);
                }
                break;
            case 4:
                imgPath = ChuliPhoto.getPhotopath();
                if (StringUtils.isBlank(imgPath)) {
                    return;
                }
                imgExteriorTwo = imgPath;
                if (exteriorIv2 != null) {
                    ImageLoader.getInstance().displayImage("file://" + imgExteriorTwo, exteriorIv2);
                }
                break;


            case 5:
                imgPath = ChuliPhoto.getPhotopath();
                if (StringUtils.isBlank(imgPath)) {
                    return;
                }
                imgWorkPhoto = imgPath;


                if (worksIv == null) {
                    return;
                }
                ImageLoader.getInstance().displayImage("file://" + imgWorkPhoto, worksIv);
                break;
        }
    }


    public void workDealt() {
        // The industry label comes from "getLabel". When that is blank, it falls back to a fixed
        // table keyed by the id "1" to "14". An id outside the table leaves the label null, which
        // the TextView shows as empty.
        if (!StringUtil.isBlank(workType)) {
            Map<String, String> s = JsonUtils.fromJsonToCaseInsensitiveMap(workType);
            workTypeID = MapUtils.getString(s, "workTypeID");
            String myWorkType = MapUtils.getString(s, "getLabel");
            if (StringUtils.isBlank(myWorkType)) {
                switch (workTypeID) {
                    case "1":
                        myWorkType = "采矿业";
                        break;
                    case "2":
                        myWorkType = "市政工程";
                        break;
                    case "3":
                        myWorkType = "农村基建";
                        break;
                    case "4":
                        myWorkType = "农林业";
                        break;
                    case "5":
                        myWorkType = "港湾";
                        break;
                    case "6":
                        myWorkType = "公路";
                        break;
                    case "7":
                        myWorkType = "铁路";
                        break;
                    case "8":
                        myWorkType = "水利水电";
                        break;
                    case "9":
                        myWorkType = "租赁(个人)";
                        break;
                    case "10":
                        myWorkType = "租赁(公司)";
                        break;
                    case "11":
                        myWorkType = "民航建设";
                        break;
                    case "12":
                        myWorkType = "油气田";
                        break;
                    case "13":
                        myWorkType = "房地产";
                        break;
                    case "14":
                        myWorkType = "其它";
                        break;
                }
            }
            this.worksTypeTxt.setText(myWorkType);
        }
        // Each mLabelId is parsed as a double and truncated to an int, so both "3" and "3.0" give
        // 3. Ids 1 to 6 map to fixed labels, and any other id gives an empty label. An empty list
        // leaves workFormID and the text unchanged.
        if (!StringUtil.isBlank(workForm)) {
//            作业方式多选
            Map<String, Object> s = JsonUtils.fromJsonToCaseInsensitiveMap(workForm);
            List<Map<String, String>> list = (List<Map<String, String>>) MapUtils.getObject(s, "workFormID");
            if (list.size() == 1) {
                workFormID.clear();
                Map<String, String> mr1 = list.get(0);
                double mLabelId1id = Double.parseDouble(MapUtils.getString(mr1, "mLabelId"));
                int type = (int) mLabelId1id;
                workFormID.add(type + "");
                String resultStr1 = "";
                switch (type) {
                    case 1://挖掘装车
                        resultStr1 = "挖掘/装车";
                        break;
                    case 2://破碎
                        resultStr1 = "破碎";
                        break;
                    case 3://吊装
                        resultStr1 = "吊装";
                        break;
                    case 4://其它
                        resultStr1 = "其它";
                        break;
                    case 5://解体
                        resultStr1 = "解体";
                        break;
                    case 6://伐木
                        resultStr1 = "伐木";
                        break;
                    default:
                        break;
                }
                workFormTxt.setText(resultStr1);
            } else if (list.size() > 1) {
                workFormID.clear();
                String resultStr1 = "";
                for (int i = 0; i < list.size(); i++) {
                    Map<String, String> mr1 = list.get(i);
                    double mLabelId1id = Double.parseDouble(MapUtils.getString(mr1, "mLabelId"));
                    int type = (int) mLabelId1id;
                    workFormID.add(type + "");
                    if (i == list.size() - 1) {
                        String typeStr;
                        switch (type) {
                            case 1://挖掘装车
                                typeStr = "挖掘/装车";
                                break;
                            case 2://破碎
                                typeStr = "破碎";
                                break;
                            case 3://吊装
                                typeStr = "吊装";
                                break;
                            case 4://其它
                                typeStr = "其它";
                                break;
                            case 5://解体
                                typeStr = "解体";
                                break;
                            case 6://伐木
                                typeStr = "伐木";
                                break;
                            default:
                                typeStr = "";
                                break;
                        }
                        resultStr1 = resultStr1 + "、" + typeStr;
                        workFormTxt.setText(resultStr1);
                    } else {
                        String typeStr;
                        switch (type) {
                            case 1://挖掘装车
                                typeStr = "挖掘/装车";
                                break;
                            case 2://破碎
                                typeStr = "破碎";
                                break;
                            case 3://吊装
                                typeStr = "吊装";
                                break;
                            case 4://其它
                                typeStr = "其它";
                                break;
                            case 5://解体
                                typeStr = "解体";
                                break;
                            case 6://伐木
                                typeStr = "伐木";
                                break;
                            default:
                                typeStr = "";
                                break;
                        }
                        if (!StringUtils.isBlank(resultStr1)) {
                            typeStr = resultStr1 + "、" + typeStr;
                        }
                        resultStr1 = typeStr;
                        workFormTxt.setText(resultStr1);
                    }
                }
            }
        }
        // Device labels and ids are read straight from "mLabel" and "mLabelId", with no fixed
        // table. workDeviceID is always cleared first, so an empty list leaves it empty and leaves
        // the text unchanged.
        if (!StringUtil.isBlank(workDevice)) {
//            工作装置多选
            Map<String, Object> s = JsonUtils.fromJsonToCaseInsensitiveMap(workDevice);
            List<Map<String, String>> list = (List<Map<String, String>>) MapUtils.getObject(s, "workDeviceID");
            workDeviceID.clear();
            if (list.size() == 1) {
                Map<String, String> map1 = list.get(0);
                String resultStr1 = MapUtils.getString(map1, "mLabel");
                String id = MapUtils.getString(map1, "mLabelId");
                workDeviceID.add(id);
                deviceTxt.setText(resultStr1);
            } else {
                String mrr1 = "";
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        mrr1 = mrr1 + MapUtils.getString(list.get(i), "mLabel");
                        deviceTxt.setText(mrr1);
                    } else {
                        String mrzr1 = MapUtils.getString(list.get(i), "mLabel");
                        mrr1 = mrr1 + mrzr1 + "、";
                        deviceTxt.setText(mrr1);
                    }
                    workDeviceID.add(MapUtils.getString(list.get(i), "mLabelId"));

                }
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fetches the detail of the tapped quote's work_log_id but saves it under this page's
        // logId with true. The current report is then re-read from the database.
        final NewUploadRepairReportActivity activity_UploadActivity;
//       估价单页
            NewUploadRepairReportActivity.isQuote = true;
        Map<String, Object> map = quoteList.get(position);
        String work_log_id = MapUtils.getString(map, "work_log_id", "");
        MapUtils.getString(map, "version", "");
        activity_UploadActivity = new NewUploadRepairReportActivity();
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getTaskService().getRepairReportDetail(work_log_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object o) {
                if (result.isSuccess()) {
                    ProgressUtil.hide();
                    RepairDetailResultModel repairFragmentResult = (RepairDetailResultModel) o;
                    activity_UploadActivity.saveData(repairFragmentResult, logId,true,flag);
                    initSetDbData();
                    ProgressUtil.hide();

                } else {
                    ProgressUtil.hide();
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }


    /**
     * 多选回调
     */
    private void setWorkFormMultiSelectData(Intent data, ArrayList<String> workFormID, TextView txId, int type) {
        // The workFormID parameter hides the field of that name and receives either the form or
        // the device id list. For two selections labelled A and B with ids 2 and 5, the text
        // becomes "A、B", the ids become ["2","5"], and type 1 stores
        // {"workFormID":[{"mLabel":"A","mLabelId":"2"},{"mLabel":"B","mLabelId":"5"}]}. An empty
        // selection gives empty text and a JSON list with no entries.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            ArrayList<LabelIemModel> selectedList = new ArrayList<LabelIemModel>();
            selectedList.clear();
            workFormID.clear();
            selectedList.addAll((Collection<LabelIemModel>) bundle.getSerializable("selectedList"));
            List<Map<String, String>> listWork = new ArrayList<Map<String, String>>();
            List<Map<String, String>> listDevice = new ArrayList<Map<String, String>>();
            String resultStr1 = "";
            if (selectedList.size() == 1) {
                resultStr1 = selectedList.get(0).getLabel();
                workFormID.add(selectedList.get(0).getId());

            } else if (selectedList.size() > 0) {
                for (int i = 0; i < selectedList.size(); i++) {
                    if (i == selectedList.size() - 1) {
                        resultStr1 = resultStr1 + selectedList.get(i).getLabel();

                    } else {
                        resultStr1 = resultStr1 + selectedList.get(i).getLabel() + "、";

                    }
                    workFormID.add(selectedList.get(i).getId());
                }

            }
            if (type == 1) {
                for (int i = 0; i < selectedList.size(); i++) {
                    Map<String, String> mrr1 = new HashMap<String, String>();
                    String mrzl1 = selectedList.get(i).getLabel();
                    String id1 = selectedList.get(i).getId();
                    mrr1.put("mLabel", mrzl1);
                    mrr1.put("mLabelId", id1);
                    listWork.add(mrr1);
                }
                Map<String, List<Map<String, String>>> workFormMap = new HashMap<String, List<Map<String, String>>>();
                workFormMap.put("workFormID", listWork);
                workForm = JsonUtils.toJson(workFormMap);
            }
            if (type == 2) {
                for (int i = 0; i < selectedList.size(); i++) {
                    Map<String, String> mrr1 = new HashMap<String, String>();
                    String mrzl1 = selectedList.get(i).getLabel();
                    String id1 = selectedList.get(i).getId();
                    mrr1.put("mLabel", mrzl1);
                    mrr1.put("mLabelId", id1);
                    listDevice.add(mrr1);
                }
                Map<String, List<Map<String, String>>> workDeviceID = new HashMap<String, List<Map<String, String>>>();
                workDeviceID.put("workDeviceID", listDevice);
                workDevice = JsonUtils.toJson(workDeviceID);
            }
            if (txId != null) {
                txId.setText(resultStr1);
            }
        }
    }
    /**
     * Keeps isFixed and the reason field in step with the radio group. Choosing complete also
     * empties the reason text, so saveData stores a blank reason.
     */
    class MyCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {

            switch (radioGroup.getId()) {
                case R.id.reportCompleteFlag_rg:
                    switch (i) {
                        case R.id.reportComplete_rb:
                            isFixed = "1";
                            reasonEdt.setVisibility(View.GONE);
                            reasonEdt.setText("");
                            break;
                        case R.id.disReportComplete_rb:
                            isFixed = "0";
                            reasonEdt.setVisibility(View.VISIBLE);

                    }

            }

        }
    }

    @Override
    public void onPause() {
        // Edits are saved when the page pauses. Saving is skipped when Constants.deleteFlag is
        // set, when flag is "axis", or when the static shenLogId is still null. The trimmed
        // machine number is passed to the host activity before that check.
        if(!Constants.deleteFlag) {
            if (!flag.equals("axis")) {
                String deleteMacNo = machineNumberTxt.getText().toString().trim();
                ((NewUploadRepairReportActivity) getActivity()).setJibenjihao(deleteMacNo);
                if(NewUploadRepairReportActivity.shenLogId!=null) {
                    saveData();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bindings are released. The view field keeps the layout for the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    public void setListViewHeightBasedOnChildren(ListView listView) {
        // Measures each row with unspecified size, sums the heights and adds one divider between
        // each pair of rows. For example, three rows of 80 px with a 2 px divider give 244. The
        // adapter must be a NewReportcitesAdapter.
        NewReportcitesAdapter listAdapter = (NewReportcitesAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
    }
    private void getPhoto() {
        // A non-cancellable chooser with album, camera and cancel buttons. Each button dismisses
        // it. Album opens an image pick whose result comes back as REQUEST_CODE_ALBUM and is then
        // cropped. Camera deletes the previous temporary photo first.
        LayoutInflater inflater=getActivity().getLayoutInflater();
        View layout=inflater.inflate(R.layout.dialog_pick_pic, null);
        final Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        TextView dtitle=(TextView) layout.findViewById(R.id.dialog_title);
        RelativeLayout pickBtn=(RelativeLayout) layout.findViewById(R.id.album_btn);
        RelativeLayout cameraBtn= (RelativeLayout) layout.findViewById(R.id.camera_btn);
        RelativeLayout cancelBtn= (RelativeLayout) layout.findViewById(R.id.cancel_btn);
        dtitle.setText("获取图片");
        cameraBtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                ChuliPhoto.deletePhoto();

                Intent intent = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                dialog.dismiss();
            }
        });
        pickBtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Intent intent = new Intent();
                            /* 开启Pictures画面Type设定为image */
                intent.setType("image/*");
                            /* 使用Intent.ACTION_PICK这个Action */
                intent.setAction(Intent.ACTION_PICK);
                            /* 取得相片后返回本画面 */
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
