/*
 * Runs a three-tab repair report screen (basic info, faulty parts, outcomes) for one work log, and
 * either submits the report or, when flag is "audit", submits an audit decision for it. onCreate
 * reads the intent extras, then either loads the local xUtils rows for the log, pulls the report
 * from the server with getRepairReportDetail and writes it into local tables through saveData, or
 * builds the tabs at once with initView. The title bar's right action saves the visible tab,
 * validates all three fragments and then asks for a single location fix. onLocationChanged stores
 * the coordinates, and startUpload writes an UploadQueue row on a background thread, starts
 * UploadService and closes the screen.
 */
package zalnemex.net.kobelco.taskrepair.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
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
import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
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
import zalnemex.net.kobelco.task.model.RepairDetailResultModel;
import zalnemex.net.kobelco.task.ui.UploadService;
import zalnemex.net.kobelco.taskrepair.fragment.NewRepairFaultypartsFragment;
import zalnemex.net.kobelco.taskrepair.fragment.NewRepairInfoFragment;
import zalnemex.net.kobelco.taskrepair.fragment.NewRepairOutcomesFragment;
import zalnemex.net.kobelco.utils.DateUtil;
import zalnemex.net.kobelco.utils.NetWorkUtil;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.MyAuditDialog;
import zalnemex.net.kobelco.views.MyDialog;
import zalnemex.net.kobelco.views.TitleView;

/**
 * 维修报告
 */
