/*
 * Drives the four-tab completion report for one work log, identified by the logId taken from the
 * launching intent. On open it does one of three things: it downloads the server copy into local
 * tables keyed by LOG_ID, merges server fields into an offline copy, or reuses what is already
 * stored. initView then builds the four fragments that read and write those rows. The title button
 * saves the visible tab and validates all tabs in order. It then either posts straight to the
 * server, or takes one location fix, writes an UploadQueue row and starts UploadService.
 * Submitting needs initView to have run first.
 */
package zalnemex.net.kobelco.task.ui;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.app.KobelcoApp;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.DateDialogUtil;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.adapter.FragmentTabAdapter;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.listener.DateBackObjectListener;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.manager.model.ManagerParamModel;
import zalnemex.net.kobelco.map.GaodetoGps;
import zalnemex.net.kobelco.task.entity.DetailRepair;
import zalnemex.net.kobelco.task.entity.FailureInfo;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.PartModel;
import zalnemex.net.kobelco.task.model.RepairDetailResultModel;
import zalnemex.net.kobelco.utils.DateUtil;
import zalnemex.net.kobelco.utils.NetWorkUtil;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.MyAuditDialog;
import zalnemex.net.kobelco.views.MyDialog;
import zalnemex.net.kobelco.views.TitleView;

/*
 * 完工报告
 */
