/*
 * Shows and edits the base-information part of a check report for one work log, keyed by logId,
 * using the local xUtils database as its store. onViewCreated reads the arguments, sets up edit or
 * read-only widgets, fills in today's date, then overlays any stored CheckReportBaseInfo row. In
 * "axis" mode it also fetches the main work log's report from the server, replaces every local row
 * for logId and reloads. Selection screens return through onActivityResult into the id fields and
 * the address coordinates, and onPause saves the widgets and ids back. The host validates the
 * saved row with checkBaseInfo and can scroll to a missing entry with toScroll.
 */
package zalnemex.net.kobelco.task.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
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
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.ImageDialog;

/**
 * 基本信息
 */


public class ReportBaseInfoFragment extends Fragment implements View.OnClickListener {

    private final static String TAG = "ReportBaseInfoFragment";//LogCat标签


    @Bind(R.id.reportComplete_rb)
    RadioButton reportCompleteRb;
    @Bind(R.id.disReportComplete_rb)
    RadioButton disReportCompleteRb;
    @Bind(R.id.reportCompleteFlag_rg)
    RadioGroup reportCompleteFlagRg;
    /**
     * Static, so it is shared by every instance. MyCheckedChangeListener sets it to "1" or "0" as
     * the completion radio changes. saveBaseInfoCache takes the result from the radio buttons
     * themselves, not from this field.
     */
    public static String resultStr = "";

    @Bind(R.id.customer_name_txt)
    TextView customerNameTxt;
    @Bind(R.id.phone_number_txt)
    TextView phoneNumberTxt;
    @Bind(R.id.address_txt)
    EditText addressTxt;
    @Bind(R.id.driver_edt)
    EditText driverEdt;
    @Bind(R.id.driver_phone_edt)
    EditText driverPhoneEdt;

    @Bind(R.id.seller_txt)
    TextView sellerTxt;

    @Bind(R.id.machine_model_txt)
    TextView machineModelTxt;
    @Bind(R.id.machine_number_txt)
    TextView machineNumberTxt;

    @Bind(R.id.hours_Edt)
    EditText hoursEdt;

    @Bind(R.id.check_date_txt)
    TextView checkDateTxt;
    @Bind(R.id.check_date_rl)
    RelativeLayout checkDateRl;

    @Bind(R.id.engine_number_Edt)
    EditText engineNumberEdt;

    @Bind(R.id.works_type_txt)
    TextView worksTypeTxt;
    @Bind(R.id.works_type_rl)
    RelativeLayout worksTypeRl;

    @Bind(R.id.work_form_txt)
    TextView workFormTxt;
    @Bind(R.id.work_form_rl)
    RelativeLayout workFormRl;

    @Bind(R.id.change_situation_no_rb)
    RadioButton changeSituationNoRb;
    @Bind(R.id.change_situation_yes_rb)
    RadioButton changeSituationYesRb;
    @Bind(R.id.change_situation_rg)
    RadioGroup changeSituationRg;

    @Bind(R.id.img_addr)
    ImageView imgAddr;//地图定位

    @Bind(R.id.sc_view)
    ScrollView scView;//滚动视图

    @Bind(R.id.rl_machine_container)
    RelativeLayout rlMachineContainer;

    /**
     * Kept in a field so the dialog's own callback can dismiss it. Each tap on an exterior photo
     * that already has a path replaces it with a new dialog.
     */
    private ImageDialog dialog;//查看图片弹出框

    /**
     * These request codes route results in onActivityResult, whose switch matches on the code
     * alone, so the values must stay pairwise distinct.
     */
    public final static int REQUEST_CODE_NAME = 1;
    public final static int REQUEST_CODE_EXTERIOR_1 = 2;
    public final static int REQUEST_CODE_EXTERIOR_2 = 8;
    public final static int REQUEST_CODE_CHECKTYPE = 3;//选择检测类型Request
    public final static int REQUEST_CODE_TRACKWIDTH = 4;//选择点检前轨距宽Request
    public final static int REQUEST_CODE_WORKTYPE = 5;//选择工程名称Request
    public final static int REQUEST_CODE_WORKFORM = 6;//选择作业方式Request
    public final static int REQUEST_CODE_MACHINECHANGE = 7;//选择机械改造情况Request
    public final static int REQUEST_CODE_ADDRESS = 9;    //地址code
    public final static int REQUEST_CODE_WORKTYPEPIC = 10;
    public final static int REQUEST_CODE_WORKTIME = 11;
    @Bind(R.id.delivery_txt)
    TextView deliveryTxt;

    /**
     * Written as the record's check type by saveBaseInfoCache. It keeps its initial empty value
     * throughout this class, so the stored check type is the empty string.
     */
    private String matntypeID = "";//检测类型Id
    /**
     * Holds the selected work-type id as the selection screen returns it. setData loads it from
     * the record's engineering category and maps it back to a label through setSelectId.
     */
    private String workTypeID = "";//工程名称Id
    private String trackWidthID = "";//点检前轨距宽Id
    private LayoutInflater inflater;
    /**
     * Ids of the selected work forms, in stored or selected order. saveBaseInfoCache joins them as
     * "id@id@", setWorkselectLabels rebuilds them from that string, and the same list is sent to
     * CheckTypeActivity as the current selection.
     */
    private ArrayList<String> workFormID = new ArrayList<String>();//作业方式ID
    /**
     * An empty list means no modification. saveBaseInfoCache then stores "0", and the
     * REQUEST_CODE_MACHINECHANGE branch switches the radio back to No when the list comes back
     * empty.
     */
    private ArrayList<String> machineChangeID = new ArrayList<String>();//铭牌上机械的改造情况ID

    /**
     * A blank value means the slot has no photo. saveImageCache writes a ReportImage only for
     * non-blank paths and records a count of 1 or 0 for each slot. Values can be http URLs or
     * local file paths, and setImage tells the two apart.
     */
    private String namePicPath = "";
    private String exterior1PicPath = "";
    private String exterior2PicPath = "";
    private String workTypePicPath = "";
    private String workTimeTypePicPath = "";

    /**
     * Identifiers read from the fragment arguments. logId keys every database read and write in
     * this class, so it must be set before initData runs.
     */
    private String logId = "";
    private String svcoId = "";
    private String svcc_id = "";
    private String acntid = "";
    /**
     * Read from the "isDisable" argument with a default of true. When true, initView installs the
     * edit listeners. When false, initView calls setViewDisable and setData lets the selection
     * screens open in view-only mode.
     */
    private boolean isAble = true;
    private String ischecked = "";
    /**
     * Work-log maps from getWorkLogList. Each successful response clears the list before refilling
     * it, and initRequest then scans it.
     */
    private List<Map<String, Object>> quoteList = new ArrayList<>();

