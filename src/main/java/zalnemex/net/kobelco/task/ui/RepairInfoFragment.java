/*
 * Edits one repair report (identified by the log_id argument) as a scrolling form: customer and
 * machine details, work address with coordinates, three classification pickers, completion status
 * and five photo slots. The data path runs from server work logs or the local xUtils database into
 * the widgets, and from the widgets back to the RepairReportInfo, ReportImage and DetailRepair
 * tables through saveData, which onPause triggers. Quoting a work log calls
 * UploadRepairReportActivity.saveData to write the fetched detail into the database, then reloads
 * the form with initSetDbData, so the database is the single source the widgets read from. Editing
 * rights come from the arguments isDisable, twoAudit, is_main and gone. Those decide which
 * listeners are attached and which inputs stay enabled. Each picker and the camera report back
 * through onActivityResult into the shared slot fields.
 */
package zalnemex.net.kobelco.task.ui;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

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
import zalnemex.net.kobelco.task.adapter.ReportcitesAdapter;
import zalnemex.net.kobelco.task.entity.DetailRepair;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.model.LabelIemModel;
import zalnemex.net.kobelco.task.model.RepairDetailResultModel;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.EditTextUtil;
import zalnemex.net.kobelco.views.ImageDialog;
import zalnemex.net.kobelco.views.TipDialog;

/**
 * Serves as click listener for the form's rows and photo slots and as item listener for the
 * quotable work-log list. All per-report state lives in the fields below, and every database row
 * it writes is keyed by logId.
 */
