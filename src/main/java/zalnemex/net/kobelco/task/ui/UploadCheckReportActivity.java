/*
 * Hosts a three-tab check report for one work log: it loads the data into the local xUtils
 * database, validates it on submit and queues it for upload. onCreate chooses a path from flag.
 * With "axis" it fetches the work log list and shows the last main log. Otherwise it reuses cached
 * rows, or fetches from the server and saves them, before initView builds the tabs. The three
 * fragments share one argument bundle. Submit asks each fragment to save, then checks the answers
 * and the LOG_ID rows. Submit and audit both end in startLocation, whose callback queues the
 * upload on a worker thread and finishes.
 */
package zalnemex.net.kobelco.task.ui;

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

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import zalnemex.net.kobelco.base.db.DBHelper;
import zalnemex.net.kobelco.base.db.DbUtil;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.adapter.FragmentTabAdapter;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.manager.model.ManagerParamModel;
import zalnemex.net.kobelco.map.GaodetoGps;
import zalnemex.net.kobelco.task.entity.CheckOther;
import zalnemex.net.kobelco.task.entity.CheckReportBaseInfo;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.entity.DetailCheckOther;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.CheckDetailResultModel;
import zalnemex.net.kobelco.task.model.FaultParamsModel;
import zalnemex.net.kobelco.task.model.FaultServiceBackListModel;
import zalnemex.net.kobelco.task.model.ImageModel;
import zalnemex.net.kobelco.task.model.VclBaseModel;
import zalnemex.net.kobelco.utils.DateUtil;
import zalnemex.net.kobelco.utils.NetWorkUtil;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.MyAuditDialog;
import zalnemex.net.kobelco.views.MyDialog;
import zalnemex.net.kobelco.views.TitleView;

/**
 * Implements AMapLocationListener so that startLocation can pass this activity as its own
 * listener. The location fix is the last step before the report is queued.
 */
public class UploadCheckReportActivity extends BaseActivity implements AMapLocationListener {
    private static final String TAG = "UploadCheckReportActivity";
    TitleView titleView;
    private DbManager db;
    private ReportBaseInfoFragment reportBaseInfoFragment;
    private ReportDetailCheckFragment reportDetailCheckFragment;
    private ReportOtherFragment reportOtherFragment;
    private ReportFaultyPartsFragment reportFaultypartsFragment;
    private List<Fragment> fragmentList;
    FragmentTabAdapter fragmentAdapter;
    /**
     * Index of the tab that submit validation last jumped to: 0 base info, 1 detail check, 2
     * other. It matches the order of fragmentList.
     */
    private int tab = 0;
    /**
     * Key for every database query and delete here. In "axis" mode the fragments get itmelogId
     * instead, but submit and the queue still use this value.
     */
    private String logId = "";
    private String svcoId = "";
    private String isMain = "1";
    private CheckReportBaseInfo checkReportBaseInfo;
    private List<DetailCheck> checkDetailModelList = new ArrayList<>();
    private CheckDetailResultModel checkDetailResultModel;
    private String vclId;
    private String svccNo;
    private String vclNo = "";
    /**
     * Mode from the launching intent. "axis" loads a linked main log, "audit" turns the right
     * title button into an audit action, and any other value means a normal submit.
     */
    public String flag = "";
    /**
     * Read from the intent with a default of true. Combined with flag "axis", a false value
     * removes the submit button.
     */
    private boolean isDisable = true;
    private String ischecked = "";
    private String listWorkHours = ""; // 从列表传入的工作小时数
    private String matntypeid = "";
    private String auditStatus; //审核状态
    private String auditReason; //审核原因
    private String vcl_lo = "";
    private String vcl_la = "";
    private String vcl_des = "";
    /**
     * Unlike the other extras this one has no default, so it stays null when the intent lacks it.
     * It goes to getWorkLogList and into the fragment bundle.
     */
    private String svcc_id = "";
    private MyAuditDialog dialog;
    RadioButton detailCheck;
    RadioGroup mainTabsRg;
    FrameLayout content;
    LinearLayout tabContent;
    RadioButton mBaseInfo;
    RadioButton mOther;
    /**
     * work_log_id of the last main log returned by initRequest. It stays empty when the list has
     * no entry with ismain 1.
     */
    private String itmelogId = "";
    /**
     * Copied into the saved base info only in audit mode. verifyLog later reads it back and
     * compares it with the server's last time for the log.
     */
    private String lastTime = ""; //期次