    /**
     * Location text and coordinates taken from the arguments. setData uses them only when the
     * stored record has no detail address. They are parsed with Double.parseDouble, so non-blank
     * values must be numeric.
     */
    private String vcl_lo = "";
    private String vcl_la = "";
    private String vcl_des = "";
    /**
     * Mode string from the arguments. "axis" triggers the server reload and skips the save in
     * onPause. "audit" skips saveBaseInfoCache. "offline" marks the saved record as offline.
     */
    private String flag = "";
    /**
     * Set only from the address picker's result and sent back to the picker as its starting
     * description. An address shown by setData does not update it.
     */
    private String addressStr = "";//地址
    /**
     * Coordinates saved with the address. They stay 0.0 until setData or the address picker
     * supplies values. They are saved in String.valueOf form, so 0.0 is stored as "0.0".
     */
    double lo = 0.0;
    double la = 0.0;

    private DbManager dbManager;
    private CheckReportBaseInfo readBaseInfo;
    /**
     * Old image ids for each photo slot. setImage fills them and saveImage passes them on.
     * Deleting a photo through an exterior dialog resets that slot's id to null.
     */
    private String oldImageId;
    private String oneOldImageId;
    private String twoOldImageId;
    private String workTypeOldImageId;
    private String workTimeTypeOldImageId;
    /**
     * Payment mode from the arguments, defaulting to "1". initView compares it with
     * Constants.ThreeGuaranteesYes to pick the payment label.
     */
    private String mrmodel;
    @Bind(R.id.check_base_hoursrl)
    RelativeLayout checkBaseHoursrl;
    @Bind(R.id.rl_fadongjibianhao)
    RelativeLayout rlfadongjibianhao;
    @Bind(R.id.address_rl)
    RelativeLayout addressrl;

    @Bind(R.id.tv_payment_info)
    TextView tvPaymentInfo;
    @Bind(R.id.reason_edt)
    EditText reasonEdt;
    /**
     * Free text for the "other" work form. It is loaded from the record, sent to and returned by
     * the work-form selection screen, and saved as workTypeOther.
     */
    private String otherDescStr = "";
    /**
     * Work-form id array, index-aligned with R.array.work_form_new. It must be loaded before
     * setWorkselectLabels runs; setData loads it just before the call.
     */
    private String[] worlkFromSelectId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Cached root view. It is inflated once and reused when the fragment's view is recreated,
     * while ButterKnife binds it again on every onCreateView.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_base_info, null);
        }
        // Binding must finish here, because onViewCreated touches the bound views through
        // initView, pickDateData and setData.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Account id of the logged-in user, which initUpDate's work-log request needs. The stored
        // login info must already hold data when the view is created.
        acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
        // Keys read with a default fall back to it. Keys read without one, such as log_id or
        // svco_id, come back null from the Bundle when absent.
        Bundle args = getArguments();
        if (args != null) {
            logId = args.getString("log_id");
            svcoId = args.getString("svco_id");
            isAble = args.getBoolean("isDisable", true);
            vcl_lo = args.getString("vcl_lo");
            vcl_la = args.getString("vcl_la");
            vcl_des = args.getString("vcl_des");
            ischecked = args.getString("ischecked", "");
            flag = args.getString("flag", "");
            svcc_id = args.getString("svcc_id", "");
            mrmodel = args.getString("mrmodel", "1");
        }
        // Clears the shared deleteFlag. onPause saves the form only while this flag stays false.
        Constants.deleteFlag = false;
        dbManager = x.getDb(BaseDao.getDaoConfig());
        // Order matters. initView sets the default radios and listeners, pickDateData puts today's
        // date in the date field, and initData then overwrites both with the stored record when
        // one exists.
        initView();

        pickDateData();

        initData();
        // In "axis" mode the server response arrives asynchronously, after this first initData.
        // The data already on screen is then replaced.
        if (flag.equals("axis")) {
            initUpDate();
        }


    }

    /**
     * Fetches the work-log list for the account and svcc_id. On success it rebuilds quoteList from
     * data.work_log_list, reading keys case-insensitively and using empty defaults when either
     * level is missing, and then starts initRequest. A failed result does nothing, so the locally
     * stored data stays on screen.
     */
    private void initUpDate() {
        ServiceManager.getInstance().getTaskService().getWorkLogList(acntid, svcc_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (result.isSuccess()) {
                    quoteList.clear();
                    Map respMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    Map dataMap = MapUtils.getMap(respMap, "data", new HashMap());
                    List list1 = (List) MapUtils.getObject(dataMap, "work_log_list", new ArrayList());
                    quoteList.addAll(list1);
                    initRequest();
                }
            }
        });

    }

    /**
     * Picks which report to load: the last quoteList entry whose ismain is 1. For example, entries
     * with ismain 1, 0, 1 select the third entry's work_log_id. When no entry qualifies, the
     * request goes out with an empty id. The local svcoId shadows the field of the same name,
     * which stays unchanged.
     */
    public void initRequest() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < quoteList.size(); i++) {
            Map<String, Object> map = quoteList.get(i);
            if (MapUtils.getInteger(map, "ismain", 0) == 1) {
                list.add(map);
            }
        }
        String svcoId = "";
        if (list.size() > 0) {
            svcoId = MapUtils.getString(list.get(list.size() - 1), "work_log_id", "");
        }
