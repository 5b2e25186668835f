/*
 * Shows and edits the base-information section of one inspection report, keyed by the log ID
 * passed in the arguments. On view creation it fills the form from the cached CheckReportBaseInfo
 * row and the ReportImage rows in the local xUtils database. With flag "axis" it first fetches the
 * work logs from the server and picks the last main log. It then fetches that log's report detail,
 * replaces the local rows and fills the form again. Picker, address and camera activities return
 * through onActivityResult into ID fields and picture paths. onPause writes everything back to the
 * database, and checkBaseInfo validates the saved row for the host activity.
 */
package zalnemex.net.kobelco.taskcheck.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
import zalnemex.net.kobelco.base.util.DateDialogUtil;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.listener.DateBackObjectListener;
import zalnemex.net.kobelco.map.SeclectAddressActivity;
import zalnemex.net.kobelco.task.entity.CheckOther;
import zalnemex.net.kobelco.task.entity.CheckReportBaseInfo;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.entity.DetailCheckOther;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.CheckDetailResultModel;
import zalnemex.net.kobelco.task.model.LabelIemModel;
import zalnemex.net.kobelco.task.ui.CameraActivity;
import zalnemex.net.kobelco.task.ui.CheckTypeActivity;
import zalnemex.net.kobelco.task.ui.ShowImageActivity;
import zalnemex.net.kobelco.taskcheck.ui.NewUploadCheckReportActivity;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.ImageDialog;

/**
 * Besides the bound views, the form state lives in plain fields: picker choices as ID strings or
 * ID lists, picture paths with their old image IDs, and coordinates. saveBaseInfoCache and
 * saveImageCache persist these fields rather than the label text, so a change that only updates a
 * TextView is not saved.
 */