    public String jibenjihao = "";//基本机号码
    public void setdianjianJibenjihao(String jibenjihao) {
        this.jibenjihao = jibenjihao;
    }
    public String getdianjianJibenjihao() {
        return this.jibenjihao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_report);
        ButterKnife.bind(this);
        db = x.getDb(BaseDao.getDaoConfig());
        Intent intent = getIntent();
        if (intent != null) {
            logId = intent.getExtras().getString("log_id", "");
            svcoId = intent.getExtras().getString("svco_id", "");
            isMain = intent.getExtras().getString("is_main", "");
            vclId = intent.getExtras().getString("vcl_id", "");
            svccNo = intent.getExtras().getString("svcc_no", "");
            flag = intent.getExtras().getString("flag", "");
            ischecked = intent.getExtras().getString("ischecked", "");
            isDisable = intent.getExtras().getBoolean("isDisable", true);
            lastTime = intent.getExtras().getString("lasttime", "");
            listWorkHours = intent.getExtras().getString("listWorkHours", "");
            matntypeid = intent.getExtras().getString("matntypeid", "");
            vcl_des = intent.getExtras().getString("vcl_des", "");
            vcl_lo = intent.getExtras().getString("vcl_lo", "");
            vcl_la = intent.getExtras().getString("vcl_la", "");
            svcc_id = getIntent().getStringExtra("svcc_id");
            vclNo = intent.getExtras().getString("vcl_no", "");
        }
        // 测量标签栏高度并保存
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measured with UNSPECIFIED specs before the first layout pass, so the stored height is
        // the tab bar's natural height. It is saved under "content_height" for readers elsewhere.
        tabContent.measure(width, height);
        int measuredHeight = tabContent.getMeasuredHeight();
        KobelcoSharePreference.getInstance().setIntValue("content_height", measuredHeight);
        initTitleView();
        // The axis path skips the local cache and always asks the server. The tabs appear only
        // after initRequest's callback succeeds.
        if (flag.equals("axis")) {
            //轴调
            initRequest();
        } else {
            // Online: data left by an earlier axis session for the same log is removed first, so
            // initData does not treat it as this log's cache.
            if (NetWorkUtil.isNetworkConnected(this)) {
                // 如果是轴调日志删除原先的日志数据
                try {
                    CheckReportBaseInfo baseInfo = db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
                    // saveBaseInfoData sets IntentFlag to "axis" only when flag was "axis". The
                    // mark is what lets this check tell such rows apart.
                    if (baseInfo != null && "axis".equals(baseInfo.getIntentFlag())) {
                        deleteCheckData();
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                initData();
            } else {
                // Offline, the cached rows are shown as they are. In audit mode no tabs are built,
                // so fragmentAdapter stays null.
                if (!flag.equals("audit") && !flag.equals("axis")) {
                    initView();
                }
            }
        }
    }

    /**
     * 删除数据库上次点检数据
     */
    private void deleteCheckData() {
        // The five deletes run in one SQLite transaction: either all of this log's rows go or none
        // do. endTransaction in finally commits only when setTransactionSuccessful was reached.
        db.getDatabase().beginTransaction();
        try {
            // Clears every table this screen writes for the log, including a pending upload queue
            // entry. A failure rolls back the deletes and is only printed.
            db.delete(CheckReportBaseInfo.class, WhereBuilder.b("LOG_ID","=",logId));
            db.delete(DetailCheck.class, WhereBuilder.b("LOG_ID","=",logId));
            db.delete(DetailCheckOther.class, WhereBuilder.b("LOG_ID","=",logId));
            db.delete(CheckOther.class, WhereBuilder.b("LOG_ID","=",logId));
            db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID","=",logId));
            db.getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            db.getDatabase().endTransaction();
        }

    }

    /**
     * 获取日志列表，取最后一条主日志的ID
     */
    public void initRequest() {
        // Runs the work log query for svcc_id with a progress dialog. On success it keeps the last
        // ismain == 1 entry and builds the tabs. On failure it shows the server's description and
        // builds nothing.
        List<Map<String, Object>> quoteList = new ArrayList<Map<String, Object>>();
        String acntId = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();//用户ID
        ProgressUtil.show(this);
        ServiceManager.getInstance().getTaskService().getWorkLogList(acntId, svcc_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object responseBody) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    String jsonstr = (String) responseBody;
                    Map mapall = JsonUtils.fromJsonToCaseInsensitiveMap(jsonstr);
                    Map data = MapUtils.getMap(mapall, "data", new HashMap<String, Object>());//返回的全部日志数据
                    List<Map<String, Object>> work = (List) MapUtils.getObject(data, "work_log_list", new ArrayList<>());
                    quoteList.clear();
                    quoteList.addAll(work);
                    List<Map<String, Object>> muubList = new ArrayList<Map<String, Object>>();
                    UploadRepairReportActivity.isQuote = true;
                    // MapUtils.getInteger defaults a missing ismain to 0, so such entries are
                    // never taken as main logs.
                    for (int i = 0; i < quoteList.size(); i++) {
                        Map<String, Object> objectMap = quoteList.get(i);
                        if (MapUtils.getInteger(objectMap, "ismain", 0) == 1) {//找出全部主日志数据
                            muubList.add(objectMap);
                        }
                    }
                    // Takes the last of the main logs in server order. For example, main entries
                    // at positions 0 and 3 yield the work_log_id at position 3.
                    if (muubList.size() > 0) {
                        Map<String, Object> objectMap = muubList.get(muubList.size() - 1);
                        itmelogId = MapUtils.getString(objectMap, "work_log_id", "");
                    }
                    initView();
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }

    /**
     * Sets up the title bar. The right button's action depends on flag and isDisable: audit, no
     * button, or submit.
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText(getResources().getString(R.string.service_report));
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        // The audit button saves only the tab being shown, because the other fragments may not
        // have been attached. It then checks with the server before the audit dialog opens.
        if ((flag != null && !flag.equals("")) && (flag.equals("audit"))) {
            titleView.setRightViewText(getResources().getString(R.string.audit));
            titleView.setRightViewClickEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragmentAdapter != null) {
                        if (fragmentAdapter.getCurrentTab() == 0) {
                            reportBaseInfoFragment.saveData();
                        }
                        if (fragmentAdapter.getCurrentTab() == 1) {
                            reportDetailCheckFragment.saveDetailCheckData(logId);
                        }
                        if (fragmentAdapter.getCurrentTab() == 2) {
                            reportOtherFragment.saveOtherInfoCache();
                        }
                        verifyLog();
                    }
                }
            });
        } else {
            //判断从不能编辑的入口进入轴调页面禁止提交
            if (!isDisable && flag.equals("axis")){
                // Axis mode entered with isDisable false clears both the text and the listener, so
                // nothing can be submitted.
                titleView.setRightViewText("");
                titleView.setRightViewClickEvent(null);
            }else {
                titleView.setRightViewText(getResources().getString(R.string.submit));
                titleView.setRightViewClickEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // fragmentAdapter is null until initView has run, for example while a
                        // network load is still pending.
                        if (fragmentAdapter == null) {
                            ToastUtil.makeText("出现错误，请退出重新进入日志");
                            return;
                        }
                        // Saves come first, so the base info row read next reflects the current
                        // screen. A missing row or a failing phone check stops the submit before
                        // any validation.
                        reportOtherFragment.saveOpinionInfoCache();
                        reportBaseInfoFragment.saveData();
                        CheckReportBaseInfo checkReportBaseInfos = null;
                        try {
                            checkReportBaseInfos = db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        if (checkReportBaseInfos == null) {
                            ToastUtil.makeText("出现错误，请退出重新进入日志");
                            return;
                        }
                        if (!reportBaseInfoFragment.checkPhone()) {
                            return;
                        }

                        if (fragmentAdapter.getCurrentTab() == 0) {
                            reportBaseInfoFragment.saveData();
                        }
                        if (fragmentAdapter.getCurrentTab() == 1) {
                            reportDetailCheckFragment.saveDetailCheckData(logId);
                        }
                        if (fragmentAdapter.getCurrentTab() == 2) {
                            reportOtherFragment.saveOtherInfoCache();
                        }
                        // The detail check data is saved on every submit, whichever tab is shown,
                        // because verifyDetailCheckData reads it by logId.
                        reportDetailCheckFragment.saveDetailCheckData(logId);
                        // Validation runs in tab order and stops at the first failure. Each
                        // failure shows its message, switches to the tab with the problem, checks
                        // its radio button and may scroll to the field.
                        String check = reportBaseInfoFragment.checkBaseInfo();
                        if (!StringUtil.isBlank(check)) {
                            ToastUtil.makeText(check);
                            tab = 0;
                            fragmentAdapter.showTab(0);
                            reportBaseInfoFragment.toScroll(check);
                            mBaseInfo.setChecked(true);
                            return;
                        }

                        String checkVerify = reportDetailCheckFragment.verifyDetailCheckData(logId);
                        if (checkVerify != null && !checkVerify.equals("")) {
                            ToastUtil.makeText(checkVerify);
                            tab = 1;
                            if (!reportDetailCheckFragment.isAdded()) {
                                // When the target fragment was never attached, a new adapter is
                                // built over the same fragment list, starting at that tab, before
                                // showTab is called.
                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                            }
                            fragmentAdapter.showTab(tab);
                            reportDetailCheckFragment.showTheTab(checkVerify);
                            detailCheck.setChecked(true);
                            return;
                        }

                        String checkOther = reportOtherFragment.checkOtherInfo();
                        if (!StringUtil.isBlank(checkOther)) {
                            ToastUtil.makeText(checkOther);
                            tab = 2;
                            fragmentAdapter.showTab(tab);
                            mOther.setChecked(true);
                            return;
                        }

                        // Each required photo is looked up in the database by log, category and
                        // position. A missing row or an empty URL fails the check. Categories
                        // 18/1, 18/2 and 18/3 and then 9/11 are checked in that order.
                        ReportImage reportImage = DBHelper.getInstance().queryImage(logId, "18", "1");
                        if (reportImage == null || TextUtils.isEmpty(reportImage.getImageUrl())) {
                            ToastUtil.makeText("请选择机号铭牌照片");
                            tab = 2;
                            if (!reportOtherFragment.isAdded()) {
                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                            }
                            fragmentAdapter.showTab(tab);
                            mOther.setChecked(true);
                            return;
                        }
                        ReportImage reportImage1 = DBHelper.getInstance().queryImage(logId, "18", "2");
                        if (reportImage1 == null || TextUtils.isEmpty(reportImage1.getImageUrl())) {
                            ToastUtil.makeText("请选择工作时间照片");
                            tab = 2;
                            if (!reportOtherFragment.isAdded()) {
                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                            }
                            fragmentAdapter.showTab(tab);
                            mOther.setChecked(true);
                            return;
                        }
                        ReportImage reportImage2 = DBHelper.getInstance().queryImage(logId, "18", "3");
                        if (reportImage2 == null || TextUtils.isEmpty(reportImage2.getImageUrl())) {
                            ToastUtil.makeText("请选择整体外观照片");
                            tab = 2;
                            if (!reportOtherFragment.isAdded()) {
                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                            }
                            fragmentAdapter.showTab(tab);
                            mOther.setChecked(true);
                            return;
                        }
                        // Reads the base info row loaded above, so the value tested is what
                        // saveOpinionInfoCache and saveData stored, not the live view.
                        if (StringUtil.isBlank(checkReportBaseInfos.getCustomerComments())) {
                            ToastUtil.makeText("请填写特别事项及建议");
                            tab = 2;
                            if (!reportOtherFragment.isAdded()) {
                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                            }
                            fragmentAdapter.showTab(tab);
                            reportOtherFragment.toScroll("建议");
                            mOther.setChecked(true);
                            return;
                        }
                        ReportImage queryImage = DBHelper.getInstance().queryImage(logId, "9", "11");
                        if (queryImage == null || TextUtils.isEmpty(queryImage.getImageUrl())) {
                            ToastUtil.makeText("客户签名必填");
                            tab = 2;
                            if (!reportOtherFragment.isAdded()) {
                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                            }
                            fragmentAdapter.showTab(tab);
                            mOther.setChecked(true);
                            return;
                        }

                        // The end time must already be set. The toast's text points the user to
                        // the finish button on the last tab.
                        if (StringUtil.isBlank(checkReportBaseInfos.getEndTime())) {
                            ToastUtil.makeText("请点击最后一页的结束按钮");
                            tab = 2;
                            if (!reportOtherFragment.isAdded()) {
                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                            }
                            fragmentAdapter.showTab(tab);
                            reportOtherFragment.toScroll("结束按钮");
                            mOther.setChecked(true);
                            return;
                        }
                        //确认是否提交报告
                        MyDialog.OnconfirmBtnClickListener confirmBtnClickListener = new MyDialog.OnconfirmBtnClickListener() {
                            @Override
                            public void click(final View view) {
                                startLocation();
                            }
                        };
                        MyDialog.OncancelBtnClickListener cancelBtnClickListener = new MyDialog.OncancelBtnClickListener() {
                            @Override
                            public void click(View view) {

                            }
                        };
                        // The dialog cannot be dismissed by back or an outside touch. Only confirm
                        // goes on to startLocation, and cancel does nothing.
                        MyDialog myDialog = new MyDialog(UploadCheckReportActivity.this, "是否提交报告？", confirmBtnClickListener, cancelBtnClickListener);
                        myDialog.setCancelable(false);
                        myDialog.show();
                    }
                });
            }
        }
    }

    /**
     * Asks the server for up to 1000 logs of type "1" in status "4" for this vehicle. This log
     * goes on to auditing only if it is still in that list and its local last time passes the
     * comparison.
     */
    private void verifyLog() {
        //审核权限
        ManagerParamModel model = new ManagerParamModel();//查询参数实体类
        LoginInfo loginModel = KobelcoSharePreference.getInstance().getLoginInfo();
        model.setAcntid(loginModel.getData().getAcntid());//用户ID
        if (loginModel.getData().getSaleid() != null) {
            model.setSaleid(String.valueOf(loginModel.getData().getSaleid()));//销售公司ID
        }
        model.setUserid(loginModel.getData().getUserid());//人员id
        model.setUserrole(loginModel.getData().getUserrole());//角色
        model.setSvcc_type("1");//日志类型
        model.setSvcc_status("4");//日志状态
        model.setPage("1");//当前页
        model.setPage_size("1000");//每页展示条数
        model.setH_date_a("");//单据日期上限
        model.setH_date_b("");//单据日期下限
        model.setVcl_clnt(vclNo);//机号
        ProgressUtil.show(this);
        ServiceManager.getInstance().getManagerService().getManagerList(model, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object responseBody) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    ManagerModel managerModel = (ManagerModel) responseBody;
                    List<ManagerModel.DataBean.ServiceListBean> list = managerModel.getData().getService_list();
                    try {
                        if (list != null && list.size() > 0) {
                            // Entries are checked in order. For a matching entry where both times
                            // are present, compare decides between the toast and toNextAudit, and
                            // the method returns. A match without both times keeps the loop going.
                            for (int i = 0; i < list.size(); i++) {
                                String reportLogId = list.get(i).getLog_id();
                                if (reportLogId.equals(logId)) {
                                    String time = list.get(i).getLasttime();
                                    CheckReportBaseInfo baseInfo = db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
                                    if (baseInfo != null) {
                                        String lastTime = baseInfo.getLastTime();
                                        if (!TextUtils.isEmpty(lastTime) && !TextUtils.isEmpty(time)) {
                                            // If comparetimeymdhm returns true, the log is treated
                                            // as already audited by someone else. Any other result
                                            // opens the audit dialog.
                                            boolean compare = DateUtil.comparetimeymdhm(lastTime, time);//比较本地与服务端的最后修改时间
                                            if (compare) {
                                                ToastUtil.makeText("该日志已被其他人员审核");
                                            } else {
                                                toNextAudit();
                                            }
                                            return;
                                        }
                                    }
                                }

                                // Reaching the last entry without a decision means the log was not
                                // found with usable times. A list of 3 with no match therefore
                                // toasts at index 2.
                                if (i == list.size() - 1) {
                                    ToastUtil.makeText("该日志已被其他人员审核");
                                    return;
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
     * Opens the audit dialog for this log. When the saved work-hour match flag is "0", a warning
     * dialog comes first and the audit dialog opens from its confirm button.
     */
    private void toNextAudit() {
        try {
            CheckReportBaseInfo checkData = db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
            // The flag comes from saveBaseInfoData, which copies the server's worktimematch into
            // the base info row.
            if (checkData.getWorktimematch().equals("0")) {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("工作小时数匹配异常").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UploadCheckReportActivity.this.dialog = new MyAuditDialog(UploadCheckReportActivity.this, false, "check", new MyAuditDialog.OnCustomDialogListener() {
                            @Override
                            public void back(String status, String reason, String lb, String secondType, String thirdType, String mActive, String timeEdit) {
                                auditStatus = status;
                                auditReason = reason;
                                // Status and reason are stored before this check, so
                                // addUploadQueue reads whatever the last confirm passed. The
                                // dialog stays open until a status is chosen.
                                if (status == null || status.equals("")) {
                                    ToastUtil.makeText("请选择审核结果");
                                    return;
                                }
                                UploadCheckReportActivity.this.dialog.dismiss();
                                startLocation();
                            }

                            @Override
                            public void date(TextView t) {
                            }
                        });
                        UploadCheckReportActivity.this.dialog.show();
                    }
                }).show();
            } else {
                dialog = new MyAuditDialog(this, false, "check", new MyAuditDialog.OnCustomDialogListener() {
                    @Override
                    public void back(String status, String reason, String lb, String secondType, String thirdType, String mActive, String timeEdit) {
                        auditStatus = status;
                        auditReason = reason;
                        if (status == null || status.equals("")) {
                            ToastUtil.makeText("请选择审核结果");
                            return;
                        }
                        dialog.dismiss();
                        startLocation();
                    }

                    @Override
                    public void date(TextView t) {
                    }
                });
                // Guards against showing the dialog after the activity has begun finishing,
                // because the caller runs inside a network callback.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the three fragments and the tab adapter from the current fields. Callers run it after
     * the data is ready. The isFinishing check covers callbacks that arrive after the user has
     * left.
     */
    private void initView() {
        if (isFinishing()) return;
        Bundle bundle = new Bundle();
        // In axis mode the fragments show the linked main log's data, so they get itmelogId, while
        // this activity still uses logId.
        if (flag.equals("axis")) {
            bundle.putString("log_id", itmelogId);
        } else {
            bundle.putString("log_id", logId);
        }
        bundle.putString("svco_id", svcoId);
        bundle.putString("vcl_id", vclId);
        bundle.putBoolean("isDisable", isDisable);
        bundle.putString("ischecked", ischecked);
        bundle.putString("flag", flag);
        bundle.putString("vcl_des", vcl_des);
        bundle.putString("vcl_lo", vcl_lo);
        bundle.putString("vcl_la", vcl_la);
        bundle.putString("svcc_id", svcc_id);
        bundle.putString("svcc_no", svccNo);
        bundle.putString("listWorkHours", listWorkHours);
        bundle.putString("matntypeid", matntypeid);
        bundle.putString("is_main", isMain);
        // The order must stay base info, detail check, other: the submit and audit code reaches
        // the fragments by tab indexes 0, 1 and 2.
        fragmentList = new ArrayList<>();
        reportBaseInfoFragment = new ReportBaseInfoFragment();
        reportBaseInfoFragment.setArguments(bundle);
        fragmentList.add(reportBaseInfoFragment);
        reportDetailCheckFragment = new ReportDetailCheckFragment();
        reportDetailCheckFragment.setArguments(bundle);
        fragmentList.add(reportDetailCheckFragment);
        reportOtherFragment = new ReportOtherFragment();
        reportOtherFragment.setArguments(bundle);
        fragmentList.add(reportOtherFragment);
        // The adapter attaches the fragment of the starting tab, 0, into R.id.content and switches
        // tabs through mainTabsRg.
        fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 0);
    }

    /**
     * Decides where the report data comes from. With a blank logId the empty tabs are shown. With
     * no local rows the server copy is fetched and saved. With a base info row marked offline "1"
     * the server copy refreshes it. Otherwise the cache is shown as it is.
     */
    private void initData() {
        try {
            // The same query runs twice, once as the null test and once for the rows. The rows are
            // appended to checkDetailModelList, which starts empty.
            if (db.selector(DetailCheck.class).where("LOG_ID", "=", logId).findAll() != null) {
                checkDetailModelList.addAll(db.selector(DetailCheck.class).where("LOG_ID", "=", logId).findAll());
            }
            checkReportBaseInfo = db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (StringUtil.isBlank(logId)) {
            //log_id为空时直接显示页面
            initView();
        } else {
            // Both the detail rows and the base info are saved before initView, so the fragments
            // find them by LOG_ID when they load.
            if (checkReportBaseInfo == null && checkDetailModelList.size() == 0) {
                ProgressUtil.show(this);
                ServiceManager.getInstance().getTaskService().getCheckReportDetail(logId, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object responseBody) {
                        ProgressUtil.hide();
                        if (serviceResult.isSuccess()) {
                            checkDetailResultModel = (CheckDetailResultModel) responseBody;
                            //保存详情检查数据到数据库
                            saveData(checkDetailResultModel, logId, flag, ischecked);
                            //保存基本信息到数据库
                            saveBaseInfoData(checkDetailResultModel, logId, flag, ischecked);
                            initView();
                            Log.e("得到的数据", checkDetailResultModel.toString());
                        } else {
                            ToastUtil.makeText(serviceResult.getDesc());
                        }
                    }
                });
            } else {
                // An offline-marked row keeps its local edits. Only the customer and vehicle
                // fields are overwritten from the server, and the mark is reset to "0".
                if (checkReportBaseInfo != null && checkReportBaseInfo.getIsOffLine() != null && checkReportBaseInfo.getIsOffLine().equals("1")) {
                    ProgressUtil.show(this);
                    ServiceManager.getInstance().getTaskService().getCheckReportDetail(logId, new ServiceBackObjectListener() {
                        @Override
                        public void onServiceBackObject(ServiceResult serviceResult, Object responseBody) {
                            ProgressUtil.hide();
                            if (serviceResult.isSuccess()) {
                                checkDetailResultModel = (CheckDetailResultModel) responseBody;
                                //保存基本信息到数据库
                                saveOtherBaseInfoData(checkDetailResultModel, logId, flag, ischecked);
                                initView();
                            } else {
                                ToastUtil.makeText("请求失败，请重试");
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
     * Requests the fault list for this vehicle and then calls saveBaseValueAndBaseInfo with the
     * same saveFlag, whether or not the request succeeded.
     */
    private void getFaultList(final int saveFlag) {
        FaultParamsModel mFaultParamsModel = new FaultParamsModel();
        LoginInfo loginModel = KobelcoSharePreference.getInstance().getLoginInfo();
        if (loginModel != null) {
            mFaultParamsModel.setAcntid(loginModel.getData().getAcntid());// 用户id
        }
        mFaultParamsModel.setVcl_id(vclId);//运输机ID
        // A blank work-hour value from the list screen is sent as "0".
        if (!StringUtil.isBlank(listWorkHours)) {
            mFaultParamsModel.setWorktime(listWorkHours);//运输机当前工作小时
        } else {
            mFaultParamsModel.setWorktime("0");//运输机当前工作小时
        }
        mFaultParamsModel.setMatntypeid(matntypeid);
        mFaultParamsModel.setPage_size("1000");//每页条数
        mFaultParamsModel.setPage("1");//当前页
        ServiceManager.getInstance().getTaskService().getFaultList(mFaultParamsModel, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object responseBody) {
                if (serviceResult.isSuccess()) {
                    final FaultServiceBackListModel mFaultServiceBackListModel = (FaultServiceBackListModel) responseBody;
                    saveBaseValueAndBaseInfo(mFaultServiceBackListModel, saveFlag);
                } else {
                    ToastUtil.makeText("获取故障履历失败");
                    // On failure the fault list is passed as null, so the base value request still
                    // runs.
                    saveBaseValueAndBaseInfo(null, saveFlag);
                }
            }
        });
    }

    /**
     * Fetches the vehicle type base values, saves the detail and base info from
     * checkDetailResultModel, and records selected base values as text info.
     * checkDetailResultModel must already hold a server response.
     */
    private void saveBaseValue() {
        LoginInfo mLoginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        ServiceManager.getInstance().getTaskService().getVclTypeBase(mLoginInfo.getData().getAcntid(), vclId, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object responseBody) {
                if (serviceResult.isSuccess()) {
                    //保存详情检查数据到数据库
                    saveData(checkDetailResultModel, logId, flag, ischecked);
                    //保存基本信息到数据库
                    saveBaseInfoData(checkDetailResultModel, logId, flag, ischecked);
                    VclBaseModel vclBaseModel = (VclBaseModel) responseBody;
                    DbUtil mDbUtil = new DbUtil();
                    // Only item ids 35 to 57 in steps of 2 are stored, each under the key logId +
                    // DRIVER_HOUSE + item id, with the item's vase value. Other items are ignored.
                    for (VclBaseModel.BaseBean base : vclBaseModel.getData().getBaselist()) {
                        if (base.getItemid().equals("35")) {
                            mDbUtil.saveTextInfo(logId, logId + Constants.DRIVER_HOUSE + "35", Constants.DRIVER_HOUSE, "35", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("37")) {
                            mDbUtil.saveTextInfo(logId, logId + Constants.DRIVER_HOUSE + "37", Constants.DRIVER_HOUSE, "37", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("39")) {
                            mDbUtil.saveTextInfo(logId, logId + Constants.DRIVER_HOUSE + "39", Constants.DRIVER_HOUSE, "39", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("41")) {
                            mDbUtil.saveTextInfo(logId, logId + Constants.DRIVER_HOUSE + "41", Constants.DRIVER_HOUSE, "41", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("43")) {
                            mDbUtil.saveTextInfo(logId, logId + Constants.DRIVER_HOUSE + "43", Constants.DRIVER_HOUSE, "43", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("45")) {
                            mDbUtil.saveTextInfo(logId, logId + Constants.DRIVER_HOUSE + "45", Constants.DRIVER_HOUSE, "45", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("47")) {
                            mDbUtil.saveTextInfo(logId, logId + Constants.DRIVER_HOUSE + "47", Constants.DRIVER_HOUSE, "47", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("49")) {
                            mDbUtil.saveTextInfo(logId, logId + Constants.DRIVER_HOUSE + "49", Constants.DRIVER_HOUSE, "49", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("51")) {
                            mDbUtil.saveTextInfo(logId, logId + Constants.DRIVER_HOUSE + "51", Constants.DRIVER_HOUSE, "51", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("53")) {
                            mDbUtil.saveTextInfo(logId, logId + Constants.DRIVER_HOUSE + "53", Constants.DRIVER_HOUSE, "53", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("55")) {
                            mDbUtil.saveTextInfo(logId, logId + Constants.DRIVER_HOUSE + "55", Constants.DRIVER_HOUSE, "55", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("57")) {
                            mDbUtil.saveTextInfo(logId, logId + Constants.DRIVER_HOUSE + "57", Constants.DRIVER_HOUSE, "57", null, null, "0", base.getVasevalue());
                        }
                    }
                    initView();
                    ProgressUtil.hide();
                } else {
                    ProgressUtil.hide();
                    ToastUtil.makeText("基本信息请求失败，请重试");
                }
            }
        });
    }

    /**
     * Uses the vehicle base request only as a gate: it saves from checkDetailResultModel and
     * builds the tabs when the request succeeds. saveFlag 1 does the full save, saveFlag 2 the
     * offline refresh, and any other value saves nothing.
     */
    private void saveBaseValueAndBaseInfo(FaultServiceBackListModel mFaultServiceBackListModel, final int saveFlag) {
        LoginInfo mLoginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        ServiceManager.getInstance().getTaskService().getVclTypeBase(mLoginInfo.getData().getAcntid(), vclId, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object responseBody) {
                if (serviceResult.isSuccess()) {
                    if (saveFlag == 1) {//正常保存
                        //保存详情检查数据到数据库
                        saveData(checkDetailResultModel, logId, flag, ischecked);
                        //保存基本信息到数据库
                        saveBaseInfoData(checkDetailResultModel, logId, flag, ischecked);
                    } else if (saveFlag == 2) {//离线解析保存
                        //保存基本信息到数据库
                        saveOtherBaseInfoData(checkDetailResultModel, logId, flag, ischecked);
                    }
                    initView();
                    ProgressUtil.hide();
                } else {
                    ProgressUtil.hide();
                    ToastUtil.makeText("请求失败，请重试");
                }
            }
        });
    }

    /**
     * Updates the cached checkReportBaseInfo field in place, so that field must be non-null. It
     * sets IsOffLine to "0" so the next initData shows the cache without refetching.
     */
    private void saveOtherBaseInfoData(CheckDetailResultModel checkDetailResultModel, String logId, String type, String checkState) {
        checkReportBaseInfo.setIsOffLine("0");
        checkReportBaseInfo.setCustomerName(checkDetailResultModel.getData().getClntname());//客户姓名
        checkReportBaseInfo.setLinePhone(checkDetailResultModel.getData().getClntmobile());//直接联系电话（第一联系方式）
        checkReportBaseInfo.setSeller(checkDetailResultModel.getData().getSale());//销售人员
        checkReportBaseInfo.setModel(checkDetailResultModel.getData().getVcl_type());//机种
        checkReportBaseInfo.setModelNo(checkDetailResultModel.getData().getVcl_no());//机号
        checkReportBaseInfo.setDelivery(checkDetailResultModel.getData().getVcl_saledate());//销售日期
        // A detail address already stored locally wins over the server's. The coordinates are
        // always replaced.
        if (TextUtils.isEmpty(checkReportBaseInfo.getDetailAddress())) {
            checkReportBaseInfo.setDetailAddress(checkDetailResultModel.getData().getVcl_des());//详细地址
        }
        checkReportBaseInfo.setAddress_lo(checkDetailResultModel.getData().getVcl_lo());//地址，经度
        checkReportBaseInfo.setAddress_la(checkDetailResultModel.getData().getVcl_la());//地址，纬度
        try {
            db.saveOrUpdate(checkReportBaseInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh base info row from the server data and saves it. Any local field not set here
     * is left at its default in the new object.
     */
    public void saveBaseInfoData(CheckDetailResultModel checkDetailResultModel, String logId, String type, String checkState) {
        DbManager dbManager = x.getDb(BaseDao.getDaoConfig());
        CheckReportBaseInfo checkReportBaseInfo = new CheckReportBaseInfo();
        CheckDetailResultModel.DataBean data = checkDetailResultModel.getData();
        checkReportBaseInfo.setLogId(logId);
        // Only audit mode records lastTime. Other modes leave it unset, and verifyLog then cannot
        // compare it.
        if (type.equals("audit")) {
            checkReportBaseInfo.setLastTime(lastTime);//期次
        }
        // Marks rows loaded in axis mode so that a later non-axis onCreate for the same LOG_ID
        // deletes them.
        if (type.equals("axis")) {
            checkReportBaseInfo.setIntentFlag("axis");
        }
        // 服务结果
        checkReportBaseInfo.setServiceResult(data.getIscomplete());
        checkReportBaseInfo.setReason(data.getNoreason());
        checkReportBaseInfo.setCustomerName(data.getClntname());//客户姓名
        checkReportBaseInfo.setLinePhone(data.getClntmobile());//直接联系电话（第一联系方式）
        checkReportBaseInfo.setTractorDriver(data.getLkmman());//主联络人（司机）
        checkReportBaseInfo.setTractorDriverPhone(data.getLkmmobile());//司机电话
        checkReportBaseInfo.setSeller(data.getSale());//销售人员
        checkReportBaseInfo.setModel(data.getVcl_type());//机种
        checkReportBaseInfo.setDelivery(data.getVcl_saledate());//销售日期
        checkReportBaseInfo.setModelNo(data.getVcl_no());//机号
        checkReportBaseInfo.setHours(data.getVcl_worktime());//工作时间
        checkReportBaseInfo.setCheckDate(data.getChecktime());//点检日期
        checkReportBaseInfo.setGpskm(data.getGpskm());//服务公里数
        checkReportBaseInfo.setEngineNumber(data.getVcl_egnno());//发动机号
        checkReportBaseInfo.setDetailAddress(data.getVcl_des());//详细地址
        checkReportBaseInfo.setAddress_lo(data.getVcl_lo());//地址，经度
        checkReportBaseInfo.setAddress_la(data.getVcl_la());//地址，纬度
        checkReportBaseInfo.setEngineeringCategory(data.getProjecttype());//工程机械分类
        List worktypes = data.getWorktype();
        String workContent = "";
        // The work types are joined with "@" after every item, so ["a", "b"] becomes "a@b@" and an
        // empty list becomes "". This code would throw if getWorktype returned null.
        for (int i = 0; i < worktypes.size(); i++) {
            workContent = workContent + worktypes.get(i) + "@";
        }
        checkReportBaseInfo.setWorkWay(workContent);//可以多选，工作方式
        checkReportBaseInfo.setWorkTypeOther(data.getWorktype_other());//工作方式其他
        List vclchanges = data.getVclchange();
        // An empty change list is stored as "0", and a non-empty one is joined the same way as the
        // work types.
        if (vclchanges.size() > 0) {
            String vclContent = "";
            for (int i = 0; i < vclchanges.size(); i++) {
                vclContent = vclContent + vclchanges.get(i) + "@";
            }
            checkReportBaseInfo.setMechanicalChanges(vclContent);//机械变更
        } else {
            checkReportBaseInfo.setMechanicalChanges("0");//机械变更
        }
        checkReportBaseInfo.setPartFee(data.getPartsfee());//部件费
        checkReportBaseInfo.setMileage(data.getRunkm());//行驶里程
        checkReportBaseInfo.setCustomerComments(data.getClntopinion());//客户意见
        checkReportBaseInfo.setEndTime(data.getEndtime());//结束时间
        checkReportBaseInfo.setWorktimematch(data.getWorktimematch());//工作小时数匹配标记，0异常


        try {
            dbManager.saveOrUpdate(checkReportBaseInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
        LogUtil.e(TAG, "saveBaseInfoData" + new Gson().toJson(data.getParts()));
    }
    /**
     * Holds the one active client, so startLocation can stop a previous one and onLocationChanged
     * can release it.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;
    private String mobleLon = "";//经度
    private String mobleLat = "";//纬度
    private String mobleDesc = "";//位置
    /**
     * Each call creates a new location client with this activity as listener, after any previous
     * one is released. onLocationChanged releases it after the fix.
     */
    private void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔
        mLocationOption.setInterval(2000);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        // The later setOnceLocation(true) overrides the earlier false, so a single fix is
        // requested and the 2000 ms interval never repeats.
        mLocationClient.setLocationOption(mLocationOption);
        // The progress dialog stays up until onLocationChanged receives a non-null result.
        ProgressUtil.show(this);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result is ignored, which keeps the progress dialog and the client active.
        if (amapLocation != null) {
            ProgressUtil.hide();
            // One fix is all that is asked for, so the client is released here. It is not released
            // in onDestroy, because the queueing below must still run if the user has left.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                // The AMap coordinates are converted by GaodetoGps.zhuanhuan. A missing key in its
                // result becomes 0.0.
                HashMap<String, Double> pointMap = GaodetoGps.zhuanhuan(amapLocation.getLatitude(), amapLocation.getLongitude());
                double Latitude = MapUtils.getDoubleValue(pointMap, "lat", 0.00);//获取纬度
                double Longitude = MapUtils.getDoubleValue(pointMap, "lon", 0.00);//获取经度
                // Longitude keeps 5 decimals and latitude 6, with DecimalFormat's default
                // half-even rounding: 121.4737019 becomes "121.47370" and 31.2304160 becomes
                // "31.230416".
                mobleLon = new DecimalFormat("0.00000").format(Longitude);
                mobleLat = new DecimalFormat("0.000000").format(Latitude);
                mobleDesc = amapLocation.getAddress();//地址
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date locDate = new Date(amapLocation.getTime());
                String date = df.format(locDate);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
            //将报告放入上传队列并启动上传服务
            Runnable runnable = new UploadThread();
            // The queue insert and the service start run on a plain thread, and finish() follows
            // at once. addUploadQueue reads the fields set above and the audit fields.
            new Thread(runnable).start();
            finish();
        }

    }

    /**
     * Inner class, so it keeps a reference to this activity for addUploadQueue after finish().
     */
    class UploadThread implements Runnable {
        @Override
        public void run() {
            addUploadQueue();
        }
    }

    /**
     * Converts the server's detail check items into local rows. Items go to DetailCheck or
     * DetailCheckOther by group and item id, and their images are saved as ReportImage rows. Every
     * row carries the logId argument.
     */
    public void saveData(CheckDetailResultModel checkDetailResultModel, String logId, String type, String checkState) {
        DbManager dbManager = x.getDb(BaseDao.getDaoConfig());
        List<CheckDetailResultModel.DataBean.DetailcheckBean> detailcheck = checkDetailResultModel.getData().getDetailcheck();
        List<DetailCheckOther> otherList = new ArrayList<>();
        List<DetailCheck> checkList = new ArrayList<>();
        for (int i = 0; i < detailcheck.size(); i++) {
            DetailCheck detailCheck = new DetailCheck();
            // Broken hammer names come from an array at index itemid - 1, so item "1" reads
            // broken[0]. An item id of 0 or a non-number would throw.
            if (!TextUtils.isEmpty(detailcheck.get(i).getGroupid()) && detailcheck.get(i).getGroupid().equals(Constants.BROKEN_HAMMER)) {
                String cons = KobelcoApp.broken[Integer.valueOf(detailcheck.get(i).getItemid()) - 1];
                detailCheck.setSmallCategoryName(cons);
            }
            detailCheck.setLogId(logId);
            detailCheck.setDes(detailcheck.get(i).getContent());
            // The id is the plain concatenation logId + groupid + itemid, so the same item always
            // gets the same id on every save.
            detailCheck.setDetailCheckId(logId + detailcheck.get(i).getGroupid() + detailcheck.get(i).getItemid());
            List<ImageModel> images = detailcheck.get(i).getImages();
            // Each image is saved at once, with its file name as its own id and its list position
            // j. The count is stored as text: "0" when there are no images.
            if (images != null && images.size() > 0) {
                detailCheck.setImageCount(String.valueOf(images.size()));
                for (int j = 0; j < images.size(); j++) {
                    ReportImage reportImage = new ReportImage();
                    File file = new File(images.get(j).getImg_url());
                    reportImage.setImageUrl(images.get(j).getImg_url());
                    reportImage.setLogId(logId);
                    reportImage.setReportImageId(file.getName());
                    reportImage.setBigCategoryId(detailcheck.get(i).getGroupid());
                    reportImage.setSmallCategoryId(detailcheck.get(i).getItemid());
                    reportImage.setOldImageId(images.get(j).getImg_id());
                    reportImage.setImagePosition(j);
                    try {
                        dbManager.saveOrUpdate(reportImage);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                detailCheck.setImageCount("0");
            }
            detailCheck.setBigCategoryId(detailcheck.get(i).getGroupid());
            detailCheck.setSmallCategoryId(detailcheck.get(i).getItemid());
            detailCheck.setState(detailcheck.get(i).getSelect());//检查状态

            // The group checks are independent ifs, not else-ifs. A group that matches none of
            // them leaves the DetailCheck unsaved, though its images were already stored.
            if (detailcheck.get(i).getGroupid().equals(Constants.BASEINFO)) {
                checkList.add(detailCheck);
            }
            if (detailcheck.get(i).getGroupid().equals(Constants.IMGOTHER)) {
                checkList.add(detailCheck);
            }
            // Driver house items 13 to 58 become DetailCheckOther rows. Lower ids, and ids from 59
            // up, become DetailCheck rows named from driverHouseMap. Items with a blank id are
            // skipped.
            if (detailcheck.get(i).getGroupid().equals(Constants.DRIVER_HOUSE)) {
                if (detailcheck.get(i).getItemid() != null && !detailcheck.get(i).getItemid().equals("")) {
                    if (Integer.parseInt(detailcheck.get(i).getItemid()) >= 13 && Integer.parseInt(detailcheck.get(i).getItemid()) < 59) {
                        DetailCheckOther detailCheckOther = new DetailCheckOther();
                        detailCheckOther.setLogId(logId);
                        detailCheckOther.setDes(detailcheck.get(i).getContent());
                        detailCheckOther.setState(detailcheck.get(i).getSelect());
                        detailCheckOther.setDetailCheckId(logId + detailcheck.get(i).getGroupid() + detailcheck.get(i).getItemid());
                        detailCheckOther.setImageCount("0");
                        detailCheckOther.setBigCategoryId(detailcheck.get(i).getGroupid());
                        detailCheckOther.setSmallCategoryId(detailcheck.get(i).getItemid());
                        otherList.add(detailCheckOther);
                    } else {
                        // Ids of 59 and above are shifted down by 46 before the map lookup, so 59
                        // maps to key 13 and 60 to key 14. Ids below 13 are looked up as they are.
                        int p = Integer.parseInt(detailcheck.get(i).getItemid());
                        if (p >= 59) {
                            p = p - 46;
                        }
                        String cons = KobelcoApp.driverHouseMap.get(p);
                        detailCheck.setSmallCategoryName(cons);
                        checkList.add(detailCheck);
                    }
                }
            }
            if (detailcheck.get(i).getGroupid().equals(Constants.ATT)) {
                String cons = KobelcoApp.attMap.get(Integer.parseInt(detailcheck.get(i).getItemid()));
                detailCheck.setSmallCategoryName(cons);
                checkList.add(detailCheck);
            }
            if (detailcheck.get(i).getGroupid().equals(Constants.LOWER_FRAME)) {
                String cons = KobelcoApp.lowerFrameMap.get(Integer.parseInt(detailcheck.get(i).getItemid()));
                detailCheck.setSmallCategoryName(cons);
                checkList.add(detailCheck);
            }
            if (detailcheck.get(i).getGroupid().equals(Constants.AROUND_THE_DOOR)) {
                String cons = KobelcoApp.aroundDoorMap.get(Integer.parseInt(detailcheck.get(i).getItemid()));
                detailCheck.setSmallCategoryName(cons);
                checkList.add(detailCheck);
            }
            if (detailcheck.get(i).getGroupid().equals(Constants.ENGINE)) {
                if (detailcheck.get(i).getItemid() != null && !detailcheck.get(i).getItemid().equals("")) {
                    // Engine items with id 6 or more go to DetailCheckOther. Ids 5 and below take
                    // their name from engineMap.
                    if (Integer.parseInt(detailcheck.get(i).getItemid()) >= 6) {
                        DetailCheckOther detailCheckOther = new DetailCheckOther();
                        detailCheckOther.setLogId(logId);
                        detailCheckOther.setDes(detailcheck.get(i).getContent());
                        detailCheckOther.setDetailCheckId(logId + detailcheck.get(i).getGroupid() + detailcheck.get(i).getItemid());
                        detailCheckOther.setImageCount("0");
                        detailCheckOther.setBigCategoryId(detailcheck.get(i).getGroupid());
                        detailCheckOther.setSmallCategoryId(detailcheck.get(i).getItemid());
                        otherList.add(detailCheckOther);
                    } else {
                        String cons = KobelcoApp.engineMap.get(Integer.parseInt(detailcheck.get(i).getItemid()));
                        detailCheck.setSmallCategoryName(cons);
                        checkList.add(detailCheck);
                    }
                }
            }
            if (detailcheck.get(i).getGroupid().equals(Constants.ENGINE_AROUND)) {
                String cons = KobelcoApp.engineAroundMap.get(Integer.parseInt(detailcheck.get(i).getItemid()));
                detailCheck.setSmallCategoryName(cons);
                checkList.add(detailCheck);
            }
            if (detailcheck.get(i).getGroupid().equals(Constants.DIESEL_TANK_HYDRAULIC)) {
                String cons = KobelcoApp.diselMap.get(Integer.parseInt(detailcheck.get(i).getItemid()));
                detailCheck.setSmallCategoryName(cons);
                checkList.add(detailCheck);
            }
            if (detailcheck.get(i).getGroupid().equals(Constants.CAR_RACK)) {
                String cons = KobelcoApp.carRackMap.get(Integer.parseInt(detailcheck.get(i).getItemid()));
                detailCheck.setSmallCategoryName(cons);
                checkList.add(detailCheck);
            }
            if (detailcheck.get(i).getGroupid().equals(Constants.BROKEN_HAMMER)) {
                checkList.add(detailCheck);
            }
            // Question items overwrite the id and fields set above with the QUESTION constant in
            // place of the group id, then get saved as DetailCheck rows.
            if (detailcheck.get(i).getGroupid().equals(Constants.QUESTION)) {
                detailCheck.setDetailCheckId(logId + Constants.QUESTION + detailcheck.get(i).getItemid());
                detailCheck.setLogId(logId);
                detailCheck.setBigCategoryId(Constants.QUESTION);
                detailCheck.setSmallCategoryId(detailcheck.get(i).getItemid());
                detailCheck.setState(detailcheck.get(i).getSelect());
                checkList.add(detailCheck);
            }
        }

        // Each row is saved in its own call with no transaction. A failing row is only printed,
        // and the remaining rows are still saved.
        for (DetailCheckOther otherModel : otherList) {
            try {
                dbManager.saveOrUpdate(otherModel);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        for (DetailCheck check : checkList) {
            try {
                dbManager.saveOrUpdate(check);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    //将报告加入上传队列并启动上传服务
    public void addUploadQueue() {
        // Builds a queue entry with the log, the audit result and the device position, then starts
        // UploadService. It runs on the UploadThread, after onLocationChanged has filled the
        // position fields.
        UploadQueue uploadQueue = new UploadQueue();
        uploadQueue.setLogId(logId);
        uploadQueue.setLogType("1"); //点检
        uploadQueue.setUploadState("0"); //设置该队列将要上传
        // Both image indexes start at 1 for a new entry. The upload state "0" marks the entry as
        // waiting to be uploaded.
        uploadQueue.setImgUploadIndex(1); //设置准备上传图片的ImgIndex
        uploadQueue.setImgSuccessIndex(1);
        uploadQueue.setSvccNo(svccNo);//日志单号
        uploadQueue.setSvcoId(svcoId);//业务ID
        uploadQueue.setAuditReason(auditReason);//审核原因
        uploadQueue.setAuditStatus(auditStatus);//审核状态
        uploadQueue.setIsMain(isMain);//是否主日志
        uploadQueue.setSvclId(vclId);
        uploadQueue.setMobileDes(mobleDesc);//移动地址
        uploadQueue.setMobileLa(mobleLat);//移动纬度
        uploadQueue.setMobileLo(mobleLon);//移动经度
        try {
            db.saveOrUpdate(uploadQueue);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Intent i = new Intent(this, UploadService.class);
        // From Android O, apps in the background cannot start a service with startService. The
        // started service must then call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(i);
        } else
            startService(i);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