public class RepairInfoFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Ids of the currently selected work forms, rebuilt by workDealt or setWorkFormMultiSelectData
     * and passed back to CheckTypeActivity as the preselection.
     */
    private ArrayList<String> workFormID = new ArrayList<>();
    /**
     * Ids of the currently selected working devices, kept in step with workDevice the same way
     * workFormID is kept with workForm.
     */
    private ArrayList<String> workDeviceID = new ArrayList<>();
    /**
     * Work-log maps from the server's work_log_list; cleared and refilled only on a successful
     * fetch. The quote list's row positions index into it.
     */
    private List<Map<String, Object>> quoteList = new ArrayList<>();
    private ReportcitesAdapter reportcitesAdapter;
    /**
     * Request codes for startActivityForResult; onActivityResult accepts codes 1 to 4 only with
     * resultCode 1, and the camera code 5 regardless of resultCode.
     */
    private static int REQUEST_CODE_WORKTYPEID = 1;
    private static int REQUEST_CODE_WORKFORMID = 2;
    private static int REQUEST_CODE_WORKDEVICEID = 3;
    private static int REQUEST_CODE_ALTITUDE = 4;
    View view;
    ListView quoteListview;
    ScrollView scView;
    RelativeLayout reportRl;
    RelativeLayout modelRl;
    RelativeLayout worksTypeRl;
    /*--业务操作图片--*/
    ImageView worksImgDeleteBtn;
    RelativeLayout workFormRl;
    RelativeLayout deviceRl;
    RelativeLayout cumulativeRl;
    RelativeLayout modelphotoRl;
    ImageView modelphotoDeleteBtn;
    ImageView modelphotoIv1;
    RelativeLayout hourphotoRl;
    RelativeLayout engineNumberRl;
    RelativeLayout depictRl;
    ImageView hourphotoDeleteBtn;
    RelativeLayout worksImgRl;
    ImageView exterior1DeleteBtn;
    RelativeLayout altitudeRl;
    ImageView checkTypeseat;
    ImageView worksIv;
    RelativeLayout worksTypeImrl;
    RelativeLayout temperatureRl;
    ImageView exterior2DeleteBtn;
    EditTextUtil reasonEdt;
    RelativeLayout hoursRl;
    /**
     * Non-cancelable prompt whose button dismisses it and moves focus back into the engine number
     * field so it can be corrected.
     */
    TipDialog engineDialog;
    EditTextUtil depictEdt;
    RadioButton reportCompleteRb;
    RadioButton disReportCompleteRb;
    RadioGroup reportCompleteFlagRg;
    ImageView hourphotoIv1;
    ImageView goIv1, goIv2, goIv3;
    RelativeLayout leftRl;
    ImageView exteriorIv2;
    RelativeLayout rightRl;
    TextView customerNameTxt;
    TextView phoneNumberTxt;
    EditText driverEdt;
    EditText driverPhoneEdt;
    TextView sellerTxt;
    /*--机号--*/
    TextView machineNumberTxt;
    /*--机型--*/
    TextView machineModelTxt;
    /*--累计时间--*/
    EditText hoursEdt;
    /*--发动机编号--*/
    EditText engineNumberTxt;
    /*--生产日期--*/
    TextView productionxTxt;
    /*--交付日期--*/
    TextView deliveryTxt;
    /*--施工地点/海拔--*/
    EditText altitudeEdt;
    /*--作业场地/环境温度--*/
    EditText temperatureEdt;
    EditText threehandleEdt;
    ImageView exteriorIv1;
    /*--行业分类--*/
    TextView worksTypeTxt;
    /*--作业方式--*/
    TextView workFormTxt;
    /*--工作装置--*/
    TextView deviceTxt;
    private DbManager dbManager;
    /**
     * Request code for CameraActivity. Which slot receives the photo is decided by imgType, not by
     * this code.
     */
    public static final int REQUEST_CODE_CAMERA = 5;
    private ImageDialog dialog;
    LinearLayout noReport;
    /**
     * Report row read by initSetDbData; readDb reads from it and assumes it is non-null.
     */
    private RepairReportInfo reportInfo;
    /**
     * Work-site longitude and latitude plus address text, filled from the database or the address
     * picker and written back by saveData.
     */
    private String vcl_lo = "";
    private String vcl_la = "";
    private String pstnDes = "";
    private String intentdata = "";
    private String workTypeID = "";
    /**
     * Photo slot awaiting a camera result: 1 nameplate, 2 hour meter, 3 first exterior, 4 second
     * exterior, 5 work photo; these match the small category ids used in the database.
     */
    private int imgType = 0;
    /**
     * "1" when the report is marked completed and "0" otherwise. saveData recomputes it from the
     * radio button, and the checked-change listener also sets it.
     */
    public String isFixed = "";
    private String logId = ""; //报告ID
    private String svcoId = "";
    private String acntid = "";
    private String svcc_id = "";
    /**
     * Each photo slot holds either an http URL or a local file path; an empty value means the slot
     * has no photo. proving, saveImage and the click handlers all test these for blankness.
     */
    private String imgModelPhoto = "";
    private String imgHourPhoto = "";
    private String imgExteriorOne = "";
    private String imgExteriorTwo = "";
    private String imgWorkPhoto = "";
    /**
     * Image ids carried with each slot from the database and written back unchanged by
     * saveImageData; deleting a photo clears the matching id.
     */
    private String oldModelId = "";
    private String oldHourlId = "";
    private String oldExteriorOneId = "";
    private String oldExteriorTwoId = "";
    private String oldWorkPhoto = "";
    /**
     * JSON strings persisted as-is: workType holds workTypeID and getLabel, workForm holds a
     * workFormID list and workDevice a workDeviceID list of mLabel/mLabelId maps. workDealt parses
     * them back into the text views.
     */
    private String workType = "";
    private String workForm = "";
    private String workDevice = "";
    /**
     * gone "1" restores purely from the database; twoAudit "1" switches to the audit rules, where
     * isMain "0" keeps editing and isMain "1" locks most inputs.
     */
    private String gone = "";
    private String twoAudit = "";
    private boolean isDisable = true;
    public static final int MIN_CLICK_DELAY_TIME = 1500;
    List<ReportImage> list = new ArrayList<>();
    private long lastCilckTime = 0;

    /**
     * Free-text "other" descriptions returned by the work-form and device pickers, passed back to
     * them as otherDesc and persisted with the report.
     */
    private String workTypeStr = "";
    private String deviceStr = "";
    private String isMain = "";
    /**
     * Caller mode: "offline" marks saved reports as offline, "axis" suppresses the save in
     * onPause.
     */
    private String flag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates only when no view is held yet, so a retained view is reused and returned as-is
        // when the view is recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_repair_info, null);
        }

        new KeyboardPatch(getActivity(), view, 1).enable();
        // Missing arguments leave the defaults in place, including isDisable true. Missing string
        // keys other than log_id, svco_id and svcc_id default to "", so the equals checks below
        // never see null from them.
        Bundle arguments = getArguments();
        if (arguments != null) {
            logId = arguments.getString("log_id");
            svcoId = arguments.getString("svco_id");
            svcc_id = arguments.getString("svcc_id");
            isDisable = arguments.getBoolean("isDisable");
            flag = arguments.getString("flag","");
            gone = arguments.getString("gone", "");
            isMain = arguments.getString("is_main", "");
            twoAudit = arguments.getString("twoAudit", "");
        }
        // The logged-in account id is needed by initData to request the work-log list.
        acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
        // ButterKnife.bind runs against the inflated view; the matching unbind happens in
        // onDestroyView.
        ButterKnife.bind(this, view);
        dbManager = x.getDb(BaseDao.getDaoConfig());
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
        // Resets the shared delete flag so that onPause saves this form unless something sets the
        // flag again.
        Constants.deleteFlag = false;
        // Three modes: gone "1" restores from the database and allows editing; isDisable false
        // locks the inputs, shows placeholder images and auto-quotes the main log after loading;
        // otherwise it loads the log list and allows editing and quoting.
        if (gone.equals("1")) {
            initSetDbData();
            initOnClick();
            noReport.setVisibility(View.GONE);
        } else if (!isDisable) {
            initDisable(false);
            initDefaultImg();
            noReport.setVisibility(View.GONE);
            initData();
        } else {
            initData();
            initOnClick();
            // Tapping a work log to quote it is allowed outside audit, or in audit only when
            // isMain is "0".
            if(!twoAudit.equals("1")){
                quoteListview.setOnItemClickListener(this);
            }else if(twoAudit.equals("1")&&isMain.equals("0")){
                quoteListview.setOnItemClickListener(this);
            }
        }

        // In audit with isMain "1", most inputs are locked after the mode setup. For example, with
        // isDisable true, twoAudit "1" and isMain "1", initDisable(false) leaves only the service
        // description editable.
        if(twoAudit.equals("1")&&isMain.equals("1")){
            initDisable(false);
        }
        // The photo views get listeners in every mode; onClick decides between taking, managing or
        // only viewing a photo.
        modelphotoIv1.setOnClickListener(this);
        hourphotoIv1.setOnClickListener(this);
        exteriorIv1.setOnClickListener(this);
        exteriorIv2.setOnClickListener(this);
        worksImgRl.setOnClickListener(this);

        return view;
    }

    /**
     * Shows the default placeholder in all five photo slots, used in the locked mode before quoted
     * data is loaded.
     */
    private void initDefaultImg() {
        modelphotoIv1.setImageResource(R.mipmap.default_img);
        hourphotoIv1.setImageResource(R.mipmap.default_img);
        exteriorIv1.setImageResource(R.mipmap.default_img);
        exteriorIv2.setImageResource(R.mipmap.default_img);
        worksIv.setImageResource(R.mipmap.default_img);
    }

    /**
     * Enables or disables the text inputs and completion radios. The service description is the
     * exception: while isDisable is true and twoAudit is "1", it stays enabled even when enable is
     * false.
     */
    private void initDisable(boolean enable) {
        reportCompleteRb.setEnabled(enable);
        disReportCompleteRb.setEnabled(enable);
        engineNumberTxt.setEnabled(enable);
        reasonEdt.setEnabled(enable);
        driverEdt.setEnabled(enable);
        hoursEdt.setEnabled(enable);
        driverPhoneEdt.setEnabled(enable);
        temperatureEdt.setEnabled(enable);

        threehandleEdt.setEnabled(enable);
        if (isDisable&&twoAudit.equals("1")) {
            depictEdt.setEnabled(true);
        } else {
            depictEdt.setEnabled(enable);
        }
        altitudeEdt.setEnabled(enable);

    }

    /*--提交报告校验规则--*/
    public String proving() {
        // Returns the message for the first missing required value, or "" when all are present.
        // The order of the chain is the order in which problems are reported; the unfinished
        // reason is required only when the not-completed radio is checked, and only the first
        // exterior photo is required.
        return disReportCompleteRb.isChecked() && StringUtil.isBlank(reasonEdt.getText().toString()) ? "请填写未完成原因" :
                StringUtil.isBlank(machineNumberTxt.getText().toString()) ? "请加载机号" :
                        StringUtil.isBlank(machineModelTxt.getText().toString()) ? "请加载机型" :
                                StringUtil.isBlank(hoursEdt.getText().toString()) ? "请填写累计工作小时" :
                                        StringUtil.isBlank(engineNumberTxt.getText().toString()) ? "请填写发动机编号" :
                                                StringUtil.isBlank(altitudeEdt.getText().toString()) ? "请选择工作地址/海拔" :
                                                        StringUtil.isBlank(temperatureEdt.getText().toString()) ? "请填写作业场地/环境温度" :
                                                                StringUtil.isBlank(worksTypeTxt.getText().toString()) ? "请选择行业分类" :
                                                                        StringUtil.isBlank(imgWorkPhoto) ? "请选择行业分类照片" :
                                                                                StringUtil.isBlank(workFormTxt.getText().toString()) ? "请选择作业方式" :
                                                                                        StringUtil.isBlank(deviceTxt.getText().toString()) ? "请选择工作装置" :
                                                                                                StringUtil.isBlank(imgHourPhoto) ? "请选择累计工作小时照片" :
                                                                                                        StringUtil.isBlank(imgModelPhoto) ? "请选择铭牌" :
                                                                                                                StringUtil.isBlank(imgExteriorOne) ? "请选择整机外观照片" :
                                                                                                                        StringUtil.isBlank(depictEdt.getText().toString()) ? "请填写服务内容" : "";
    }

    /**
     * Scrolls the form to the section matching a message from proving. Messages without a case,
     * such as the machine number and model ones, leave the scroll position unchanged.
     */
    public void slideGo(String s) {
        switch (s) {
            case "请填写未完成原因":
                scView.smoothScrollTo(0, reportRl.getTop());
                break;
            case "请填写累计工作小时":
                scView.smoothScrollTo(0, hoursRl.getTop());
                break;
            case "请填写发动机编号":
                scView.smoothScrollTo(0, engineNumberRl.getTop());
                break;
            case "请选择工作地址/海拔":
                scView.smoothScrollTo(0, altitudeRl.getTop());
                break;
            case "请填写作业场地/环境温度":
                scView.smoothScrollTo(0, temperatureRl.getTop());
                break;
            case "请选择行业分类":
                scView.smoothScrollTo(0, worksTypeRl.getTop());
                break;
            case "请选择作业方式":
                scView.smoothScrollTo(0, workFormRl.getTop());
                break;
            case "请选择工作装置":
                scView.smoothScrollTo(0, deviceRl.getTop());
                break;
            case "请选择累计工作小时照片":
                scView.smoothScrollTo(0, cumulativeRl.getTop());
                break;
            case "请选择铭牌":
                scView.smoothScrollTo(0, modelRl.getTop());
                break;
            // The generic exterior message shares the left-exterior target with the left-side
            // message.
            case "请选择整机外观照片":
            case "请选择整机外观左侧照片":
                scView.smoothScrollTo(0, leftRl.getTop());
                break;
            case "请选择整机外观右侧照片":
                scView.smoothScrollTo(0, rightRl.getTop());
                break;
            case "请选择行业分类照片":
                scView.smoothScrollTo(0, worksTypeImrl.getTop());
                break;
            case "请填写服务内容":
                scView.smoothScrollTo(0, depictRl.getTop());
                break;
        }
    }

    /*--查询数据库，还原数据--*/
    private void initSetDbData() {
        try {
            reportInfo = dbManager.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
            if (reportInfo != null) {
                readDb();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /*--数据库中取出数据--*/
    private void readDb() {
        // Completion state: in audit the report always shows as completed, and otherwise a blank
        // or "1" value means completed, while any other value shows the not-completed radio and
        // the stored reason.
        String idRepaired = reportInfo.getIdRepaired();
        if(twoAudit.equals("1")){
            reportCompleteRb.setChecked(true);
            disReportCompleteRb.setChecked(false);
            if(reasonEdt!=null){
                reasonEdt.setVisibility(View.GONE);
            }
        }else {
            if (StringUtil.isBlank(idRepaired)) {
                reportCompleteRb.setChecked(true);
                disReportCompleteRb.setChecked(false);
                if (reasonEdt != null) {
                    reasonEdt.setVisibility(View.GONE);
                }
            } else if (idRepaired.equals("1")) {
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


        // Address and coordinates go to fields so a later save or address-picker launch reuses
        // them even though only the address is shown.
        pstnDes = reportInfo.getWorkAddress();
        vcl_la = reportInfo.getVcl_la();
        vcl_lo = reportInfo.getVcl_lo();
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

        // Restores the raw JSON for the three classifications; workDealt must run after all three
        // are set because it parses them into the text views and id lists.
        workType = reportInfo.getWorkCategory();

        workForm = reportInfo.getWorkWay();
        workDevice = reportInfo.getWorkingDevice();
        workDealt();
        /*--图片--*/
        setImage("21", "1", "imgModel", modelphotoIv1, modelphotoDeleteBtn);
        setImage("21", "2", "imgHour", hourphotoIv1, hourphotoDeleteBtn);
        setImage("21", "3", "imgExteriorOne", exteriorIv1, exterior1DeleteBtn);
        setImage("21", "4", "imgExteriorTwo", exteriorIv2, exterior2DeleteBtn);
        setImage("21", "5", "imgWorkPhoto", worksIv, worksImgDeleteBtn);
    }

    private void setImage(String big_category_id, String small_category_id, String image_name, ImageView imageView, ImageView deleteBtn) {
        try {
            ReportImage reportInfo = dbManager.selector(ReportImage.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", big_category_id).and("SMALL_CATEGORY_ID", "=", small_category_id).and("IMAGE_NAME", "=", image_name).findFirst();
            if (reportInfo != null) {
                String imageUrl = reportInfo.getImageUrl();
                String oldImageId = reportInfo.getOldImageId();
                if (image_name.equals("imgModel")) {
                    imgModelPhoto = imageUrl;
                    oldModelId = oldImageId;
                } else if (image_name.equals("imgHour")) {
                    imgHourPhoto = imageUrl;
                    oldHourlId = oldImageId;
                } else if (image_name.equals("imgExteriorOne")) {
                    imgExteriorOne = imageUrl;
                    oldExteriorOneId = oldImageId;
                } else if (image_name.equals("imgExteriorTwo")) {
                    imgExteriorTwo = imageUrl;
                    oldExteriorTwoId = oldImageId;
                } else if (image_name.equals("imgWorkPhoto")) {
                    imgWorkPhoto = imageUrl;
                    oldWorkPhoto = oldImageId;
                }
                if (imageUrl.contains("http")) {
                    ImageLoader.getInstance().displayImage(imageUrl, imageView);
                } else if (!StringUtil.isBlank(imageUrl)) {
                    ImageLoader.getInstance().displayImage("file://" + imageUrl, imageView);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the whole form to the database: it updates the existing row for logId or creates a
     * new one, so fields the form does not set keep their stored values on an existing row. It
     * then saves the photos.
     */
    public void saveData() {
        RepairReportInfo repairReportInfo = null;
        try {
            repairReportInfo = dbManager.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (repairReportInfo == null) {
            repairReportInfo = new RepairReportInfo();
        }
        // isFixed is recomputed from the radio here, so the stored value always matches what is
        // checked at save time.
        if (reportCompleteRb.isChecked()) {
            isFixed = "1";
        } else {
            isFixed = "0";
        }
        repairReportInfo.setLogId(logId);
        //修复状态
        repairReportInfo.setIdRepaired(isFixed);
        //客户名称
        repairReportInfo.setCustomerName(customerNameTxt.getText().toString());
        //未完成原因
        repairReportInfo.setReason(reasonEdt.getText().toString());
        //联系电话
        repairReportInfo.setLinePhone(phoneNumberTxt.getText().toString());
        //司机姓名
        repairReportInfo.setTractorDriver(driverEdt.getText().toString());
        //司机电话
        repairReportInfo.setTractorDriverPhone(driverPhoneEdt.getText().toString());
        //购机经销商
        repairReportInfo.setSeller(sellerTxt.getText().toString());
        //机号
        repairReportInfo.setMachineNo(machineNumberTxt.getText().toString());
        //机型
        repairReportInfo.setModel(machineModelTxt.getText().toString());
        //累计工作小时
        repairReportInfo.setHourage(hoursEdt.getText().toString());
        //生产日期
        repairReportInfo.setDateOfProduction(productionxTxt.getText().toString());
      //发动机编号
        repairReportInfo.setEngineNo(engineNumberTxt.getText().toString());
        //投运日期
        repairReportInfo.setDeleveryDate(deliveryTxt.getText().toString());
        //工作地址
        repairReportInfo.setWorkAddress(altitudeEdt.getText().toString());
        //工地纬度
        repairReportInfo.setVcl_la(vcl_la);
        //工地经度
        repairReportInfo.setVcl_lo(vcl_lo);
        //作业场地
        repairReportInfo.setOperatingSize(temperatureEdt.getText().toString());
        //工作性质
        repairReportInfo.setWorkCategory(workType);
        // The classification values are stored as the JSON strings built by onActivityResult,
        // setWorkFormMultiSelectData or readDb, not as display text.
        repairReportInfo.setWorkWay(workForm);
        repairReportInfo.setWorkingDevice(workDevice);
        repairReportInfo.setWorkTypeOther(workTypeStr);
        repairReportInfo.setDeviceOther(deviceStr);
        //服务内容
        repairReportInfo.setServiceContent(depictEdt.getText().toString());
        // The offline marker is only ever set to "1" here; with any other flag an existing row
        // keeps its previous value.
        if(flag.equals("offline")){
            repairReportInfo.setIsOffLine("1");
        }
        // A failed write is only printed; the photo save below still runs.
        try {
            dbManager.saveOrUpdate(repairReportInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }

        saveImage();
    }

    /*--图片数量--*/
    public void saveImage() {
        // For each of the five slots, a non-blank path writes the image row and a count of "1"; a
        // blank path writes count "0" only. A blank slot's image row is removed separately, by
        // deleteSaveImage when the photo is deleted.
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

    /**
     * Counts how many of the two exterior slots hold a photo, from 0 to 2; for example only the
     * first exterior set gives 1.
     */
    public int getExteriorImageCount() {
        int count = 0;
        if (!StringUtil.isBlank(imgExteriorOne)) {
            count++;
        }
        if (!StringUtil.isBlank(imgExteriorTwo)) {
            count++;
        }
        return count;
    }

    /*--图片数量--*/
    private void saveImageCount(String big_category_id, String small_category_id, String count) {
        DetailRepair detailRepair = new DetailRepair();
        detailRepair.setDetailRepairId(logId + big_category_id + small_category_id);
        detailRepair.setLogId(logId);
        detailRepair.setBigCategoryId(big_category_id);
        detailRepair.setSmallCategoryId(small_category_id);
        detailRepair.setImageCount(count);
        try {
            dbManager.saveOrUpdate(detailRepair);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /*--图片-图片id怕修改--*/
    public void saveImageData(String big_category_id, String small_category_id, String image_name, String url, String oldImageId) {
        ReportImage reportImage = new ReportImage();
        reportImage.setLogId(logId);
        reportImage.setReportImageId(logId + big_category_id + small_category_id);
        reportImage.setBigCategoryId(big_category_id);
        reportImage.setSmallCategoryId(small_category_id);
        reportImage.setImageName(image_name);
        reportImage.setImageUrl(url);
        if (!StringUtil.isBlank(oldImageId)) {
            reportImage.setOldImageId(oldImageId);
        }
        try {
            dbManager.saveOrUpdate(reportImage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /*--图片-图片id怕修改--*/
    public void saveImageData1(String big_category_id, String small_category_id, String num, String image_name, String url, String oldImageId) {
        ReportImage reportImage = new ReportImage();
        reportImage.setLogId(logId);
        reportImage.setReportImageId(logId + big_category_id + small_category_id + num);
        reportImage.setBigCategoryId(big_category_id);
        reportImage.setSmallCategoryId(small_category_id);
        reportImage.setImageName(image_name);
        reportImage.setImageUrl(url);
        if (!StringUtil.isBlank(oldImageId)) {
            reportImage.setOldImageId(oldImageId);
        }
        try {
            dbManager.saveOrUpdate(reportImage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /*--删除图片数据库操作--*/
    private void deleteSaveImage(String big_category_id, String small_category_id, String image_name) {
        // Removes every image row of this report matching the slot's categories and name.
        try {
            dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", big_category_id).and("SMALL_CATEGORY_ID", "=", small_category_id).and("IMAGE_NAME", "=", image_name));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the quotable work logs for the account and svcc_id. On success it fills the list,
     * then either auto-quotes (locked mode) or restores from the database; on failure it only
     * restores from the database.
     */
    private void initData() {
        ServiceManager.getInstance().getTaskService().getWorkLogList(acntid, svcc_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object data) {
                if (serviceResult.isSuccess()) {
                    quoteList.clear();
                    // The response is parsed case-insensitively and missing keys fall back to an
                    // empty map or list, so an absent work_log_list simply means no quotable logs.
                    Map map = JsonUtils.fromJsonToCaseInsensitiveMap((String) data);
                    Map responseResult =MapUtils.getMap( map, "data", new HashMap<String, Object>()) ;
                    List<Map<String, Object>> dataList = (List<Map<String, Object>>)MapUtils.getObject(responseResult, "work_log_list",new ArrayList<Map<String, String>>()) ;
                    quoteList.addAll(dataList);
                    // The noReport container is hidden when there are no logs and shown together
                    // with the list when there are some.
                    if (quoteList.size() <= 0) {
                        if (noReport != null) {
                            noReport.setVisibility(View.GONE);
                        }
                    } else {
                        if (noReport != null) {
                            noReport.setVisibility(View.VISIBLE);
                        }
                        reportcitesAdapter = new ReportcitesAdapter(RepairInfoFragment.this, quoteList);
                        quoteListview.setAdapter(reportcitesAdapter);
                        // The list sits inside the ScrollView, so its height is set explicitly to
                        // fit all rows.
                        setListViewHeightBasedOnChildren(quoteListview);
                    }

                    // The database restore in the other branch must come after the fetch; the
                    // auto-quote path restores only after its own request succeeds.
                    if(!isDisable){
                        initRequest();
                    }else{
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

    /**
     * Quotes the last log whose ismain is 1 into this report. For example, with logs flagged 0, 1,
     * 1 the third log's work_log_id is used, and with no main log the id is "".
     */
    public void initRequest() {
        // Sets the shared static flag on UploadRepairReportActivity marking that the report was
        // filled by quoting.
        UploadRepairReportActivity.isQuote = true;
        List<Map<String, Object>> mainLogList = new ArrayList<>();
        for (int i = 0; i < quoteList.size(); i++) {
            Map<String, Object> logModel = quoteList.get(i);
            int ismain = MapUtils.getInteger(logModel,"ismain",0) ;
            if (ismain == 1) {
                mainLogList.add(logModel);
            }
        }
        String workLogId = "";
        if (mainLogList.size() > 0) {
            workLogId =MapUtils.getString(mainLogList.get(mainLogList.size() - 1), "work_log_id", "") ;
        }
        // The activity instance is constructed directly and used only for its saveData method,
        // which writes the fetched detail into the database under this report's logId.
        final UploadRepairReportActivity reportActivity = new UploadRepairReportActivity();
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getTaskService().getRepairReportDetail(workLogId, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object data) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    ProgressUtil.hide();
                    RepairDetailResultModel dataResultModel = ((RepairDetailResultModel) data);
                    dataResultModel.getData();
                    reportActivity.saveData(dataResultModel,logId,true,flag);
                  // Reloads the form from the rows just written by saveData.
                  initSetDbData();
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }

    /**
     * Listeners for deleting photos, picking address and classifications, and toggling completion
     * are attached only in the editable modes; the locked mode skips this method.
     */
    private void initOnClick() {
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
        switch (view.getId()) {
            case R.id.cites_see:
                ToastUtil.makeText("查看报告");
                break;
            // Each photo slot has the same three branches. Editing outside audit, or in audit with
            // isMain "0", takes a new photo when the slot is empty and otherwise offers look or
            // delete; every other case only opens the viewer.
            case R.id.modelphoto_iv1:
                if (isDisable&&!twoAudit.equals("1")) {
                    // imgType must be set before the camera starts, because onActivityResult uses
                    // it to pick the slot that receives the photo.
                    imgType = 1;
                    if (StringUtil.isBlank(imgModelPhoto)) {
                        photoGraph(null);
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                // The dialog reports "look" or "delete"; any other value leaves
                                // the dialog open.
                                if (str == null || str.equals("")) {
                                    return;
                                }
                                if (str.equals("look")) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                    Bundle bd = new Bundle();
                                    bd.putInt("position", 0);
                                    ArrayList<String> picPath = new ArrayList<String>();
                                    picPath.add(imgModelPhoto);
                                    bd.putStringArrayList("picPaths", picPath);
                                    intent.putExtras(bd);
                                    startActivity(intent);
                                } else if (str.equals("delete")) {
                                    dialog.dismiss();
                                    imgModelPhoto = "";
                                    oldModelId = "";
                                    deleteSaveImage("21", "1", "imgModel");
                                    modelphotoIv1.setImageResource(R.drawable.icon_addpic_unfocused);
                                }
                            }
                        });
                        dialog.show();
                    }
                }else if(isDisable&&twoAudit.equals("1")&&isMain.equals("0")){
                    imgType = 1;
                    if (StringUtil.isBlank(imgModelPhoto)) {
                        photoGraph(null);
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                if (str == null || str.equals("")) {
                                    return;
                                }
                                if (str.equals("look")) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                    Bundle bd = new Bundle();
                                    bd.putInt("position", 0);
                                    ArrayList<String> picPath = new ArrayList<String>();
                                    picPath.add(imgModelPhoto);
                                    bd.putStringArrayList("picPaths", picPath);
                                    intent.putExtras(bd);
                                    startActivity(intent);
                                } else if (str.equals("delete")) {
                                    dialog.dismiss();
                                    imgModelPhoto = "";
                                    oldModelId = "";
                                    deleteSaveImage("21", "1", "imgModel");
                                    modelphotoIv1.setImageResource(R.drawable.icon_addpic_unfocused);
                                }
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // Read-only viewing passes the slot's single path to ShowImageActivity at
                    // position 0, even when that path is blank.
                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                    Bundle bd = new Bundle();
                    bd.putInt("position", 0);
                    ArrayList<String> picPath = new ArrayList<String>();
                    picPath.add(imgModelPhoto);
                    bd.putStringArrayList("picPaths", picPath);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
                break;
            // Hour-meter slot, small category "2", handled like the nameplate slot.
            case R.id.hourphoto_iv1:
                if (isDisable&&!twoAudit.equals("1")) {
                    imgType = 2;
                    if (StringUtil.isBlank(imgHourPhoto)) {
                        photoGraph(null);
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                if (str == null || str.equals("")) {
                                    return;
                                }
                                if (str.equals("look")) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                    Bundle bd = new Bundle();
                                    bd.putInt("position", 0);
                                    ArrayList<String> picPath = new ArrayList<String>();
                                    picPath.add(imgHourPhoto);
                                    bd.putStringArrayList("picPaths", picPath);
                                    intent.putExtras(bd);
                                    startActivity(intent);
                                } else if (str.equals("delete")) {
                                    dialog.dismiss();
                                    imgHourPhoto = "";
                                    oldHourlId = "";
                                    deleteSaveImage("21", "2", "imgHour");
                                    hourphotoIv1.setImageResource(R.drawable.icon_addpic_unfocused);
                                }
                            }
                        });
                        dialog.show();
                    }
                }else if(isDisable&&twoAudit.equals("1")&&isMain.equals("0")){
                    imgType = 2;
                    if (StringUtil.isBlank(imgHourPhoto)) {
                        photoGraph(null);
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                if (str == null || str.equals("")) {
                                    return;
                                }
                                if (str.equals("look")) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                    Bundle bd = new Bundle();
                                    bd.putInt("position", 0);
                                    ArrayList<String> picPath = new ArrayList<String>();
                                    picPath.add(imgHourPhoto);
                                    bd.putStringArrayList("picPaths", picPath);
                                    intent.putExtras(bd);
                                    startActivity(intent);
                                } else if (str.equals("delete")) {
                                    dialog.dismiss();
                                    imgHourPhoto = "";
                                    oldHourlId = "";
                                    deleteSaveImage("21", "2", "imgHour");
                                    hourphotoIv1.setImageResource(R.drawable.icon_addpic_unfocused);
                                }
                            }
                        });
                        dialog.show();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                    Bundle bd = new Bundle();
                    bd.putInt("position", 0);
                    ArrayList<String> picPath = new ArrayList<String>();
                    picPath.add(imgHourPhoto);
                    bd.putStringArrayList("picPaths", picPath);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
                break;
            // First exterior slot, small category "3"; this is the exterior photo proving
            // requires.
            case R.id.exterior_iv1:
                if (isDisable&&!twoAudit.equals("1")) {
                    imgType = 3;
                    if (StringUtil.isBlank(imgExteriorOne)) {
                        photoGraph(null);
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                if (str == null || str.equals("")) {
                                    return;
                                }
                                if (str.equals("look")) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                    Bundle bd = new Bundle();
                                    bd.putInt("position", 0);
                                    ArrayList<String> picPath = new ArrayList<String>();
                                    picPath.add(imgExteriorOne);
                                    bd.putStringArrayList("picPaths", picPath);
                                    intent.putExtras(bd);
                                    startActivity(intent);
                                } else if (str.equals("delete")) {
                                    dialog.dismiss();
                                    imgExteriorOne = "";
                                    oldExteriorOneId = "";
                                    deleteSaveImage("21", "3", "imgExteriorOne");
                                    exteriorIv1.setImageResource(R.drawable.icon_addpic_unfocused);
                                }
                            }
                        });
                        dialog.show();
                    }
                }else if(isDisable&&twoAudit.equals("1")&&isMain.equals("0")){
                    imgType = 3;
                    if (StringUtil.isBlank(imgExteriorOne)) {
                        photoGraph(null);
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                if (str == null || str.equals("")) {
                                    return;
                                }
                                if (str.equals("look")) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                    Bundle bd = new Bundle();
                                    bd.putInt("position", 0);
                                    ArrayList<String> picPath = new ArrayList<String>();
                                    picPath.add(imgExteriorOne);
                                    bd.putStringArrayList("picPaths", picPath);
                                    intent.putExtras(bd);
                                    startActivity(intent);
                                } else if (str.equals("delete")) {
                                    dialog.dismiss();
                                    imgExteriorOne = "";
                                    oldExteriorOneId = "";
                                    deleteSaveImage("21", "3", "imgExteriorOne");
                                    exteriorIv1.setImageResource(R.drawable.icon_addpic_unfocused);
                                }
                            }
                        });
                        dialog.show();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                    Bundle bd = new Bundle();
                    bd.putInt("position", 0);
                    ArrayList<String> picPath = new ArrayList<String>();
                    picPath.add(imgExteriorOne);
                    bd.putStringArrayList("picPaths", picPath);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
                break;
            // Second exterior slot, small category "4"; optional for proving but counted by
            // getExteriorImageCount.
            case R.id.exterior_iv2:
                if (isDisable&&!twoAudit.equals("1")) {
                    imgType = 4;
                    if (StringUtil.isBlank(imgExteriorTwo)) {
                        photoGraph(null);
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                if (str == null || str.equals("")) {
                                    return;
                                }
                                if (str.equals("look")) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                    Bundle bd = new Bundle();
                                    bd.putInt("position", 0);
                                    ArrayList<String> picPath = new ArrayList<String>();
                                    picPath.add(imgExteriorTwo);
                                    bd.putStringArrayList("picPaths", picPath);
                                    intent.putExtras(bd);
                                    startActivity(intent);
                                } else if (str.equals("delete")) {
                                    dialog.dismiss();
                                    imgExteriorTwo = "";
                                    oldExteriorTwoId = "";
                                    deleteSaveImage("21", "4", "imgExteriorTwo");
                                    exteriorIv2.setImageResource(R.drawable.icon_addpic_unfocused);
                                }
                            }
                        });
                        dialog.show();
                    }
                }else if(isDisable&&twoAudit.equals("1")&&isMain.equals("0")){
                    imgType = 4;
                    if (StringUtil.isBlank(imgExteriorTwo)) {
                        photoGraph(null);
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                if (str == null || str.equals("")) {
                                    return;
                                }
                                if (str.equals("look")) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                    Bundle bd = new Bundle();
                                    bd.putInt("position", 0);
                                    ArrayList<String> picPath = new ArrayList<String>();
                                    picPath.add(imgExteriorTwo);
                                    bd.putStringArrayList("picPaths", picPath);
                                    intent.putExtras(bd);
                                    startActivity(intent);
                                } else if (str.equals("delete")) {
                                    dialog.dismiss();
                                    imgExteriorTwo = "";
                                    oldExteriorTwoId = "";
                                    deleteSaveImage("21", "4", "imgExteriorTwo");
                                    exteriorIv2.setImageResource(R.drawable.icon_addpic_unfocused);
                                }
                            }
                        });
                        dialog.show();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                    Bundle bd = new Bundle();
                    bd.putInt("position", 0);
                    ArrayList<String> picPath = new ArrayList<String>();
                    picPath.add(imgExteriorTwo);
                    bd.putStringArrayList("picPaths", picPath);
                    intent.putExtras(bd);
                    startActivity(intent);
                }

                break;
            // Work-photo slot, small category "5", opened from its whole row rather than the image
            // view.
            case R.id.worksImg_rl:
                if (isDisable&&!twoAudit.equals("1")) {
                    imgType = 5;
                    if (StringUtil.isBlank(imgWorkPhoto)) {
                        photoGraph(null);
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                if (str == null || str.equals("")) {
                                    return;
                                }
                                if (str.equals("look")) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                    Bundle bd = new Bundle();
                                    bd.putInt("position", 0);
                                    ArrayList<String> picPath = new ArrayList<String>();
                                    picPath.add(imgWorkPhoto);
                                    bd.putStringArrayList("picPaths", picPath);
                                    intent.putExtras(bd);
                                    startActivity(intent);
                                } else if (str.equals("delete")) {
                                    dialog.dismiss();
                                    imgWorkPhoto = "";
                                    oldWorkPhoto = "";
                                    deleteSaveImage("21", "5", "imgWorkPhoto");
                                    worksIv.setImageResource(R.drawable.icon_addpic_unfocused);
                                }
                            }
                        });
                        dialog.show();
                    }
                }else if(isDisable&&twoAudit.equals("1")&&isMain.equals("0")){
                    imgType = 5;
                    if (StringUtil.isBlank(imgWorkPhoto)) {
                        photoGraph(null);
                    } else {
                        dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String str) {
                                if (str == null || str.equals("")) {
                                    return;
                                }
                                if (str.equals("look")) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                    Bundle bd = new Bundle();
                                    bd.putInt("position", 0);
                                    ArrayList<String> picPath = new ArrayList<String>();
                                    picPath.add(imgWorkPhoto);
                                    bd.putStringArrayList("picPaths", picPath);
                                    intent.putExtras(bd);
                                    startActivity(intent);
                                } else if (str.equals("delete")) {
                                    dialog.dismiss();
                                    imgWorkPhoto = "";
                                    oldWorkPhoto = "";
                                    deleteSaveImage("21", "5", "imgWorkPhoto");
                                    worksIv.setImageResource(R.drawable.icon_addpic_unfocused);
                                }
                            }
                        });
                        dialog.show();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                    Bundle bd = new Bundle();
                    bd.putInt("position", 0);
                    ArrayList<String> picPath = new ArrayList<String>();
                    picPath.add(imgWorkPhoto);
                    bd.putStringArrayList("picPaths", picPath);
                    intent.putExtras(bd);
                    startActivity(intent);
                }

                break;

            // Opens the single-choice industry picker with the current workTypeID preselected. The
            // editing and audit flags are passed on so the picker can apply the same rules.
            case R.id.works_type_rl:
                Intent intent = new Intent(getActivity(), CheckTypeActivity.class);
                Bundle bd = new Bundle();
                bd.putString("type", "workType");
                bd.putString("selectInfo", workTypeID);
                bd.putBoolean("isAble", isDisable);
                bd.putString("twoAudit",twoAudit);
                bd.putString("isMain",isMain);
                intent.putExtras(bd);
                startActivityForResult(intent, REQUEST_CODE_WORKTYPEID);
                break;
            // Opens the multi-choice work-form picker; it sends workTypeStr as otherDesc, and the
            // result writes otherDesc back into workTypeStr.
            case R.id.work_form_rl:
                Intent intent1 = new Intent(getActivity(), CheckTypeActivity.class);
                Bundle bd1 = new Bundle();
                bd1.putString("type", "workForm");
                bd1.putString("otherDesc", workTypeStr);
                bd1.putStringArrayList("selectInfo", workFormID);
                bd1.putBoolean("isAble", isDisable);
                bd1.putString("twoAudit",twoAudit);
                bd1.putString("isMain",isMain);
                intent1.putExtras(bd1);
                startActivityForResult(intent1, REQUEST_CODE_WORKFORMID);
                break;
            // Opens the multi-choice device picker with the current device ids and the device
            // "other" text.
            case R.id.device_rl:
                Intent intent2 = new Intent(getActivity(), CheckTypeActivity.class);
                Bundle bd2 = new Bundle();
                bd2.putString("type", "workDevice");
                bd2.putString("otherDesc", deviceStr);
                bd2.putStringArrayList("selectInfo", workDeviceID);
                bd2.putBoolean("isAble", isDisable);
                bd2.putString("twoAudit",twoAudit);
                bd2.putString("isMain",isMain);
                intent2.putExtras(bd2);
                startActivityForResult(intent2, REQUEST_CODE_WORKDEVICEID);
                break;
            // Opens the address picker, under the same editing rules as the photos, with the
            // current address and coordinates as a JSON map under the "dizhi" extra.
            case R.id.check_img_Typeseat:
                if(isDisable&&!twoAudit.equals("1")) {
                    Intent intent4 = new Intent(getActivity(), SeclectAddressActivity.class);
                    Map map = new HashMap();
                    map.put("vcl_des", pstnDes);
                    map.put("vcl_la", vcl_la);
                    map.put("vcl_lo", vcl_lo);
                    intent4.putExtra("dizhi", JsonUtils.toJson(map));
                    startActivityForResult(intent4, REQUEST_CODE_ALTITUDE);
                }else if(isDisable&&twoAudit.equals("1")&&isMain.equals("0")){
                    Intent intent4 = new Intent(getActivity(), SeclectAddressActivity.class);
                    Map map = new HashMap();
                    map.put("vcl_des", pstnDes);
                    map.put("vcl_la", vcl_la);
                    map.put("vcl_lo", vcl_lo);
                    intent4.putExtra("dizhi", JsonUtils.toJson(map));
                    startActivityForResult(intent4, REQUEST_CODE_ALTITUDE);
                }
                break;
        }
    }

    /**
     * Clears the previous captured photo through ChuliPhoto, then asks for storage and camera
     * permission and launches CameraActivity only when both pass. On denial it shows a toast only
     * when the first entry of the reported permissions is the camera.
     */
    private void photoGraph(Intent data) {
        ChuliPhoto.deletePhoto();
        String[] permissForCarame = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        PermissionsTool.requestPermiss(permissForCarame, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] permiss, boolean isPass) {
                if (isPass) {
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    if (permiss[0].equals(Manifest.permission.CAMERA)) {
                        ToastUtil.makeText("未授权相机的使用权限");
                    }
                }
            }
        }, (BaseActivity) getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = "";
        // A camera result is handled whatever its resultCode. A blank captured path returns early
        // and leaves the slot unchanged, and a missing view returns after the path is stored but
        // before it is shown.
        if (requestCode == REQUEST_CODE_CAMERA) {
            switch (imgType) {
                case 1:
                    path = ChuliPhoto.getPhotopath();
                    if (StringUtils.isBlank(path)) return;
                    imgModelPhoto = path;
                    if (modelphotoIv1 == null) return;
                    ImageLoader.getInstance().displayImage("file://" + imgModelPhoto, modelphotoIv1);
                    break;
                case 2:
                    path = ChuliPhoto.getPhotopath();
                    if (StringUtils.isBlank(path)) return;
                    imgHourPhoto = path;
                    if (hourphotoIv1 == null) return;
                    ImageLoader.getInstance().displayImage("file://" + imgHourPhoto, hourphotoIv1);
                    break;
                case 3:
                    path = ChuliPhoto.getPhotopath();
                    if (StringUtils.isBlank(path)) return;
                    imgExteriorOne = path;
                    if (exteriorIv1 == null) return;
                    ImageLoader.getInstance().displayImage("file://" + imgExteriorOne, exteriorIv1);
                    break;
                case 4:
                    path = ChuliPhoto.getPhotopath();
                    if (StringUtils.isBlank(path)) return;
                    imgExteriorTwo = path;
                    if (exteriorIv2 == null) return;
                    ImageLoader.getInstance().displayImage("file://" + imgExteriorTwo, exteriorIv2);
                    break;
                case 5:
                    path = ChuliPhoto.getPhotopath();
                    if (StringUtils.isBlank(path)) return;
                    imgWorkPhoto = path;
                    if (worksIv == null) return;
                    ImageLoader.getInstance().displayImage("file://" + imgWorkPhoto, worksIv);
                    break;
            }
        }

        // Stores the chosen industry as JSON with workTypeID and getLabel, the shape workDealt
        // reads back, and shows the label.
        if (requestCode == REQUEST_CODE_WORKTYPEID && resultCode == 1) {
            Bundle bd = data.getExtras();
            LabelIemModel model = (LabelIemModel) bd.getSerializable("type");
            workTypeID = model.getId();
            final String getLabel = model.getLabel();
            Map<String, String> map = new HashMap<>();
            map.put("workTypeID", workTypeID);
            map.put("getLabel", getLabel);
            workType = JsonUtils.toJson(map);
            worksTypeTxt.setText(getLabel);
        }

        // The data intent is assumed non-null here because resultCode 1 was returned with extras.
        if (requestCode == REQUEST_CODE_WORKFORMID && resultCode == 1) {
            Bundle bd = data.getExtras();
            workTypeStr = bd.getString("otherDesc", "");
            setWorkFormMultiSelectData(data, workFormID, workFormTxt, 1);
        }

        if (requestCode == REQUEST_CODE_WORKDEVICEID && resultCode == 1) {
            Bundle bd = data.getExtras();
            deviceStr = bd.getString("otherDesc", "");
            setWorkFormMultiSelectData(data, workDeviceID, deviceTxt, 2);
        }
        /*工作地址*/
        if (requestCode == REQUEST_CODE_ALTITUDE && resultCode == 1) {
            intentdata = data.getStringExtra("intentData");
            Map mapData = JsonUtils.fromJsonToCaseInsensitiveMap(intentdata);
            String mapAddr = MapUtils.getString(mapData, "mapAddr");
            String lat = MapUtils.getString(mapData, "lat", "");
            String lon = MapUtils.getString(mapData, "lon", "");
            pstnDes = mapAddr;
            vcl_la = lat;
            vcl_lo = lon;
            altitudeEdt.setText(pstnDes);
        }
    }

    /**
     * Rebuilds the classification text views and id lists from the stored JSON. Labels are joined
     * with "、" in stored order, so entries A and B show "A、B" with ids [a, b]; an empty list
     * clears the ids and leaves the text unchanged.
     */
    public void workDealt() {
        if (!StringUtil.isBlank(workType)) {
            Map map = JsonUtils.fromJsonToCaseInsensitiveMap(workType);
            workTypeID =MapUtils.getString(map, "workTypeID") ;
            String getLabel =MapUtils.getString(map, "getLabel") ;
            worksTypeTxt.setText(getLabel);
        }
        if (!StringUtil.isBlank(workForm)) {
            workFormID.clear();
            Map map = JsonUtils.fromJsonToCaseInsensitiveMap(workForm);
            // The list under workFormID is used without a null check, so the stored JSON must
            // contain that key whenever workForm is non-blank.
            List<Map<String, String>> workFormMap = (List<Map<String, String>>) MapUtils.getObject(map, "workFormID") ;
            if(workFormMap.size()==1){
                Map<String, String> mapform = workFormMap.get(0);
                String s =MapUtils.getString(mapform, "mLabel");
                String mLabelId = MapUtils.getString(mapform, "mLabelId");
                workFormID.add(mLabelId);
                workFormTxt.setText(s);
            }else{
                String getworkForStr = "";
                for (int i = 0; i < workFormMap.size(); i++) {
                    if(i==workFormMap.size()-1){
                        getworkForStr +=MapUtils.getString(workFormMap.get(i), "mLabel");
                        workFormTxt.setText(getworkForStr);
                    }else{
                        getworkForStr+=MapUtils.getString(workFormMap.get(i), "mLabel")+"、";
                        workFormTxt.setText(getworkForStr);
                    }
                    workFormID.add(MapUtils.getString(workFormMap.get(i), "mLabelId"));
                }
            }
        }
        // Same parsing for devices, whose list sits under workDeviceID.
        if (!StringUtil.isBlank(workDevice)) {
            workDeviceID.clear();
            Map map = JsonUtils.fromJsonToCaseInsensitiveMap(workDevice);
            List<Map<String, String>> workDeviceMap =(List<Map<String, String>>) MapUtils.getObject( map, "workDeviceID") ;
            if(workDeviceMap.size()==1){
                Map<String, String> mapform =workDeviceMap.get(0) ;
                String s =MapUtils.getString(mapform, "mLabel");
                String mLabelId =MapUtils.getString(mapform, "mLabelId") ;
                workDeviceID.add(mLabelId);
                deviceTxt.setText(s);
            }else{
                String getworkForStr = "";
                for (int i = 0; i < workDeviceMap.size(); i++) {
                    if(i==workDeviceMap.size()-1){
                        getworkForStr +=MapUtils.getString(workDeviceMap.get(i), "mLabel") ;
                        deviceTxt.setText(getworkForStr);
                    }else{
                        getworkForStr+=MapUtils.getString(workDeviceMap.get(i), "mLabel")+"、";
                        deviceTxt.setText(getworkForStr);
                    }
                    workDeviceID.add(MapUtils.getString(workDeviceMap.get(i), "mLabelId"));
                }
            }
        }
    }

    /**
     * Keeps isFixed and the reason field in step with the radios; choosing completed also clears
     * any typed reason, so it is not saved.
     */
    class MyCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (radioGroup.getId() == R.id.reportCompleteFlag_rg) {
                if (checkedId == R.id.reportComplete_rb) {
                    isFixed = "1";
                    reasonEdt.setVisibility(View.GONE);
                    reasonEdt.setText("");
                } else if (checkedId == R.id.disReportComplete_rb) {
                    isFixed = "0";
                    reasonEdt.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Quotes the tapped work log into this report through the same fetch, database write and
     * reload path as initRequest, using the row's work_log_id.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        UploadRepairReportActivity.isQuote = true;
        String workLogId = MapUtils.getString(quoteList.get(i), "work_log_id","");
        final UploadRepairReportActivity reportActivity = new UploadRepairReportActivity();
        ProgressUtil.show(getActivity());
        ServiceManager.getInstance().getTaskService().getRepairReportDetail(workLogId, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object data) {
                if (serviceResult.isSuccess()) {
                    ProgressUtil.hide();
                    RepairDetailResultModel dataResultModel = ((RepairDetailResultModel) data);
                    reportActivity.saveData(dataResultModel,logId,true,flag);
                    initSetDbData();
                    ProgressUtil.hide();
                } else {
                    ProgressUtil.hide();
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }

    /**
     * Turns the picker's selectedList into display text, the id list and, for type 1 or 2, the
     * workForm or workDevice JSON. For example, labels X and Y with ids 7 and 8 give text "X、Y",
     * ids [7, 8] and mLabel/mLabelId maps in that order; an empty selection gives "" and an empty
     * JSON list.
     */
    private void setWorkFormMultiSelectData(Intent data, ArrayList<String> idList, TextView textView, int type) {
        if (data != null) {
            Bundle bd = data.getExtras();
            if (bd != null) {
                // The id list is cleared before filling, so it always mirrors the latest selection
                // and never accumulates entries.
                ArrayList<LabelIemModel> selectedList = new ArrayList<>();
                selectedList.clear();
                idList.clear();
                selectedList.addAll((Collection<LabelIemModel>) bd.getSerializable("selectedList"));
                String s = "";
                /*--进行赋值--*/
                if (selectedList.size() == 1) {
                    s = selectedList.get(0).getLabel();
                    idList.add(selectedList.get(0).getId());
                } else if (selectedList.size() > 0) {
                    s = "";
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (i == selectedList.size() - 1) {
                            s = s + selectedList.get(i).getLabel();
                        } else {
                            s = s + selectedList.get(i).getLabel() + "、";
                        }
                        idList.add(selectedList.get(i).getId());
                    }
                }
                List<Map<String, String>> workFormList = new ArrayList<>();
                List<Map<String, String>> workDeviceList = new ArrayList<>();
                if (type == 1) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        Map<String, String> map = new HashMap<>();
                        String label = selectedList.get(i).getLabel();
                        String id = selectedList.get(i).getId();
                        map.put("mLabel", label);
                        map.put("mLabelId", id);
                        workFormList.add(map);
                    }
                    Map<String, Object> mapResult = new HashMap<>();
                    mapResult.put("workFormID", workFormList);
                    workForm = JsonUtils.toJson(mapResult);
                }
                if (type == 2) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        Map<String, String> map = new HashMap<>();
                        String label = selectedList.get(i).getLabel();
                        String id = selectedList.get(i).getId();
                        map.put("mLabel", label);
                        map.put("mLabelId", id);
                        workDeviceList.add(map);
                    }
                    Map<String, Object> mapResult = new HashMap<>();
                    mapResult.put("workDeviceID", workDeviceList);
                    workDevice = JsonUtils.toJson(mapResult);
                }
                if (textView != null) {
                    textView.setText(s);
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Saves whenever the form is paused, unless a delete has been flagged or the caller mode
        // is "axis". The trimmed machine number is handed to the host activity first; the host
        // must be an UploadRepairReportActivity, and the save also needs its static shenLogId to
        // be non-null.
        if (!Constants.deleteFlag&&!flag.equals("axis")) {
            String s = machineNumberTxt.getText().toString().trim();
            ((UploadRepairReportActivity)getActivity()).setJibenjihao(s);
            if (UploadRepairReportActivity.shenLogId != null) {
                saveData();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Sizes the list to show every row at once inside the ScrollView: each row is measured
     * unconstrained and the heights are summed with one divider between each pair. For example,
     * three 100px rows with a 2px divider give 304px. The layout params must be MarginLayoutParams
     * for the cast that applies the 10px margins.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ReportcitesAdapter listAdapter = (ReportcitesAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        ViewGroup.MarginLayoutParams params_lay = (ViewGroup.MarginLayoutParams) params;
        params_lay.setMargins(10, 10, 10, 10);
    }

}