public class UploadRepairReportActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Bound by ButterKnife.bind in onCreate. The four radio buttons are the tabs of mainTabsRg,
     * which FragmentTabAdapter switches. The validation flows check them by hand when they send
     * the user to a tab.
     */
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.base_info)
    RadioButton baseInfo;
    @Bind(R.id.parts)
    RadioButton parts;
    @Bind(R.id.serviceresult)
    RadioButton serviceresult;
    @Bind(R.id.inspection)
    RadioButton inspection;
    @Bind(R.id.main_tabs_rg)
    RadioGroup mainTabsRg;
    @Bind(R.id.content)
    FrameLayout content;
    @Bind(R.id.tab_content)
    LinearLayout tabContent;
    /**
     * Local database built from BaseDao's config. Every query and delete here filters on LOG_ID
     * equal to a log id, so rows for other logs are never changed by this screen.
     */
    private DbManager db;
    /**
     * Filled by initView in tab order: info, faults and parts, outcomes, inspection. That index is
     * the tab number passed to FragmentTabAdapter and compared with getCurrentTab.
     */
    private List<Fragment> fragmentList;
    /**
     * Null until initView runs, which is why both title button handlers return early when it is
     * null. The submit and audit flows may replace it with a new adapter opened on another tab.
     */
    FragmentTabAdapter fragmentAdapter;
    private RepairInfoFragment infoFragment;
    private RepairFaultypartsFragment faultypartsFragment;
    private RepairOutcomesFragment outcomesFragment;
    private RepairInspectionFragment inspectionFragment;
    private MyAuditDialog dialog;
    /**
     * Set from the intent. "audit" means the screen was opened for review and gives the title an
     * audit button. "audit" and "axis" both stop anything from loading offline. "axis" also makes
     * saveData tag the stored report.
     */
    private String flag = "";
    private String logId = "";
    private String svcoId = "";
    private String isMain = "";
    private String vclId = "";
    private String svcc_id = "";
    private String svccNo = "";
    private String vclNo = "";
    /**
     * True, the default when the extra is absent, means the report can be filled in. False takes
     * the read-only path: it loads the work log list and shows no submit button.
     */
    private boolean isDisable = true;
    private String ischecked = "";
    private String gone = "";
    private String auditStatus = "";
    private String auditReason = "";
    private String auditThree = "";
    private String auditThreeType = "";
    private String itmelogId = "";
    private String followerstatus = "";
    /**
     * Filled by onLocationChanged with the converted, formatted coordinates and the address.
     * addUploadQueue copies them into the queue row. After a failed fix they keep their earlier
     * values, which start empty.
     */
    private String mobleLon = "";
    private String mobleLat = "";
    private String mobleDesc = "";
    private String lastTime = "";
    /**
     * Audit result, unresolved reason and old-part return date from the audit dialog. They are
     * cleared when the audit does not pass, and addUploadQueue writes them into the queue row.
     */
    private String mRepairResult = "";
    private String mRrepairEt = "";
    private String partreDate = "";
    //0 单审 1：双审
    private String twoAudit = "";
    /**
     * Read from the applywarranty extra. Only the value "1" is tested, so any other value,
     * including an absent one, follows the single-audit path.
     */
    private RepairDetailResultModel repairDetailResultModel;
    /**
     * Filled once by initData from the local tables. They decide whether the server copy has to be
     * downloaded; only the report row is used again, by saveOtherBaseInfoData.
     */
    private RepairReportInfo validateRepairReportInfo;
    private List<DetailRepair> validateDetailRepairs = new ArrayList<>();
    private List<FailureInfo> validateFailureInfoList = new ArrayList<>();
    private List<Part> validatePartList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance and readable without a reference to this activity.
     * initRequest sets it to true on each successful load.
     */
    public static boolean isQuote = true;
    /**
     * Static copy of logId. onCreate sets it, and it is cleared to null after a successful direct
     * upload.
     */
    public static String shenLogId = "";
    /**
     * Created by startLocation and released in onLocationChanged after the first callback.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private int height = 0;
    private String acntid = "";
    private int tabId = 1;
    private LoginInfo loginInfo;
    /**
     * Each stays true until the user taps that tab's radio button (see onClick) or validation
     * first sends the user there. While a flag is true, validation opens its tab by building a new
     * FragmentTabAdapter at that index. Once it is false, showTab is called on the current adapter
     * instead.
     */
    private boolean ISBASEINFO = true;
    private boolean ISPARTS = true;
    private boolean ISSERVICE = true;
    private boolean ISSPECTION = true;

    public void setJibenjihao(String jibenjihao) {
        this.jibenjihao = jibenjihao;
    }

    public String getJibenjihao() {
        return jibenjihao;
    }

    public String jibenjihao = "";

    /**
     * Reads the launch extras and then picks one of four start paths. A read-only log fetches the
     * work log list. An editable log with a network goes through initData, after first wiping any
     * local copy tagged "axis". An offline "audit" or "axis" open builds no tabs at all. Any other
     * offline open builds the tabs from local rows only.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_upload_repair_report);
            ButterKnife.bind(this);
            // Has to be set before initData or deleteRepairData, because both use this field.
            db = x.getDb(BaseDao.getDaoConfig());
            // Account id from the stored login. It is placed in both direct-upload request maps.
            acntid =
                    KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
            Intent intent = getIntent();
            if (intent != null) {
                logId = intent.getExtras().getString("log_id");
                svcoId = intent.getExtras().getString("svco_id");
                isMain = intent.getExtras().getString("is_main");
                vclId = intent.getExtras().getString("vcl_id");
                flag = intent.getExtras().getString("flag", "");   //audit从审核页面跳转，为空从任务页面跳转
                svcc_id = intent.getExtras().getString("svcc_id");
                svccNo = intent.getExtras().getString("svcc_no");
                isDisable = intent.getExtras().getBoolean("isDisable", true);   //true可以填报
                ischecked = intent.getExtras().getString("ischecked", "");
                gone = intent.getExtras().getString("gone");
                followerstatus = intent.getExtras().getString("followerstatus", "");
                lastTime = intent.getExtras().getString("lasttime", "");
                vclNo = intent.getExtras().getString("vcl_no", "");
                twoAudit = intent.getExtras().getString("applywarranty", "");
                // Mirrors logId for as long as this report is open; getuploadLogRepair clears it
                // on success.
                shenLogId = logId;
            }
            // Both specs are UNSPECIFIED with size 0, so measure reports the height tabContent
            // wants whatever its parent allows. That height is saved in preferences under
            // content_height.
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            //获取tabContent的测量高度
            tabContent.measure(h, w);
            int hh = tabContent.getMeasuredHeight();
            KobelcoSharePreference.getInstance().setIntValue("content_height", hh);
            // Only the parts, serviceresult and inspection cases in onClick do anything. A tap on
            // one of them marks that tab as already opened by the user.
            baseInfo.setOnClickListener(this);
            parts.setOnClickListener(this);
            serviceresult.setOnClickListener(this);
            inspection.setOnClickListener(this);
            initTitleView();

            if (!isDisable) {   //不能填报
                // initRequest calls initView only after the work log list loads successfully, so a
                // failed request leaves the screen with no tabs and the title button inert.
                initRequest();
            } else {
                if (NetWorkUtil.isNetworkConnected(this)) {   //有网络
                    RepairReportInfo reportInfo = null;
                    try {
                        reportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // A local copy that saveData tagged "axis" is discarded whole before initData
                    // runs, so initData finds no local rows and downloads the report again.
                    if (reportInfo != null) {
                        if (reportInfo.getIntentFlag().equals("axis")) {
                            deleteRepairData();
                        }
                    }

                    initData();
                } else {
                    if (flag.equals("audit") || flag.equals("axis")) {   //审核页面或区域码跳转时无网络不加载
                    } else {

                        // Offline and without an audit or axis flag, the tabs are built straight
                        // from whatever the local tables hold, with no request.
                        initView();
                    }


                }
            }

    }


    /**
     * This removes every table's rows for the current log, including its upload queue entry. A
     * failing delete skips the deletes after it and rolls back the ones before it.
     */
    private void deleteRepairData() {
        // Called after a successful direct upload and when an "axis"-tagged copy is found on an
        // online open. Deleting the queue row too means no pending upload stays behind for this
        // log.
        db.getDatabase().beginTransaction();
        try {
            db.delete(RepairReportInfo.class, WhereBuilder.b("LOG_ID", "=", logId));
            db.delete(DetailRepair.class, WhereBuilder.b("LOG_ID", "=", logId));
            db.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId));
            db.delete(FailureInfo.class, WhereBuilder.b("LOG_ID", "=", logId));
            db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId));
            db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logId));
            db.getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            db.getDatabase().endTransaction();
        }
    }

    /**
     * Loads the service's work log list for the read-only view. The list is only scanned for the
     * last main log and then dropped. On failure only a toast appears and initView is not called.
     */
    public void initRequest(){
        final List<Map<String, Object>> quoteList = new ArrayList<>();
        String acntid =
                KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
        ProgressUtil.show(this);
        ServiceManager.getInstance().getTaskService().getWorkLogList(acntid, svcc_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    quoteList.clear();
                    // The reply is parsed into a case-insensitive map, so "data", "work_log_list"
                    // and "ismain" match whatever case the server uses. Missing keys fall back to
                    // an empty map or an empty list.
                    Map resultMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                    Map dataMap = MapUtils.getMap(resultMap, "data", new HashMap());
                    List<Map<String, Object>> quoteListTemp = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "work_log_list", new ArrayList());
                    quoteList.addAll(quoteListTemp);
                    //记录最后一条完工日志的id
                    List<Map<String,Object>> workTemp = new ArrayList<>();
                    isQuote = true;
                    // Keeps the entries whose ismain is 1 (a missing value counts as 0) and takes
                    // the last one. For ismain values 1, 0, 1 the third entry's work_log_id goes
                    // to itmelogId. With no main entry, itmelogId keeps its previous value.
                    for (int i = 0; i < quoteList.size() ; i++) {
                        Map<String,Object> map = quoteList.get(i);
                        int ismain = MapUtils.getInteger(map, "ismain", 0);
                        if(ismain==1){
                            workTemp.add(map);
                        }
                    }
                    if(workTemp.size()>0){
                        Map<String,Object> map = workTemp.get(workTemp.size()-1);
                        itmelogId = MapUtils.getString(map, "work_log_id", "");
                    }
                    initView();
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }

            }
        });
    }

    /**
     * Clears the matching first-visit flag, so later validation calls showTab on the current
     * adapter. The base_info button has no case here, so tapping it changes nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.parts:
                    ISPARTS = false;
                break;
            case R.id.serviceresult:
                    ISSERVICE = false;
                break;
            case R.id.inspection:
                    ISSPECTION = false;
                break;

        }
    }
    /**
     * Decides whether the server copy is needed by checking the local rows for logId across four
     * tables. It then builds the tabs directly or after a request.
     */
    private void initData() {
        try {
            validateRepairReportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
            // Each query runs twice, once for the null check and once for addAll. The null check
            // keeps addAll from receiving null.
            if (db.selector(DetailRepair.class).where("LOG_ID", "=", logId).findAll() != null) {
                validateDetailRepairs.addAll(db.selector(DetailRepair.class).where("LOG_ID", "=", logId).findAll());    //检修活动信息
            }
            if (db.selector(FailureInfo.class).where("LOG_ID", "=", logId).findAll() != null) {
                validateFailureInfoList.addAll(db.selector(FailureInfo.class).where("LOG_ID", "=", logId).findAll());  //故障信息
            }
            if (db.selector(Part.class).where("LOG_ID", "=", logId).findAll() != null) {
                validatePartList.addAll(db.selector(Part.class).where("LOG_ID", "=", logId).findAll());  //零件列表信息
            }
        } catch (DbException e) {
            e.printStackTrace();
        }


        // With a blank logId there is nothing to look up on the server, so the tabs are built at
        // once.
        if (StringUtil.isBlank(logId)) {
            initView();
            return;
        }

        if (validateRepairReportInfo == null && validateDetailRepairs.size() == 0 && validateFailureInfoList.size() == 0 && validatePartList.size() == 0) {    //如果数据库中没有存这四张表
            // The full detail is downloaded only when all four tables are empty. saveData is
            // passed callFlag false so it copies the server end time. On failure only a toast
            // appears and no tabs are built.
            ProgressUtil.show(this);
            ServiceManager.getInstance().
                    getTaskService().
                    getRepairReportDetail(logId, new ServiceBackObjectListener() {
                        @Override
                        public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                            ProgressUtil.hide();
                            if (serviceResult.isSuccess()) {
                                ProgressUtil.hide();
                                repairDetailResultModel = (RepairDetailResultModel) o;
                                saveData(repairDetailResultModel, logId, false,flag);
                                initView();
                            } else {
                                ToastUtil.makeText(serviceResult.getDesc());
                            }

                        }
                    });
        } else {   //数据库中存有部分数据 （判断离线）
            // A local report marked offline "1" still gets the server's customer and machine
            // fields merged in by saveOtherBaseInfoData. That call also sets the flag to "0", so
            // the next open skips this request. If the request fails, no tabs are built.
            if (validateRepairReportInfo != null && validateRepairReportInfo.getIsOffLine() != null && validateRepairReportInfo.getIsOffLine().equals("1")) {
                ProgressUtil.show(this);
                ServiceManager.getInstance().
                        getTaskService().
                        getRepairReportDetail(logId, new ServiceBackObjectListener() {
                            @Override
                            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                                if (serviceResult.isSuccess()) {
                                    repairDetailResultModel = (RepairDetailResultModel) o;
                                    saveOtherBaseInfoData(repairDetailResultModel, logId, flag, ischecked);
                                    initView();
                                    ProgressUtil.hide();
                                } else {
                                    ProgressUtil.hide();
                                    ToastUtil.makeText(serviceResult.getDesc());
                                }
                            }
                        });
            } else {
                // Any other local copy is used as it stands.
                initView();

            }
        }


    }

    /**
     * Overwrites only the customer, dealer, machine, date and coordinate fields of
     * validateRepairReportInfo, which the caller has checked is not null. Fields the technician
     * entered are left alone. The server work address only replaces an empty local one, while the
     * coordinates are always replaced.
     */
    private void saveOtherBaseInfoData(RepairDetailResultModel model, String mLogId, String flag,
                                       String ischecked) {
        validateRepairReportInfo.setIsOffLine("0");
        validateRepairReportInfo.setCustomerName(model.getData().getClntname());
        validateRepairReportInfo.setLinePhone(model.getData().getClntmobile());
        validateRepairReportInfo.setSeller(model.getData().getSale());
        validateRepairReportInfo.setModel(model.getData().getVcl_type());
        validateRepairReportInfo.setMachineNo(model.getData().getVcl_no());
        validateRepairReportInfo.setDateOfProduction(model.getData().getVcl_prodate());
        validateRepairReportInfo.setDeleveryDate(model.getData().getVcl_saledate());

        //本地地址为空时用线上的
        if (TextUtils.isEmpty(validateRepairReportInfo.getWorkAddress()))
            validateRepairReportInfo.setWorkAddress(model.getData().getVcl_des());
        validateRepairReportInfo.setVcl_lo(model.getData().getVcl_lo());
        validateRepairReportInfo.setVcl_la(model.getData().getVcl_la());


        try {
            db.saveOrUpdate(validateRepairReportInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rewrites the local copy of one log from the server detail. The child rows for faults, parts
     * and detail checks are deleted first and then rebuilt. The RepairReportInfo row is reused if
     * it exists, so saveOrUpdate updates it in place and does not add a second row.
     */
    public void saveData(RepairDetailResultModel mRepairDetailResultModel, String mLogId, boolean callFlag, String flag) {
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        try {
            db.delete(DetailRepair.class, WhereBuilder.b("LOG_ID", "=", mLogId));
            db.delete(FailureInfo.class, WhereBuilder.b("LOG_ID", "=", mLogId));
            db.delete(Part.class, WhereBuilder.b("LOG_ID", "=", mLogId));
            // Only report images whose FAILURE_ID is mLogId followed by "1007" are removed here;
            // other image rows for the log stay.
            db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", mLogId).and("FAILURE_ID", "=", mLogId + "1007"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        //往RepairInfo添加数据
        RepairDetailResultModel.DataBean repairDataBean = mRepairDetailResultModel.getData();
        RepairReportInfo mRepairReportInfo = null;
        try {
            mRepairReportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", mLogId).findFirst();
            if (mRepairReportInfo == null) {
                mRepairReportInfo = new RepairReportInfo();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        mRepairReportInfo.setIdRepaired(repairDataBean.getIscomplete());
        mRepairReportInfo.setEngineNo(repairDataBean.getVcl_egnno());
        // With callFlag false the server end time is copied. Submission later refuses to go on
        // while the stored end time is blank.
        if (callFlag == false) {
            mRepairReportInfo.setEndTime(repairDataBean.getEndtime());
        }
        //审核页面点击区域码
        if (flag.equals("axis")) {
            // The "axis" tag set next is what makes onCreate wipe this local copy on the next
            // online open.
            mRepairReportInfo.setEndTime(repairDataBean.getEndtime());
            mRepairReportInfo.setIntentFlag("axis");
        }
        if (flag.equals("audit")) {
            // Stores the lasttime extra, which verifyLog compares with the server's lasttime
            // before it opens the audit dialog.
            mRepairReportInfo.setLastTime(lastTime);
        }
        mRepairReportInfo.setCustomerName(repairDataBean.getClntname());//客户姓名
        mRepairReportInfo.setLinePhone(repairDataBean.getClntmobile());//客户电话
        mRepairReportInfo.setTractorDriver(repairDataBean.getLkmman());//联系人姓名
        mRepairReportInfo.setTractorDriverPhone(repairDataBean.getLkmmobile());//联系人电话
        mRepairReportInfo.setSeller(repairDataBean.getSale());//经销商
        mRepairReportInfo.setMachineNo(repairDataBean.getVcl_no());//机号
        mRepairReportInfo.setModel(repairDataBean.getVcl_type());//机器型号
        mRepairReportInfo.setHourage(repairDataBean.getVcl_worktime());//机械时间
        mRepairReportInfo.setOperatingSize(repairDataBean.getPlacetempt());//运行环境
        mRepairReportInfo.setDateOfProduction(repairDataBean.getVcl_prodate());//车辆生产时间
        mRepairReportInfo.setDeleveryDate(repairDataBean.getVcl_saledate());   //车辆交付日期

        mRepairReportInfo.setWorkTypeOther(repairDataBean.getWorktype_other());
        mRepairReportInfo.setDeviceOther(repairDataBean.getDevice_other());

        mRepairReportInfo.setServiceContent(repairDataBean.getSvccontent());//检修内容
        mRepairReportInfo.setSpecial(repairDataBean.getSpecialfee());//特殊费
        mRepairReportInfo.setServiceTxt(repairDataBean.getRunkmfee());//中距离费
        mRepairReportInfo.setHoursTxt(repairDataBean.getRepairhours());//检修时间费
        mRepairReportInfo.setSpecialSp(repairDataBean.getSpecialtype());//特殊费类型
        mRepairReportInfo.setGpskm(repairDataBean.getGpskm());
        mRepairReportInfo.setVcl_lo(repairDataBean.getVcl_lo());
        mRepairReportInfo.setVcl_la(repairDataBean.getVcl_la());
        mRepairReportInfo.setWorkAddress(repairDataBean.getVcl_des());  //现场地址

        mRepairReportInfo.setWorkTypeOther(repairDataBean.getWorktype_other());
        mRepairReportInfo.setDeviceOther(repairDataBean.getDevice_other());

        // The work category is stored as JSON, with the code under workTypeID and its label under
        // getLabel. For example, code "6" gives {"workTypeID":"6","getLabel":"公路"}. A code outside
        // 1 to 14 is stored with workTypeID only.
        String sid = repairDataBean.getProjecttype();
        //工作大类：
        Map projectTypeMap = new HashMap();
        projectTypeMap.put("workTypeID", sid);
        switch (sid) {
            case "1":
                projectTypeMap.put("getLabel", "采矿业");
                break;
            case "2":
                projectTypeMap.put("getLabel", "市政工程");
                break;
            case "3":
                projectTypeMap.put("getLabel", "农村基建");
                break;
            case "4":
                projectTypeMap.put("getLabel", "农林业");
                break;
            case "5":
                projectTypeMap.put("getLabel", "港湾");
                break;
            case "6":
                projectTypeMap.put("getLabel", "公路");
                break;
            case "7":
                projectTypeMap.put("getLabel", "铁路");
                break;
            case "8":
                projectTypeMap.put("getLabel", "水利水电");
                break;
            case "9":
                projectTypeMap.put("getLabel", "租赁(个人)");    //个人租赁
                break;
            case "10":
                projectTypeMap.put("getLabel", "租赁(公司)");     //公司租赁
                break;
            case "11":
                projectTypeMap.put("getLabel", "民航建设");
                break;
            case "12":
                projectTypeMap.put("getLabel", "油气田");
                break;
            case "13":
                projectTypeMap.put("getLabel", "房地产");
                break;
            case "14":
                projectTypeMap.put("getLabel", "其它");
                break;
        }
        mRepairReportInfo.setWorkCategory(JsonUtils.toJson(projectTypeMap));


        //工作方式
        List<Integer> works = repairDataBean.getWorktype();
        Map workWayDataMap = new HashMap();
        List<Map> wayList = new ArrayList<>();
        for (Integer integer : works) {
            Map<String, Object> map = new HashMap<>();
            switch (integer) {
                case 1:
                    map.put("mLabel", "挖掘");
                    break;
                case 2:
                    map.put("mLabel", "破碎");
                    break;
                case 3:
                    map.put("mLabel", "吊重");
                    break;
                case 4:
                    map.put("mLabel", "其他");
                    break;
            }
            map.put("mLabelId", integer);
            wayList.add(map);
        }
        workWayDataMap.put("workFormID", wayList);


        //工作设备
        List<Integer> devices = repairDataBean.getDevice();
        Map workDeviceMap = new HashMap();
        List<Map> deviceList = new ArrayList<>();
        for (Integer integer : devices) {
            Map<String, Object> map = new HashMap<>();
            switch (integer) {
                case 1:
                    map.put("mLabel", "铲斗");
                    break;
                case 2:
                    map.put("mLabel", "液压剪");
                    break;
                case 3:
                    map.put("mLabel", "破碎锤");
                    break;
                case 4:
                    map.put("mLabel", "松土器");
                    break;
                case 5:
                    map.put("mLabel", "其他");
                    break;

            }
            map.put("mLabelId", integer);
            deviceList.add(map);
        }
        workDeviceMap.put("workDeviceID", deviceList);


        mRepairReportInfo.setWorkWay(JsonUtils.toJson(workWayDataMap));
        mRepairReportInfo.setWorkingDevice(JsonUtils.toJson(workDeviceMap));

        mRepairReportInfo.setPartsCost(repairDataBean.getPartsfee());
        mRepairReportInfo.setRepairCost(repairDataBean.getRepairfee());
        mRepairReportInfo.setTravelMileage(repairDataBean.getRunkm());
        mRepairReportInfo.setReason(repairDataBean.getNoreason());   //无法修复原因

        // Set on every save so that a row created new above carries the LOG_ID that all later
        // queries filter on.
        mRepairReportInfo.setLogId(mLogId);

        mRepairReportInfo.setMechaincalCondition(repairDataBean.getClntopinion());    //机器状况
        mRepairReportInfo.setMaintenanceHistory(repairDataBean.getFaultsurvey());
        mRepairReportInfo.setRepairOrGuidance(repairDataBean.getRepairguide());
        mRepairReportInfo.setPresumption(repairDataBean.getPrereason());
        mRepairReportInfo.setDemandDesire(repairDataBean.getClntrequest());

        // The audit_ values are the reviewer's versions of the five narrative fields, stored
        // beside the technician's own.
        mRepairReportInfo.setAuditMechaincalCondition(repairDataBean.getAudit_clntopinion());    //机器状况
        mRepairReportInfo.setAuditMaintenanceHistory(repairDataBean.getAudit_faultsurvey());
        mRepairReportInfo.setAuditRepairOrGuidance(repairDataBean.getAudit_repairguide());
        mRepairReportInfo.setAuditPresumption(repairDataBean.getAudit_prereason());
        mRepairReportInfo.setAuditDemandDesire(repairDataBean.getAudit_clntrequest());
        try {
            db.saveOrUpdate(mRepairReportInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }


        //添加数据检修信息
        FailureInfo failureInfo = new FailureInfo();
        ReportImage image = new ReportImage();
        for (Map<String, Object> faults : repairDataBean.getFault()) {
            String string = UUID.randomUUID().toString();
            String uuid = string.substring(0, 5);
            failureInfo = new FailureInfo();
            image = new ReportImage();
            failureInfo.setLogId(mLogId);
            failureInfo.setFailure_id(uuid);

            failureInfo.setFaultClassId(MapUtils.getInteger(faults, "fltgroup", 0));
            failureInfo.setFaultDes(MapUtils.getString(faults, "fltdes", ""));
            failureInfo.setFaultPositionNo(MapUtils.getString(faults, "fltcode", ""));
            failureInfo.setFaultPartsId(MapUtils.getString(faults, "fltpartid", ""));
            failureInfo.setFaultParts(MapUtils.getString(faults, "fltpartname", ""));
            failureInfo.setFaultNo(MapUtils.getString(faults, "fltpartcode", ""));
            failureInfo.setIsmsr(MapUtils.getString(faults, "ismsr", ""));   //三包

            //零件故障码
            failureInfo.setFltcodeImgCode(MapUtils.getString(faults, "fltcode_imgcode", ""));  //码

            // Builds the "@"-joined old image ids: the code image id first, then "@" and each
            // ordinary image id. Ids "a", "b", "c" give "a@b@c". With no code image, "b" and "c"
            // give "@b@c".
            String oldimgs = "";
            List<Map<String, Object>> faultFltcodeImages = (List<Map<String, Object>>) MapUtils.getObject(faults, "images_fltcode", new ArrayList());
            List<Map<String, Object>> faultImages = (List<Map<String, Object>>) MapUtils.getObject(faults, "images", new ArrayList());
            // The count covers only the ordinary images, not the code image.
            failureInfo.setFaultImageCount(faultImages.size());
            if (faultFltcodeImages.size() > 0) {
                Map<String, Object> stringObjectMap = faultFltcodeImages.get(0);
                oldimgs = MapUtils.getString(stringObjectMap, "img_id", "");
                failureInfo.setFaultcodeImgId(MapUtils.getString(stringObjectMap, "img_id", "")); //码
                failureInfo.setFaultcodeImgUrl(MapUtils.getString(stringObjectMap, "img_url", "")); //码
            }
            // All ordinary image URLs are collected into FaultImgList as {"list":[...]}, and the
            // first URL also becomes FaultImageUrl. With no images, FaultImgList is left unset.
            if (faultImages.size() > 0) {
                List<String> imageList = new ArrayList<>();
                for (int i = 0; i < faultImages.size(); i++) {
                    Map<String, Object> map = faultImages.get(i);
                    //旧图字符串,用@拼接起来
                    oldimgs = oldimgs + "@" + MapUtils.getString(map, "img_id");
                    if (i == 0) {
                        //第一张图片为故障图路径
                        failureInfo.setFaultImageUrl(MapUtils.getString(map, "img_url", ""));
                    }
                    imageList.add(MapUtils.getString(map, "img_url", ""));
                    //ReportImage数据
                    image.setImageUrl(MapUtils.getString(map, "img_url", "")); //图片URL
                    image.setOldImageId(MapUtils.getString(map, "img_id", ""));
                    image.setLogId(mLogId);
                    image.setFailure_id(uuid);
                }
                Map<String, Object> faultImgList = new HashMap<>();
                faultImgList.put("list", imageList);
                failureInfo.setFaultImgList(JsonUtils.toJson(faultImgList));
            }
            failureInfo.setFaultOldimgs(oldimgs);

            // Labels the fault class from the same fltgroup used for FaultClassId. Groups outside
            // 1 to 6, including a missing value read as 0, leave FaultClass unset.
            switch (MapUtils.getInteger(faults, "fltgroup", 0)) {
                case 1:
                    failureInfo.setFaultClass("液压系统");
                    break;
                case 2:
                    failureInfo.setFaultClass("电器类");
                    break;
                case 3:
                    failureInfo.setFaultClass("工作装置(ATT)");
                    break;
                case 4:
                    failureInfo.setFaultClass("行走装置(下车架)");
                    break;
                case 5:
                    failureInfo.setFaultClass("发动机");
                    break;
                case 6:
                    failureInfo.setFaultClass("空调");
                    break;
            }

            try {
                //将FailureInfo、ReportImage的值保存到数据库db
                db.saveOrUpdate(image);
                db.saveOrUpdate(failureInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }


        //添加数据零件信息
        Part part = new Part();
        // partIndex keeps the PartOnly keys distinct when several parts are written within the
        // same millisecond.
        int partIndex = 0;
        for (int i = 0; i < repairDataBean.getParts().size(); i++) {
            Map<String, Object> partMap = repairDataBean.getParts().get(i);
            String partid = MapUtils.getString(partMap, "partid", "");
            String partname = MapUtils.getString(partMap, "partname", "");
            String partcode = MapUtils.getString(partMap, "partcode", "");
            String price = MapUtils.getString(partMap, "price", "");
            String count = MapUtils.getString(partMap, "partcount", "");
            String ismsr = MapUtils.getString(partMap, "ismsr", "");   //三包

            String svcolpid = MapUtils.getString(partMap, "svcolpid", ""); //零件主键
            String partId = MapUtils.getString(partMap, "partcode_imgid", ""); //码
            String partImgUrl = MapUtils.getString(partMap, "partcode_imgurl", "");
            String partCodeImgcode = MapUtils.getString(partMap, "partcode_imgcode", "");
            long pastTime = System.currentTimeMillis();
            part.setLogId(mLogId);
            part.setPart_id(partid);
            // The key is log id, part id, "_", the current millis and the index. Log "L", part
            // "P", time T and index 2 give "LP_T2".
            String currentTime = mLogId + partid + "_" + pastTime + partIndex;
            part.setPartOnly(currentTime);

            part.setPartCount(count);
            part.setPartDesignation(partcode);
            part.setPartName(partname);
            part.setPartPrice(price);
            part.setThree(ismsr);
            part.setSvcolpid(svcolpid);  //零件主键

            part.setPartQrcodeImgId(partId);  //码
            part.setPartQrcodeImgPath(partImgUrl);
            part.setPartQrcodeImgCode(partCodeImgcode);

            try {
                // 保存数据
                db.saveOrUpdate(part);
            } catch (DbException e) {
                e.printStackTrace();
            }

            partIndex++;
        }


        // A null detailcheck list is treated as empty.
        List<RepairDetailResultModel.DataBean.DetailcheckBean> list = new ArrayList<>();
        if (repairDataBean.getDetailcheck() != null) {
            list.addAll(repairDataBean.getDetailcheck());
        }

        // Image-only check items map to fixed image names by group and item. Group 21 items 1 to 5
        // become imgModel, imgHour, imgExteriorOne, imgExteriorTwo and imgWorkPhoto, and group 22
        // items 1 and 2 become imgOld and imgNew. Row ids are log id + group + item, so log "100",
        // group "21", item "3" gives "100213". Only the first image is kept, while ImageCount
        // holds the full count.
        for (int i = 0; i < list.size(); i++) {
            DetailRepair detailRepair = new DetailRepair();
            ReportImage reportImage = new ReportImage();
            if (list.get(i).getGroupid().equals("21")) {
                if (list.get(i).getItemid().equals("1")) {
                    detailRepair.setDetailRepairId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                    detailRepair.setLogId(mLogId);
                    detailRepair.setBigCategoryId(list.get(i).getGroupid());
                    detailRepair.setSmallCategoryId(list.get(i).getItemid());
                    if (list.get(i).getImages() != null && list.get(i).getImages().size() > 0) {
                        reportImage.setLogId(mLogId);
                        reportImage.setReportImageId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                        reportImage.setBigCategoryId(list.get(i).getGroupid());
                        reportImage.setSmallCategoryId(list.get(i).getItemid());
                        reportImage.setImageName("imgModel");
                        reportImage.setImageUrl(list.get(i).getImages().get(0).getImg_url());
                        reportImage.setOldImageId(list.get(i).getImages().get(0).getImg_id());
                        detailRepair.setImageCount(list.get(i).getImages().size() + "");
                    } else {
                        detailRepair.setImageCount("0");
                    }
                    try {
                        //                保存数据
                        db.saveOrUpdate(reportImage);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    try {
                        //                保存数据
                        db.saveOrUpdate(detailRepair);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                }
            }
            if (list.get(i).getGroupid().equals("21")) {
                if (list.get(i).getItemid().equals("2")) {
                    detailRepair.setDetailRepairId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                    detailRepair.setLogId(mLogId);
                    detailRepair.setBigCategoryId(list.get(i).getGroupid());
                    detailRepair.setSmallCategoryId(list.get(i).getItemid());
                    if (list.get(i).getImages() != null && list.get(i).getImages().size() > 0) {
                        reportImage.setLogId(mLogId);
                        reportImage.setReportImageId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                        reportImage.setBigCategoryId(list.get(i).getGroupid());
                        reportImage.setSmallCategoryId(list.get(i).getItemid());
                        reportImage.setImageName("imgHour");
                        reportImage.setImageUrl(list.get(i).getImages().get(0).getImg_url());
                        reportImage.setOldImageId(list.get(i).getImages().get(0).getImg_id());
                        detailRepair.setImageCount(list.get(i).getImages().size() + "");
                    } else {
                        detailRepair.setImageCount("0");
                    }
                    try {
                        //                保存数据
                        db.saveOrUpdate(reportImage);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    try {
                        //                保存数据
                        db.saveOrUpdate(detailRepair);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (list.get(i).getGroupid().equals("21")) {
                if (list.get(i).getItemid().equals("3")) {
                    detailRepair.setDetailRepairId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                    detailRepair.setLogId(mLogId);
                    detailRepair.setBigCategoryId(list.get(i).getGroupid());
                    detailRepair.setSmallCategoryId(list.get(i).getItemid());
                    if (list.get(i).getImages() != null && list.get(i).getImages().size() > 0) {
                        reportImage.setLogId(mLogId);
                        reportImage.setReportImageId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                        reportImage.setBigCategoryId(list.get(i).getGroupid());
                        reportImage.setSmallCategoryId(list.get(i).getItemid());
                        reportImage.setImageName("imgExteriorOne");
                        reportImage.setImageUrl(list.get(i).getImages().get(0).getImg_url());
                        reportImage.setOldImageId(list.get(i).getImages().get(0).getImg_id());
                        detailRepair.setImageCount(list.get(i).getImages().size() + "");
                    } else {
                        detailRepair.setImageCount("0");
                    }
                    try {
                        //                保存数据
                        db.saveOrUpdate(reportImage);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    try {
                        //                保存数据
                        db.saveOrUpdate(detailRepair);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (list.get(i).getGroupid().equals("21")) {
                if (list.get(i).getItemid().equals("4")) {
                    detailRepair.setDetailRepairId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                    detailRepair.setLogId(mLogId);
                    detailRepair.setBigCategoryId(list.get(i).getGroupid());
                    detailRepair.setSmallCategoryId(list.get(i).getItemid());
                    if (list.get(i).getImages() != null && list.get(i).getImages().size() > 0) {
                        reportImage.setLogId(mLogId);
                        reportImage.setReportImageId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                        reportImage.setBigCategoryId(list.get(i).getGroupid());
                        reportImage.setSmallCategoryId(list.get(i).getItemid());
                        reportImage.setImageName("imgExteriorTwo");
                        reportImage.setImageUrl(list.get(i).getImages().get(0).getImg_url());
                        reportImage.setOldImageId(list.get(i).getImages().get(0).getImg_id());
                        detailRepair.setImageCount(list.get(i).getImages().size() + "");
                    } else {
                        detailRepair.setImageCount("0");
                    }
                    try {
                        //                保存数据
                        db.saveOrUpdate(reportImage);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    try {
                        //                保存数据
                        db.saveOrUpdate(detailRepair);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (list.get(i).getGroupid().equals("21")) {
                if (list.get(i).getItemid().equals("5")) {
                    detailRepair.setDetailRepairId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                    detailRepair.setLogId(mLogId);
                    detailRepair.setBigCategoryId(list.get(i).getGroupid());
                    detailRepair.setSmallCategoryId(list.get(i).getItemid());
                    if (list.get(i).getImages() != null && list.get(i).getImages().size() > 0) {
                        reportImage.setLogId(mLogId);
                        reportImage.setReportImageId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                        reportImage.setBigCategoryId(list.get(i).getGroupid());
                        reportImage.setSmallCategoryId(list.get(i).getItemid());
                        reportImage.setImageName("imgWorkPhoto");
                        reportImage.setImageUrl(list.get(i).getImages().get(0).getImg_url());
                        reportImage.setOldImageId(list.get(i).getImages().get(0).getImg_id());
                        detailRepair.setImageCount(list.get(i).getImages().size() + "");
                    } else {
                        detailRepair.setImageCount("0");
                    }
                    try {
                        //                保存数据
                        db.saveOrUpdate(reportImage);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    try {
                        //                保存数据
                        db.saveOrUpdate(detailRepair);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (list.get(i).getGroupid().equals("22")) {
                if (list.get(i).getItemid().equals("1")) {
                    detailRepair.setDetailRepairId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                    detailRepair.setLogId(mLogId);
                    detailRepair.setBigCategoryId(list.get(i).getGroupid());
                    detailRepair.setSmallCategoryId(list.get(i).getItemid());
                    if (list.get(i).getImages() != null && list.get(i).getImages().size() > 0) {
                        reportImage.setLogId(mLogId);
                        reportImage.setReportImageId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                        reportImage.setBigCategoryId(list.get(i).getGroupid());
                        reportImage.setSmallCategoryId(list.get(i).getItemid());
                        reportImage.setImageName("imgOld");
                        reportImage.setImageUrl(list.get(i).getImages().get(0).getImg_url());
                        reportImage.setOldImageId(list.get(i).getImages().get(0).getImg_id());
                        detailRepair.setImageCount(list.get(i).getImages().size() + "");
                    } else {
                        detailRepair.setImageCount("0");
                    }
                    try {
                        //                保存数据
                        db.saveOrUpdate(reportImage);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    try {
                        //                保存数据
                        db.saveOrUpdate(detailRepair);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (list.get(i).getGroupid().equals("22")) {
                if (list.get(i).getItemid().equals("2")) {
                    detailRepair.setDetailRepairId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                    detailRepair.setLogId(mLogId);
                    detailRepair.setBigCategoryId(list.get(i).getGroupid());
                    detailRepair.setSmallCategoryId(list.get(i).getItemid());
                    if (list.get(i).getImages() != null && list.get(i).getImages().size() > 0) {
                        reportImage.setLogId(mLogId);
                        reportImage.setReportImageId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                        reportImage.setBigCategoryId(list.get(i).getGroupid());
                        reportImage.setSmallCategoryId(list.get(i).getItemid());
                        reportImage.setImageName("imgNew");
                        reportImage.setImageUrl(list.get(i).getImages().get(0).getImg_url());
                        reportImage.setOldImageId(list.get(i).getImages().get(0).getImg_id());
                        detailRepair.setImageCount(list.get(i).getImages().size() + "");
                    } else {
                        detailRepair.setImageCount("0");
                    }
                    try {
                        //                保存数据
                        db.saveOrUpdate(reportImage);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    try {
                        //                保存数据
                        db.saveOrUpdate(detailRepair);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Group 24 items carry a description and a selection state as well as one image.
            // ImageCount is "1" whenever any image exists, and the image name is the last path
            // segment of its URL, taken through File.getName.
            if (list.get(i).getGroupid().equals("24")) {
                detailRepair.setDetailRepairId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                detailRepair.setLogId(mLogId);
                detailRepair.setBigCategoryId(list.get(i).getGroupid());
                detailRepair.setSmallCategoryId(list.get(i).getItemid());
                detailRepair.setDes(list.get(i).getContent());
                detailRepair.setState(list.get(i).getSelect());
                if (list.get(i).getImages() != null && list.get(i).getImages().size() > 0) {
                    detailRepair.setImagePath(list.get(i).getImages().get(0).getImg_url());
                    detailRepair.setImageCount("1");
                    detailRepair.setImageOldId(list.get(i).getImages().get(0).getImg_id());
                    reportImage = new ReportImage();
                    reportImage.setSmallCategoryId(list.get(i).getItemid());
                    reportImage.setBigCategoryId(list.get(i).getGroupid());
                    reportImage.setOldImageId(list.get(i).getImages().get(0).getImg_id());
                    reportImage.setReportImageId(mLogId + list.get(i).getGroupid() + list.get(i).getItemid());
                    File file = new File(list.get(i).getImages().get(0).getImg_url());
                    reportImage.setImageUrl(list.get(i).getImages().get(0).getImg_url());
                    reportImage.setImageName(file.getName());
                    reportImage.setLogId(mLogId);
                    try {
                        //                保存数据
                        db.saveOrUpdate(reportImage);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                } else {
                    detailRepair.setImageCount("0");
                }
                // When the group equals Constants.INSPECTION, the display name is looked up in
                // KobelcoApp.inspectionMap by the item id parsed as an integer. The item id
                // therefore has to be numeric on this path.
                if (list.get(i).getGroupid().equals(Constants.INSPECTION)) {
                    detailRepair.setSmallCategoryName(KobelcoApp.inspectionMap.get(Integer.parseInt(list.get(i).getItemid())));

                }
            }
            try {
                // 保存数据
                db.saveOrUpdate(detailRepair);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Sets up the title bar and its right button. "audit" gives a review button, a read-only log
     * gives no button, and every other case gives a submit button.
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText(getResources().getString(R.string.service_report));
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadRepairReportActivity.this.finish();
            }
        });
        titleView.setBackgroundColor(UploadRepairReportActivity.this.getResources().getColor(R.color.title_bg_color));
        if (flag != null && !flag.equals("") && flag.equals("audit")) {  //审核页面
                titleView.setRightViewText(getResources().getString(R.string.audit));
                titleView.setRightViewClickEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // fragmentAdapter is null until initView runs, for example while a
                        // download is pending or after one failed, so the tap is ignored then.
                        if (fragmentAdapter == null) {
                            return;
                        }
                        // Only the fragment of the visible tab, index 0 to 3, is asked to save
                        // before the checks that follow.
                        int i = fragmentAdapter.getCurrentTab();
                        if (i == 0) {
                            infoFragment.saveData();
                        } else if (i == 1) {
                            faultypartsFragment.saveData();
                        } else if (i == 2) {
                            outcomesFragment.saveCache();
                        } else if (i == 3) {
                            inspectionFragment.saveData();
                        }
                        // verifyLog first checks on the server that nobody else has audited this
                        // log; only then does the audit dialog open.
                        verifyLog();
                    }
                });

        } else {
            if (!isDisable) {    //不能填报
                titleView.setRightViewText("");
                titleView.setRightViewClickEvent(null);
            } else {
                titleView.setRightViewText(getResources().getString(R.string.submit));
                titleView.setRightViewClickEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fragmentAdapter == null) {
                            return;
                        }
                        int i = fragmentAdapter.getCurrentTab();
                        if (i == 0) {
                            infoFragment.saveData();
                        } else if (i == 1) {
                            faultypartsFragment.saveData();
                        } else if (i == 2) {
                            outcomesFragment.saveCache();
                        } else if (i == 3) {
                            inspectionFragment.saveData();
                        }
                        // The report row is read again after the save. With no row for logId, the
                        // tap does nothing.
                        RepairReportInfo repairReportInfo = null;
                        try {
                            repairReportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        if (null == repairReportInfo)
                            return;
                        // Both messages are computed before either is checked, and a null or empty
                        // message means the tab passed. The checks run in the order base info,
                        // faults and parts, outcomes, inspection, then end time. The first failure
                        // opens its tab, scrolls to the message with slideGo and stops.
                        String baseInfoMsg = infoFragment.proving();
                        String fault = faultypartsFragment.proving(logId);
                        if (baseInfoMsg != null && !baseInfoMsg.equals("")) {
                            ToastUtil.makeText(baseInfoMsg);
                            fragmentAdapter.showTab(0);
                            baseInfo.setChecked(true);
                            infoFragment.slideGo(baseInfoMsg);
                            return;
                        }
                        if (fault != null && !fault.equals("")) {
                            ToastUtil.makeText(fault);
                            // The first time, a fresh adapter opened on tab 1 replaces the current
                            // one; after that, showTab is used. On that second path baseInfo is
                            // checked before parts, so parts ends as the checked button.
                            if (ISPARTS) {
                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 1);
                                fragmentAdapter.showTab(1);
                                ISPARTS = false;
                            } else {
                                fragmentAdapter.showTab(1);
                                baseInfo.setChecked(true);
                            }
                            parts.setChecked(true);
                            // Any message that mentions 故障 is replaced by one generic prompt
                            // before the scroll.
                            if (fault.indexOf("故障") != -1){
                                fault = "请填写故障信息";
                            }
                            faultypartsFragment.slideGo(fault);
                            return;
                        }
                        String outcomes = outcomesFragment.checkOutcomesInfo(logId);
                        if (!StringUtil.isBlank(outcomes)) {
                            ToastUtil.makeText(outcomes);
                            if(ISSERVICE){
                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 2);
                                fragmentAdapter.showTab(2);
                                ISSERVICE = false;
                            }else{
                                fragmentAdapter.showTab(2);
                            }
                            serviceresult.setChecked(true);
                            outcomesFragment.slideGo(outcomes);
                            return;
                        }
                        String specia = inspectionFragment.verifyData(logId);
                        if (specia != null && !specia.equals("")) {
                            ToastUtil.makeText(specia);
                            if(ISSPECTION) {
                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 3);
                                fragmentAdapter.showTab(3);
                                ISSPECTION = false;
                            }else{
                                fragmentAdapter.showTab(3);
                            }
                            inspection.setChecked(true);
                            inspectionFragment.slideGo(specia);
                            return;
                        }

                        // An end time is required. The toast sends the user to the end button on
                        // the last tab, which is tab 3.
                        if (StringUtil.isBlank(repairReportInfo.getEndTime())) {
                            ToastUtil.makeText("请点击最后一页的结束按钮");
                            if(ISSPECTION) {
                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 3);
                                fragmentAdapter.showTab(3);
                                ISSPECTION = false;
                            }else{
                                fragmentAdapter.showTab(3);
                            }
                            inspection.setChecked(true);
                            inspectionFragment.slideGo("请点击最后一页的结束按钮");
                            return;
                        }
                        // Double audit on the main log uploads the report directly as type "1"
                        // with the local parts, and the audit fields are sent empty. Every other
                        // case asks for confirmation, takes a location fix and queues the report
                        // for UploadService.
                        if (twoAudit.equals("1") && isMain.equals("1")) {
                            loginInfo = KobelcoSharePreference
                                    .getInstance()
                                    .getLoginInfo();
                            Map<String, Object> map = new HashMap<>();
                            List<PartModel> list = new ArrayList<>();
                            try {
                                // A database error here leaves the part list empty; the upload
                                // still goes ahead.
                                List<Part> partList = db.selector(Part.class).where("LOG_ID", "=", logId).findAll();
                                if (partList != null && partList.size() > 0) {
                                    for (Part part : partList) {
                                        PartModel model = new PartModel();
                                        model.setPartid(part.getPart_id());
                                        model.setPartname(part.getPartName());
                                        model.setPartcode(part.getPartDesignation());
                                        model.setPrice(part.getPartPrice());
                                        model.setPartcount(part.getPartCount());
                                        model.setIsmsr(part.getThree());
                                        list.add(model);
                                    }
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            map.put("acntid", acntid);
                            map.put("userid", loginInfo.getData().getUserid());
                            map.put("svco_id", svcoId);
                            map.put("log_id", logId);
                            map.put("type", "1");  //1:提报 
                            map.put("svccontent"/*检修内容*/, repairReportInfo.getServiceContent());
                            map.put("parts"/*零件*/, list);
                            map.put("partsfee"/*零件费*/, repairReportInfo.getPartsCost());
                            map.put("auditstatus"/*审核状态*/, "");
                            map.put("auditreason"/*审核备注*/, "");
                            map.put("result", "");
                            map.put("resultreason", "");
                            map.put("partreturndate", "");   //旧件返件日期

                            Gson gson = new Gson();
                            String context = gson.toJson(map);
                            getuploadLogRepair(context);
                        } else {
                            MyDialog.OnconfirmBtnClickListener confirmListener = new MyDialog.OnconfirmBtnClickListener() {
                                @Override
                                public void click(View view) {
                                    startLocation();
                                }
                            };
                            MyDialog.OncancelBtnClickListener cancelListener = new MyDialog.OncancelBtnClickListener() {
                                @Override
                                public void click(View view) {
                                }
                            };
                            MyDialog myDialog = new MyDialog(UploadRepairReportActivity.this, "是否提交报告？", confirmListener, cancelListener);
                            myDialog.setCancelable(false);
                            myDialog.show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks the manager list service for up to 1000 entries with svcc_type "2" and svcc_status "4",
     * filtered by vclNo. It then looks for this logId among them before allowing the audit.
     */
    private void verifyLog() {
        ManagerParamModel paramModel = new ManagerParamModel();
        LoginInfo loginInfo = KobelcoSharePreference
                .getInstance()
                .getLoginInfo();
        paramModel.setAcntid(loginInfo.getData().getAcntid());
        if (loginInfo.getData().getSaleid() != null) {
            paramModel.setSaleid(loginInfo.getData().getSaleid().toString());
        }
        paramModel.setUserid(loginInfo.getData().getUserid());
        paramModel.setUserrole(loginInfo.getData().getUserrole());
        paramModel.setSvcc_type("2");
        paramModel.setSvcc_status("4");
        paramModel.setPage("1");
        paramModel.setPage_size("1000");
        paramModel.setH_date_a("");
        paramModel.setH_date_b("");
        paramModel.setVcl_clnt(vclNo);
        ProgressUtil.show(UploadRepairReportActivity.this);
        ServiceManager.getInstance().getManagerService().getManagerList(paramModel, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    ManagerModel manager = (ManagerModel) o;
                    List<ManagerModel.DataBean.ServiceListBean> list = manager.getData().getService_list();
                    try {
                        // A matching log with both last times present is decided by
                        // DateUtil.comparetimeymdhm. If it returns true, the already-audited toast
                        // appears; otherwise the audit dialog opens. Either way the loop stops. A
                        // log that is absent, or present with either time empty, reaches the last
                        // index and shows the toast. An empty list shows it as well.
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getLog_id().equals(logId)) {
                                    String repairlasttime = list.get(i).getLasttime();  //点击审核的日志
                                    RepairReportInfo mRepairReportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();  //进入审核页面的维修日志
                                    if (mRepairReportInfo != null) {
                                        String repairinfolasttime = mRepairReportInfo.getLastTime();
                                        if (!TextUtils.isEmpty(repairinfolasttime) && !TextUtils.isEmpty(repairlasttime)) {
                                            boolean result = DateUtil.comparetimeymdhm(repairinfolasttime, repairlasttime);
                                            if (result == true) {
                                                ToastUtil.makeText("该日志已被其他人员审核");
                                            } else {
                                                toNextAudit();
                                            }
                                            break;
                                        }
                                    }
                                }
                                if (i == list.size() - 1) {
                                    ToastUtil.makeText("该日志已被其他人员审核");
                                }
                            }
                        } else {
                            ToastUtil.makeText("该日志已被其他人员审核");
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }


    /**
     * Opens the audit dialog. Its back callback checks the reviewer's choices and the four tabs,
     * then sends the decision directly or through the queue.
     */
    private void toNextAudit() {
        try {
            final RepairReportInfo repairReportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
            dialog = new MyAuditDialog(UploadRepairReportActivity.this, false, "repair", new MyAuditDialog.OnCustomDialogListener() {
                @Override
                public void back(String status, String reason, String three, String threeType, String resultT, String resultReson, String partDate) {
                    // The dialog values are stored in fields before any check, so a later
                    // cancel-free retry and addUploadQueue both see the latest choices.
                    String result = resultT;
                    loginInfo = KobelcoSharePreference
                            .getInstance()
                            .getLoginInfo();
                    auditStatus = status;
                    auditReason = reason;
                    auditThree = three;
                    mRepairResult = resultT;
                    String resultReason = resultReson;
                    mRrepairEt = resultReson;
                    partreDate = partDate;
                    Map<String, Object> map = new CaseInsensitiveMap();
                    List<PartModel> list = new ArrayList<>();
                    RepairReportInfo mRepairReportInfo = null;
                    try {
                        mRepairReportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
                        List<Part> partList = db.selector(Part.class).where("LOG_ID", "=", logId).findAll();
                        if (partList != null && partList.size() > 0) {
                            for (Part part : partList) {
                                PartModel model = new PartModel();
                                model.setPartid(part.getPart_id());
                                model.setPartname(part.getPartName());
                                model.setPartcode(part.getPartDesignation());
                                model.setPrice(part.getPartPrice());
                                model.setPartcount(part.getPartCount());
                                model.setIsmsr(part.getThree());
                                list.add(model);
                            }
                        }

                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // The three-type value is kept only when three is neither "0" nor "2";
                    // otherwise it is blanked.
                    if (three.equals("0") || three.equals("2")) {
                        auditThreeType = "";
                    } else {
                        auditThreeType = threeType;
                    }
                    // A status and a three choice are both required, and so is a remark below.
                    if (StringUtil.isBlank(status) || StringUtil.isBlank(three)) {
                        ToastUtil.makeText("请选择审核结果！");
                        return;
                    }
                    if (StringUtil.isBlank(auditReason)) {
                        ToastUtil.makeText("请填写备注");
                        return;
                    }
                    // For double audit, a pass needs a result. A blank result returns with no
                    // message, and a result of "0" also needs the unresolved reason.
                    if (twoAudit.equals("1")) { //true：双审
                        if (status.equals("1")) {   //通过的时候
                            if (StringUtil.isBlank(resultT)) {
                                return;
                            }
                            if (resultT.equals("0") && StringUtil.isBlank(resultReson)) {
                                ToastUtil.makeText("请填写未解决原因");
                                return;
                            }
                        }
                    }
                    // The cleared locals feed the direct double-audit upload below, and the
                    // cleared fields feed addUploadQueue.
                    if (!status.equals("1")) {    //未通过时清空这3个字段
                        partreDate = "";
                        mRepairResult = "";
                        mRrepairEt = "";
                        result = "";
                        resultReason = "";
                    }
                    // The same tab checks as the submit button, in the same order with the same
                    // tab switching, run after the audit choices pass.
                    String baseInfoMsg = infoFragment.proving();
                    String fault = faultypartsFragment.proving(logId);
                    if (baseInfoMsg != null && !baseInfoMsg.equals("")) {
                        ToastUtil.makeText(baseInfoMsg);
                        fragmentAdapter.showTab(0);
                        baseInfo.setChecked(true);
                        infoFragment.slideGo(baseInfoMsg);
                        return;
                    }
                    if (fault != null && !fault.equals("")) {
                        ToastUtil.makeText(fault);
                        if (ISPARTS) {
                            fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 1);
                            ISPARTS = false;
                            fragmentAdapter.showTab(1);
                        } else {
                            fragmentAdapter.showTab(1);
                            baseInfo.setChecked(true);
                        }
                        parts.setChecked(true);
                        if (fault.indexOf("故障") != -1){
                            fault = "请填写故障信息";
                        }
                        faultypartsFragment.slideGo(fault);
                        return;
                    }
                    String outcomes = outcomesFragment.checkOutcomesInfo(logId);
                    if (!StringUtil.isBlank(outcomes)) {
                        ToastUtil.makeText(outcomes);
                        if(ISSERVICE){
                            fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 2);
                            fragmentAdapter.showTab(2);
                            ISSERVICE = false;
                        }else{
                            fragmentAdapter.showTab(2);
                        }
                        serviceresult.setChecked(true);
                        outcomesFragment.slideGo(outcomes);
                        return;
                    }

                    String specia = inspectionFragment.verifyData(logId);
                    if (specia != null && !specia.equals("")) {
                        ToastUtil.makeText(specia);
                        if(ISSPECTION) {
                            fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 3);
                            fragmentAdapter.showTab(3);
                            ISSPECTION = false;
                        }else{
                            fragmentAdapter.showTab(3);
                        }
                        inspection.setChecked(true);
                        inspectionFragment.slideGo(specia);
                        return;
                    }
                    //上传审核结果
                    if (twoAudit.equals("1")) { //true：双审

                        map.put("acntid", acntid);
                        map.put("userid", loginInfo.getData().getUserid());
                        map.put("svco_id", svcoId);
                        map.put("log_id", logId);
                        map.put("type", "2");  //1:提报:2：审核
                        map.put("svccontent"/*检修内容*/, mRepairReportInfo.getServiceContent());  //检修内容
                        map.put("parts"/*零件*/, list);  //零件信息
                        map.put("partsfee"/*零件费*/, mRepairReportInfo.getPartsCost()); //零件费用
                        map.put("auditstatus"/*审核状态*/, status); //审核状态
                        map.put("auditreason"/*审核备注*/, reason);  //审核原因
                        map.put("result", result);  //报告修复
                        map.put("resultreason", resultReason);  //备注
                        map.put("partreturndate", partreDate);  //旧件返回时间
                        Gson gson = new Gson();
                        String context = gson.toJson(map);
                        getuploadLogRepair(context);

                    } else {   //单审
                        // Single audit goes through a location fix and the upload queue, which
                        // carries the audit fields stored above.
                        startLocation();

                    }
                }

                @Override
                public void date(TextView timeTv) {
                    // The dialog's date field opens the return-date picker, which writes
                    // partreDate and the text view.
                    showTimePicker(timeTv);
                }
            });
        } catch (DbException e) {
            e.printStackTrace();
        }

        dialog.show();
    }

    /**
     * Turns parts into svcolpid and partcount pairs. A null list gives an empty list.
     */
    private List<Map<String, Object>> getPart(List<Part> partList) {
        List<Map<String, Object>> parts = new ArrayList<>();
        if (partList != null) {
            parts.clear();
            for (Part part : partList) {
                Map<String, Object> map = new HashMap<>();
                String svcolpid = part.getSvcolpid();
                String partcount = part.getPartCount();
                map.put("svcolpid", svcolpid);
                map.put("partcount", partcount);
                parts.add(map);
            }
        }
        return parts;
    }

    /**
     * Posts the JSON body. The reply is ignored once the activity is finishing, so a closed screen
     * neither shows a toast nor deletes anything. On success the local copy and queue row are
     * removed and the screen closes. On failure the local data stays for another try.
     */
    private void getuploadLogRepair(String context) {
        ProgressUtil.show(this);
        ServiceManager.getInstance().
                getTaskService().
                getuploadLogRepair(context, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                        if (!UploadRepairReportActivity.this.isFinishing()) {
                            ProgressUtil.hide();
                            if (serviceResult.isSuccess()) {
                                deleteRepairData();
                                UploadRepairReportActivity.shenLogId = null;
                                finish();
                            } else {
                                ToastUtil.makeText(serviceResult.getDesc());
                            }

                        }
                    }
                });
    }

    /**
     * Hides the TimePicker in the inflated layout. The date dialog is seeded with a label built
     * from the year, Calendar.MONTH (zero-based) and the day of month, each followed by its string
     * resource.
     */
    private void showTimePicker(final TextView timeTv) {
        View timepickerview = View.inflate(UploadRepairReportActivity.this, R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) timepickerview.findViewById(R.id.new_act_time_picker);
        timePicker.setVisibility(View.GONE);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int date = c.get(Calendar.DATE);
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
        final String today = simpleDateformat.format(new Date(System.currentTimeMillis()));
        String time = year + getString(R.string.year) + month + getString(R.string.mon) + date + getString(R.string.day);
        DateDialogUtil dateDialogUtil = new DateDialogUtil(UploadRepairReportActivity.this, time);

        dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String date) {
                // A date after today is refused with a toast. Today or an earlier day is stored in
                // partreDate and shown in timeTv.
                int a = DateCompare2(date, today);
                if (a > 0) {
                    ToastUtil.makeText("旧件返回日期不能大于当前日期");
                } else {
                    partreDate = date;
                    timeTv.setText(date);
                }
            }
        });
    }


    /**
     * Returns startTime minus endTime in whole days, truncated toward zero; both values use
     * yyyy-MM-dd. A start three days after the end gives 3, the same day gives 0, and one day
     * earlier gives -1.
     */
    public static int DateCompare2(String startTime, String endTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Date start = null, end = null;
        try {
            start = df.parse(startTime);
            end = df.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) ((start.getTime() - end.getTime()) / (24 * 60 * 60 * 1000));
    }

    /**
     * Writes one queue row for logId with log type "2", upload state "0" and both image indexes at
     * 1. It copies the audit, result and location fields into the row, then starts UploadService.
     * On Android O and later the service is started as a foreground service. It runs on the thread
     * started by startUpload.
     */
    public void addUploadQueue() {
        UploadQueue queue = new UploadQueue();
        queue.setLogId(logId);
        queue.setLogType("2");
        queue.setUploadState("0");
        queue.setImgUploadIndex(1);
        queue.setImgSuccessIndex(1);
        queue.setSvccNo(svccNo);
        queue.setSvcoId(svcoId);
        queue.setAuditReason(auditReason);
        queue.setAuditStatus(auditStatus);
        queue.setIsMain(isMain);
        queue.setSvclId(vclId);
        queue.setMobileDes(mobleDesc);
        queue.setMobileLa(mobleLat);
        queue.setMobileLo(mobleLon);
        queue.setIsThree(auditThree);
        queue.setThreeType(auditThreeType);
        queue.setRepair(mRepairResult); //维修结果
        queue.setResultreason(mRrepairEt); //未解决原因
        queue.setPartreturndate(partreDate);  //旧件返件日期
        try {

            db.saveOrUpdate(queue);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, UploadService.class);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

    }

    //初始化创建填报信息
    private void initView() {
        // Each call replaces all four fragments. One Bundle object is shared as the arguments of
        // all of them, and the adapter is created last, opening tab 0.
        fragmentList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("log_id", logId);
        bundle.putString("svco_id", svcoId);
        bundle.putString("svcc_id", svcc_id);
        bundle.putBoolean("isDisable", isDisable);
        bundle.putString("flag", flag);   //是否是审核页面
        bundle.putString("gone", gone);
        bundle.putString("twoAudit", twoAudit);
        bundle.putString("is_main", isMain);
        infoFragment = new RepairInfoFragment();
        infoFragment.setArguments(bundle);
        fragmentList.add(infoFragment);
        faultypartsFragment = new RepairFaultypartsFragment();
        faultypartsFragment.setArguments(bundle);
        fragmentList.add(faultypartsFragment);
        outcomesFragment = new RepairOutcomesFragment();
        outcomesFragment.setArguments(bundle);
        fragmentList.add(outcomesFragment);
        inspectionFragment = new RepairInspectionFragment();
        inspectionFragment.setArguments(bundle);
        fragmentList.add(inspectionFragment);
        fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 0);
    }

    /**
     * Any earlier client is destroyed before a new one is made, so only one location request is
     * live at a time.
     */
    private void startLocation() {
        //初始化定位
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        // The second setOnceLocation call overrides the first, so a single fix is requested.
        mLocationClient.setLocationOption(mLocationOption);
        // This progress indicator is hidden in onLocationChanged by the first non-null callback.
        ProgressUtil.show(this);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * The upload starts after any non-null callback, successful or not. A failed fix only logs the
     * error and leaves the location fields as they were.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (amapLocation != null) {
            ProgressUtil.hide();
            // One fix is all that is asked for, so the client is released here. It is not released
            // in onDestroy, because the upload below must still start if the user has left.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                //将高德转GPS
                HashMap<String, Double> mapResult = GaodetoGps.zhuanhuan(amapLocation.getLatitude(), amapLocation.getLongitude());
                // GaodetoGps.zhuanhuan returns the converted lat and lon in a map, and a missing
                // key becomes 0.0.
                double lat = MapUtils.getDoubleValue(mapResult, "lat", 0.0);
                double lon = MapUtils.getDoubleValue(mapResult, "lon", 0.0);

                // Longitude keeps five decimals and latitude six. For example, 116.1234567 becomes
                // "116.12346" and 39.12345678 becomes "39.123457".
                DecimalFormat decimallon = new DecimalFormat("0.00000");
                DecimalFormat decimallat = new DecimalFormat("0.000000");
                String stringlon = decimallon.format(lon);
                String stringlat = decimallat.format(lat);
                mobleLon = stringlon;
                mobleLat = stringlat;
                mobleDesc = amapLocation.getAddress();
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                df.format(new Date(amapLocation.getTime()));

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
            startUpload();
        }
    }

    /**
     * addUploadQueue runs on a new thread while finish closes the screen at once. The thread still
     * uses this activity's db and location and audit fields after finish.
     */
    private void startUpload() {
        Runnable runnable = new UploadRepairReportActivity.UploadThread();
        Thread uploadThread = new Thread(runnable);
        uploadThread.start();
        finish();
    }

    /**
     * Wraps addUploadQueue so the database write and the service start happen off the main thread.
     */
    class UploadThread implements Runnable {
        @Override
        public void run() {
            addUploadQueue();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


}