// 获取履历报告信息
        final UploadCheckReportActivity ac = new UploadCheckReportActivity();
        // The progress indicator is shown and hidden only while the fragment is attached, because
        // ProgressUtil is given the current activity.
        if (isAdded()) {
            ProgressUtil.show(getActivity());
        }
        ServiceManager.getInstance().getTaskService().getCheckReportDetail(svcoId, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (isAdded()) {
                    ProgressUtil.hide();
                }
                if (result.isSuccess()) {
                    // The old rows for logId are removed before the fetched model is written, so
                    // rows from an earlier report cannot mix with the new one.
                    deleteCheckData();
                    // The model is passed to saveData and saveBaseInfoData on an
                    // UploadCheckReportActivity instance created in this method, along with this
                    // fragment's logId, flag and ischecked. initData then reads the base info back
                    // from the database by logId.
                    CheckDetailResultModel model = (CheckDetailResultModel) object;
                    ac.saveData(model, logId, flag, ischecked);
                    ac.saveBaseInfoData(model, logId, flag, ischecked);
                    // The callback can arrive after the view has been destroyed and its bound
                    // fields nulled; in that case initData is skipped.
                    if (isAdded() && getView() != null) {
                        initData();
                    }
                } else {
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }

    /**
     * Removes every locally cached row for logId from the seven report tables, including the
     * upload queue. All deletes share one try block, so a DbException in one skips the remaining
     * deletes and is only printed.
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
            //全部删除
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Read-only mode: the text fields are disabled and the rows and radios made unclickable.
     * setData later attaches view-only listeners to workFormRl and rlMachineContainer.
     * setOnClickListener makes a view clickable again, which is what lets those rows open in this
     * mode.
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

        changeSituationNoRb.setClickable(false);
        changeSituationYesRb.setClickable(false);
        workFormRl.setClickable(false);
        worksTypeRl.setClickable(false);

    }


    /**
     * Unbinding nulls every bound field. onPause has already run at this point in the lifecycle,
     * so its save still sees the views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Loads the first base-info row for logId. When there is none, the widgets keep the defaults
     * set by initView and pickDateData. readBaseInfo is only assigned on success, so if the query
     * throws after an earlier success, setData shows the older row again.
     */
    public void initData() {
        try {
            readBaseInfo = dbManager.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (readBaseInfo != null) {
            setData();
        }
    }


    /**
     * 设置保存图片路径
     *
     * @param type
     * @param big
     * @param sm
     * @param image
     */
    private void setImage(int type, String big, String sm, ImageView image) {

        try {

            ReportImage img = dbManager.selector(ReportImage.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", big).and("SMALL_CATEGORY_ID", "=", sm).findFirst();
            if (img != null) {
                if (type == 1) {
                    oldImageId = img.getOldImageId();
                    if (!StringUtil.isBlank(img.getImageUrl())) {
                        namePicPath = img.getImageUrl();
                        if (namePicPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(namePicPath, image);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + namePicPath, image);
                        }

                    }
                } else if (type == 2) {
                    oneOldImageId = img.getOldImageId();
                    if (!StringUtil.isBlank(img.getImageUrl())) {
                        exterior1PicPath = img.getImageUrl();
                        if (exterior1PicPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(exterior1PicPath, image);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + exterior1PicPath, image);
                        }
                    }
                } else if (type == 3) {
                    twoOldImageId = img.getOldImageId();
                    if (!StringUtil.isBlank(img.getImageUrl())) {
                        exterior2PicPath = img.getImageUrl();
                        if (exterior2PicPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(exterior2PicPath, image);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + exterior2PicPath, image);
                        }
                    }
                } else if (type == 4) {
                    workTypeOldImageId = img.getOldImageId();
                    if (!StringUtil.isBlank(img.getImageUrl())) {
                        workTypePicPath = img.getImageUrl();
                        if (workTypePicPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(workTypePicPath, image);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + workTypePicPath, image);
                        }
                    }
                } else if (type == 5) {
                    workTimeTypeOldImageId = img.getOldImageId();
                    if (!StringUtil.isBlank(img.getImageUrl())) {
                        workTimeTypePicPath = img.getImageUrl();
                        if (workTimeTypePicPath.contains("http")) {
                            ImageLoader.getInstance().displayImage(workTimeTypePicPath, image);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + workTimeTypePicPath, image);
                        }
                    }
                }
            }
            if (!flag.equals("audit") && !flag.equals("axis")) {
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stored record into the widgets. A service result of "1" checks the complete radio
     * and hides the reason field. "0" checks the incomplete radio and shows the stored reason. Any
     * other value leaves the defaults from initView. When MyCheckedChangeListener is installed,
     * checking a radio here fires it, which also updates resultStr.
     */
    private void setData() {
        String serviceResult = readBaseInfo.getServiceResult();//服务结果
        if (serviceResult.equals("1")) {
            if (reportCompleteRb != null) {
                reportCompleteRb.setChecked(true);
            }
            if (reasonEdt != null) {
                reasonEdt.setVisibility(View.GONE);
            }

        } else if (serviceResult.equals("0")) {//未完成
            if (disReportCompleteRb != null) {
                disReportCompleteRb.setChecked(true);
            }
            reasonEdt.setText(readBaseInfo.getReason());
            reasonEdt.setVisibility(View.VISIBLE);
        }
        customerNameTxt.setText(readBaseInfo.getCustomerName());//客户姓名
        phoneNumberTxt.setText(readBaseInfo.getLinePhone());//联系方式
        driverEdt.setText(readBaseInfo.getTractorDriver());//驾驶员
        driverPhoneEdt.setText(readBaseInfo.getTractorDriverPhone());//驾驶员手机
        sellerTxt.setText(readBaseInfo.getSeller());//经销商

        machineModelTxt.setText(readBaseInfo.getModel());//机型
        deliveryTxt.setText(readBaseInfo.getDelivery());

        machineNumberTxt.setText(readBaseInfo.getModelNo());//机号
        hoursEdt.setText(readBaseInfo.getHours());//累计工作小时 hours
        checkDateTxt.setText(readBaseInfo.getCheckDate());//检测日期 testDate
        // A blank stored date would leave the field empty, so today's date is written again.
        if (StringUtil.isBlank(readBaseInfo.getCheckDate())) {
            pickDateData();
        }
        engineNumberEdt.setText(readBaseInfo.getEngineNumber());//发动机编号 engineCode

        // The stored address takes precedence. The argument location text and coordinates are used
        // only when the stored address is blank, and then only if that text is non-blank.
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
            addressTxt.setText(readBaseInfo.getDetailAddress());//详细地址
            // Coordinates are stored as strings, because saveBaseInfoCache writes String.valueOf,
            // so they are parsed back here. A null or empty value leaves the current coordinate
            // unchanged.
            if (readBaseInfo.getAddress_lo() != null && !readBaseInfo.getAddress_lo().equals("")) {
                lo = Double.parseDouble(readBaseInfo.getAddress_lo());
            }
            if (readBaseInfo.getAddress_la() != null && !readBaseInfo.getAddress_la().equals("")) {
                la = Double.parseDouble(readBaseInfo.getAddress_la());
            }
        }

        // setSelectId turns the stored id into its 1-based position in works_type_new_id, and
        // setSinglelabel shows the label at that position in works_type_new. For example, an id at
        // index 2 gives "3" and shows label index 2. An id that is not in the array gives "", and
        // the text is left as it was.
        workTypeID = readBaseInfo.getEngineeringCategory();//工程名称 performPartType
        setSinglelabel(getResources().getStringArray(R.array.works_type_new), setSelectId(getResources().getStringArray(R.array.works_type_new_id), workTypeID), worksTypeTxt);


        // Work forms are stored as ids joined by "@". setWorkselectLabels rebuilds workFormID and
        // the label text from them.
        String workWay = readBaseInfo.getWorkWay();//作业方式 inAgreement
        String[] work_from_new = getResources().getStringArray(R.array.work_form_new);
        worlkFromSelectId = this.getResources().getStringArray(R.array.work_form_new_id);
        setWorkselectLabels(workWay, work_from_new, workFormTxt,workFormID);

        otherDescStr = readBaseInfo.getWorkTypeOther();


        String mechanicalChanges = readBaseInfo.getMechanicalChanges();
        String[] machine_change = getResources().getStringArray(R.array.machine_change1);
        // saveBaseInfoCache writes "0" when no modification is selected, so a string containing
        // "0" checks No. Otherwise the ids are reloaded into machineChangeID (no text view is
        // updated, because null is passed) and Yes is checked.
        if (mechanicalChanges.contains("0")) {
            changeSituationNoRb.setChecked(true);
        } else {
            setMultiselectLabels(mechanicalChanges, machine_change, null, machineChangeID);//change_situation_txt
            changeSituationYesRb.setChecked(true);
        }
        // In read-only mode, the machine container opens the selection screen with the saved ids
        // and isAble set to false. It is started without a result, so nothing comes back.
        if (changeSituationYesRb.isChecked()) {
            if (!isAble) {
                rlMachineContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), CheckTypeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "machineChange");
                        bundle.putStringArrayList("selectInfo", machineChangeID);
                        bundle.putBoolean("isAble", false);//不可编辑
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        }
        // The work-form row does the same, passing the other-text too. isAble is false on this
        // branch, so the screen opens view-only.
        if (!isAble) {
            workFormRl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CheckTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "workForm");
                    bundle.putString("otherDesc", otherDescStr);
                    bundle.putStringArrayList("selectInfo", workFormID);
                    bundle.putBoolean("isAble", isAble);//不可编辑
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

    }
    /**
     * Maps a 1-based position string to a label. statusCode "1" shows str[0] and "3" shows str[2].
     * A code outside 1..str.length, including "", matches nothing and leaves the text unchanged.
     */
    private void  setSinglelabel(String[] str, String statusCode, TextView textView) {
        for (int s = 1; s < str.length+1; s++) {
            if(String.valueOf(s).equals(statusCode)){
                textView.setText(str[s-1]);
            }
        }
    }

    /**
     * Splits an "@"-joined id string. Each token equal to a number i (1 up to array.length) adds
     * that id and appends label array[i-1], with "、" between labels. For example, "2@3@" splits to
     * [2, 3] because String.split drops trailing empty strings; this gives ids [2, 3] and the text
     * array[1]+"、"+array[2]. Non-numeric tokens and numbers above array.length are skipped.
     * idLists is cleared first, so its old contents are replaced.
     */
    private void setMultiselectLabels(String string, String[] array, TextView textView,
                                      ArrayList<String> idLists) {
        String[] workWayList = string.split("@");
        idLists.clear();
        String workWayDesc = "";
        for (int j = 0; j < workWayList.length; j++) {
            int temp = 0;
            for (int i = 0; i < array.length + 1; i++) {
                if (workWayList[j].equals(String.valueOf(i))) {
                    temp = i - 1;
                    if (j == workWayList.length - 1) {
                        workWayDesc += array[temp];
                        idLists.add(String.valueOf(i));
                    } else {
                        workWayDesc += array[temp] + "、";
                        idLists.add(String.valueOf(i));
                    }
                }
            }
        }
        if (textView != null) {
            textView.setText(workWayDesc);
        }
    }
    /**
     * Works like setMultiselectLabels, but looks each token up in worlkFromSelectId instead of
     * treating it as a position, so ids need not be numeric or contiguous. The label comes from
     * the same index in array. For example, with ids {"a","b"} and labels {"X","Y"}, "b@a@" yields
     * ids [b, a] and text "Y、X", following the stored order.
     */
    private void setWorkselectLabels(String string, String[] array, TextView textView,
                                      ArrayList<String> idLists) {
        String[] workWayList = string.split("@");
        idLists.clear();
        String workWayDesc = "";
        for (int i = 0; i < workWayList.length; i++) {
            for (int j = 0; j < worlkFromSelectId.length; j++) {
                if(worlkFromSelectId[j].equals(workWayList[i])){
                    if (i == workWayList.length - 1) {
                        workWayDesc += array[j];
                        idLists.add(worlkFromSelectId[j]);
                    } else {
                        workWayDesc += array[j] + "、";
                        idLists.add(worlkFromSelectId[j]);
                    }
                }
            }
        }
        if (textView != null) {
            textView.setText(workWayDesc);
        }
    }

    /**
     * Chooses edit or read-only mode from isAble, and the payment label from mrmodel.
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

        // These defaults are checked after the listeners are installed. In edit mode, when this
        // changes the group's selection, MyCheckedChangeListener runs once, setting resultStr to
        // "1" and hiding the reason field.
        reportCompleteRb.setChecked(true);//设置默认选中哪个第一个
        changeSituationNoRb.setChecked(true);


    }

    /**
     * Row clicks go to this fragment's onClick. The two change-situation radios share one listener
     * class, and the completion group reports through MyCheckedChangeListener.
     */
    private void setOnclickListener() {
        worksTypeRl.setOnClickListener(this);
        workFormRl.setOnClickListener(this);
        checkDateRl.setOnClickListener(this);

        imgAddr.setOnClickListener(this);

        reportCompleteFlagRg.setOnCheckedChangeListener(new MyCheckedChangeListener());

        changeSituationNoRb.setOnClickListener(new MachineChangeRbOnclickListener());
        changeSituationYesRb.setOnClickListener(new MachineChangeRbOnclickListener());

    }

    /**
     * No clears the ids, so the next save stores "0". Yes opens the selection screen with the
     * current ids and waits for REQUEST_CODE_MACHINECHANGE. The Yes radio stays checked while the
     * screen is open; onActivityResult switches back to No if the list comes back empty.
     */
    class MachineChangeRbOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.change_situation_no_rb:
                    machineChangeID.clear();//清空铭牌上机械的改造情况ID
                    break;
                case R.id.change_situation_yes_rb:
                    Intent intent = new Intent(ReportBaseInfoFragment.this.getActivity(), CheckTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "machineChange");
                    bundle.putStringArrayList("selectInfo", machineChangeID);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_MACHINECHANGE);
                    break;
            }

        }
    }

    class WorkTimeTypeOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            view.getId();
        }
    }

    class WorkTypeOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            view.getId();
        }
    }

    /**
     * Tapping the second exterior image with no photo asks for storage and camera permission and
     * then starts the camera. When a photo is already set, ImageDialog offers "look", which opens
     * ShowImageActivity on the path, or "delete", which removes the ReportImage row and clears the
     * path and old image id. A null or empty dialog result does nothing.
     */
    class Exterior2OnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.exterior_iv2) {
                if (StringUtil.isBlank(exterior2PicPath)) {
                    ChuliPhoto.deletePhoto();
                    PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                        @Override
                        public void permissIsPass(String[] permission, boolean isPass) {
                            if (isPass) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用相机获取照片
                                // The camera writes to this file, but onActivityResult takes the
                                // saved path from ChuliPhoto.getPhotopath(), not from imageFile.
                                File imageFile = new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");//存储获取到的照片
                                imageFile.getParentFile().mkdirs();
                                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".Provider", imageFile) : Uri.fromFile(imageFile);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(intent, REQUEST_CODE_EXTERIOR_2);
                            } else if (permission[0].equals(Manifest.permission.CAMERA)) {
                                ToastUtil.makeText("未授权相机的使用权限");
                            }
                        }
                    }, (BaseActivity) getActivity());
                } else {
                    dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                        @Override
                        public void back(String result) {
                            if (result == null || result.equals("")) {
                                return;
                            }
                            if (result.equals("look")) {
                                dialog.dismiss();
                                Intent intent = new Intent(ReportBaseInfoFragment.this.getActivity(), ShowImageActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", 0);
                                ArrayList<String> pic = new ArrayList<String>();
                                pic.add(exterior2PicPath);
                                bundle.putStringArrayList("picPaths", pic);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (result.equals("delete")) {
                                dialog.dismiss();
                                File va = new File(exterior2PicPath);
                                // The id passed is the file name, because saveImage stores the
                                // file name as REPORT_IMAGE_ID. Big category "0" and small
                                // category "3" are this slot's categories in saveImageCache.
                                deleteSaveImage("0", "3", va.getName());
                                if (exterior2PicPath != null) {
                                    exterior2PicPath = "";
                                }
                                twoOldImageId = null;
                            }
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    /**
     * Same flow as the second exterior image, using REQUEST_CODE_EXTERIOR_1, exterior1PicPath,
     * oneOldImageId and small category "2".
     */
    class Exterior1OnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.exterior_iv1) {
                if (StringUtil.isBlank(exterior1PicPath)) {
                    ChuliPhoto.deletePhoto();
                    PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                        @Override
                        public void permissIsPass(String[] permission, boolean isPass) {
                            if (isPass) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用相机获取照片
                                File imageFile = new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");//存储获取到的照片
                                imageFile.getParentFile().mkdirs();
                                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".Provider", imageFile) : Uri.fromFile(imageFile);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(intent, REQUEST_CODE_EXTERIOR_1);
                            } else if (permission[0].equals(Manifest.permission.CAMERA)) {
                                ToastUtil.makeText("未授权相机的使用权限");
                            }
                        }
                    }, (BaseActivity) getActivity());
                } else {
                    dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                        @Override
                        public void back(String result) {
                            if (result == null || result.equals("")) {
                                return;
                            }
                            if (result.equals("look")) {
                                dialog.dismiss();
                                Intent intent = new Intent(ReportBaseInfoFragment.this.getActivity(), ShowImageActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", 0);
                                ArrayList<String> pic = new ArrayList<String>();
                                pic.add(exterior1PicPath);
                                bundle.putStringArrayList("picPaths", pic);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (result.equals("delete")) {
                                dialog.dismiss();
                                File va = new File(exterior1PicPath);
                                deleteSaveImage("0", "2", va.getName());
                                if (exterior1PicPath != null) {
                                    exterior1PicPath = "";
                                }
                                oneOldImageId = null;
                            }
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    class NamePlateOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            view.getId();
        }
    }

    /**
     * Opens ShowImageActivity at position 0 with a one-item list holding the current path. The
     * path is read at click time, so it reflects the latest photo.
     */
    class ShowWorkTimeTypePicOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ReportBaseInfoFragment.this.getActivity(), ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> pic = new ArrayList<String>();
            pic.add(workTimeTypePicPath);
            bundle.putStringArrayList("picPaths", pic);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    class ShowWorkTypePicOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ReportBaseInfoFragment.this.getActivity(), ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> pic = new ArrayList<String>();
            pic.add(workTypePicPath);
            bundle.putStringArrayList("picPaths", pic);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    class ShowExterior2OnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ReportBaseInfoFragment.this.getActivity(), ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> pic = new ArrayList<String>();
            pic.add(exterior2PicPath);
            bundle.putStringArrayList("picPaths", pic);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    class ShowExterior1OnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ReportBaseInfoFragment.this.getActivity(), ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> pic = new ArrayList<String>();
            pic.add(exterior1PicPath);
            bundle.putStringArrayList("picPaths", pic);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Same as the other viewers, for the name-plate path.
     */
    class ShowNamePlateOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ReportBaseInfoFragment.this.getActivity(), ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> pic = new ArrayList<String>();
            pic.add(namePicPath);
            bundle.putStringArrayList("picPaths", pic);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Complete sets resultStr to "1", hides the reason field and clears its text, so a reason
     * typed earlier is not saved with a completed result. Incomplete sets "0" and shows the field
     * for input.
     */
    class MyCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (radioGroup.getId() == R.id.reportCompleteFlag_rg) {
                if (i == R.id.reportComplete_rb) {
                    resultStr = "1";
                    reasonEdt.setVisibility(View.GONE);
                    reasonEdt.setText("");
                } else if (i == R.id.disReportComplete_rb) {
                    resultStr = "0";
                    reasonEdt.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Handles the edit-mode row clicks. The work-type and work-form rows open CheckTypeActivity
     * with the current selection and wait for a result. The map icon opens the address picker. The
     * date row opens the date dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.works_type_rl:
                Intent intent3 = new Intent(getActivity(), CheckTypeActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("type", "workType");
                bundle3.putString("selectInfo", workTypeID);
                bundle3.putBoolean("isAble", isAble);
                intent3.putExtras(bundle3);
                startActivityForResult(intent3, REQUEST_CODE_WORKTYPE);
                break;
            case R.id.work_form_rl://作业方式
                Intent intent4 = new Intent(getActivity(), CheckTypeActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("type", "workForm");
                bundle4.putString("otherDesc", otherDescStr);
                bundle4.putStringArrayList("selectInfo", workFormID );
                bundle4.putBoolean("isAble", isAble);
                intent4.putExtras(bundle4);
                startActivityForResult(intent4, REQUEST_CODE_WORKFORM);
                break;
            case R.id.img_addr:
                Intent intent = new Intent(getActivity(), SeclectAddressActivity.class);
                Map<String, Object> map = new HashMap<>();
                map.put("vcl_des", addressStr);
                map.put("vcl_la", la);
                map.put("vcl_lo", lo);
                // The picker receives the current address text and coordinates as one JSON string
                // under "dizhi". Before any pick, these are addressStr and the coordinates that
                // setData loaded.
                intent.putExtra("dizhi", JsonUtils.toJson(map));
                startActivityForResult(intent, REQUEST_CODE_ADDRESS);
                break;
            case R.id.check_date_rl:
                showTimePicker();
                break;
        }
    }

    /**
     * Selection screens report success with resultCode 1, while the camera requests use
     * Activity.RESULT_OK (-1). Each branch checks its own code, so the two kinds are not
     * interchangeable.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_WORKTYPE:
                if (resultCode == 1 && data != null) {
                    Bundle bundle = data.getExtras();//得到传过来的bundle
                    if (bundle != null) {
                        // The selection comes back as one LabelIemModel under "type". Its label
                        // goes to the text view and its id to workTypeID.
                        LabelIemModel getSelectInfo = (LabelIemModel) bundle.getSerializable("type");
                        worksTypeTxt.setText(getSelectInfo.getLabel());//对应工程名称 performPartType
                        workTypeID = getSelectInfo.getId();//工程名称ID
                    }
                }
                break;
            case REQUEST_CODE_WORKFORM:
                // This branch reads data's extras for otherDesc, so a result of 1 must carry an
                // intent with extras.
                if (resultCode == 1) {
                    setWorkFormMultiSelectData(data, workFormID,workFormTxt);
                    otherDescStr = data.getExtras().getString("otherDesc", "");
                }
                break;

            case REQUEST_CODE_MACHINECHANGE:
                if (resultCode == 1) {
                    setMachineMultiSelectData(data, machineChangeID);//铭牌上机械的改造情况ID  change_situation_rg
                }
                // Runs for any result code. If the ids are empty after a cancel or an empty
                // selection, No is checked again, keeping the radio in step with the "0" that the
                // next save stores.
                if (machineChangeID.size() == 0) {
                    changeSituationNoRb.setChecked(true);
                    machineChangeID.clear();
                }
                break;

            case REQUEST_CODE_NAME://铭牌
                if (resultCode == Activity.RESULT_OK) {
                    // Photo paths come from ChuliPhoto's record of the last photo, not from the
                    // returned intent.
                    namePicPath = ChuliPhoto.getPhotopath();
                }
                break;
            case REQUEST_CODE_EXTERIOR_1://外观
                if (resultCode == Activity.RESULT_OK) {
                    exterior1PicPath = ChuliPhoto.getPhotopath();
                }
                break;
            case REQUEST_CODE_EXTERIOR_2://外观
                if (resultCode == Activity.RESULT_OK) {
                    exterior2PicPath = ChuliPhoto.getPhotopath();
                }
                break;
            case REQUEST_CODE_WORKTYPEPIC://施工作业类型的照片
                if (resultCode == Activity.RESULT_OK) {
                    workTypePicPath = ChuliPhoto.getPhotopath();
                }

                break;
            case REQUEST_CODE_WORKTIME://累计工作时间的照片
                break;
            case REQUEST_CODE_ADDRESS:
                // The picker returns JSON under "intentData", and its keys are read
                // case-insensitively. Missing lat or lon default to 0.0. The address text,
                // addressStr and both coordinates are all replaced.
                if (resultCode == 1) {
                    String address = data.getStringExtra("intentData");
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(address);
                    String addr = MapUtils.getString(map, "mapAddr");
                    Double latitude = MapUtils.getDoubleValue(map, "lat", 0.0);
                    Double longitude = MapUtils.getDoubleValue(map, "lon", 0.0);
                    addressStr = addr;

                    la = latitude;
                    lo = longitude;
                    addressTxt.setText(addr);
                }
                break;
            default:

                break;
        }
    }

    /**
     * Replaces workFormID with the ids from the returned "selectedList" and shows their labels
     * joined by "、"; for example, selections X then Y show "X、Y". An empty list leaves no ids and
     * sets empty text. A null data or bundle changes nothing.
     */
    private void setWorkFormMultiSelectData(Intent data, ArrayList<String> workFormID, TextView txt) {
        if (data != null) {
            Bundle bundle = data.getExtras();//得到传过来的bundle
            if (bundle != null) {
                ArrayList<LabelIemModel> selectedList = new ArrayList<LabelIemModel>();
                selectedList.clear();
                workFormID.clear();

                selectedList.addAll((Collection<LabelIemModel>) bundle.getSerializable("selectedList"));
                String labelStr = "";

                if (selectedList.size() == 1) {
                    labelStr = selectedList.get(0).getLabel();
                    workFormID.add(selectedList.get(0).getId());
                } else if (selectedList.size() > 0) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (i == selectedList.size() - 1) {
                            labelStr += selectedList.get(i).getLabel();
                        } else {
                            labelStr += selectedList.get(i).getLabel() + "、";
                        }
                        workFormID.add(selectedList.get(i).getId());
                    }
                }
                if (txt != null) {
                    txt.setText(labelStr);
                }
            }
        }
    }

    /**
     * Replaces ids with those in the returned "selectedList". An empty selection checks No, and
     * the caller then finds an empty list.
     */
    private void setMachineMultiSelectData(Intent data, ArrayList<String> ids) {
        if (data != null) {
            Bundle bundle = data.getExtras();//得到传过来的bundle
            if (bundle != null) {
                ArrayList<LabelIemModel> selectedList = new ArrayList<LabelIemModel>();
                selectedList.clear();
                ids.clear();

                selectedList.addAll((Collection<LabelIemModel>) bundle.getSerializable("selectedList"));
                if (selectedList.size() == 0) {
                    changeSituationNoRb.setChecked(true);
                    selectedList.clear();
                } else if (selectedList.size() > 0) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        ids.add(selectedList.get(i).getId());
                    }
                }

            }

        }

    }

    /**
     * 删除保存的图片
     *
     * @param bigcategoryId
     * @param smallcategoryId
     * @param reportImageId
     */
    private void deleteSaveImage(String bigcategoryId, String smallcategoryId, String reportImageId) {
        // All four keys must match, so only the row for this log, slot and file name is deleted.
        // Photos in the same slot under other file names remain.
        try {
            dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", bigcategoryId).and("SMALL_CATEGORY_ID", "=", smallcategoryId).and("REPORT_IMAGE_ID", "=", reportImageId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the time-picker layout and hides its new_act_time_picker child. It then builds a
     * year-month-day string from Calendar, with the localized unit strings, as the dialog's
     * starting value. The picked date string is written straight into checkDateTxt.
     */
    private void showTimePicker() {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view1 = inflater.inflate(R.layout.time_picker, null);
        view1.findViewById(R.id.new_act_time_picker).setVisibility(View.GONE);

        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        String dateStr = mYear + getString(R.string.year) + mMonth + getString(R.string.mon) + mDay + getString(R.string.day);
        DateDialogUtil dateDialogUtil = new DateDialogUtil(getActivity(), dateStr);
        dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String data) {
                checkDateTxt.setText(data);
            }
        });
    }

    /**
     * A public no-argument constructor is required so the framework can recreate the fragment;
     * setup values arrive through the arguments instead.
     */
    public ReportBaseInfoFragment() {
    }

    /**
     * Audit mode never writes. Every other mode saves the form through saveBaseInfoCache.
     */
    public void saveData() {
        if (!flag.equals("audit")) {
            saveBaseInfoCache();
        }
    }


    /**
     * Updates the existing row for logId or creates a new one, fills it from the widgets and id
     * fields, and writes it with saveOrUpdate. The widgets must still be bound, which holds when
     * this is called from onPause. When neither completion radio is checked, the service result
     * keeps its earlier value.
     */
    public void saveBaseInfoCache() {
        CheckReportBaseInfo baseInfo = null;

        try {
            baseInfo = dbManager.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (baseInfo == null) {
            baseInfo = new CheckReportBaseInfo();
        }
        baseInfo.setServiceType("1");
        baseInfo.setLogId(logId);

        if (reportCompleteRb.isChecked()) {
            baseInfo.setServiceResult("1");
        } else if (disReportCompleteRb.isChecked()) {
            baseInfo.setServiceResult("0");
        }
        // The reason is saved whatever the result; MyCheckedChangeListener empties it when
        // Complete is chosen.
        baseInfo.setReason(reasonEdt.getText().toString());

        baseInfo.setCheckType(matntypeID);//检测类型ID

        baseInfo.setCustomerName(customerNameTxt.getText().toString());//客户姓名
        baseInfo.setLinePhone(phoneNumberTxt.getText().toString());//电话
        baseInfo.setDetailAddress(addressTxt.getText().toString());//详细地址
        baseInfo.setAddress_lo(String.valueOf(this.lo));
        baseInfo.setAddress_la(String.valueOf(this.la));
        baseInfo.setTractorDriver(driverEdt.getText().toString());//驾驶员
        baseInfo.setTractorDriverPhone(driverPhoneEdt.getText().toString());//驾驶员手机号码

        baseInfo.setSeller(sellerTxt.getText().toString());//经销商  seller
        baseInfo.setEngineNumber(engineNumberEdt.getText().toString());//发动机编号 engineCode
        baseInfo.setModel(machineModelTxt.getText().toString());//机型 model
        baseInfo.setModelNo(machineNumberTxt.getText().toString());//机号 modelNo
        baseInfo.setHours(hoursEdt.getText().toString());//累计工作小时 hours
        baseInfo.setCheckDate(checkDateTxt.getText().toString());//检测日期 testDate

        baseInfo.setEngineeringCategory(workTypeID);//工程名称 performPartType

        // Only the delivery text is trimmed; the other text fields are saved as typed.
        baseInfo.setDelivery(deliveryTxt.getText().toString().trim());
        // Ids are joined with a trailing "@", so [1, 3] becomes "1@3@". No selection stores "",
        // which checkBaseInfo reports as missing.
        String workWay = "";
        for (int i = 0; i < workFormID.size(); i++) {
            workWay += workFormID.get(i) + "@";
        }
        baseInfo.setWorkWay(workWay);//(多选) 作业方式  inAgreement
        baseInfo.setWorkTypeOther(otherDescStr);
        // No modification is stored as "0", which setData reads back as the No radio. Otherwise
        // [2, 5] becomes "2@5@".
        String mechanicalChanges = "0";
        if (machineChangeID.size() > 0) {
            mechanicalChanges = "";
            for (int i = 0; i < machineChangeID.size(); i++) {
                mechanicalChanges += machineChangeID.get(i) + "@";
            }
        }
        baseInfo.setMechanicalChanges(mechanicalChanges);//(多选)机身是否改造  changeSituation

        // Only "offline" sets this value; other modes leave whatever the row already held.
        if (flag.equals("offline")) {
            baseInfo.setIsOffLine("1");
        }

        try {

            dbManager.saveOrUpdate(baseInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * For each of the five slots, writes a ReportImage when the path is non-blank, and always
     * writes that slot's count row: 1 with a photo, 0 without. A cleared photo therefore also
     * updates its count. The slots use big category "0" and small categories "1" to "5".
     */
    public void saveImageCache() {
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
        }

        if (!StringUtil.isBlank(workTimeTypePicPath)) {
            saveImage("0", "5", "name4", workTimeTypePicPath, workTimeTypeOldImageId);
            saveImageCount("5", "1");
        } else {
            saveImageCount("5", "0");
        }
    }

    private void saveImageCount(String smallcategoryId, String imageCount) {
        DetailCheck detailCheck = new DetailCheck();
        // The id is logId + "0" + slot. For example, logId "57" and slot "3" give "5703", so
        // repeated saves for one log and slot produce the same id.
        detailCheck.setDetailCheckId(logId + "0" + smallcategoryId);
        detailCheck.setLogId(logId);
        detailCheck.setBigCategoryId("0");
        detailCheck.setSmallCategoryId(smallcategoryId);
        detailCheck.setImageCount(imageCount);
        try {
            dbManager.saveOrUpdate(detailCheck);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a ReportImage for one slot and writes it with saveOrUpdate. A DbException is only
     * printed.
     */
    private void saveImage(String bigcategoryId, String smallcategoryId, String imageName, String imageUrl, String imageId) {
        ReportImage image = null;
        try {
            image = new ReportImage();
            image.setLogId(logId);
            File imgFile = new File(imageUrl);
            image.setReportImageId(imgFile.getName());
            image.setBigCategoryId(bigcategoryId);
            image.setSmallCategoryId(smallcategoryId);
            image.setImageName(imageName);
            image.setImageUrl(imageUrl);
            image.setOldImageId(imageId);
            dbManager.saveOrUpdate(image);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes today's date in yyyy-MM-dd form into the date field. SimpleDateFormat accepts the
     * millisecond count as a Number and formats it as a Date.
     */
    private void pickDateData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(System.currentTimeMillis());
        String format1 = date.format(System.currentTimeMillis());
        checkDateTxt.setText(format1);//检测日期 testDate
    }

    /**
     * Skips saving when deleteFlag is set or in "axis" mode. Otherwise it passes the trimmed
     * machine number to the host and saves through saveData. The host must be an
     * UploadCheckReportActivity, or the cast fails.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!Constants.deleteFlag && !flag.equals("axis")) {
            String modelNo = machineNumberTxt.getText().toString().trim();
            UploadCheckReportActivity act = (UploadCheckReportActivity) getActivity();
            act.setdianjianJibenjihao(modelNo);//将机号传给所在页面

            saveData();

        }
    }

    /**
     * 机手手机约束
     *
     * @return
     */
    public boolean checkPhone() {

        // A blank phone passes. Otherwise it must start with "1" and be exactly 11 characters
        // long. An 11-character value starting with 1 passes; a 10-character value, or one
        // starting with 2, shows a toast and fails. Digits are not checked.
        if (!StringUtil.isBlank(driverPhoneEdt.getText().toString())) {
            if (!driverPhoneEdt.getText().toString().startsWith("1") || driverPhoneEdt.getText().toString().length() != 11) {
                ToastUtil.makeText("机手手机号格式不正确");
                return false;
            }
        }
        return true;
    }

    /**
     * 滚动到未填项目
     *
     * @param tishi
     */
    public void toScroll(String tishi) {

        // Maps a prompt returned by checkBaseInfo to the row for that entry and smooth-scrolls the
        // ScrollView to the row's top. Six prompts are covered: hours, check date, engine number,
        // detail address, works type and work form. Any other prompt, such as the service-result
        // or model ones, leaves position at -1 and does not scroll. The strings must match
        // checkBaseInfo's literals exactly.
        int position = -1;
        switch (tishi) {
            case "请填写累计工作小时":
                position= 0;
                break;
            case "请填写检查日期":
                position= 1;
                break;
            case "请填写发动机编号":
                position= 2;
                break;
            case "请填写详细地址":
                position= 3;
                break;
            case "请选择行业分类":
                position= 4;
                break;
            case "请选择工作形式":
                position= 5;
                break;

        }

        switch (position) {
            case 0:
                scView.smoothScrollTo(0, checkBaseHoursrl.getTop());
                break;
            case 1:
                scView.smoothScrollTo(0, checkDateRl.getTop());
                break;
            case 2:
                scView.smoothScrollTo(0, rlfadongjibianhao.getTop());
                break;
            case 3:
                scView.smoothScrollTo(0, addressrl.getTop());
                break;

            case 4:
                scView.smoothScrollTo(0, worksTypeRl.getTop());
                break;
            case 5:
                scView.smoothScrollTo(0, workFormRl.getTop());
                break;
        }
    }

    /**
     * Returns the 1-based position of services_content in str as a string, so the value at index 0
     * gives "1". No match, or a null value, gives "".
     */
    private String setSelectId(String[] str, String services_content) {
        for (int s = 0; s < str.length; s++) {
            if(str[s].equals(services_content)){
                return  ""+(s+1);
            }
        }
        return "";
    }

    /**
     * Validates the saved row, not the widgets, so the form must be saved first. It returns the
     * prompt for the first missing item in a fixed order, or "" when everything is present. An
     * incomplete result ("0") also needs a reason. When the database has no row for logId, the
     * first prompt is returned.
     */
    public String checkBaseInfo() {
        CheckReportBaseInfo baseInfo = null;

        try {
            baseInfo = dbManager.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (baseInfo == null) {

            return "请填写基本信息";
        }

        //服务结果
        if (StringUtil.isBlank(baseInfo.getServiceResult())) {
            return "请填写服务结果";
        } else {
            if (baseInfo.getServiceResult().equals("0") && StringUtil.isBlank(baseInfo.getReason())) {
                return "请填写未完成原因";
            }
        }

        //机型、机号
        if (StringUtil.isBlank(baseInfo.getModel())) {
            return "请加载机型";
        }
        if (StringUtil.isBlank(baseInfo.getModelNo())) {
            return "请加载机号";
        }

        //累计工作小时 hours
        if (StringUtil.isBlank(baseInfo.getHours())) {
            return "请填写累计工作小时";
        }
        //检测日期 testDate
        if (StringUtil.isBlank(baseInfo.getCheckDate())) {
            return "请填写检查日期";
        }
        //发动机编号
        if (StringUtil.isBlank(baseInfo.getEngineNumber())) {
            return "请填写发动机编号";
        }
        //详细地址
        if (StringUtil.isBlank(baseInfo.getDetailAddress())) {
            return "请填写详细地址";
        }
        //行业分类 工程名称
        if (StringUtil.isBlank(baseInfo.getEngineeringCategory())) {
            return "请选择行业分类";
        }
        //作业方式  inAgreement (多选)
        if (StringUtil.isBlank(baseInfo.getWorkWay())) {
            return "请选择工作形式";
        }
        // After saveBaseInfoCache this value is never blank, because no modification is stored as
        // "0"; the check catches rows written elsewhere.
        if (StringUtil.isBlank(baseInfo.getMechanicalChanges())) {
            return "请选择机械更改情况";
        }

        return "";

    }
}