public class NewUploadRepairReportActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Log tag used when saveData prints the stored RepairReportInfo row as JSON.
     */
    public static final String TAG = "NewUploadRepairReportActivity";

    /**
     * ButterKnife fills these views in onCreate. The three radio buttons are the tab selectors
     * inside mainTabsRg, and the id of content (R.id.content) is what each FragmentTabAdapter is
     * given as the container for the fragments.
     */
    @Bind(R.id.title_view) TitleView titleView;
    @Bind(R.id.baseInfo) RadioButton baseInfo;
    @Bind(R.id.parts) RadioButton parts;
    @Bind(R.id.serviceresult) RadioButton serviceresult;
    @Bind(R.id.main_tabs_rg) RadioGroup mainTabsRg;
    @Bind(R.id.content) FrameLayout content;
    @Bind(R.id.tab_content) LinearLayout tabContent;
    /**
     * Holds the three tab fragments in the order info, faulty parts, outcomes, so list positions
     * 0, 1 and 2 match the tab numbers passed to showTab and returned by getCurrentTab.
     */
    private List<Fragment> fragmentList;
    private NewRepairInfoFragment infoFragment;
    private NewRepairFaultypartsFragment faultypartsFragment;
    private NewRepairOutcomesFragment outcomesFragment;
    /**
     * Stays null until initView runs, which may only happen inside a network callback. Both
     * title-bar actions return early while it is null. Validation failures may replace it with a
     * new adapter that opens on a specific tab.
     */
    FragmentTabAdapter fragmentAdapter;
    /**
     * Copied from the intent extras in onCreate. logId is the value every local query filters on
     * through the LOG_ID column, and it is also passed to the fragments. flag switches between
     * audit handling ("audit"), timeline handling ("axis") and plain editing.
     */
    private String flag = "", logId = "", svcoId = "", isMain = "", vclId = "", svcc_id = "", svccNo = "",
            vclNo = "";
    /**
     * When the extra sets this to false, onCreate fetches the work log list before loading, and
     * the title bar gets no right action. When it is true, the right action is submit, or audit if
     * flag is "audit".
     */
    private boolean isDisable = true;
    /**
     * Filled by the MyAuditDialog callback and copied into the UploadQueue row by addUploadQueue.
     * auditThreeType is forced to empty when the chosen three value is "0" or "2".
     */
    private String ischecked = "", gone = "", auditStatus = "", auditReason = "", auditThree = "",
            auditThreeType = "";
    /**
     * itmelogId receives the work_log_id of the last ismain==1 entry found by initRequest. The
     * three moble* fields start empty and are set by onLocationChanged before the upload row is
     * written. lastTime comes from the lasttime extra and is stored on the report only for audits.
     */
    private String itmelogId = "", followerstatus = "", mobleLon = "", mobleLat = "", mobleDesc = "", lastTime = "";
    private LoginInfo loginInfo;
    private MyAuditDialog dialog;
    /**
     * Local xUtils database opened in onCreate; every table touched here is keyed by the LOG_ID
     * column.
     */
    private DbManager db;
    private RepairDetailResultModel repairDetailResultModel;

    /**
     * Static fields, so their values are shared by all instances and outlive this activity.
     * shenLogId is set to the current logId in onCreate and reset to null after an audit upload
     * succeeds; isQuote is set to true whenever initRequest gets a successful reply.
     */
    public static boolean isQuote = true;
    public static String shenLogId = "";
    /**
     * Audit dialog results that are copied into the upload row. partreDate can also be set by the
     * date picker, and the dialog callback clears it unless the audit status is "1".
     */
    private String mRepairResult = "";
    private String mRrepairEt = "";
    private String partreDate = "";
    /**
     * Filled by initData from the local tables for logId. When logId is set and all four are
     * empty, initData fetches the report from the server instead of using local data.
     */
    private List<DetailRepair> validateDetailRepairs = new ArrayList<>();
    private List<FailureInfo> validateFailureInfoList = new ArrayList<>();
    private List<Part> validatePartList = new ArrayList<>();
    private RepairReportInfo validateRepairReportInfo;
    private int height = 0;
    private String acntid = "";//当前登录人id

    private int tabId = 1; //fragment 标签id
    /**
     * All start true. The parts and outcomes flags drop to false when the user taps that tab, or
     * after a failed check has once rebuilt the adapter on that tab. While a flag is still true, a
     * failed check builds a new FragmentTabAdapter that opens on that tab, instead of calling
     * showTab on the existing one.
     */
    private boolean ISBASEINFO = true;
    private boolean ISPARTS = true;
    private boolean ISSERVICE = true;
    private String listWorkHours = "";

    public String jibenjihao = "";

    public void setJibenjihao(String data){
        jibenjihao = data;
    }
    public String getJibenjihao(){
        return jibenjihao;
    }

    /**
     * Read from the mrmodel extra with a default of "1". It is copied into the server model before
     * saveData and passed to every fragment. When it is "0", saveData keeps only the first fault
     * entry.
     */
    public String mrmodel = "";
    /**
     * Taken from the local report or from the server data, with blank values turned into "". They
     * are handed to MyAuditDialog as its last two arguments.
     */
    String applyWarranty = "";
    String warrantyType = "";

    /**
     * Binds the views, reads the extras and sets up the title bar, then picks a load path. If
     * isDisable is false, it runs initRequest and initData. If isDisable is true and the device is
     * online, it first drops any timeline copy and then runs initData. If offline, it builds the
     * tabs from local data, except for audit or axis entries, which load nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_upload_repair_report);

        ButterKnife.bind(this);

        // Both calls assume an open DAO config and a logged-in user; getLoginInfo().getData() is
        // dereferenced without a null check.
        db = x.getDb(BaseDao.getDaoConfig());
        acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();

        // getExtras() is used without a null check, so callers must launch this screen with an
        // extras bundle. Keys without a default give null when missing.
        Intent intent = getIntent();
        if (intent != null) {
            logId = intent.getExtras().getString("log_id");
            svcoId = intent.getExtras().getString("svco_id");
            isMain = intent.getExtras().getString("is_main");
            vclId = intent.getExtras().getString("vcl_id");
            // The "" default matters because flag.equals(...) is called later without a null
            // guard. Bundle.getString with a default also returns "" when the key holds null.
            flag = intent.getExtras().getString("flag", "");
            svcc_id = intent.getExtras().getString("svcc_id");
            svccNo = intent.getExtras().getString("svcc_no");
            isDisable = intent.getExtras().getBoolean("isDisable", true);
            ischecked = intent.getExtras().getString("ischecked", "");
            gone = intent.getExtras().getString("gone");
            //后添加的参数
            followerstatus = intent.getExtras().getString("followerstatus", "");
            lastTime = intent.getExtras().getString("lasttime", "");
            vclNo = intent.getExtras().getString("vcl_no","");
            mrmodel = intent.getExtras().getString("mrmodel","1");
            listWorkHours = intent.getExtras().getString("listWorkHours","");

            if (mrmodel.equals("0")){
            }

            // Publishes the current log id in the static shenLogId. getuploadLogRepair clears it
            // after a successful audit upload.
            shenLogId = logId;
        }



        //测量大小
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives tabContent's natural height before layout has
        // happened. That height is saved in shared preferences under content_height.
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tabContent.measure(w, h);
        int height = tabContent.getMeasuredHeight();
        KobelcoSharePreference.getInstance().setIntValue("content_height", height);

        // These clicks reach this activity's onClick, which only updates the ISPARTS and ISSERVICE
        // flags.
        baseInfo.setOnClickListener(this);
        parts.setOnClickListener(this);
        serviceresult.setOnClickListener(this);


        // The title bar is set up before any data arrives, which is why both of its click handlers
        // check fragmentAdapter for null.
        initTitleView();

        if (!isDisable) {
            //请求工作日志列表
            initRequest();
            //初始化数据
            initData();
        } else {

            //联网审核 || 编辑
            if (NetWorkUtil.isNetworkConnected(this)) {
                //从时间轴进入时先删除本地日志数据
                RepairReportInfo r = null;
                // A local row whose intentFlag is "axis" was written by saveData during a timeline
                // visit. Deleting all rows for the log makes initData find nothing, so it fetches
                // a fresh copy from the server.
                try {
                    r = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (r!=null && "axis".equals(r.getIntentFlag())){
                    deleteRepairData();
                }
                initData();
            } else {
                //断网编辑 审核
                if (flag.equals("audit")) {
                    //审核状态不加载
                } else if (flag.equals("axis")) {
                    //时间轴编辑不加载
                } else {
                    // Offline entries with flag "audit" or "axis" skip this call, so no fragments
                    // or adapter exist and the title action does nothing for them.
                    initView();
                }
            }
        }
    }

    //删除本地日志数据
    private void deleteRepairData() {
        // Removes every local row for logId from six tables inside one SQLite transaction. If any
        // delete throws, setTransactionSuccessful is skipped and endTransaction rolls the whole
        // batch back, so the tables are never left half-cleared.
        db.getDatabase().beginTransaction();
        try {
            //删除
            db.delete(RepairReportInfo.class, WhereBuilder.b("LOG_ID", "=", logId)); //维修报告基本信息
            db.delete(DetailRepair.class, WhereBuilder.b("LOG_ID", "=", logId)); //服务详检
            db.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId)); //换件信息
            db.delete(FailureInfo.class, WhereBuilder.b("LOG_ID", "=", logId)); //故障信息详情
            db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId)); //图片
            db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logId)); //上传队列
            db.getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            db.getDatabase().endTransaction();
        }

    }

    //初始化请求
    public void initRequest() {
        // Fetches the service work log list for svcc_id. From the reply it keeps the work_log_id
        // of the last entry whose ismain is 1 in itmelogId, then builds the tabs. For example,
        // entries (ismain 0, "a"), (1, "b"), (1, "c") give itmelogId "c". If no entry has ismain
        // 1, itmelogId keeps its previous value.
        List<Map<String, Object>> quoteList = new ArrayList<>();
        String acnitd = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
        ProgressUtil.show(this);
        ServiceManager.getInstance().getTaskService().getWorkLogList(acnitd, svcc_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object data) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    quoteList.clear();
                    String quwdata = (String) data;
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(quwdata);
                    // Missing "data" or "work_log_list" keys fall back to an empty map or list
                    // through the MapUtils defaults, so an empty reply just skips the loop and
                    // still builds the tabs.
                    Map<String, Object> mData = MapUtils.getMap(map, "data", new HashMap<String, Object>());
                    List<Map<String, Object>> workLogList = (List<Map<String, Object>>) MapUtils.getObject(mData, "work_log_list", new ArrayList<Map<String, Object>>());
                    quoteList.addAll(workLogList);
                    List<Map<String, Object>> mainList = new ArrayList<>();
                    isQuote = true;
                    for (int i = 0; i < quoteList.size(); i++) {
                        Map<String, Object> myDataMap = quoteList.get(i);
                        // getInteger returns the default 0 when the key is absent or its value
                        // cannot be converted, so such entries count as non-main.
                        int ismainCode = MapUtils.getInteger(myDataMap, "ismain", 0);
                        if (ismainCode == 1) {
                            mainList.add(myDataMap);
                        }
                    }
                    if (mainList.size() > 0) {
                        Map<String, Object> myDataMap = mainList.get(mainList.size() - 1);
                        itmelogId = MapUtils.getString(myDataMap, "work_log_id", "");
                    }
                    initView();// 初始化碎片(要在回调里打开、否则取不到数据)
                } else {
                    // On failure only a toast is shown; the tabs are not built on this path.
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }

    /**
     * Tab switching itself is not done here. Tapping the parts or outcomes tab only marks that tab
     * as visited, which later makes failed validation call showTab on the existing adapter instead
     * of creating a new one. The baseInfo case does nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.baseInfo:
                break;
            case R.id.parts:
                ISPARTS = false;
                break;
            case R.id.serviceresult:
                ISSERVICE = false;
                break;
        }
    }


    /**
     * Loads whatever is stored locally for logId into the validate* fields and the warranty
     * fields. It then chooses between building the tabs at once, pulling the full report from the
     * server (nothing stored), or refreshing only the base fields (the row is marked offline). The
     * server paths open the tabs from inside their callbacks.
     */
    private void initData() {
        try {
            validateRepairReportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
            // Each query runs again to fill the list only when the first run returned a non-null
            // list. Results are appended, and the lists are not cleared first.
            if (db.selector(DetailRepair.class).where("LOG_ID", "=", logId).findAll() != null) {
                validateDetailRepairs.addAll(db.selector(DetailRepair.class).where("LOG_ID", "=", logId).findAll());
            }
            if (db.selector(FailureInfo.class).where("LOG_ID", "=", logId).findAll() != null) {
                validateFailureInfoList.addAll(db.selector(FailureInfo.class).where("LOG_ID", "=", logId).findAll());
            }
            if (db.selector(Part.class).where("LOG_ID", "=", logId).findAll() != null) {
                validatePartList.addAll(db.selector(Part.class).where("LOG_ID", "=", logId).findAll());
            }
            // Blank warranty values become "" so that MyAuditDialog always receives non-null
            // strings from this path.
            if (validateRepairReportInfo!=null){
                applyWarranty = StringUtil.isBlank(validateRepairReportInfo.getApplyWarranty()) ? "" : validateRepairReportInfo.getApplyWarranty();
                warrantyType = StringUtil.isBlank(validateRepairReportInfo.getWarrantyType()) ? "" : validateRepairReportInfo.getWarrantyType();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }


        //数据来源
        if (StringUtil.isBlank(logId)) { //接车页面 进入报告
            initView();
        } else {
            //非接车页面进入
            if (validateRepairReportInfo == null && validateDetailRepairs.size() == 0 && validateFailureInfoList.size() == 0 && validatePartList.size() == 0) {
                //本地没有存储数据 联网拉取数据
                ProgressUtil.show(this);
                ServiceManager.getInstance().getTaskService().getRepairReportDetail(logId, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object objModel) {
                        ProgressUtil.hide();
                        if (result.isSuccess()) {
                            ProgressUtil.hide();
                            repairDetailResultModel = (RepairDetailResultModel) objModel;
                            // Puts this screen's mrmodel onto the server data so that saveData
                            // stores it on the report row.
                            repairDetailResultModel.getData().setMrmodel(mrmodel);
                            //联网拉取数据再存储数据
                            saveData(repairDetailResultModel, logId,false,flag);
                            initView();// 初始化碎片(要在回调里打开、否则取不到数据)
                        } else {
                            ToastUtil.makeText(result.getDesc());
                        }
                    }
                });
            } else {
                //本地有数据 离线保存过的数据联网时再请求并存储
                if (validateRepairReportInfo != null && validateRepairReportInfo.getIsOffLine()!=null && validateRepairReportInfo.getIsOffLine().equals("1")) {
                    ProgressUtil.show(this);
                    ServiceManager.getInstance().getTaskService().getRepairReportDetail(logId, new ServiceBackObjectListener() {
                        @Override
                        public void onServiceBackObject(ServiceResult result, Object objModel) {
                            if (result.isSuccess()) {
                                repairDetailResultModel = (RepairDetailResultModel) objModel;

                                saveOtherBaseInfoData(repairDetailResultModel, logId,flag,ischecked);

                                initView();// 初始化碎片(要在回调里打开、否则取不到数据)
                                ProgressUtil.hide();
                            } else {
                                ToastUtil.makeText(result.getDesc());
                                ProgressUtil.hide();
                                initView();
                            }
                        }
                    });
                } else {
                    initView();
                }
            }
        }
    }


    /**
     * Overwrites the customer, seller and vehicle fields of the already loaded
     * validateRepairReportInfo with the server values, clears its offline mark ("0") and saves it.
     * The caller only reaches this method after checking that the row is non-null.
     */
    private void saveOtherBaseInfoData(RepairDetailResultModel repairDetailResultModel, String logId, String flag, String ischecked) {
        applyWarranty = StringUtil.isBlank(repairDetailResultModel.getData().getApplyWarranty()) ? "" : repairDetailResultModel.getData().getApplyWarranty();
        warrantyType = StringUtil.isBlank(repairDetailResultModel.getData().getWarrantyType()) ? "" : repairDetailResultModel.getData().getWarrantyType();

        validateRepairReportInfo.setIsOffLine("0");
        validateRepairReportInfo.setCustomerName(repairDetailResultModel.getData().getClntname());
        validateRepairReportInfo.setLinePhone(repairDetailResultModel.getData().getClntmobile());
        validateRepairReportInfo.setSeller(repairDetailResultModel.getData().getSale());
        validateRepairReportInfo.setModel(repairDetailResultModel.getData().getVcl_type());
        validateRepairReportInfo.setEngineNo(repairDetailResultModel.getData().getVcl_egnno());
        validateRepairReportInfo.setMachineNo(repairDetailResultModel.getData().getVcl_no());
        validateRepairReportInfo.setDateOfProduction(repairDetailResultModel.getData().getVcl_prodate());
        validateRepairReportInfo.setDeleveryDate(repairDetailResultModel.getData().getVcl_saledate());
        // A work address already entered locally is kept; the server address only fills an empty
        // one.
        if (TextUtils.isEmpty(validateRepairReportInfo.getWorkAddress())){
            validateRepairReportInfo.setWorkAddress(repairDetailResultModel.getData().getVcl_des());
        }
        validateRepairReportInfo.setVcl_lo(repairDetailResultModel.getData().getVcl_lo());
        validateRepairReportInfo.setVcl_la(repairDetailResultModel.getData().getVcl_la());

        validateRepairReportInfo.setApplyWarranty(applyWarranty);
        validateRepairReportInfo.setWarrantyType(warrantyType);
        try {
            db.saveOrUpdate(validateRepairReportInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors a server report into the local tables for logId. It deletes existing DetailRepair
     * and FailureInfo rows and the ReportImage rows whose FAILURE_ID is logId+"1007" (logId "88"
     * gives "881007"). It then upserts the report row and adds fault, part and detail-check rows.
     * Errors from individual saves are printed and skipped.
     */
    public void saveData(RepairDetailResultModel repairDetailResultModel, String logId, boolean isMajor, String flag) {
        // Opens its own DbManager from the same DAO config, so this public method does not depend
        // on the db field set in onCreate.
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        try {
            db.delete(DetailRepair.class, WhereBuilder.b("LOG_ID", "=", logId)); //服务详检
            db.delete(FailureInfo.class, WhereBuilder.b("LOG_ID", "=", logId));
            db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId).and("FAILURE_ID", "=", logId + "1007"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        RepairDetailResultModel.DataBean myDataBean = repairDetailResultModel.getData();

        applyWarranty = StringUtil.isBlank(myDataBean.getApplyWarranty()) ? "" : myDataBean.getApplyWarranty();
        warrantyType = StringUtil.isBlank(myDataBean.getWarrantyType()) ? "" : myDataBean.getWarrantyType();

        RepairReportInfo repairReportInfo = null;
        try {
            // An existing row is reused, so fields this method never sets, such as isOffLine or an
            // earlier intentFlag, survive the saveOrUpdate.
            repairReportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
            if (repairReportInfo == null) {
                repairReportInfo = new RepairReportInfo();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        repairReportInfo.setIdRepaired(myDataBean.getIscomplete());
        // With isMajor false, as in every call shown here, the major log id is not set and the end
        // time is always copied from the server.
        if (isMajor){
            repairReportInfo.setMajorRepairLogId(myDataBean.getLog_id());
        }
        //通用  发动机号
        repairReportInfo.setEngineNo(myDataBean.getVcl_egnno());

        if (!isMajor){
            repairReportInfo.setEndTime(myDataBean.getEndtime());
        }
        // Marks the row as a timeline copy. onCreate deletes such rows the next time the screen
        // opens online, so the server copy is fetched again.
        if (flag.equals("axis")){
            repairReportInfo.setEndTime(myDataBean.getEndtime());
            repairReportInfo.setIntentFlag("axis");
        }
        if (flag.equals("audit")) {
            // The stored lastTime is what verifyLog later compares against the server's lasttime
            // before it allows the audit.
            repairReportInfo.setLastTime(lastTime);
        }
        repairReportInfo.setEndworktime(myDataBean.getEndworktime());
        repairReportInfo.setWorktimematch(myDataBean.getWorktimematch());
        repairReportInfo.setMrmodel(myDataBean.getMrmodel());

        //基本信息
        repairReportInfo.setCustomerName(myDataBean.getClntname());
        repairReportInfo.setLinePhone(myDataBean.getClntmobile());
        repairReportInfo.setTractorDriver(myDataBean.getLkmman());
        repairReportInfo.setTractorDriverPhone(myDataBean.getLkmmobile());
        repairReportInfo.setSeller(myDataBean.getSale());
        repairReportInfo.setMachineNo(myDataBean.getVcl_no());
        repairReportInfo.setModel(myDataBean.getVcl_type());
        repairReportInfo.setHourage(myDataBean.getVcl_worktime());
        repairReportInfo.setOperatingSize(myDataBean.getPlacetempt());
        repairReportInfo.setDateOfProduction(myDataBean.getVcl_prodate());
        repairReportInfo.setDeleveryDate(myDataBean.getVcl_saledate());
        repairReportInfo.setWorkTypeOther(myDataBean.getWorktype_other());
        repairReportInfo.setDeviceOther(myDataBean.getDevice_other());

        //服务信息
        repairReportInfo.setServiceContent(myDataBean.getSvccontent());
        repairReportInfo.setSpecial(myDataBean.getSpecialfee());
        repairReportInfo.setServiceTxt(myDataBean.getRunkmfee());
        repairReportInfo.setHoursTxt(myDataBean.getRepairhours());
        repairReportInfo.setSpecialSp(myDataBean.getSpecialtype());
        repairReportInfo.setGpskm(myDataBean.getGpskm());

        //作业地址经纬度
        Map<String, String> returnMap = new HashMap<>();
        repairReportInfo.setVcl_lo(myDataBean.getVcl_lo());
        repairReportInfo.setVcl_la(myDataBean.getVcl_la());

        // Unlike saveOtherBaseInfoData, this overwrites the work address unconditionally with the
        // server value.
        repairReportInfo.setWorkAddress(myDataBean.getVcl_des());
        repairReportInfo.setWorkTypeOther(myDataBean.getWorktype_other());
        repairReportInfo.setDeviceOther(myDataBean.getDevice_other());

        repairReportInfo.setApplyWarranty(applyWarranty);
        repairReportInfo.setWarrantyType(warrantyType);

        //作业类别 1：采矿业  2：市政工程  3：农村基建  4：农林业  5：港湾  6：公路  7：铁路  8：水利水电  9：租赁(个人)  10：租赁(公司) 11：民航建设  12:油气田 13:房地产 14:其它
        //作业类型：1：挖掘  2：破碎  3：吊重  4：其他

        String workType = myDataBean.getProjecttype();

        // Builds the JSON stored as the work category: {"workTypeID": code, "getLabel": label}.
        // For example, projecttype "6" gives label 公路. A code outside 1–14 stores only workTypeID.
        Map<String, Object> workCategoryMap = new HashMap<>();//作业类别
        workCategoryMap.put("workTypeID", workType); //作业类别id
        switch (workType) {
            case "1":
                workCategoryMap.put("getLabel", "采矿业");
                break;
            case "2":
                workCategoryMap.put("getLabel", "市政工程");
                break;
            case "3":
                workCategoryMap.put("getLabel", "农村基建");
                break;
            case "4":
                workCategoryMap.put("getLabel", "农林业");
                break;
            case "5":
                workCategoryMap.put("getLabel", "港湾");
                break;
            case "6":
                workCategoryMap.put("getLabel", "公路");
                break;
            case "7":
                workCategoryMap.put("getLabel", "铁路");
                break;
            case "8":
                workCategoryMap.put("getLabel", "水利水电");
                break;
            case "9":
                workCategoryMap.put("getLabel", "租赁(个人)");
                break;
            case "10":
                workCategoryMap.put("getLabel", "租赁(公司)");
                break;
            case "11":
                workCategoryMap.put("getLabel", "民航建设");
                break;
            case "12":
                workCategoryMap.put("getLabel", "油气田");
                break;
            case "13":
                workCategoryMap.put("getLabel", "房地产");
                break;
            case "14":
                workCategoryMap.put("getLabel", "其它");
                break;

            default:
                break;
        }

        repairReportInfo.setWorkCategory(JsonUtils.toJson(workCategoryMap));//作业类别

        // Each work type code becomes {"mLabel": label, "mLabelId": code}. The whole list is
        // stored as {"workFormID": [...]}. For example, [1, 3] gives entries 挖掘/1 and 吊重/3. An
        // unknown code keeps only mLabelId.
        List<Integer> worktypes = myDataBean.getWorktype();
        List<Map<String, Object>> lastWorktypesList = new ArrayList<>();//作业类型
        Map<String, Object> workTypeMap = new HashMap<>();
        //作业类型：1：挖掘  2：破碎  3：吊重  4：其他
        for (int i : worktypes) {
            Map<String, Object> lastWorktypesMap = new HashMap<>();
            switch (i) {
                case 1:
                    lastWorktypesMap.put("mLabel", "挖掘");
                    break;

                case 2:
                    lastWorktypesMap.put("mLabel", "破碎");
                    break;

                case 3:
                    lastWorktypesMap.put("mLabel", "吊重");
                    break;

                case 4:
                    lastWorktypesMap.put("mLabel", "其他");
                    break;

                default:
                    break;
            }
            lastWorktypesMap.put("mLabelId", i);
            lastWorktypesList.add(lastWorktypesMap);
        }
        workTypeMap.put("workFormID", lastWorktypesList);


        // Same shape for the working devices under "workDeviceID". For example, [2, 5] gives 液压剪/2
        // and 其他/5.
        List<Integer> devices = myDataBean.getDevice();// 工作装置
        Map<String, Object> lastDeviceMap = new HashMap<>();
        List<Map<String, Object>> lastDeviceList = new ArrayList<>();
        for (int i : devices) {
            Map<String, Object> deviceMap = new HashMap<>();
            switch (i) {//工作装置：1：铲斗  2：液压剪  3：破碎锤  4：松土器  5：其他
                case 1:
                    deviceMap.put("mLabel", "铲斗");
                    break;

                case 2:
                    deviceMap.put("mLabel", "液压剪");
                    break;

                case 3:
                    deviceMap.put("mLabel", "破碎锤");
                    break;
                case 4:
                    deviceMap.put("mLabel", "松土器");
                    break;
                case 5:
                    deviceMap.put("mLabel", "其他");
                    break;
                default:
                    break;
            }

            deviceMap.put("mLabelId", i);
            lastDeviceList.add(deviceMap);
        }

        lastDeviceMap.put("workDeviceID", lastDeviceList);
        // The work-type JSON goes to workWay and the device JSON to workingDevice. The category
        // JSON was already stored in workCategory above.
        repairReportInfo.setWorkWay(JsonUtils.toJson(workTypeMap));
        repairReportInfo.setWorkingDevice(JsonUtils.toJson(lastDeviceMap));

        repairReportInfo.setPartsCost(myDataBean.getPartsfee());
        repairReportInfo.setRepairCost(myDataBean.getRepairfee());
        repairReportInfo.setTravelMileage(myDataBean.getRunkm());
        repairReportInfo.setReason(myDataBean.getNoreason());
        repairReportInfo.setLogId(logId);

        repairReportInfo.setMechaincalCondition(myDataBean.getClntopinion());
        repairReportInfo.setMaintenanceHistory(myDataBean.getFaultsurvey());
        repairReportInfo.setRepairOrGuidance(myDataBean.getRepairguide());
        repairReportInfo.setPresumption(myDataBean.getPrereason());
        repairReportInfo.setDemandDesire(myDataBean.getClntrequest());//客户需望

        //审核数据
        repairReportInfo.setAuditMechaincalCondition(myDataBean.getAudit_clntopinion());
        repairReportInfo.setAuditMaintenanceHistory(myDataBean.getAudit_faultsurvey());
        repairReportInfo.setAuditRepairOrGuidance(myDataBean.getAudit_repairguide());
        repairReportInfo.setAuditPresumption(myDataBean.getAudit_prereason());
        repairReportInfo.setAuditDemandDesire(myDataBean.getAudit_clntrequest());//客户需望

        try {
            db.saveOrUpdate(repairReportInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }

        LogUtil.e(TAG, "打印本地存储RepairReportInfo表：" + new Gson().toJson(repairReportInfo));

        //故障信息
        FailureInfo failureInfo = new FailureInfo();
        ReportImage faultImg = new ReportImage();
        //保存故障数据
        //mrmodel 为 0 时只取第一条
        if (!TextUtils.isEmpty(mrmodel) && mrmodel.equals("0") && myDataBean.getFault()!=null && myDataBean.getFault().size()>0){
            for (Map<String, Object> faultMap : myDataBean.getFault().subList(0,1)){ //取第一条
                // Each save gives a fault a new id made of the first five hex characters of a
                // random UUID. Fault ids therefore change whenever the report is reloaded from the
                // server.
                String faultId = UUID.randomUUID().toString().substring(0, 5);
                String oldImgIds = "";
                FailureInfo failureInfos = new FailureInfo();
                ReportImage imgs = new ReportImage(); //故障部件图片
                failureInfos.setLogId(logId);
                failureInfos.setFailure_id(faultId);
                failureInfos.setFaultClassCode(MapUtils.getString(faultMap, "fltgroup", ""));//故障分类代码
                failureInfos.setFaultClass(MapUtils.getString(faultMap, "fltgroupname", ""));//故障分类
                failureInfos.setFltphenomenon(MapUtils.getString(faultMap, "fltphenomenon", ""));//故障代码id
                failureInfos.setFltphenomenonName(MapUtils.getString(faultMap, "fltphenomenonname", ""));//故障代码名称
                failureInfos.setFaultDes(MapUtils.getString(faultMap, "fltdes", ""));//故障描述
                failureInfos.setFaultPositionNo(MapUtils.getString(faultMap, "fltcode", ""));//故障位置码
                failureInfos.setFaultPartsId(MapUtils.getString(faultMap, "fltpartid", ""));//故障部件id
                failureInfos.setFaultParts(MapUtils.getString(faultMap, "fltpartname", ""));//故障部件
                failureInfos.setFaultNo(MapUtils.getString(faultMap, "fltpartcode", ""));//故障部件代码
                failureInfos.setIsmsr(MapUtils.getString(faultMap, "ismsr", ""));//是否安全信息联络单

                failureInfos.setFltcodeImgCode(MapUtils.getString(faultMap, "fltcode_imgcode", ""));//故障代码的图片二维码
                List<Map<String, Object>> images_fltcode = (List<Map<String, Object>>) MapUtils.getObject(faultMap, "images_fltcode", new ArrayList<Map<String, Object>>());//故障代码
                List<Map<String, Object>> images = (List<Map<String, Object>>) MapUtils.getObject(faultMap, "images", new ArrayList<Map<String, Object>>());//故障部件

                failureInfos.setFaultImageCount(images.size());
                // oldImgIds starts with the fault-code image id and then gets "@" plus each part
                // image id. For example, a code image "10" with part images "11" and "12" gives
                // "10@11@12"; with no code image it gives "@11@12".
                if (images_fltcode.size()>0){
                    Map<String, Object> imagesFltcode = images_fltcode.get(0);
                    oldImgIds = MapUtils.getString(imagesFltcode, "img_id","");
                    failureInfos.setFaultcodeImgId(MapUtils.getString(imagesFltcode, "img_id",""));
                    failureInfos.setFaultcodeImgUrl(MapUtils.getString(imagesFltcode, "img_url",""));
                }
                // The URLs of all part images are stored as the JSON {"list": [url, ...]} in
                // faultImgList.
                if (images.size() > 0) {
                    List<String> imgUrlsList= new ArrayList<>();
                    for (int o = 0; o < images.size(); o++) {
                        Map<String, Object> tempImagesMap = images.get(o);
                        //所有的部件图片 oldIds
                        oldImgIds =  oldImgIds + "@" + MapUtils.getString(tempImagesMap, "img_id");
                        if (o == 0){
                            //第一张 展示在列表上
                            failureInfos.setFaultImageUrl(MapUtils.getString(tempImagesMap, "img_url",""));
                        }
                        //所有的部件图片 url集合
                        imgUrlsList.add(MapUtils.getString(tempImagesMap, "img_url",""));
                        imgs.setImageUrl(MapUtils.getString(tempImagesMap, "img_url",""));
                        imgs.setOldImageId(MapUtils.getString(tempImagesMap, "img_id",""));
                        imgs.setLogId(logId);
                        imgs.setFailure_id(faultId);

                    }

                    Map<String, Object> mapImg = new HashMap<>();
                    mapImg.put("list", imgUrlsList);
                    failureInfos.setFaultImgList(JsonUtils.toJson(mapImg));

                }
                failureInfos.setFaultOldimgs(oldImgIds);
                try {
                    db.saveOrUpdate(imgs);
                    db.saveOrUpdate(failureInfos);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }else if (myDataBean.getFault() != null){
            // Same mapping as the branch above, applied to every fault entry when mrmodel is not
            // "0" or when that branch's conditions fail.
            for (Map<String, Object> faultMap : myDataBean.getFault()) {
                String faultId = UUID.randomUUID().toString().substring(0, 5);
                String oldImgIds = "";
                FailureInfo failureInfos = new FailureInfo();
                ReportImage imgs = new ReportImage(); //故障部件图片
                failureInfos.setLogId(logId);
                failureInfos.setFailure_id(faultId);
                failureInfos.setFaultClassCode(MapUtils.getString(faultMap, "fltgroup", ""));//故障分类代码
                failureInfos.setFaultClass(MapUtils.getString(faultMap, "fltgroupname", ""));//故障分类
                failureInfos.setFltphenomenon(MapUtils.getString(faultMap, "fltphenomenon", ""));//故障代码id
                failureInfos.setFltphenomenonName(MapUtils.getString(faultMap, "fltphenomenonname", ""));//故障代码名称
                failureInfos.setFaultDes(MapUtils.getString(faultMap, "fltdes", ""));//故障描述
                failureInfos.setFaultPositionNo(MapUtils.getString(faultMap, "fltcode", ""));//故障位置码
                failureInfos.setFaultPartsId(MapUtils.getString(faultMap, "fltpartid", ""));//故障部件id
                failureInfos.setFaultParts(MapUtils.getString(faultMap, "fltpartname", ""));//故障部件
                failureInfos.setFaultNo(MapUtils.getString(faultMap, "fltpartcode", ""));//故障部件代码
                failureInfos.setIsmsr(MapUtils.getString(faultMap, "ismsr", ""));//是否安全信息联络单

                failureInfos.setFltcodeImgCode(MapUtils.getString(faultMap, "fltcode_imgcode", ""));//故障代码的图片二维码
                List<Map<String, Object>> images_fltcode = (List<Map<String, Object>>) MapUtils.getObject(faultMap, "images_fltcode", new ArrayList<Map<String, Object>>());//故障代码
                List<Map<String, Object>> images = (List<Map<String, Object>>) MapUtils.getObject(faultMap, "images", new ArrayList<Map<String, Object>>());//故障部件

                failureInfos.setFaultImageCount(images.size());
                if (images_fltcode.size()>0){
                    Map<String, Object> imagesFltcode = images_fltcode.get(0);
                    oldImgIds = MapUtils.getString(imagesFltcode, "img_id","");
                    failureInfos.setFaultcodeImgId(MapUtils.getString(imagesFltcode, "img_id",""));
                    failureInfos.setFaultcodeImgUrl(MapUtils.getString(imagesFltcode, "img_url",""));
                }
                if (images.size() > 0) {
                    List<String> imgUrlsList= new ArrayList<>();
                    for (int o = 0; o < images.size(); o++) {
                        Map<String, Object> tempImagesMap = images.get(o);
                        //所有的部件图片 oldIds
                        oldImgIds =  oldImgIds + "@" + MapUtils.getString(tempImagesMap, "img_id");
                        if (o == 0){
                            //第一张 展示在列表上
                            failureInfos.setFaultImageUrl(MapUtils.getString(tempImagesMap, "img_url",""));
                        }
                        //所有的部件图片 url集合
                        imgUrlsList.add(MapUtils.getString(tempImagesMap, "img_url",""));
                        imgs.setImageUrl(MapUtils.getString(tempImagesMap, "img_url",""));
                        imgs.setOldImageId(MapUtils.getString(tempImagesMap, "img_id",""));
                        imgs.setLogId(logId);
                        imgs.setFailure_id(faultId);

                    }

                    Map<String, Object> mapImg = new HashMap<>();
                    mapImg.put("list", imgUrlsList);
                    failureInfos.setFaultImgList(JsonUtils.toJson(mapImg));

                }
                failureInfos.setFaultOldimgs(oldImgIds);
                try {
                    db.saveOrUpdate(imgs);
                    db.saveOrUpdate(failureInfos);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }


        //保存换件数据
        Part part = new Part();
        // Copies each server part into a Part row. partOnly is built as logId + partid + "_" + the
        // current millis + the loop index. For example, logId "88", partid "5" and index 0 give
        // "885_" followed by the millis and then "0".
        for (int partI = 0; partI < myDataBean.getParts().size(); partI++) {
            Map<String, Object> partsMap = myDataBean.getParts().get(partI);

            String partId = MapUtils.getString(partsMap, "partid", ""); //部件id
            String partName = MapUtils.getString(partsMap, "partname", ""); //部件名称
            String partCode = MapUtils.getString(partsMap, "partcode", ""); //部件代码
            String partPrice = MapUtils.getString(partsMap, "price", ""); //价格
            String partCount = MapUtils.getString(partsMap, "partcount", ""); //数量
            String partIsmsr = MapUtils.getString(partsMap, "ismsr", ""); //是否安全信息联络单
            String partSvcolpid = MapUtils.getString(partsMap, "svcolpid", ""); //svcolpid
            String partIsrecipients = MapUtils.getString(partsMap, "isrecipients", ""); //是否收件人
            String partQrcodeImgId = MapUtils.getString(partsMap, "partcode_imgid", ""); //部件图片ID
            String partQrcodeImgPath = MapUtils.getString(partsMap, "partcode_imgurl", ""); //部件图片url
            String partQrcodeImgCode = MapUtils.getString(partsMap, "partcode_imgcode", ""); //部件图片二维码
            long now = System.currentTimeMillis();
            part.setLogId(logId);
            part.setPart_id(partId);
            part.setPartOnly(logId+partId + "_" + now + partI);
            part.setPartCount(partCount);
            part.setPartDesignation(partCode);
            part.setPartName(partName);
            part.setPartPrice(partPrice);
            part.setThree(partIsmsr);//是否安全信息联络单
            part.setSvcolpid(partSvcolpid);//svcolpid
            part.setIsrecipients(partIsrecipients);//是否为收件人
            part.setPartQrcodeImgId(partQrcodeImgId); //部件图片ID
            part.setPartQrcodeImgPath(partQrcodeImgPath); //部件图片url
            part.setPartQrcodeImgCode(partQrcodeImgCode); //部件图片二维码
            try {
                db.saveOrUpdate(part);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }


        // Copying into a local list turns a null detailcheck from the server into an empty loop.
        List<RepairDetailResultModel.DataBean.DetailcheckBean> myDetailcheck = new ArrayList<>();
        if (myDataBean.getDetailcheck() != null) {
            myDetailcheck.addAll(myDataBean.getDetailcheck());
        }


        for (int i = 0; i < myDetailcheck.size(); i++) {
            DetailRepair detailRepair = new DetailRepair();
            ReportImage img = new ReportImage(); //服务详检
            // Detail-check items 21/1–21/5 and 22/1–22/2 each get the fixed id
            // logId+groupid+itemid (for example "88213" for log "88", item 21/3). Each is paired
            // with a ReportImage of the same id named imgModel, imgHour, imgExteriorOne,
            // imgExteriorTwo, imgWorkPhoto, imgOld or imgNew. The image holds the first server
            // image; imageCount is the number of server images. Other group-21/22 items are not
            // stored.
            if (myDetailcheck.get(i).getGroupid().equals("21") && myDetailcheck.get(i).getItemid().equals("1")) {
                detailRepair.setDetailRepairId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id

                detailRepair.setLogId(logId);
                detailRepair.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                detailRepair.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                if (myDetailcheck.get(i).getImages() != null && myDetailcheck.get(i).getImages().size() > 0) {
                    img.setLogId(logId);
                    img.setReportImageId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id
                    img.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                    img.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                    img.setImageName("imgModel");
                    img.setImageUrl(myDetailcheck.get(i).getImages().get(0).getImg_url());
                    img.setOldImageId(myDetailcheck.get(i).getImages().get(0).getImg_id());
                    detailRepair.setImageCount(myDetailcheck.get(i).getImages().size() + "");
                } else {
                    detailRepair.setImageCount("0");
                }
                try {
                    db.saveOrUpdate(img);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.saveOrUpdate(detailRepair);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            if (myDetailcheck.get(i).getGroupid().equals("21") && myDetailcheck.get(i).getItemid().equals("2")) {
                detailRepair.setDetailRepairId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id

                detailRepair.setLogId(logId);
                detailRepair.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                detailRepair.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                if (myDetailcheck.get(i).getImages() != null && myDetailcheck.get(i).getImages().size() > 0) {
                    img.setLogId(logId);
                    img.setReportImageId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id
                    img.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                    img.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                    img.setImageName("imgHour");
                    img.setImageUrl(myDetailcheck.get(i).getImages().get(0).getImg_url());
                    img.setOldImageId(myDetailcheck.get(i).getImages().get(0).getImg_id());
                    detailRepair.setImageCount(myDetailcheck.get(i).getImages().size() + "");
                } else {
                    detailRepair.setImageCount("0");
                }
                try {
                    db.saveOrUpdate(img);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.saveOrUpdate(detailRepair);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            if (myDetailcheck.get(i).getGroupid().equals("21") && myDetailcheck.get(i).getItemid().equals("3")) {
                detailRepair.setDetailRepairId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id

                detailRepair.setLogId(logId);
                detailRepair.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                detailRepair.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                if (myDetailcheck.get(i).getImages() != null && myDetailcheck.get(i).getImages().size() > 0) {
                    img.setLogId(logId);
                    img.setReportImageId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id
                    img.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                    img.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                    img.setImageName("imgExteriorOne");
                    img.setImageUrl(myDetailcheck.get(i).getImages().get(0).getImg_url());
                    img.setOldImageId(myDetailcheck.get(i).getImages().get(0).getImg_id());
                    detailRepair.setImageCount(myDetailcheck.get(i).getImages().size() + "");
                } else {
                    detailRepair.setImageCount("0");
                }
                try {
                    db.saveOrUpdate(img);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.saveOrUpdate(detailRepair);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            if (myDetailcheck.get(i).getGroupid().equals("21") && myDetailcheck.get(i).getItemid().equals("4")) {
                detailRepair.setDetailRepairId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id

                detailRepair.setLogId(logId);
                detailRepair.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                detailRepair.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                if (myDetailcheck.get(i).getImages() != null && myDetailcheck.get(i).getImages().size() > 0) {
                    img.setLogId(logId);
                    img.setReportImageId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id
                    img.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                    img.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                    img.setImageName("imgExteriorTwo");
                    img.setImageUrl(myDetailcheck.get(i).getImages().get(0).getImg_url());
                    img.setOldImageId(myDetailcheck.get(i).getImages().get(0).getImg_id());
                    detailRepair.setImageCount(myDetailcheck.get(i).getImages().size() + "");
                } else {
                    detailRepair.setImageCount("0");
                }
                try {
                    db.saveOrUpdate(img);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.saveOrUpdate(detailRepair);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            if (myDetailcheck.get(i).getGroupid().equals("21") && myDetailcheck.get(i).getItemid().equals("5")) {
                detailRepair.setDetailRepairId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id

                detailRepair.setLogId(logId);
                detailRepair.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                detailRepair.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                if (myDetailcheck.get(i).getImages() != null && myDetailcheck.get(i).getImages().size() > 0) {
                    img.setLogId(logId);
                    img.setReportImageId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id
                    img.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                    img.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                    img.setImageName("imgWorkPhoto");
                    img.setImageUrl(myDetailcheck.get(i).getImages().get(0).getImg_url());
                    img.setOldImageId(myDetailcheck.get(i).getImages().get(0).getImg_id());
                    detailRepair.setImageCount(myDetailcheck.get(i).getImages().size() + "");
                } else {
                    detailRepair.setImageCount("0");
                }
                try {
                    db.saveOrUpdate(img);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.saveOrUpdate(detailRepair);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            if (myDetailcheck.get(i).getGroupid().equals("22") && myDetailcheck.get(i).getItemid().equals("1")) {
                detailRepair.setDetailRepairId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id

                detailRepair.setLogId(logId);
                detailRepair.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                detailRepair.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                if (myDetailcheck.get(i).getImages() != null && myDetailcheck.get(i).getImages().size() > 0) {
                    img.setLogId(logId);
                    img.setReportImageId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id
                    img.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                    img.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                    img.setImageName("imgOld");
                    img.setImageUrl(myDetailcheck.get(i).getImages().get(0).getImg_url());
                    img.setOldImageId(myDetailcheck.get(i).getImages().get(0).getImg_id());
                    detailRepair.setImageCount(myDetailcheck.get(i).getImages().size() + "");
                } else {
                    detailRepair.setImageCount("0");
                }
                try {
                    db.saveOrUpdate(img);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.saveOrUpdate(detailRepair);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            if (myDetailcheck.get(i).getGroupid().equals("22") && myDetailcheck.get(i).getItemid().equals("2")) {
                detailRepair.setDetailRepairId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id

                detailRepair.setLogId(logId);
                detailRepair.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                detailRepair.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                if (myDetailcheck.get(i).getImages() != null && myDetailcheck.get(i).getImages().size() > 0) {
                    img.setLogId(logId);
                    img.setReportImageId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id
                    img.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                    img.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                    img.setImageName("imgNew");
                    img.setImageUrl(myDetailcheck.get(i).getImages().get(0).getImg_url());
                    img.setOldImageId(myDetailcheck.get(i).getImages().get(0).getImg_id());
                    detailRepair.setImageCount(myDetailcheck.get(i).getImages().size() + "");
                } else {
                    detailRepair.setImageCount("0");
                }
                try {
                    db.saveOrUpdate(img);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    db.saveOrUpdate(detailRepair);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            // Group 24 entries also keep their text content and selection state. When an image
            // exists, imageCount is fixed at "1", only the first image is kept, and its
            // ReportImage is named after the last path segment of the URL, for example "a.jpg" for
            // ".../a.jpg".
            if (myDetailcheck.get(i).getGroupid().equals("24")) {
                detailRepair.setDetailRepairId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid()); //模拟id

                detailRepair.setLogId(logId);
                detailRepair.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                detailRepair.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                detailRepair.setDes(myDetailcheck.get(i).getContent());
                detailRepair.setState(myDetailcheck.get(i).getSelect());
                if (myDetailcheck.get(i).getImages() != null && myDetailcheck.get(i).getImages().size() > 0) {
                    detailRepair.setImagePath(myDetailcheck.get(i).getImages().get(0).getImg_url());
                    detailRepair.setImageCount("1");
                    detailRepair.setImageOldId(myDetailcheck.get(i).getImages().get(0).getImg_id());

                    ReportImage imgs = new ReportImage();
                    imgs.setSmallCategoryId(myDetailcheck.get(i).getItemid());
                    imgs.setBigCategoryId(myDetailcheck.get(i).getGroupid());
                    imgs.setOldImageId(myDetailcheck.get(i).getImages().get(0).getImg_id());
                    imgs.setReportImageId(logId + myDetailcheck.get(i).getGroupid() + myDetailcheck.get(i).getItemid());
                    File file = new File(myDetailcheck.get(i).getImages().get(0).getImg_url());
                    imgs.setImageUrl(myDetailcheck.get(i).getImages().get(0).getImg_url());
                    imgs.setImageName(file.getName());
                    imgs.setLogId(logId);
                    try {
                        db.saveOrUpdate(imgs);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                } else {
                    detailRepair.setImageCount("0");
                }
            }
            // Group 24 rows are saved here. Groups 21 and 22 save their rows above.
            if (myDetailcheck.get(i).getGroupid().equals("24")) {
                try {
                    db.saveOrUpdate(detailRepair);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The left button finishes the screen. The right button gets one of three roles: audit when
     * flag is "audit", none when isDisable is false, and submit otherwise.
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText(getResources().getString(R.string.service_report));
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

        //审核
        if (flag != null && !flag.equals("") && flag.equals("audit")) {
            titleView.setRightViewText(getResources().getString(R.string.audit));
            titleView.setRightViewClickEvent(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //先保存一下缓存
                    if (fragmentAdapter == null) {
                        return;
                    }
                    // Only the tab currently shown is saved before the audit check; tab 2 uses
                    // saveCache instead of saveData.
                    int a = fragmentAdapter.getCurrentTab();
                    if (a == 0) {
                        infoFragment.saveData();
                    } else if (a == 1) {
                        faultypartsFragment.saveData();
                    } else if (a == 2) {
                        outcomesFragment.saveCache();
                    }
                    verifyLog();
                }
            });
        } else {
            if (!isDisable) {
                titleView.setRightViewText("");
                titleView.setRightViewClickEvent(null);
            } else {
                //提交
                titleView.setRightViewText(getResources().getString(R.string.submit));
                titleView.setRightViewClickEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The submit sequence is: save the visible tab, require a local report
                        // row, validate base info, then faults and parts, then outcomes, then
                        // require an end time, and finally confirm. Each failure returns early, so
                        // a later step runs only after every earlier step has passed.
                        int a = 0;  //fragmentAdapter 可能为空，需要判空
                        if (fragmentAdapter == null) {
                            a = 0;
                            return;
                        } else {
                            a = fragmentAdapter.getCurrentTab();
                        }
                        // 保存缓存以及 校验
                        if (a == 0) {
                            infoFragment.saveData();
                        } else if (a == 1) {
                            faultypartsFragment.saveData();
                        } else if (a == 2) {
                            outcomesFragment.saveCache();
                        }
                        RepairReportInfo info = null;
                        try {
                            info = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        // With no local report row for logId, the tap does nothing and shows no
                        // message.
                        if (info == null) {
                            return;
                        }

                        // 校验
                        String baseError = infoFragment.proving(); //基本信息校验
                        String faultError = faultypartsFragment.proving(logId); //故障信息、换件校验
                        if (baseError != null && !baseError.equals("")) {
                            ToastUtil.makeText(baseError);
                            fragmentAdapter.showTab(0);
                            baseInfo.setChecked(true);
                            infoFragment.slideGo(baseError);
                            return;
                        }

                        if (faultError != null && !faultError.equals("")) {
                            ToastUtil.makeText(faultError);
                            // Before the parts tab has been visited, a new adapter is built that
                            // opens on tab 1; after that, the existing adapter just switches to
                            // tab 1.
                            if (ISPARTS) {
                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 1);
                                fragmentAdapter.showTab(1);
                                ISPARTS = false;
                            } else {
                                fragmentAdapter.showTab(1);
                                baseInfo.setChecked(true);

                            }
                            parts.setChecked(true);

                            // The toast shows the full fault error, while slideGo receives a
                            // generic prompt whenever the message contains 故障.
                            String str = faultError;
                            if (str.indexOf("故障") != -1) {
                                str = "请填写故障信息";
                            }
                            faultypartsFragment.slideGo(str);

                            return;
                        }

                        String outcomesError = outcomesFragment.checkOutcomesInfo(logId); //服务成果 校验

                        if (!StringUtil.isBlank(outcomesError)) {
                            ToastUtil.makeText(outcomesError);

                            if (ISSERVICE) {
                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 2);
                                fragmentAdapter.showTab(2);
                                ISSERVICE = false;
                            } else {
                                fragmentAdapter.showTab(2);
                            }
                            serviceresult.setChecked(true);
                            outcomesFragment.slideGo(outcomesError);
                            return;
                        }

                        // The end time comes from the server copy or from local edits. Without it
                        // the report cannot be submitted.
                        if (StringUtil.isBlank(info.getEndTime())) {
                            ToastUtil.makeText("请点击最后一页的结束按钮");
                            outcomesFragment.slideGo("请点击最后一页的结束按钮");
                            return;
                        }

                        // Confirming starts a location fix, which leads on to the upload. Cancel
                        // does nothing, and setCancelable(false) means the user must press one of
                        // the two buttons.
                        MyDialog.OnconfirmBtnClickListener confirmBtnclickListener = new MyDialog.OnconfirmBtnClickListener() {
                            @Override
                            public void click(View view) {
                                startLocation();
                            }
                        };
                        MyDialog.OncancelBtnClickListener cancelBtnClickListener = new MyDialog.OncancelBtnClickListener() {
                            @Override
                            public void click(View view) {
                            }
                        };
                        MyDialog dialog = new MyDialog(NewUploadRepairReportActivity.this, "是否提交报告？", confirmBtnclickListener, cancelBtnClickListener);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });
            }
        }
    }


    /**
     * 审核
     */
    private void verifyLog() {

        /**
         * 当前页面的日志 被别人提交，拦截，不能审核
         */
        ManagerParamModel paramModel = new ManagerParamModel();
        // Lists service records of type "2" with status "4" for this vehicle number, up to 1000 on
        // page 1. The audit proceeds only if this log appears in the list and the server's
        // lasttime passes DateUtil.comparetimeymdhm against the locally stored lastTime with a
        // false result.
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        paramModel.setAcntid(loginInfo.getData().getAcntid());
        // saleid is optional on the login data and is sent only when present.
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
        //请求数据
        ProgressUtil.show(this);
        ServiceManager.getInstance().getManagerService().getManagerList(paramModel, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object objModel) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    ManagerModel myManagerModel = (ManagerModel) objModel;
                    List<ManagerModel.DataBean.ServiceListBean> list = myManagerModel.getData().getService_list();

                    try {
                        if (list == null || list.size() <= 0) {
                            ToastUtil.makeText("该日志已被其他人员审核");
                        } else {
                            // If no entry matches logId, or a matching entry has an empty local or
                            // server time, the loop reaches the last index and shows the
                            // already-audited message. An empty list shows the same message
                            // immediately.
                            for (int i = 0; i < list.size(); i++) {

                                if (list.get(i).getLog_id().equals(logId)) {
                                    String serverLastTime = list.get(i).getLasttime();
                                    RepairReportInfo info = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
                                    if (info != null) {
                                        String localLastTime = info.getLastTime();

                                        if (!TextUtils.isEmpty(localLastTime) && !TextUtils.isEmpty(serverLastTime)) {
                                            if (!DateUtil.comparetimeymdhm(localLastTime, serverLastTime)) {
                                                toNextAudit();
                                                break;
                                            } else {
                                                ToastUtil.makeText("该日志已被其他人员审核");
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (i == list.size() - 1) {
                                    ToastUtil.makeText("该日志已被其他人员审核");
                                    break;
                                }
                            }
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }


    /**
     * 审核界面
     */
    private void toNextAudit() {

        // Opens the audit dialog. When the stored worktimematch is "0", an alert about the
        // work-hour mismatch is shown first, and the dialog opens only after its OK button is
        // pressed.
        try {
            RepairReportInfo repairReportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();

            if (repairReportInfo != null) {
                if (!TextUtils.isEmpty(repairReportInfo.getCustomerName())) {
                }
            }
            // Relies on saveData having stored worktimematch from the server; a null value here
            // would throw before any dialog appears.
            if (repairReportInfo.getWorktimematch().equals("0")){
                new AlertDialog.Builder(NewUploadRepairReportActivity.this).setTitle("提示").setMessage("工作小时数匹配异常").setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {//确定按钮的响应事件
                                // The callback requires a status and a three value, rejects "999"
                                // with a prompt to pick the warranty type, and requires a remark.
                                // It then runs the same three tab checks as submit before starting
                                // the location fix. Unlike submit, it does not check the end time
                                // and shows no confirmation.
                                dialog = new MyAuditDialog(NewUploadRepairReportActivity.this, false, "repair", new MyAuditDialog.OnCustomDialogListener() {
                                    @Override
                                    public void back(String status, String reason, String three, String threeType, String repairResult, String repairEt, String repairData) {
                                        loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();

                                        auditStatus = status;
                                        auditReason = reason;
                                        auditThree = three;
                                        mRepairResult = repairResult;
                                        mRrepairEt = repairEt;
                                        partreDate = repairData;

                                        RepairReportInfo myThreeInfo = null;
                                        try {
                                            myThreeInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }


                                        // The warranty type is kept only when three is neither "0"
                                        // nor "2".
                                        if (three.equals("0") || three.equals("2")) {
                                            auditThreeType = "";
                                        } else {
                                            auditThreeType = threeType;
                                        }

                                        if (StringUtil.isBlank(status) || StringUtil.isBlank(three)) {
                                            ToastUtil.makeText("请选择审核结果！");
                                            return;
                                        } else {

                                            if (three.equals("999")){
                                                ToastUtil.makeText("请选择申请的三包类型");
                                                return;
                                            }

                                            if (StringUtil.isBlank(auditReason)) {
                                                ToastUtil.makeText("请填写备注");
                                                return;
                                            }

                                            // The old-part return date is sent only when the
                                            // status is "1".
                                            if (!status.equals("1")) {
                                                partreDate = "";
                                            }


                                            String baseError = infoFragment.proving(); //基本信息校验
                                            String faultError = faultypartsFragment.proving(logId); //故障信息、换件校验
                                            if (baseError != null && !baseError.equals("")) {
                                                ToastUtil.makeText(baseError);
                                                fragmentAdapter.showTab(0);
                                                baseInfo.setChecked(true);
                                                infoFragment.slideGo(baseError);
                                                return;
                                            }

                                            if (faultError != null && !faultError.equals("")) {
                                                ToastUtil.makeText(faultError);
                                                if (ISPARTS) {
                                                    fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 1);
                                                    ISPARTS = false;
                                                    fragmentAdapter.showTab(1);
                                                } else {
                                                    fragmentAdapter.showTab(1);
                                                    baseInfo.setChecked(true);

                                                }
                                                parts.setChecked(true);

                                                String str1 = faultError;
                                                if (str1.indexOf("故障") != -1) {
                                                    str1 = "请填写故障信息";
                                                }
                                                faultypartsFragment.slideGo(str1);

                                                return;
                                            }

                                            String outcomesError = outcomesFragment.checkOutcomesInfo(logId); //服务成果 校验

                                            if (!StringUtil.isBlank(outcomesError)) {
                                                ToastUtil.makeText(outcomesError);
                                                if (ISSERVICE) {
                                                    fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 2);
                                                    fragmentAdapter.showTab(2);
                                                    ISSERVICE = false;
                                                } else {
                                                    fragmentAdapter.showTab(2);
                                                }
                                                serviceresult.setChecked(true);
                                                outcomesFragment.slideGo(outcomesError);
                                                return;
                                            }
                                            startLocation();
                                        }
                                    }

                                    // The dialog's date field opens the date picker, which writes
                                    // the chosen date into partreDate and the field.
                                    @Override
                                    public void date(TextView view) {
                                        showTimePicker(view);//时间
                                    }
                                }, applyWarranty, warrantyType);
                                dialog.show();
                            }
                        }).show();
            }else {
                // 非空 判断后跳转审核页面
                dialog = new MyAuditDialog(this, false, "repair", new MyAuditDialog.OnCustomDialogListener() {
                    @Override
                    public void back(String status, String reason, String three, String threeType, String repairResult, String repairEt, String repairData) {
                        loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();

                        auditStatus = status;
                        auditReason = reason;
                        auditThree = three;
                        mRepairResult = repairResult;
                        mRrepairEt = repairEt;
                        partreDate = repairData;

                        RepairReportInfo myThreeInfo = null;
                        try {
                            myThreeInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }


                        if (three.equals("0") || three.equals("2")) {
                            auditThreeType = "";
                        } else {
                            auditThreeType = threeType;
                        }

                        if (StringUtil.isBlank(status) || StringUtil.isBlank(three)) {
                            ToastUtil.makeText("请选择审核结果！");
                            return;
                        } else {

                            if (three.equals("999")){
                                ToastUtil.makeText("请选择申请的三包类型");
                                return;
                            }

                            if (StringUtil.isBlank(auditReason)) {
                                ToastUtil.makeText("请填写备注");
                                return;
                            }

                            if (!status.equals("1")) {
                                partreDate = "";
                            }


                            String baseError = infoFragment.proving(); //基本信息校验
                            String faultError = faultypartsFragment.proving(logId); //故障信息、换件校验
                            if (baseError != null && !baseError.equals("")) {
                                ToastUtil.makeText(baseError);
                                fragmentAdapter.showTab(0);
                                baseInfo.setChecked(true);
                                infoFragment.slideGo(baseError);
                                return;
                            }

                            if (faultError != null && !faultError.equals("")) {
                                ToastUtil.makeText(faultError);
                                if (ISPARTS) {
                                    fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 1);
                                    ISPARTS = false;
                                    fragmentAdapter.showTab(1);
                                } else {
                                    fragmentAdapter.showTab(1);
                                    baseInfo.setChecked(true);

                                }
                                parts.setChecked(true);

                                String str1 = faultError;
                                if (str1.indexOf("故障") != -1) {
                                    str1 = "请填写故障信息";
                                }
                                faultypartsFragment.slideGo(str1);

                                return;
                            }

                            String outcomesError = outcomesFragment.checkOutcomesInfo(logId); //服务成果 校验

                            if (!StringUtil.isBlank(outcomesError)) {
                                ToastUtil.makeText(outcomesError);
                                if (ISSERVICE) {
                                    fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 2);
                                    fragmentAdapter.showTab(2);
                                    ISSERVICE = false;
                                } else {
                                    fragmentAdapter.showTab(2);
                                }
                                serviceresult.setChecked(true);
                                outcomesFragment.slideGo(outcomesError);
                                return;
                            }
                            startLocation();
                        }
                    }

                    @Override
                    public void date(TextView view) {
                        showTimePicker(view);//时间
                    }
                }, applyWarranty, warrantyType);
                dialog.show();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reduces each Part to its svcolpid and partcount in a new map. A null list gives an empty
     * result.
     */
    private List<Map<String, Object>> getPart(List<Part> list) {
        List<Map<String, Object>> lastLlist = new ArrayList<>();
        if (list != null) {
            lastLlist.clear();
            for (Part part : list) {
                String svcolpid = part.getSvcolpid();//出库单部件id
                String partcount = part.getPartCount();//换件数量
                Map<String, Object> partsDatas = new HashMap<>();
                partsDatas.put("svcolpid", svcolpid);
                partsDatas.put("partcount", partcount);
                lastLlist.add(partsDatas);
            }
        }
        return lastLlist;
    }

    //审核结束
    private void getuploadLogRepair(String log_id) {
        // Asks the server to complete the audit for log_id. On success it removes all local rows
        // for the log, clears shenLogId and closes the screen. If the screen is already finishing
        // when the reply arrives, the method returns before hiding the progress dialog.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getTaskService().getuploadLogRepair(log_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object objModel) {
                if (NewUploadRepairReportActivity.this.isFinishing()) {
                    return;
                }
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    deleteRepairData(); //删除审核日志
                    shenLogId = null;
                    finish();
                } else {
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }

    private void showTimePicker(final TextView view) {
        // Reuses the time_picker layout with its TimePicker hidden and shows a date dialog. A
        // picked date later than today (DateCompare2 > 0) is rejected with a toast; today or
        // earlier is stored in partreDate and shown in the given view.
        final View timepickerview = View.inflate(this, R.layout.time_picker, null);
        TimePicker timePicker = (TimePicker) timepickerview.findViewById(R.id.new_act_time_picker);
        timePicker.setVisibility(View.GONE);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
        final String now = sfd.format(new Date(System.currentTimeMillis()));
        String date = year + getString(R.string.year) + (month) + getString(R.string.mon) + day + getString(R.string.day);
        DateDialogUtil dateDialogUtil = new DateDialogUtil(this, date);
        //对时间进行监听回传
        dateDialogUtil.datePicKDialog(new DateBackObjectListener() {
            @Override
            public void onServiceBackObject(String getTime) {
                int  j = 0;
                j= DateCompare2(getTime,now);
                if (j>0){
                    ToastUtil.makeText("旧件返回日期不能大于当前日期");
                }else{
                    partreDate = getTime;
                    view.setText(getTime);
                }
            }
        });
    }
    //比较 返回的日期
    public static int DateCompare2(String stime, String etime) {
        // Returns the whole days from etime to stime, both parsed as yyyy-MM-dd, with the division
        // truncated toward zero. For example, a stime one day after etime gives 86,400,000 /
        // 86,400,000 = 1, and the same day gives 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date1 = null;
        java.util.Date date2 = null;
        try {
            date1 = sdf.parse(stime);
            date2 = sdf.parse(etime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int)((date1.getTime() - date2.getTime())/(24*60*60*1000));
    }

    public void addUploadQueue() {
        // Queues this log for background upload: log type "2", upload state "0", both image
        // indexes starting at 1, plus the audit answers and the last location fix. It then starts
        // UploadService. Android 8.0 (API 26) and later require startForegroundService for this.
        UploadQueue bean = new UploadQueue();
        bean.setLogId(logId);
        bean.setLogType("2");
        bean.setUploadState("0");
        bean.setImgUploadIndex(1);
        bean.setImgSuccessIndex(1);
        bean.setSvccNo(svccNo);
        bean.setSvcoId(svcoId);
        bean.setAuditReason(auditReason);
        bean.setAuditStatus(auditStatus);
        bean.setIsMain(isMain);
        bean.setSvclId(vclId);
        bean.setMobileDes(mobleDesc);
        bean.setMobileLa(mobleLat);
        bean.setMobileLo(mobleLon);
        bean.setIsThree(auditThree);
        bean.setThreeType(auditThreeType);

        bean.setRepair(mRepairResult);
        bean.setResultreason(mRrepairEt);
        bean.setPartreturndate(partreDate);//返回旧件日期

        try {
            db.saveOrUpdate(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, UploadService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Creates new instances of the three fragments, all sharing one argument Bundle, and an
     * adapter that opens on tab 0. Calling it again replaces the previous fragments and adapter.
     */
    private void initView() {
        fragmentList = new ArrayList<Fragment>();


        Bundle bundle = new Bundle();
        bundle.putString("log_id", logId);
        bundle.putString("svco_id", svcoId);
        bundle.putString("svcc_id", svcc_id);
        bundle.putBoolean("isDisable", isDisable);
        bundle.putString("flag", flag);
        bundle.putString("gone", gone);
        bundle.putString("is_main", isMain);
        bundle.putString("mrmodel",mrmodel);

        bundle.putString("svco_id", svcoId);
        bundle.putString("vcl_id", vclId);

        infoFragment = new NewRepairInfoFragment();
        infoFragment.setArguments(bundle);
        fragmentList.add(infoFragment);

        faultypartsFragment = new NewRepairFaultypartsFragment();
        faultypartsFragment.setArguments(bundle);
        fragmentList.add(faultypartsFragment);

        outcomesFragment = new NewRepairOutcomesFragment();
        outcomesFragment.setArguments(bundle);
        fragmentList.add(outcomesFragment);

        fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 0);

    }

    //高德地图定位
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mLocationClient = null;

    /**
     * Releases any earlier client, then asks for one high-accuracy fix with an address; mock
     * locations are disabled. The later setOnceLocation(true) is the setting in effect. The
     * progress dialog stays up until onLocationChanged runs.
     */
    private void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this); //声明mLocationClient对象
        mLocationOption = new AMapLocationClientOption(); //声明mLocationOption对象
        mLocationClient.setLocationListener(this); //设置定位监听

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //设置定位模式为高精度模式
        mLocationOption.setNeedAddress(true); //设置是否返回地址信息
        mLocationOption.setOnceLocation(false); //设置是否只定位一次
        mLocationOption.setWifiActiveScan(true);//设置是否强制刷新WIFI
        mLocationOption.setMockEnable(false);//设置是否允许模拟位置
        mLocationOption.setInterval(2000);//设置定位间隔,单位毫秒
        mLocationOption.setOnceLocation(true); //设置定位为单次定位
        mLocationClient.setLocationOption(mLocationOption); //给定位客户端对象设置定位参数
        ProgressUtil.show(this);
        mLocationClient.startLocation(); //启动定位

    }

    //调用定位服务,得到当前坐标
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Any non-null result leads to startUpload, so the upload goes ahead even when the fix
        // fails; the coordinates then keep their earlier values, "" on a first attempt.
        if (aMapLocation != null) {
            ProgressUtil.hide();
            if (aMapLocation.getErrorCode() == 0) {
                int tmpGpsMethod = aMapLocation.getLocationType();
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                // The converted coordinates are formatted as text, longitude to 5 decimals and
                // latitude to 6. For example, 116.39741234 gives "116.39741" and 39.90923471 gives
                // "39.909235".
                HashMap<String, Double> hashMap = GaodetoGps.zhuanhuan(latitude, longitude);
                double lati = MapUtils.getDoubleValue(hashMap, "lat", 0.0);
                double longi = MapUtils.getDoubleValue(hashMap, "lon", 0.0);

                DecimalFormat decimalFormat = new DecimalFormat("0.00000");
                mobleLon = decimalFormat.format(longi);
                DecimalFormat decimalFormatLa = new DecimalFormat("0.000000");
                mobleLat = decimalFormatLa.format(lati);
                mobleDesc = aMapLocation.getAddress();
                int locType = tmpGpsMethod;
                float location_accuracy = aMapLocation.getAccuracy();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String locationTime = sdf.format(new Date(aMapLocation.getTime()));
            } else {
                //定位失败时记录错误码和错误信息,方便后续排错
                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
            startUpload();
        }
    }

    private void startUpload() {
        // The queue row is written on a separate thread while this screen is already finishing, so
        // the upload does not depend on the activity staying visible.
        UploadThread uploadThread = new UploadThread();
        new Thread(uploadThread).start();
        NewUploadRepairReportActivity.this.finish();
    }

    /**
     * Runnable used by startUpload to call addUploadQueue off the main thread.
     */
    class UploadThread implements Runnable {
        @Override
        public void run() {
            addUploadQueue();
        }
    }


    //切换横竖屏
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Looks the code up in the shared KobelcoApp.fltphenomenonMap and returns "" for any code that
     * is not in it.
     */
    public String getFltphenomenonName(String myString) {
        String fltTypeName = "";
        if (KobelcoApp.fltphenomenonMap.containsKey(myString)) {
            fltTypeName = KobelcoApp.fltphenomenonMap.get(myString);
        }else{
            fltTypeName ="";
        }
        return fltTypeName;
    }

    @Override
    public void onDestroy() {
        // Stops and releases the location client, then resets the isMajorRepair preference to "".
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        KobelcoSharePreference.getInstance().setStringValue("isMajorRepair","");
    }
}