public class NewReportBaseInfoFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.reportComplete_rb)
    RadioButton reportCompleteRb;
    @Bind(R.id.disReportComplete_rb)
    RadioButton disReportCompleteRb;
    @Bind(R.id.reportCompleteFlag_rg)
    RadioGroup reportCompleteFlagRg;
    @Bind(R.id.customerNameTxt)
    TextView customerNameTxt;
    @Bind(R.id.phoneNumberTxt)
    TextView phoneNumberTxt;
    @Bind(R.id.driver_edt)
    EditText driverEdt;
    @Bind(R.id.driver_phone_edt)
    EditText driverPhoneEdt;
    @Bind(R.id.addressTxt)
    EditText addressTxt;
    @Bind(R.id.seller_txt)
    TextView sellerTxt;
    @Bind(R.id.machine_model_txt)
    TextView machineModelTxt;
    @Bind(R.id.machine_number_txt)
    TextView machineNumberTxt;
    @Bind(R.id.engine_number_edt)
    EditText engineNumberEdt;
    @Bind(R.id.hours_edt)
    EditText hoursEdt;
    @Bind(R.id.checkDate_txt)
    TextView checkDateTxt;
    @Bind(R.id.check_date_rl)
    RelativeLayout checkDateRl;
    @Bind(R.id.track_width_txt)
    TextView trackWidthTxt;
    @Bind(R.id.workForm_txt)
    TextView workFormTxt;
    @Bind(R.id.specialGuarantee_yes_rb)
    RadioButton specialGuaranteeYesRb;
    @Bind(R.id.specialGuarantee_no_rb)
    RadioButton specialGuaranteeNoRb;
    @Bind(R.id.specialGuarantee_rg)
    RadioGroup specialGuaranteeRg;
    @Bind(R.id.send_report_yes_rb)
    RadioButton sendReportYesRb;
    @Bind(R.id.send_report_no_rb)
    RadioButton sendReportNoRb;
    @Bind(R.id.send_report_rg)
    RadioGroup sendReportRg;
    @Bind(R.id.change_situation_yes_rb)
    RadioButton changeSituationYesRb;
    @Bind(R.id.change_situation_no_rb)
    RadioButton changeSituationNoRb;
    @Bind(R.id.change_situation_rg)
    RadioGroup changeSituationRg;
    @Bind(R.id.nameplate_iv)
    ImageView nameplateIv;
    @Bind(R.id.exterior_iv1)
    ImageView exteriorIv1;
    @Bind(R.id.exterior_iv2)
    ImageView exteriorIv2;
    @Bind(R.id.works_type_iv)
    ImageView worksTypeIv;
    @Bind(R.id.exterior_rl_r)
    RelativeLayout exteriorRlR;
    @Bind(R.id.track_width_rl)
    RelativeLayout trackWidthRl;
    @Bind(R.id.works_type_rl)
    RelativeLayout worksTypeRl;
    @Bind(R.id.works_type_txt)
    TextView worksTypeTxt;
    @Bind(R.id.works_type_pic_rl)
    RelativeLayout worksTypePicRl;
    @Bind(R.id.nameplate_rl)
    RelativeLayout nameplateRl;
    @Bind(R.id.exterior_rl)
    RelativeLayout exteriorRl;
    @Bind(R.id.work_form_rl)
    RelativeLayout workFormRl;
    @Bind(R.id.exterior1_rl)
    RelativeLayout exterior1Rl;
    @Bind(R.id.exterior2_rl)
    RelativeLayout exterior2Rl;
    @Bind(R.id.machineContainer_rl)
    RelativeLayout rlMachineContainer;
    @Bind(R.id.works_type_workTIme)
    ImageView worksTypeWorkTIme;
    @Bind(R.id.checkBaseHoursrl)
    RelativeLayout checkBaseHoursrl;
    @Bind(R.id.check_base_xiaoshishu)
    RelativeLayout checkBaseXiaoshishu;
    /**
     * Cached root view: onCreateView inflates it only when it is still null, then reuses the same
     * view tree on later calls.
     */
    View view;
    @Bind(R.id.exterior_title_r)
    TextView exteriorTitleR;
    @Bind(R.id.exterior_title)
    TextView exteriorTitle;
    @Bind(R.id.nameplate_title)
    TextView nameplateTitle;
    @Bind(R.id.works_type_pic_title)
    TextView worksTypePicTitle;
    @Bind(R.id.rl_fadongjibianhao)
    RelativeLayout rlFadongjibianhao;
    @Bind(R.id.reportCompleteRl)
    RelativeLayout addressRl;
    @Bind(R.id.scView)
    ScrollView scView;
    @Bind(R.id.engineTxt)
    TextView engineTxt;
    @Bind(R.id.deliveryTxt)
    TextView deliveryTxt;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.img_addr)
    ImageView imgAddr;
    @Bind(R.id.j)
    TextView j;
    @Bind(R.id.gongchengleixing)
    TextView gongchengleixing;
    @Bind(R.id.gongzuoxingshi)
    TextView gongzuoxingshi;
    @Bind(R.id.teshubaozhengRl)
    RelativeLayout teshubaozhengRl;
    @Bind(R.id.teshubaozheng)
    TextView teshubaozheng;
    @Bind(R.id.fuwujieguo)
    TextView fuwujieguo;
    @Bind(R.id.shifou)
    TextView shifou;
    @Bind(R.id.jixing)
    TextView jixing;
    @Bind(R.id.jihao)
    TextView jihao;
    @Bind(R.id.lvban)
    TextView lvban;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.local_rl)
    RelativeLayout localRl;
    @Bind(R.id.local_edt)
    EditText localEdt;
    @Bind(R.id.work_type)
    TextView workType;
    @Bind(R.id.reason_edt)
    EditText reasonEdt;
    @Bind(R.id.tvPaymentInfo)
    TextView tvPaymentInfo;

    private LayoutInflater inflater;

    /**
     * Request codes passed to startActivityForResult and dispatched on in onActivityResult, so
     * each value must stay distinct. Picker results (track width, work type, work form, machine
     * change, address) are accepted only with resultCode 1. Camera results (nameplate, two
     * exterior pictures, work type picture, work time picture) are accepted only with
     * Activity.RESULT_OK.
     */
    public static final int REQUEST_CODE_CHECKTYPE = 3;
    public static final int REQUEST_CODE_TRACKWIDTH = 4;  //选择 履带板宽度 返回的值
    public static final int REQUEST_CODE_WORKTYPE = 5;  //选择 工作类型 返回的值
    public static final int REQUEST_CODE_WORKFORM = 6;  //选择 工作形式 返回的值
    public static final int REQUEST_CODE_MACHINECHANGE = 7;  //选择 机器更改 返回的值

    public static final int REQUEST_CODE_NAME = 1;  //从相机界面获取的铭牌
    public static final int REQUEST_CODE_EXTERIOR_1 = 2;  //从相机界面获取的机械全景
    public static final int REQUEST_CODE_EXTERIOR_2 = 8;  //从相机界面获取的第二张整机外观

    public static final int REQUEST_CODE_WORKTYPEPIC = 10;  //从相机界面获取的工作类型图片
    public static final int REQUEST_CODE_WORKTIME = 11;  //从相机界面获取的工作时间图片
    public static final int REQUEST_CODE_ADDRESS = 9;  //从地址选择界面返回的地址

    /**
     * Set to "1" or "0" by MyCheckedChangeListener when the completion radio changes. Because the
     * field is static, it is shared by every instance and outlives the fragment.
     */
    public static String resultStr = "";

    private String matntypeID = "";
    /**
     * Engineering category ID as stored in the database and as returned by the picker. setData
     * maps it to a 1-based label position through setSelectId.
     */
    private String workTypeID = "";
    /**
     * Track width as a 1-based position string into R.array.track_width; for example, "2" shows
     * the second label.
     */
    private String trackWidthID = "";
    /**
     * Selected work form IDs taken from R.array.work_form_new_id. saveBaseInfoCache saves them
     * joined with a trailing "@" after each one.
     */
    private ArrayList<String> workFormID = new ArrayList<>();
    /**
     * Selected machine change positions. An empty list means "no change" and is saved as "0";
     * otherwise the positions are saved "@"-joined.
     */
    private ArrayList<String> machineChangeID = new ArrayList<>();
    /**
     * Each picture path is either a local file path or a URL containing "http". A blank path means
     * there is no picture, so a click opens the camera instead of the view/delete dialog.
     */
    private String namePicPath = "";
    private String exterior1PicPath = "";
    private String exterior2PicPath = "";
    private String workTypePicPath = "";
    private String workTimeTypePicPath = "";

    /**
     * logId is the key for every database query and delete in this class, and it is also the
     * prefix of the DetailCheck IDs.
     */
    private String logId = "", svcoId = "", svcc_id = "", acntid = "";
    /**
     * When false, initView calls setViewDisable instead of registering the editing listeners, and
     * setData adds view-only listeners for the work form and machine change pickers.
     */
    private boolean isAble = true;                             //主界面基本信息 是否可以被修改
    private DbManager dbManager;
    private ImageDialog dialog;
    private CheckReportBaseInfo readBaseInfo;
    /**
     * ID arrays loaded from resources in setData. setSelectId reads selectId, so it must run after
     * that load.
     */
    private String[] selectId;
    private String[] worlkFromSelectId;
    private String ischecked = "";
    /**
     * "axis" triggers the server refresh and skips saving in onPause. "audit" skips saveData, and
     * "offline" marks the saved row as offline.
     */
    private String flag = "";//页面来源标识(axis、audit、offline)
    private String listWorkHours = "";
    /**
     * Work logs of the service case as case-insensitive maps. Filled by initUpDate and read by
     * initRequest.
     */
    private List<Map<String, Object>> quoteList = new ArrayList<>();//所有工作日志
    private String mrmodel;

    /**
     * Fallback address text and coordinates from the arguments. setData uses them only when the
     * stored detail address is blank.
     */
    private String vcl_lo = "", vcl_la = "", vcl_des = "";


    /**
     * Server-side image IDs read from ReportImage by setImage. They are written back with each
     * picture in saveImage and set to null when that picture is deleted.
     */
    private String oldImageId;
    private String oneOldImageId;
    private String twoOldImageId;
    private String workTypeOldImageId;
    private String workTimeTypeOldImageId;
    private String addressStr = "";
    /**
     * Coordinates of the detail address. They come from the stored row, from the arguments or from
     * the address picker, and are saved as text, so the default 0 is stored as "0.0".
     */
    double lo = 0;
    double la = 0;
    /**
     * Free text for the "other" work form. It is sent to the work form picker and read back from
     * that picker's result.
     */
    private String otherDescStr = "";
    TextView addrTxt;
    ImageView goIv1;
    ImageView goIv2;
    ImageView goIv3;
    ImageView goIv4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The tree is inflated only once, so when the view is recreated the same views, with their
        // current contents, are returned and bound again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_new_check_base_info, null);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取当前账号的id
        acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();

        // Keys read without a default (log_id, svco_id, vcl_lo, vcl_la, vcl_des) become null when
        // absent. flag, ischecked, svcc_id, listWorkHours and mrmodel default to "", which keeps
        // the later equals calls on flag and mrmodel from throwing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            logId = bundle.getString("log_id");
            svcoId = bundle.getString("svco_id");
            // The boolean under key isDisable, default true, is stored as isAble; true keeps the
            // form editable.
            isAble = bundle.getBoolean("isDisable", true);
            vcl_lo = bundle.getString("vcl_lo");
            vcl_la = bundle.getString("vcl_la");
            vcl_des = bundle.getString("vcl_des");
            ischecked = bundle.getString("ischecked", "");
            flag = bundle.getString("flag", "");
            svcc_id = bundle.getString("svcc_id", "");
            listWorkHours = bundle.getString("listWorkHours", "");
            mrmodel = bundle.getString("mrmodel", "");
        }
        // Reset so that onPause saves the form unless something sets Constants.deleteFlag again
        // before the pause.
        Constants.deleteFlag = false;
        // The database manager must exist before initData, which runs two lines below.
        dbManager = x.getDb(BaseDao.getDaoConfig());
        // Order matters: initView and pickDateData set default radio states and today's date, and
        // only then does initData overwrite them with the stored row if one exists.
        initView();
        pickDateData();
        initData();
        // In "axis" mode the local copy is shown first. initUpDate then replaces it with server
        // data and calls initData a second time.
        if (flag.equals("axis")) {
            initUpDate();
        }
        // These two rows are hidden in every mode, but their values (trackWidthID and the
        // special-guarantee radios) are still read and saved.
        trackWidthRl.setVisibility(View.GONE);
        teshubaozhengRl.setVisibility(View.GONE);
    }


    /**
     * First step of the "axis" refresh. It requests the work logs for the account and service
     * case, and on success hands over to initRequest. On failure it only hides the progress
     * indicator and leaves the local data on screen.
     */
    private void initUpDate() {
        ProgressUtil.show(getActivity());
        //查询所有工作日志,查询最后一条主工作日志
        ServiceManager.getInstance().getTaskService().getWorkLogList(acntid, svcc_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(final ServiceResult serviceResult, Object result) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    // Cleared before adding so that repeated refreshes do not pile up old logs.
                    quoteList.clear();
                    // Missing "data" or "work_log_list" keys fall back to an empty map and an
                    // empty list. A response without logs still reaches initRequest, which then
                    // queries with an empty log ID.
                    Map<String, Object> mapCase = JsonUtils.fromJsonToCaseInsensitiveMap((String) result);
                    Map<String, Object> mapCaseData = MapUtils.getMap(mapCase, "data", new HashMap<String, Object>());
                    List<Map<String, Object>> mapWorkLog = (List<Map<String, Object>>) MapUtils.getObject(mapCaseData, "work_log_list", new ArrayList<Map<String, Object>>());
                    quoteList.addAll(mapWorkLog);
                    initRequest();
                }
            }
        });
    }


    /**
     * 请求获取列表数据
     */
    public void initRequest() {
        //筛选出主日志
        List<Map<String, Object>> maps = new ArrayList<>();
        // Keeps only logs whose "ismain" value is 1; a log without that key counts as 0 and is
        // dropped.
        for (int i = 0; i < quoteList.size(); i++) {
            Map<String, Object> stringObjectMap = quoteList.get(i);
            int ismain = MapUtils.getInteger(stringObjectMap, "ismain", 0);
            if (ismain == 1) {
                maps.add(stringObjectMap);
            }
        }
        //获取最后一条工作日志
        String svceId;
        // Takes the last main log in list order; if there are none, the report detail is requested
        // with an empty ID.
        if (maps.size() > 0) {
            Map<String, Object> stringObjectMap = maps.get(maps.size() - 1);
            svceId = MapUtils.getString(stringObjectMap, "work_log_id", "");
        } else {
            svceId = "";
        }
        // This instance is used only to call its saveData and saveBaseInfoData with the fetched
        // report detail for this log.
        final NewUploadCheckReportActivity newUploadCheckReportActivity = new NewUploadCheckReportActivity();
        //查询检查报告
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getTaskService().getCheckReportDetail(svceId, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object result) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    // deleteCheckData runs before the two save calls so that rows left from the
                    // previous copy of this log are not mixed with the fetched ones. initData then
                    // reads the new base info back into the form.
                    CheckDetailResultModel data = (CheckDetailResultModel) result;
                    //存入数据库
                    deleteCheckData();
                    newUploadCheckReportActivity.saveData(data, logId, flag, ischecked);
                    //基本信息数据
                    newUploadCheckReportActivity.saveBaseInfoData(data, logId, flag, ischecked);
                    //基本信息
                    initData();
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }

    /**
     * Removes every cached row of this log from the seven report tables. The deletes share one try
     * block, so a DbException stops the remaining deletes; it is only printed.
     */
    private void deleteCheckData() {
        try {
            dbManager.delete(CheckReportBaseInfo.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(DetailCheck.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(DetailCheckOther.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(CheckOther.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Read-only mode. Inputs are disabled and radio buttons are made unclickable rather than
     * disabled. Each picture opens the image viewer instead of the camera. The default image set
     * here is replaced later by setImage when a stored picture exists.
     */
    private void setViewDisable() {
        driverEdt.setHint("");
        driverPhoneEdt.setHint("");
        reasonEdt.setEnabled(false);
        reportCompleteRb.setClickable(false);
        disReportCompleteRb.setClickable(false);
        imgAddr.setClickable(false);
        driverEdt.setEnabled(false);
        driverPhoneEdt.setEnabled(false);
        addressTxt.setEnabled(false);
        engineNumberEdt.setEnabled(false);
        hoursEdt.setEnabled(false);
        checkDateRl.setClickable(false);
        specialGuaranteeYesRb.setClickable(false);
        specialGuaranteeNoRb.setClickable(false);
        sendReportNoRb.setClickable(false);
        sendReportYesRb.setClickable(false);
        changeSituationNoRb.setClickable(false);
        changeSituationYesRb.setClickable(false);
        trackWidthRl.setClickable(false);
        workFormRl.setClickable(false);
        worksTypeRl.setClickable(false);
        nameplateIv.setOnClickListener(new ShowNamePlateOnclickListener());
        exteriorIv1.setOnClickListener(new ShowExterior1OnclickListener());
        exteriorIv2.setOnClickListener(new ShowExterior2OnclickListener());
        worksTypeIv.setOnClickListener(new ShowWorkTypePicOnclickListener());
        worksTypeWorkTIme.setOnClickListener(new ShowWorkTimeTypePicOnclickListener());
        nameplateIv.setImageResource(R.mipmap.default_img);
        exteriorIv1.setImageResource(R.mipmap.default_img);
        exteriorIv2.setImageResource(R.mipmap.default_img);
        worksTypeIv.setImageResource(R.mipmap.default_img);
        worksTypeWorkTIme.setImageResource(R.mipmap.default_img);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 编辑以前的数据无网
     *
     */
    public void initData() {
        // When no row exists for the log, the defaults from initView and pickDateData stay on
        // screen. Any exception thrown while filling the form is caught here and printed, so
        // filling stops at the first failing field. This includes a null result field or an
        // unparsable coordinate in setData.
        try {
            readBaseInfo = dbManager.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
            if (readBaseInfo != null) {
                setData();
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the first stored image for this log with the given big and small category. type picks
     * the path and old-ID fields that receive it (1 nameplate, 2 and 3 exterior, 4 work type, 5
     * work time). The picture is shown in the given view.
     */
    private void setImage(int type, String big, String small, ImageView view) {
        try {
            ReportImage image = dbManager.selector(ReportImage.class).where("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", big).and("SMALL_CATEGORY_ID", "=", small).findFirst();
            // With no matching row, the path and old-ID fields keep whatever values they held
            // before.
            if (image != null) {
                if (type == 1) {
                    oldImageId = image.getOldImageId();
                    if (!StringUtil.isBlank(image.getImageUrl())) {
                        namePicPath = image.getImageUrl();
                        if (namePicPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(namePicPath, view);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + namePicPath, view);
                        }
                    }
                } else if (type == 2) {
                    oneOldImageId = image.getOldImageId();
                    if (!StringUtil.isBlank(image.getImageUrl())) {
                        exterior1PicPath = image.getImageUrl();
                        if (exterior1PicPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(exterior1PicPath, view);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + exterior1PicPath, view);
                        }
                    }
                } else if (type == 3) {
                    twoOldImageId = image.getOldImageId();
                    if (!StringUtil.isBlank(image.getImageUrl())) {
                        exterior2PicPath = image.getImageUrl();
                        if (exterior2PicPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(exterior2PicPath, view);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + exterior2PicPath, view);
                        }
                    }
                } else if (type == 4) {
                    workTypeOldImageId = image.getOldImageId();
                    if (!StringUtil.isBlank(image.getImageUrl())) {
                        workTypePicPath = image.getImageUrl();
                        if (workTypePicPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(workTypePicPath, view);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + workTypePicPath, view);
                        }
                    }
                } else if (type == 5) {
                    workTimeTypeOldImageId = image.getOldImageId();
                    if (!StringUtil.isBlank(image.getImageUrl())) {
                        workTimeTypePicPath = image.getImageUrl();
                        if (workTimeTypePicPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(workTimeTypePicPath, view);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + workTimeTypePicPath, view);
                        }
                    }
                }
            }
            // In audit and axis modes a picture can be clicked only when it has a path, so the
            // viewer is never opened with an empty path there.
            if (flag.equals("audit") || flag.equals("axis")) {
                if (StringUtil.isBlank(namePicPath)) {
                    nameplateIv.setClickable(false);
                } else {
                    nameplateIv.setClickable(true);
                }
                if (StringUtil.isBlank(exterior1PicPath)) {
                    exteriorIv1.setClickable(false);
                } else {
                    exteriorIv1.setClickable(true);
                }
                if (StringUtil.isBlank(exterior2PicPath)) {
                    exteriorIv2.setClickable(false);
                } else {
                    exteriorIv2.setClickable(true);
                }
                if (StringUtil.isBlank(workTypePicPath)) {
                    worksTypeIv.setClickable(false);
                } else {
                    worksTypeIv.setClickable(true);
                }
                if (StringUtil.isBlank(workTimeTypePicPath)) {
                    worksTypeWorkTIme.setClickable(false);
                } else {
                    worksTypeWorkTIme.setClickable(true);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        String serviceResult = readBaseInfo.getServiceResult();
        // Only "1" and "0" change the completion radio; any other value leaves the default from
        // initView. "0" also shows the reason box with the stored reason.
        if (serviceResult.equals("1")) {
            if (reportCompleteRb != null) {
                reportCompleteRb.setChecked(true);
            }
            reasonEdt.setVisibility(View.GONE);
        } else if (serviceResult.equals("0")) {
            if (disReportCompleteRb != null) {
                disReportCompleteRb.setChecked(true);
            }
            reasonEdt.setText(readBaseInfo.getReason());
            reasonEdt.setVisibility(View.VISIBLE);
        }
        customerNameTxt.setText(readBaseInfo.getCustomerName());
        phoneNumberTxt.setText(readBaseInfo.getLinePhone());
        driverEdt.setText(readBaseInfo.getTractorDriver());
        driverPhoneEdt.setText(readBaseInfo.getTractorDriverPhone());
        sellerTxt.setText(readBaseInfo.getSeller());
        machineModelTxt.setText(readBaseInfo.getModel());
        machineNumberTxt.setText(readBaseInfo.getModelNo());
        deliveryTxt.setText(readBaseInfo.getDelivery());
        hoursEdt.setText(readBaseInfo.getHours());
        checkDateTxt.setText(readBaseInfo.getCheckDate());
        // setText above blanks the field when no date is stored, so pickDateData puts today's date
        // back in that case.
        if (!StringUtil.isBlank(readBaseInfo.getCheckDate())) {
        } else {
            pickDateData();
        }
        engineNumberEdt.setText(readBaseInfo.getEngineNumber());
        // Address precedence: the stored detail address with its stored coordinates first,
        // otherwise the address from the arguments with its coordinates. A blank coordinate string
        // leaves lo or la unchanged.
        if (StringUtil.isBlank(readBaseInfo.getDetailAddress())) {
            if (!StringUtil.isBlank(vcl_des)) {
                addressTxt.setText(vcl_des);
                if (!StringUtil.isBlank(vcl_lo)) {
                    lo = Double.parseDouble(vcl_lo);
                }
                if (!StringUtil.isBlank(vcl_la)) {
                    la = Double.parseDouble(vcl_la);
                }
            }
        } else {
            addressTxt.setText(readBaseInfo.getDetailAddress());
            if (readBaseInfo.getAddress_lo() != null && !readBaseInfo.getAddress_lo().equals("")) {
                lo = Double.parseDouble(readBaseInfo.getAddress_lo());
            }
            if (readBaseInfo.getAddress_la() != null && !readBaseInfo.getAddress_la().equals("")) {
                la = Double.parseDouble(readBaseInfo.getAddress_la());
            }
        }
        // The stored track width is already a 1-based position, so it is passed straight to
        // setSinglelabel.
        trackWidthID = readBaseInfo.getTrackWidth();
        String[] trackWidthlabels = getResources().getStringArray(R.array.track_width);
        setSinglelabel(trackWidthlabels, trackWidthID, trackWidthTxt);
        // The work type is stored as an ID, so setSelectId first turns it into a position. An ID
        // found at index 0 becomes "1", which shows label 0; an unknown ID becomes "" and no label
        // is set.
        workTypeID = readBaseInfo.getEngineeringCategory();
        String[] worksTypelabels = getResources().getStringArray(R.array.works_type_new);
        selectId = getResources().getStringArray(R.array.works_type_new_id);
        String id = setSelectId(workTypeID);
        setSinglelabel(worksTypelabels, id, worksTypeTxt);
        // The work form string holds "@"-joined IDs. setWorkselectLabels rebuilds both workFormID
        // and the shown text from it.
        String workForm = readBaseInfo.getWorkWay();
        String[] worksFromlabels = getResources().getStringArray(R.array.work_form_new);
        worlkFromSelectId = getResources().getStringArray(R.array.work_form_new_id);
        setWorkselectLabels(workForm, worksFromlabels, workFormTxt, workFormID);
        otherDescStr = readBaseInfo.getWorkTypeOther();
        String specialGuarantee = readBaseInfo.getSpecialSafeguard();
        // The special-guarantee and send-report values select their radios only for "1" or "0";
        // any other value keeps the "No" default.
        if (specialGuarantee.equals("1")) {
            specialGuaranteeYesRb.setChecked(true);
        } else if (specialGuarantee.equals("0")) {
            specialGuaranteeNoRb.setChecked(true);
        }
        String isReport = readBaseInfo.getIsReportToKobelco();
        if (isReport.equals("1")) {
            sendReportYesRb.setChecked(true);
        } else if (isReport.equals("0")) {
            sendReportNoRb.setChecked(true);
        }
        String machineChange = readBaseInfo.getMechanicalChanges();
        String[] machineChangeLabels = getResources().getStringArray(R.array.machine_change);
        // Any value containing the character 0, including the "0" saved for no changes, selects
        // "No". Otherwise the "@"-joined positions are parsed into machineChangeID with no text
        // view, and "Yes" is selected.
        if (machineChange.contains("0")) {
            changeSituationNoRb.setChecked(true);
        } else {
            setMultiselectLabels(machineChange, machineChangeLabels, null, machineChangeID);
            changeSituationYesRb.setChecked(true);

        }
        // In read-only mode with changes recorded, the container opens the picker only to view the
        // list. It uses startActivity, so no result comes back.
        if (changeSituationYesRb.isChecked()) {
            if (isAble) {
            } else {
                rlMachineContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), CheckTypeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "machineChange");
                        bundle.putStringArrayList("selectInfo", machineChangeID);
                        bundle.putBoolean("isAble", false);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        }
        // In read-only mode the work form row still opens the picker to view the choices. Editable
        // mode already routes this row through onClick.
        if (!isAble) {
            workFormRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CheckTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "workForm");
                    bundle.putString("otherDesc", otherDescStr);
                    bundle.putStringArrayList("selectInfo", workFormID);
                    bundle.putBoolean("isAble", isAble);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        // Small categories 1 to 5 under big category "0" match the categories saveImageCache
        // writes for the five pictures.
        setImage(1, "0", "1", nameplateIv);
        setImage(2, "0", "2", exteriorIv1);
        setImage(3, "0", "3", exteriorIv2);
        setImage(4, "0", "4", worksTypeIv);
        setImage(5, "0", "5", worksTypeWorkTIme);
    }

    /**
     * Linear search for the ID in selectId that returns its 1-based position as a string. For
     * example, with IDs {"a","b"}, "b" gives "2". An ID that is not found, or is null, gives "".
     */
    private String setSelectId(String id) {
        for (int i = 0; i < selectId.length; i++) {
            String s = selectId[i];
            if (s.equals(id)) {
                return i + 1 + "";
            }
        }
        return "";
    }

    /**
     * Positions run from 1 to the array length, and a match shows label i-1. For example, "3"
     * shows labels[2]. With no match the text is left unchanged.
     */
    private void setSinglelabel(String[] trackWidthlabels, String trackWidthID, TextView trackWidthTxt) {
        for (int i = 1; i < trackWidthlabels.length + 1; i++) {
            if (String.valueOf(i).equals(trackWidthID)) {
                trackWidthTxt.setText(trackWidthlabels[i - 1]);
            }
        }
    }

    /**
     * Parses "@"-joined 1-based positions into the given list and joins their labels with "、".
     * String.split drops trailing empty parts, so "1@3@" gives positions "1" and "3" and the text
     * labels[0]、labels[2]. The list is cleared first, and the text view is optional.
     */
    private void setMultiselectLabels(String workForm, String[] worksFromlabels, TextView txtView, ArrayList<String> workFormID) {
        String[] split = workForm.split("@");
        workFormID.clear();
        String workFormShow = "";
        for (int i = 0; i < split.length; i++) {
            // Inner loop from 0 to the array length inclusive of the last position. Each matching
            // part adds label j-1 and its position; a separator is added unless the part is the
            // last element of the split.
            for (int j = 0; j < worksFromlabels.length + 1; j++) {
                if (split[i].equals(String.valueOf(j))) {
                    if (i == split.length - 1) {
                        workFormShow += worksFromlabels[j - 1];
                        workFormID.add(String.valueOf(j));
                    } else {
                        workFormShow += worksFromlabels[j - 1] + "、";
                        workFormID.add(String.valueOf(j));
                    }
                }
            }
        }
        if (txtView != null) {
            txtView.setText(workFormShow);
        }
    }

    /**
     * Same parsing as setMultiselectLabels, but each part is matched against the work form ID
     * array, and the label at the same index is used. The stored IDs themselves are kept in the
     * list.
     */
    private void setWorkselectLabels(String worlksfrom, String[] worksFromlabels, TextView txtView, ArrayList<String> workFormID) {
        String[] split = worlksfrom.split("@");
        workFormID.clear();
        String workFormShow = "";
        for (int i = 0; i < split.length; i++) {
            for (int j = 0; j < worlkFromSelectId.length; j++) {
                String s = worlkFromSelectId[j];
                if (s.equals(split[i])) {
                    if (i == split.length - 1) {
                        workFormShow += worksFromlabels[j];
                        workFormID.add(s);
                    } else {
                        workFormShow += worksFromlabels[j] + "、";
                        workFormID.add(s);
                    }
                }
            }
        }
        if (txtView != null) {
            txtView.setText(workFormShow);
        }
    }

    /**
     * Sets the form up as editable or read-only, shows the payment text and selects the default
     * radios. mrmodel is assigned only when arguments exist, so without arguments the equals call
     * throws.
     */
    private void initView() {
        if (isAble) {
            setOnclickListener();
        } else {
            setViewDisable();
        }
        if (mrmodel.equals(Constants.ThreeGuaranteesYes)) {
            tvPaymentInfo.setText(getString(R.string.payment_pay));
        } else {
            tvPaymentInfo.setText(getString(R.string.payment_unpay));
        }

        // Defaults shown before any stored data; setData replaces them when a row exists for this
        // log.
        reportCompleteRb.setChecked(true);
        specialGuaranteeNoRb.setChecked(true);
        sendReportNoRb.setChecked(true);
        changeSituationNoRb.setChecked(true);

    }

    /**
     * Editable mode: rows go through this fragment's onClick, each picture gets its own
     * camera-or-dialog listener, and both machine change radios share one listener. The check date
     * row is clickable only through this registration.
     */
    private void setOnclickListener() {
        trackWidthRl.setOnClickListener(this);
        worksTypeRl.setOnClickListener(this);
        workFormRl.setOnClickListener(this);
        imgAddr.setOnClickListener(this);
        checkDateRl.setOnClickListener(this);
        nameplateIv.setOnClickListener(new NamePlateOnclickListener());
        exteriorIv1.setOnClickListener(new Exterior1OnclickListener());
        exteriorIv2.setOnClickListener(new Exterior2OnclickListener());
        worksTypeIv.setOnClickListener(new WorkTypeOnclickListener());
        reportCompleteFlagRg.setOnCheckedChangeListener(new MyCheckedChangeListener());
        changeSituationNoRb.setOnClickListener(new MachineChangeRbOnclickListener());
        changeSituationYesRb.setOnClickListener(new MachineChangeRbOnclickListener());
        worksTypeWorkTIme.setOnClickListener(new WorkTimeTypeOnclickListener());
    }

    /**
     * Deletes the one ReportImage row matching the log, category and image ID. Callers pass the
     * file name of the picture path, because saveImage stores that file name as the image ID.
     */
    private void deleteSaveImage(String bigId, String smallId, String imageId) {
        try {
            dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", bigId)
                    .and("SMALL_CATEGORY_ID", "=", smallId).and("REPORT_IMAGE_ID", "=", imageId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps resultStr in step with the completion radio. Choosing "complete" hides and clears the
     * reason, so an empty reason is saved; choosing "not complete" shows the box.
     */
    class MyCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (group.getId() == R.id.reportCompleteFlag_rg) {
                if (checkedId == R.id.reportComplete_rb) {
                    resultStr = "1";
                    reasonEdt.setVisibility(View.GONE);
                    reasonEdt.setText("");
                } else if (checkedId == R.id.disReportComplete_rb) {
                    resultStr = "0";
                    reasonEdt.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * "No" clears the selection, so the form saves "0". "Yes" opens the multi-select picker with
     * the current positions, and its result is handled under REQUEST_CODE_MACHINECHANGE.
     */
    class MachineChangeRbOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.change_situation_no_rb:
                    machineChangeID.clear();
                    break;
                case R.id.change_situation_yes_rb:
                    Intent intent = new Intent(getActivity(), CheckTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "machineChange");
                    bundle.putStringArrayList("selectInfo", machineChangeID);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_MACHINECHANGE);
                    break;
            }
        }
    }

    /**
     * Camera-or-dialog flow for the nameplate picture (small category 1). The dialog's "look"
     * opens the viewer, and "delete" removes the stored row and clears the path.
     */
    class NamePlateOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nameplate_iv:
                    // With no picture, the last photo kept by ChuliPhoto is deleted before the
                    // camera opens. onActivityResult later reads the new photo's path from
                    // ChuliPhoto.
                    if (StringUtil.isBlank(namePicPath)) {
                        ChuliPhoto.deletePhoto();
                        if (checkPermissions()) {
                            takePhoto(REQUEST_CODE_NAME);
                        }
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                if (str != null && !str.equals("")) {
                                    if (str.equals("look")) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("position", 0);
                                        ArrayList<String> arrayList = new ArrayList<String>();
                                        arrayList.add(namePicPath);
                                        bundle.putStringArrayList("picPaths", arrayList);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (str.equals("delete")) {
                                        // Deleting clears the path and old ID and restores the
                                        // add-picture icon, so the next saveImageCache writes an
                                        // image count of "0" for this slot.
                                        dialog.dismiss();
                                        File file = new File(namePicPath);
                                        deleteSaveImage("0", "1", file.getName());
                                        if (namePicPath != null) {
                                            namePicPath = "";
                                        }
                                        oldImageId = null;
                                        nameplateIv.setImageResource(R.drawable.icon_addpic_unfocused);
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                    break;
            }
        }
    }

    /**
     * Same flow as the nameplate listener, for the first exterior picture (small category 2) with
     * REQUEST_CODE_EXTERIOR_1.
     */
    class Exterior1OnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exterior_iv1:
                    if (StringUtil.isBlank(exterior1PicPath)) {
                        ChuliPhoto.deletePhoto();
                        if (checkPermissions()) {
                            takePhoto(REQUEST_CODE_EXTERIOR_1);
                        }
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                if (str != null && !str.equals("")) {
                                    if (str.equals("look")) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("position", 0);
                                        ArrayList<String> arrayList = new ArrayList<String>();
                                        arrayList.add(exterior1PicPath);
                                        bundle.putStringArrayList("picPaths", arrayList);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (str.equals("delete")) {
                                        dialog.dismiss();
                                        File file = new File(exterior1PicPath);
                                        deleteSaveImage("0", "2", file.getName());
                                        if (exterior1PicPath != null) {
                                            exterior1PicPath = "";
                                        }
                                        oneOldImageId = null;
                                        exteriorIv1.setImageResource(R.drawable.icon_addpic_unfocused);
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                    break;
            }
        }
    }

    /**
     * Same flow as the nameplate listener, for the second exterior picture (small category 3) with
     * REQUEST_CODE_EXTERIOR_2.
     */
    class Exterior2OnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exterior_iv2:
                    if (StringUtil.isBlank(exterior2PicPath)) {
                        ChuliPhoto.deletePhoto();
                        if (checkPermissions()) {
                            takePhoto(REQUEST_CODE_EXTERIOR_2);
                        }
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                if (str != null && !str.equals("")) {
                                    if (str.equals("look")) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("position", 0);
                                        ArrayList<String> arrayList = new ArrayList<String>();
                                        arrayList.add(exterior2PicPath);
                                        bundle.putStringArrayList("picPaths", arrayList);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (str.equals("delete")) {
                                        dialog.dismiss();
                                        File file = new File(exterior2PicPath);
                                        deleteSaveImage("0", "3", file.getName());
                                        if (exterior2PicPath != null) {
                                            exterior2PicPath = "";
                                        }
                                        twoOldImageId = null;
                                        exteriorIv2.setImageResource(R.drawable.icon_addpic_unfocused);
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                    break;
            }
        }
    }

    /**
     * Same flow as the nameplate listener, for the work type picture (small category 4) with
     * REQUEST_CODE_WORKTYPEPIC.
     */
    class WorkTypeOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.works_type_iv:
                    if (StringUtil.isBlank(workTypePicPath)) {
                        ChuliPhoto.deletePhoto();
                        if (checkPermissions()) {
                            takePhoto(REQUEST_CODE_WORKTYPEPIC);
                        }
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                if (str != null && !str.equals("")) {
                                    if (str.equals("look")) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("position", 0);
                                        ArrayList<String> arrayList = new ArrayList<String>();
                                        arrayList.add(workTypePicPath);
                                        bundle.putStringArrayList("picPaths", arrayList);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (str.equals("delete")) {
                                        dialog.dismiss();
                                        File file = new File(workTypePicPath);
                                        deleteSaveImage("0", "4", file.getName());
                                        if (workTypePicPath != null) {
                                            workTypePicPath = "";
                                        }
                                        workTypeOldImageId = null;
                                        worksTypeIv.setImageResource(R.drawable.icon_addpic_unfocused);
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                    break;
            }
        }
    }

    /**
     * Same flow as the nameplate listener, for the work time picture (small category 5) with
     * REQUEST_CODE_WORKTIME.
     */
    class WorkTimeTypeOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.works_type_workTIme:
                    if (StringUtil.isBlank(workTimeTypePicPath)) {
                        ChuliPhoto.deletePhoto();
                        if (checkPermissions()) {
                            takePhoto(REQUEST_CODE_WORKTIME);
                        }
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                if (str != null && !str.equals("")) {
                                    if (str.equals("look")) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("position", 0);
                                        ArrayList<String> arrayList = new ArrayList<String>();
                                        arrayList.add(workTimeTypePicPath);
                                        bundle.putStringArrayList("picPaths", arrayList);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (str.equals("delete")) {
                                        dialog.dismiss();
                                        File file = new File(workTimeTypePicPath);
                                        deleteSaveImage("0", "5", file.getName());
                                        if (workTimeTypePicPath != null) {
                                            workTimeTypePicPath = "";
                                        }
                                        workTimeTypeOldImageId = null;
                                        worksTypeWorkTIme.setImageResource(R.drawable.icon_addpic_unfocused);
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                    break;
            }
        }
    }

    /**
     * Read-only viewers registered by setViewDisable. Each opens ShowImageActivity on a one-item
     * list at position 0 holding the current path. In audit and axis modes setImage makes the
     * picture unclickable when its path is blank.
     */
    class ShowNamePlateOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add(namePicPath);
            bundle.putStringArrayList("picPaths", arrayList);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    class ShowExterior1OnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add(exterior1PicPath);
            bundle.putStringArrayList("picPaths", arrayList);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    class ShowExterior2OnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add(exterior2PicPath);
            bundle.putStringArrayList("picPaths", arrayList);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    class ShowWorkTypePicOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add(workTypePicPath);
            bundle.putStringArrayList("picPaths", arrayList);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    class ShowWorkTimeTypePicOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add(workTimeTypePicPath);
            bundle.putStringArrayList("picPaths", arrayList);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Handles the row clicks registered in setOnclickListener. The track width and work type
     * pickers receive the current single ID, and the work form picker receives the ID list plus
     * the "other" text. Every picker also receives isAble.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_date_rl:
                showTimePicker();
                break;
            case R.id.img_addr:
                // The address picker receives JSON under "dizhi" holding the current address text
                // and coordinates, for example {"vcl_des": text, "vcl_la": la, "vcl_lo": lo}.
                Intent intent2 = new Intent(getActivity(), SeclectAddressActivity.class);
                Map<String, Object> map = new HashMap<>();
                map.put("vcl_des", addressTxt.getText().toString());
                map.put("vcl_la", la);
                map.put("vcl_lo", lo);
                String jsonString = JsonUtils.toJson(map);
                intent2.putExtra("dizhi", jsonString);
                startActivityForResult(intent2, REQUEST_CODE_ADDRESS);

                break;
            case R.id.track_width_rl:
                Intent intent = new Intent(getActivity(), CheckTypeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "track");
                bundle.putString("selectInfo", trackWidthID);
                bundle.putBoolean("isAble", isAble);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_TRACKWIDTH);
                break;
            case R.id.works_type_rl:
                Intent intent1 = new Intent(getActivity(), CheckTypeActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "workType");
                bundle1.putString("selectInfo", workTypeID);
                bundle1.putBoolean("isAble", isAble);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, REQUEST_CODE_WORKTYPE);
                break;
            case R.id.work_form_rl:
                Intent intent3 = new Intent(getActivity(), CheckTypeActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("type", "workForm");
                bundle3.putString("otherDesc", otherDescStr);
                bundle3.putStringArrayList("selectInfo", workFormID);
                bundle3.putBoolean("isAble", isAble);
                intent3.putExtras(bundle3);
                startActivityForResult(intent3, REQUEST_CODE_WORKFORM);
                break;
            default:
                break;
        }
    }

    /**
     * Applies a picker or camera result to the matching field. Camera results take the photo path
     * from ChuliPhoto and show it as a local file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_NAME:
                if (resultCode == Activity.RESULT_OK) {
                    namePicPath = ChuliPhoto.getPhotopath();
                    // The view can be null when the result arrives while the views are unbound, so
                    // only the path is kept in that case.
                    if (!StringUtils.isBlank(namePicPath) && nameplateIv != null) {
                        ImageLoader.getInstance().displayImage("file://" + namePicPath, nameplateIv);
                    }
                }
                break;
            case REQUEST_CODE_EXTERIOR_1:
                if (resultCode == Activity.RESULT_OK) {
                    exterior1PicPath = ChuliPhoto.getPhotopath();
                    if (!StringUtils.isBlank(exterior1PicPath) && exteriorIv1 != null) {
                        ImageLoader.getInstance().displayImage("file://" + exterior1PicPath, exteriorIv1);
                    }
                }
                break;
            case REQUEST_CODE_EXTERIOR_2:
                if (resultCode == Activity.RESULT_OK) {
                    exterior2PicPath = ChuliPhoto.getPhotopath();
                    if (!StringUtils.isBlank(exterior2PicPath) && exteriorIv2 != null) {
                        ImageLoader.getInstance().displayImage("file://" + exterior2PicPath, exteriorIv2);
                    }
                }
                break;
            case REQUEST_CODE_TRACKWIDTH:
                // Single-choice pickers return a LabelIemModel under "type". Its label goes to the
                // text view and its ID to the field that is saved.
                if (resultCode == 1) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();    //通过getExtras()方法获取Bundle对象
                        if (bundle != null) {
                            LabelIemModel track = (LabelIemModel) bundle.getSerializable("type");
                            trackWidthTxt.setText(track.getLabel());
                            trackWidthID = track.getId();
                        }
                    }
                }
                break;
            case REQUEST_CODE_WORKTYPE:
                if (resultCode == 1) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();    //通过getExtras()方法获取Bundle对象
                        if (bundle != null) {
                            LabelIemModel track = (LabelIemModel) bundle.getSerializable("type");
                            worksTypeTxt.setText(track.getLabel());
                            workTypeID = track.getId();
                        }
                    }
                }
                break;
            case REQUEST_CODE_WORKFORM:
                // Besides resultCode 1, this branch needs an Intent with extras: the helper checks
                // for null, but the line reading "otherDesc" does not.
                if (resultCode == 1) {
                    setWorkFormMultiSelectData(data, workFormID, workFormTxt);
                    otherDescStr = data.getExtras().getString("otherDesc", "");
                }
                break;
            case REQUEST_CODE_MACHINECHANGE:
                if (resultCode == 1) {
                    setMachineMultiSelectData(data, machineChangeID);
                }
                // Runs after any machine change result, including a cancel. An empty selection
                // switches the form back to "No".
                if (machineChangeID.size() == 0) {
                    changeSituationNoRb.setChecked(true);
                    machineChangeID.clear();
                }
                break;
            case REQUEST_CODE_WORKTYPEPIC:
                if (resultCode == Activity.RESULT_OK) {
                    workTypePicPath = ChuliPhoto.getPhotopath();
                    if (!StringUtils.isBlank(workTypePicPath) && worksTypeIv != null) {
                        ImageLoader.getInstance().displayImage("file://" + workTypePicPath, worksTypeIv);
                    }
                }
                break;
            case REQUEST_CODE_WORKTIME:
                if (resultCode == Activity.RESULT_OK) {
                    workTimeTypePicPath = ChuliPhoto.getPhotopath();
                    if (!StringUtils.isBlank(workTimeTypePicPath) && worksTypeWorkTIme != null) {
                        ImageLoader.getInstance().displayImage("file://" + workTimeTypePicPath, worksTypeWorkTIme);
                    }
                }
                break;

            case REQUEST_CODE_ADDRESS:
                // The address picker returns JSON under "intentData". Missing "lat" or "lon"
                // values become 0.0, and the returned address text replaces the current text.
                if (resultCode == 1) {
                    String intentData = data.getStringExtra("intentData");
                    Map<String, Object> maps = JsonUtils.fromJsonToCaseInsensitiveMap(intentData);
                    String mapAddr = MapUtils.getString(maps, "mapAddr");
                    Double lat = MapUtils.getDoubleValue(maps, "lat", 0.0);
                    Double lon = MapUtils.getDoubleValue(maps, "lon", 0.0);
                    addressStr = mapAddr;
                    la = lat;
                    lo = lon;
                    addressTxt.setText(addressStr);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the work form IDs and text from the picker's "selectedList". For example, items A
     * (ID "2") and B (ID "5") give the text "A、B" and the IDs ["2","5"]; an empty list gives ""
     * and no IDs.
     */
    private void setWorkFormMultiSelectData(Intent data, ArrayList<String> workFormID, TextView workFormTxt) {
        if (data != null) {
            Bundle bundle = data.getExtras();    //通过getExtras()方法获取Bundle对象
            if (bundle != null) {
                List<LabelIemModel> selectedList = new ArrayList<LabelIemModel>();
                selectedList.clear();
                workFormID.clear();
                // A missing "selectedList" extra makes addAll throw, since the Serializable read
                // is not null-checked.
                selectedList.addAll((Collection<? extends LabelIemModel>) bundle.getSerializable("selectedList"));
                String workForm = "";
                if (selectedList.size() == 1) {
                    workForm = selectedList.get(0).getLabel();
                    workFormID.add(selectedList.get(0).getId());
                } else {
                    if (selectedList.size() > 0) {
                        for (int i = 0; i < selectedList.size(); i++) {
                            if (i == selectedList.size() - 1) {
                                workForm += selectedList.get(i).getLabel();
                            } else {
                                workForm += selectedList.get(i).getLabel() + "、";
                            }
                            workFormID.add(selectedList.get(i).getId());
                        }
                    }
                }
                if (workFormTxt != null) {
                    workFormTxt.setText(workForm);
                }
            }
        }
    }

    /**
     * Replaces the machine change positions with the picker's selection. An empty selection
     * selects the "No" radio.
     */
    private void setMachineMultiSelectData(Intent data, ArrayList<String> machineChangeID) {
        if (data != null) {
            Bundle bundle = data.getExtras();    //通过getExtras()方法获取Bundle对象
            if (bundle != null) {
                List<LabelIemModel> selectedList = new ArrayList<LabelIemModel>();
                selectedList.clear();
                machineChangeID.clear();
                selectedList.addAll((Collection<? extends LabelIemModel>) bundle.getSerializable("selectedList"));
                if (selectedList.size() == 0) {
                    changeSituationNoRb.setChecked(true);
                    selectedList.clear();
                } else {
                    if (selectedList.size() > 0) {
                        for (int i = 0; i < selectedList.size(); i++) {
                            machineChangeID.add(selectedList.get(i).getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the form whenever the fragment pauses, unless Constants.deleteFlag is set or the page
     * is in axis mode.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!Constants.deleteFlag) {
            if (!flag.equals("axis")) {
                // The host activity must be a NewUploadCheckReportActivity, because it is cast to
                // that type to receive the machine number.
                String jibenjihao = machineNumberTxt.getText().toString().trim();
                ((NewUploadCheckReportActivity) getActivity()).setdianjianJibenjihao(jibenjihao);
                saveData();
            }
        }
    }

    private void showTimePicker() {
        //时间选择
        View inflate = View.inflate(getActivity(), R.layout.time_picker, null);
        // Only the date part of the shared layout is used, so the time picker is hidden.
        TimePicker timepicker = (TimePicker) inflate.findViewById(R.id.new_act_time_picker);
        timepicker.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The text is built from the year, month and day with their localized suffixes, as the
        // date dialog's starting value. The month stays zero-based, as DateDialogUtil reads it.
        String nowTime = year + getString(R.string.year) + month + getString(R.string.mon) + day + getString(R.string.day);
        DateDialogUtil dateDlg = new DateDialogUtil(getActivity(), nowTime);
        // The text returned by the dialog is shown as it is and later saved as the check date.
        dateDlg.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String time) {
                checkDateTxt.setText(time);
            }
        });
    }

    /**
     * Audit pages never write to the cache; every other mode saves the base info and then the
     * pictures.
     */
    public void saveData() {
        if (!flag.equals("audit")) {
            saveBaseInfoCache();
            saveImageCache();
        }
    }

    /**
     * Loads the existing row for the log, or creates a new one, and overwrites its fields from the
     * views and state fields. saveOrUpdate then writes it. A database error while loading leads to
     * a new object and is only printed.
     */
    public void saveBaseInfoCache() {
        CheckReportBaseInfo checkBase = null;
        try {
            checkBase = dbManager.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (checkBase == null) {
            checkBase = new CheckReportBaseInfo();
        }
        checkBase.setServiceType("1");
        checkBase.setLogId(logId);
        // With neither radio checked, the stored service result is left unchanged; the same holds
        // for the special-guarantee and send-report values below.
        if (reportCompleteRb.isChecked()) {
            checkBase.setServiceResult("1");
        } else if (disReportCompleteRb.isChecked()) {
            checkBase.setServiceResult("0");
        }
        checkBase.setReason(reasonEdt.getText().toString());
        checkBase.setCheckType(matntypeID);
        checkBase.setCustomerName(customerNameTxt.getText().toString());
        checkBase.setLinePhone(phoneNumberTxt.getText().toString());
        checkBase.setDetailAddress(addressTxt.getText().toString());
        checkBase.setAddress_lo(lo + "");
        checkBase.setAddress_la(la + "");
        checkBase.setTractorDriver(driverEdt.getText().toString());
        checkBase.setTractorDriverPhone(driverPhoneEdt.getText().toString());
        checkBase.setSeller(sellerTxt.getText().toString());
        checkBase.setEngineNumber(engineNumberEdt.getText().toString());
        checkBase.setModel(machineModelTxt.getText().toString());
        checkBase.setModelNo(machineNumberTxt.getText().toString());
        checkBase.setHours(hoursEdt.getText().toString());
        checkBase.setCheckDate(checkDateTxt.getText().toString());
        checkBase.setTrackWidth(trackWidthID);
        checkBase.setEngineeringCategory(workTypeID);
        // IDs are joined with "@" after each one, so ["2","5"] becomes "2@5@". An empty list gives
        // "", which checkBaseInfo reports as a missing work form.
        String workFormStr = "";
        for (int i = 0; i < workFormID.size(); i++) {
            workFormStr += workFormID.get(i) + "@";
        }
        checkBase.setWorkWay(workFormStr);
        checkBase.setWorkTypeOther(otherDescStr);
        if (specialGuaranteeYesRb.isChecked()) {
            checkBase.setSpecialSafeguard("1");
        } else if (specialGuaranteeNoRb.isChecked()) {
            checkBase.setSpecialSafeguard("0");
        }
        if (sendReportYesRb.isChecked()) {
            checkBase.setIsReportToKobelco("1");
        } else if (sendReportNoRb.isChecked()) {
            checkBase.setIsReportToKobelco("0");
        }


        // No selection is saved as "0"; positions ["1","3"] become "1@3@". setData reads these two
        // forms back.
        String machineStr = "0";
        if (machineChangeID.size() > 0) {
            machineStr = "";
            for (int i = 0; i < machineChangeID.size(); i++) {
                machineStr += machineChangeID.get(i) + "@";
            }
        }
        checkBase.setMechanicalChanges(machineStr);
        // The offline mark is only ever set here, never cleared, so a row once saved offline keeps
        // it.
        if (flag.equals("offline")) {
            checkBase.setIsOffLine("1");
        }
        try {
            dbManager.saveOrUpdate(checkBase);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * For each of the five picture slots in big category "0", a non-blank path saves the image row
     * with its old server ID and an image count of "1". A blank path saves only a count of "0".
     */
    public void saveImageCache() {
        //基本信息的图片
        if (!StringUtil.isBlank(namePicPath)) {
            saveImage("0", "1", "name", namePicPath, oldImageId);
            saveImageCount("1", "1");
        } else {
            saveImageCount("1", "0");
        }
        if (!StringUtil.isBlank(exterior1PicPath)) {
            saveImage("0", "2", "name1", exterior1PicPath, oneOldImageId);
            saveImageCount("2", "1");
        } else {
            saveImageCount("2", "0");
        }
        if (!StringUtil.isBlank(exterior2PicPath)) {
            saveImage("0", "3", "name2", exterior2PicPath, twoOldImageId);
            saveImageCount("3", "1");
        } else {
            saveImageCount("3", "0");
        }
        if (!StringUtil.isBlank(workTypePicPath)) {
            saveImage("0", "4", "name3", workTypePicPath, workTypeOldImageId);
            saveImageCount("4", "1");
        } else {
            saveImageCount("4", "0");
        }    //工作类型
        if (!StringUtil.isBlank(workTimeTypePicPath)) {
            saveImage("0", "5", "name4", workTimeTypePicPath, workTimeTypeOldImageId);
            saveImageCount("5", "1");
        } else {
            saveImageCount("5", "0");
        }    //累计工作小时
    }

    /**
     * One DetailCheck row per picture slot, with ID logId + "0" + slot. For example, log "L9" and
     * slot "3" give "L903", so each save overwrites the same row. The second argument holds the
     * image count, "1" or "0".
     */
    private void saveImageCount(String id, String url) {
        DetailCheck detailCheck = new DetailCheck();
        detailCheck.setDetailCheckId(logId + "0" + id);
        detailCheck.setLogId(logId);
        detailCheck.setBigCategoryId("0");
        detailCheck.setSmallCategoryId(id);
        detailCheck.setImageCount(url);
        try {
            dbManager.saveOrUpdate(detailCheck);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void saveImage(String big, String small, String name, String url, String imageId) {
        try {
            ReportImage image = new ReportImage();
            image.setLogId(logId);
            File file = new File(url);
            // The file name of the path becomes the image ID, so saving the same path again
            // updates one row, and deleteSaveImage can find it by that name.
            image.setReportImageId(file.getName());
            image.setBigCategoryId(big);
            image.setSmallCategoryId(small);
            image.setImageName(name);
            image.setImageUrl(url);
            image.setOldImageId(imageId);
            dbManager.saveOrUpdate(image);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows today's date in yyyy-MM-dd form; the first formatted value is replaced by the
     * date-only one.
     */
    private void pickDateData() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat formatters = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(System.currentTimeMillis());
        date = formatters.format(System.currentTimeMillis());
        checkDateTxt.setText(date);
    }

    /**
     * A blank driver phone passes. Otherwise it must start with "1" and be exactly 11 characters
     * long, for example "1" followed by ten more characters. On failure a toast is shown and false
     * is returned.
     */
    public boolean checkPhone() {
        if (!StringUtil.isBlank(driverPhoneEdt.getText().toString())) {
            if (driverPhoneEdt.getText().toString().startsWith("1") && driverPhoneEdt.getText().toString().length() == 11) {
            } else {
                ToastUtil.makeText("机手手机号格式不正确");
                return false;
            }
        }
        return true;
    }

    /**
     * Takes a message returned by checkBaseInfo and scrolls to the top of the row it names.
     * Messages without a case here leave the scroll position as it is.
     */
    public void toScroll(String toast) {
        switch (toast) {
            case "请选择履带板宽度":
                scView.smoothScrollTo(0, trackWidthRl.getTop());
                break;
            case "请选择工程类型":
                scView.smoothScrollTo(0, worksTypeRl.getTop());
                break;
            case "请选择工作形式":
                scView.smoothScrollTo(0, workFormRl.getTop());
                break;
            case "请选择铭牌照片":
                scView.smoothScrollTo(0, nameplateRl.getTop());
                break;
            case "请选择整机外观照片":
                scView.smoothScrollTo(0, exteriorRl.getTop());
                break;
            case "请填写检查日期":
                scView.smoothScrollTo(0, checkDateRl.getTop());
                break;
            case "请填写发动机编号":
                scView.smoothScrollTo(0, rlFadongjibianhao.getTop());
                break;
            case "请填写详细地址":
                scView.smoothScrollTo(0, addressRl.getTop());
                break;
            case "请填写累计工作小时":
                scView.smoothScrollTo(0, checkBaseHoursrl.getTop());
                break;
            case "请选择累计工作小时照片":
                scView.smoothScrollTo(0, checkBaseXiaoshishu.getTop());
        }
    }

    /**
     * Validates the saved row rather than the views, so current edits count only after saveData
     * has run, as onPause does. The picture checks use the in-memory paths instead. It returns the
     * first failing message in the order below, or "" when every check passes.
     */
    public String checkBaseInfo() {
        CheckReportBaseInfo checkReportBaseInfo = null;
        try {
            checkReportBaseInfo = dbManager.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        String AlertInfo = "";
        // No saved row for the log yields the general fill-in message before any field check.
        if (checkReportBaseInfo == null) {
            AlertInfo = "请填写基本信息";
        } else {
            if (StringUtil.isBlank(checkReportBaseInfo.getServiceResult())) {
                AlertInfo = "请填写服务结果";
            } else if (checkReportBaseInfo.getServiceResult().equals("0") && StringUtil.isBlank(checkReportBaseInfo.getReason())) {
                AlertInfo = "请填写未完成原因";
            } else if (StringUtil.isBlank(checkReportBaseInfo.getModel())) {
                AlertInfo = "请加载机型";
            } else if (StringUtil.isBlank(checkReportBaseInfo.getModelNo())) {
                AlertInfo = "请加载机号";
            } else if (StringUtil.isBlank(checkReportBaseInfo.getHours())) {
                AlertInfo = "请填写累计工作小时";
            } else if (StringUtil.isBlank(workTimeTypePicPath)) {
                AlertInfo = "请选择累计工作小时照片";
            } else if (StringUtil.isBlank(checkReportBaseInfo.getCheckDate())) {
                AlertInfo = "请填写检查日期";
            } else if (StringUtil.isBlank(checkReportBaseInfo.getEngineNumber())) {
                AlertInfo = "请填写发动机编号";
            } else if (StringUtil.isBlank(checkReportBaseInfo.getDetailAddress())) {
                AlertInfo = "请填写详细地址";
            } else if (StringUtil.isBlank(checkReportBaseInfo.getEngineeringCategory())) {
                AlertInfo = "请选择工程类型";
            } else if (StringUtil.isBlank(checkReportBaseInfo.getWorkWay())) {
                AlertInfo = "请选择工作形式";
            } else if (StringUtil.isBlank(checkReportBaseInfo.getIsReportToKobelco())) {
                AlertInfo = "请选择是否向KOBELCO报告";
            } else if (StringUtil.isBlank(checkReportBaseInfo.getMechanicalChanges())) {
                AlertInfo = "请选择机械更改情况";
            } else if (StringUtil.isBlank(namePicPath)) {
                AlertInfo = "请选择铭牌照片";
            } else if (StringUtil.isBlank(exterior1PicPath)) {
                AlertInfo = "请选择整机外观照片";
            }
        }
        return AlertInfo;
    }

    /**
     * The result goes through a one-element array because the callback cannot assign a local
     * variable. flag[0] is read as soon as requestPermiss returns, so true comes back only if the
     * callback has already reported the permissions as granted. On refusal, a toast appears only
     * when the first reported permission is the camera.
     */
    private boolean checkPermissions() {
        final boolean[] flag = {false};
        PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new PermissionsTool.PerMissionCallBack() {
                    @Override
                    public void permissIsPass(String[] permissions, boolean isPassedPermiss) {
                        if (isPassedPermiss) {
                            flag[0] = true;
                        } else {
                            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                                ToastUtil.makeText("未授权相机的使用权限");
                            }
                        }
                    }
                }, (BaseActivity) getActivity());
        return flag[0];
    }

    /**
     * Opens the camera screen. The request code decides which picture slot onActivityResult fills
     * with the photo path.
     */
    private void takePhoto(int requestCode) {
        Intent intent;
        intent = new Intent(getActivity(), CameraActivity.class);
        startActivityForResult(intent, requestCode);
    }
}
