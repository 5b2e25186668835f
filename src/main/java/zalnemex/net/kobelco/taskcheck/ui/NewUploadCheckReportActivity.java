/*
 * Hosts a two-tab check report editor, with base info at tab 0 and other at tab 1, for one work
 * log, and drives its submission or audit. onCreate reads identifiers from the intent extras. With
 * flag "axis" it fetches the work log list first. Otherwise, when online, it reads the log from
 * the local xUtils tables and, if nothing is cached or the cache is marked offline, fetches it
 * from the server and writes it into those tables before initView builds the two fragments. The
 * right title button makes both fragments save, re-reads the rows keyed by LOG_ID, validates them
 * and, after confirmation, requests one AMap location fix. onLocationChanged stores the converted
 * position, then a background thread writes an UploadQueue row and starts UploadService while the
 * activity finishes.
 */
package zalnemex.net.kobelco.taskcheck.ui;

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
import zalnemex.net.kobelco.task.ui.UploadRepairReportActivity;
import zalnemex.net.kobelco.task.ui.UploadService;
import zalnemex.net.kobelco.taskcheck.fragment.NewReportBaseInfoFragment;
import zalnemex.net.kobelco.taskcheck.fragment.NewReportFaultypartsFragment;
import zalnemex.net.kobelco.taskcheck.fragment.NewReportOtherFragment;
import zalnemex.net.kobelco.utils.DateUtil;
import zalnemex.net.kobelco.utils.NetWorkUtil;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.MyAuditDialog;
import zalnemex.net.kobelco.views.MyDialog;
import zalnemex.net.kobelco.views.TitleView;

public class NewUploadCheckReportActivity extends BaseActivity implements AMapLocationListener{

    private static final String TAG = "NewUploadCheckReportActivity";

    /**
     * Package-private so the binder in the same package can assign them; they are null until
     * ButterKnife.bind runs in onCreate.
     */
    View statusView;
    TitleView titleView;
    FrameLayout content;
    RadioButton baseInfo;
    RadioButton other;
    RadioGroup mainTabsRg;
    LinearLayout tabContent;
    /**
     * Built in initView with the base info fragment first and the other fragment second; these
     * list positions are the tab numbers 0 and 1 used with FragmentTabAdapter.showTab.
     */
    private List<Fragment> fragmentList;
    private NewReportBaseInfoFragment reportBaseInfoFragment;
    private NewReportFaultypartsFragment reportFaultypartsFragment;
    private NewReportOtherFragment reportOtherFragment;
    /**
     * Tab last chosen by submit validation: 0 sends the user to base info, 1 to the other tab.
     */
    private int tab = 0;//第几页
    /**
     * Null until initView runs. Offline in audit mode initView is skipped, and on the network
     * paths it runs only after a successful request, so the title button handlers test this before
     * using it.
     */
    FragmentTabAdapter fragmentAdapter;
    /**
     * Key for every local row this screen reads or writes (LOG_ID column); defaults to empty when
     * the extra is absent.
     */
    private String logId = "";//日志id
    private String svcoId = "";//服务请求id
    private String isMain = "1";//是否是主工程机械（1是，0否）
    private String vclId;//设备id
    private String vclNo = "";//设备编号
    private String svccNo;//服务请求编号
    /**
     * Mode chosen by the caller: "audit" turns the right title button into the audit action,
     * "axis" loads through initRequest and passes itmelogId to the fragments, and any other value,
     * including empty, takes the normal submit path.
     */
    public String flag = "";//判断是否是审核日志处理
    /**
     * Handed to both fragments. Combined with flag "axis", a false value removes the submit
     * button.
     */
    private boolean isDisable = true;//是否可点击
    /**
     * On the normal path a fetched log with ischecked "1" is saved through saveBaseValue; any
     * other value goes through getFaultList(1).
     */
    private String ischecked = "";
    /**
     * Server copy of the log, stored by the getCheckReportDetail callbacks and read afterwards by
     * the save methods, so those methods run only after a callback has set it.
     */
    private CheckDetailResultModel checkDetailResultModel;//获取到日志的数据
    private List<DetailCheck> checkDetailModelList;
    /**
     * Cached row read in initData. saveOtherBaseInfoData edits this object in place, and is
     * reached only when it was found non-null with isOffLine "1".
     */
    private CheckReportBaseInfo checkReportBaseInfo;
    /**
     * Sent as worktime in getFaultList; a blank value is sent as "0".
     */
    private String listWorkHours = "";
    private String matntypeid = "";
    private String vcl_lo = "";
    private String vcl_la = "";
    private String vcl_des = "";
    private String svcc_id = "";
    /**
     * work_log_id of the last ismain==1 entry found by initRequest. It stays empty when there is
     * none, and in axis mode it is the log_id the fragments receive.
     */
    private String itmelogId = "";
    private MyAuditDialog dialog;
    /**
     * Set from the audit dialog callback and copied into the UploadQueue row; on the plain submit
     * path both stay null.
     */
    private String auditStatus;
    private String auditReason;
    /**
     * Only written into the base info row in audit mode, where verifyLog later compares it with
     * the server's lasttime.
     */
    private String lastTime="";//最后操作时间
    private DbManager db;
    /**
     * Written and read only through the two public accessors below; the rest of this class does
     * not touch it.
     */
    public String jibenjihao = "";
    /**
     * Created anew by every startLocation call and stopped and released in onDestroy.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Set only by a successful fix in onLocationChanged; after a failed fix they keep their
     * earlier values, empty unless a previous fix set them, and are still queued.
     */
    private String mobleLon = "";//经度
    private String mobleLat = "";//纬度
    private String mobleDesc = "";//位置描述
    public void setdianjianJibenjihao(String jibenjihao){
        this.jibenjihao=jibenjihao;
    }
    public String getdianjianJibenjihao(){
        return jibenjihao;
    }
    /**
     * Passed to the fragments as mrmodel; "1" when the extra is missing.
     */
    private String mrmodel;//挖机模式
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_new_report);
        ButterKnife.bind(this);
        db = x.getDb(BaseDao.getDaoConfig());
        Intent intent = getIntent();
        // All extras are read with defaults except svcc_id, which comes from getStringExtra and is
        // null when absent.
        if (intent != null) {
            logId = intent.getExtras().getString("log_id", "");
            svcoId = intent.getExtras().getString("svco_id", "");
            isMain = intent.getExtras().getString("is_main", "");
            vclId = intent.getExtras().getString("vcl_id", "");
            svccNo = intent.getExtras().getString("svcc_no", "");
            flag = intent.getExtras().getString("flag", "");
            ischecked = intent.getExtras().getString("ischecked", "");
            isDisable = intent.getExtras().getBoolean("isDisable", true);
            lastTime = intent.getExtras().getString("lasttime","");
            listWorkHours = intent.getExtras().getString("listWorkHours", "");
            matntypeid = intent.getExtras().getString("matntypeid", "");
            vcl_des = intent.getExtras().getString("vcl_des", "");
            vcl_lo = intent.getExtras().getString("vcl_lo", "");
            vcl_la = intent.getExtras().getString("vcl_la", "");
            svcc_id = getIntent().getStringExtra("svcc_id");
            vclNo = intent.getExtras().getString("vcl_no","");
            mrmodel = intent.getExtras().getString("mrmodel","1");
        }
        //计算内容部分的高度

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        tabContent.measure(w, h);
        int height = tabContent.getMeasuredHeight();
        KobelcoSharePreference.getInstance().setIntValue("content_height",height);

        // The title button is installed before any data loads; its handlers cope with the
        // fragments not existing yet by checking fragmentAdapter.
        initTitleView();
        // Axis mode always goes to the server through initRequest, whatever the network state; the
        // fragments appear only after that request succeeds.
        if (flag.equals("axis")){
            initRequest();
        }else {
            // A cached row tagged "axis" for this LOG_ID was written during an earlier axis visit.
            // It is deleted with all related rows so that initData finds no cache and fetches this
            // log fresh from the server.
            if (NetWorkUtil.isNetworkConnected(this)) {//网络可用
                try {
                    CheckReportBaseInfo c = db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
                    if (c!=null && "axis".equals(c.getIntentFlag())){
                        deleteCheckData();
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                initData();
            } else {//无网络
                // Offline, the fragments are built straight from whatever the local tables hold.
                // Audit mode builds nothing, so its title button finds fragmentAdapter null and
                // does nothing.
                if (!flag.equals("audit")) {
                    if (!flag.equals("axis")){
                        initView();
                    }
                }
            }
        }
    }

    /**
     * 删除轴承日志提交之前 的历史缓存
     */
    private void deleteCheckData(){
        // Removes the rows for logId from five tables in one SQLite transaction.
        // setTransactionSuccessful is reached only if every delete succeeds; after a DbException,
        // endTransaction ends the transaction without it marked successful, so none of the deletes
        // are kept.
        db.getDatabase().beginTransaction();
        try {
            db.delete(CheckReportBaseInfo.class,WhereBuilder.b("LOG_ID","=",logId));
            db.delete(DetailCheck.class,WhereBuilder.b("LOG_ID","=",logId));
            db.delete(DetailCheckOther.class,WhereBuilder.b("LOG_ID","=",logId));
            db.delete(CheckOther.class,WhereBuilder.b("LOG_ID","=",logId));
            db.delete(UploadQueue.class,WhereBuilder.b("LOG_ID","=",logId));
            db.getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            db.getDatabase().endTransaction();
        }
    }

    /**
     * Fetches the work log list for svcc_id, chooses itmelogId, then builds the tabs. On failure
     * only the server's message is shown and no fragments are built.
     */
    public void initRequest(){
        final List quoteList = new ArrayList<>();
        String acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
        ProgressUtil.show(this);
        ServiceManager.getInstance().getTaskService().getWorkLogList(acntid, svcc_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    quoteList.clear();
                    // The response body is a JSON string parsed into a case-insensitive map, so
                    // "data" or "Data" both match. A missing data or work_log_list falls back to
                    // an empty container, which yields an empty list instead of an exception.
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                    Map<String, Object> data = MapUtils.getMap(map, "data", new HashMap<String, Object>());
                    List<Map<String, Object>> work_log_list = (List<Map<String, Object>>) MapUtils.getObject(data, "work_log_list", new ArrayList<Map<String, Object>>());
                    quoteList.addAll(work_log_list);

                    List list_ = new ArrayList<>();
                    // Static flag on UploadRepairReportActivity, shared across the process; it is
                    // set as soon as the list request succeeds.
                    UploadRepairReportActivity.isQuote = true;
                    for (int i = 0;i<quoteList.size();i++){
                        Map map2 = (Map) quoteList.get(i);
                        // getInteger falls back to 0 when ismain is missing or unparsable, so such
                        // entries are skipped. Example: entries (ismain 1, id A), (0, B), (1, C)
                        // keep A and C, and C, the last kept, becomes itmelogId.
                        if (MapUtils.getInteger(map2, "ismain", 0) == 1) {
                            list_.add(map2);
                        }
                    }
                    if (list_.size()>0){
                        Map lastMain = (Map) list_.get(list_.size()-1);
                        itmelogId = MapUtils.getString(lastMain, "work_log_id","");
                    }
                    initView();
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }

    /**
     * Sets up the title bar. The right button depends on flag and isDisable: audit action, hidden,
     * or submit.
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
        if (flag != null && !flag.equals("")) {
            // Audit saves only the tab now showing, then asks the server whether the log is still
            // pending before any audit dialog opens.
            if (flag.equals("audit")) {
                titleView.setRightViewText(getResources().getString(R.string.audit));
                titleView.setRightViewClickEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab 1 writes the other fragment's cache and tab 0 writes the base info
                        // fields, so edits on the visible page are stored before verifyLog reads
                        // the row.
                        if (fragmentAdapter != null) {
                            if (fragmentAdapter.getCurrentTab() == 1) {
                                reportOtherFragment.saveOtherInfoCache();
                            }
                            if (fragmentAdapter.getCurrentTab() == 0) {
                                reportBaseInfoFragment.saveData();
                            }
                            verifyLog();
                        }
                    }
                });
            }else {
                // In axis mode with isDisable false, the right button has no text and no click
                // handler, so the log cannot be submitted from this screen.
                if (!isDisable&&flag.equals("axis")){
                    titleView.setRightViewText("");
                    titleView.setRightViewClickEvent(null);
                }else {
                    titleView.setRightViewText(getResources().getString(R.string.submit));
                    titleView.setRightViewClickEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Built only when the adapter exists. Without it the fragments were
                            // never created and the calls below would have no target.
                            if (fragmentAdapter == null) {
                                ToastUtil.makeText("出现错误，请退出重新进入日志");
                                return;
                            }
                            // Both fragments write their input to the database first, so that the
                            // reads just below see the latest values.
                            reportOtherFragment.saveOpinionInfoCache();//存数据
                            reportBaseInfoFragment.saveData();
                            CheckReportBaseInfo c = null;
                            List<ReportImage> reportImages = null;
                            try {
                                c = db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
                                reportImages = db.selector(ReportImage.class)
                                        .where("LOG_ID", "=", logId).findAll();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            // No base info row means nothing was cached or saved for this log, so
                            // validation cannot go on.
                            if (c == null) {
                                ToastUtil.makeText("出现错误，请退出重新进入日志");
                                return;
                            }
                            // When checkPhone returns false the handler stops here without a toast
                            // of its own.
                            if (!reportBaseInfoFragment.checkPhone()){
                                return;
                            }
                            else {
                                // The visible tab is saved again before validation; checkBaseInfo
                                // then inspects the fragment's current state.
                                if (fragmentAdapter.getCurrentTab() == 0) {
                                    reportBaseInfoFragment.saveData();
                                }
                                if (fragmentAdapter.getCurrentTab() == 1) {
                                    reportOtherFragment.saveOtherInfoCache();
                                }
                                // checkBaseInfo returns a message for the first problem, or blank
                                // when the page passes; the same text is given to toScroll so the
                                // fragment can scroll to the field concerned.
                                String checkBaseInfo = reportBaseInfoFragment.checkBaseInfo();
                                if (!StringUtil.isBlank(checkBaseInfo)) {
                                    ToastUtil.makeText(checkBaseInfo);
                                    tab = 0;
                                    fragmentAdapter.showTab(tab);
                                    reportBaseInfoFragment.toScroll(checkBaseInfo);
                                    baseInfo.setChecked(true);
                                } else {
                                    // A row flagged abnormal ("1") needs a description and at
                                    // least one image row whose bigCategoryId is "0" and
                                    // smallCategoryId is "6"; the images are the ReportImage rows
                                    // read above for this LOG_ID.
                                    if (c.getIsabnormal().equals("1")) {
                                        if (StringUtil.isBlank(c.getAbnormaldes())) {
                                            ToastUtil.makeText("请填写异常原因");
                                            tab = 1;
                                            // If the other fragment was never attached, the
                                            // adapter is rebuilt with tab 1 as its starting tab
                                            // before showTab is called.
                                            if (!reportOtherFragment.isAdded()) {
                                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                                            }
                                            fragmentAdapter.showTab(tab);
                                            other.setChecked(true);
                                            return;
                                        } else {
                                            if (reportImages == null || reportImages.isEmpty()) {
                                                ToastUtil.makeText("请选择异常原因照片");
                                                tab = 1;
                                                if (!reportOtherFragment.isAdded()) {
                                                    fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                                                }
                                                fragmentAdapter.showTab(tab);
                                                other.setChecked(true);
                                                return;
                                            }
                                            if (reportImages!=null){
                                                // Stops at the first matching image. Reaching the
                                                // last index without a match shows the toast and
                                                // returns. Example: categories (0,1),(0,6) break at
                                                // index 1; (0,1),(2,6) reach index 1, which equals
                                                // size-1, and fail.
                                                for (int i = 0; i < reportImages.size(); i++) {
                                                    //是否有异常照片
                                                    if (reportImages.get(i).getBigCategoryId().equals("0") && reportImages.get(i).getSmallCategoryId().equals("6")) {
                                                        break;
                                                    }
                                                    if (i == reportImages.size() - 1) {
                                                        ToastUtil.makeText("请选择异常原因照片");
                                                        tab = 1;
                                                        if (!reportOtherFragment.isAdded()) {
                                                            fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                                                        }
                                                        fragmentAdapter.showTab(tab);
                                                        other.setChecked(true);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // verifyData returns an error text for the other page, or null
                                    // or empty when it passes.
                                    String s = reportOtherFragment.verifyData(logId);
                                    if (s != null && !s.equals("")) {
                                        // This one failure text is swapped for the prompt to press
                                        // the end button on the last page.
                                        if (s.equals("数据读取失败请重新填写")) {
                                            ToastUtil.makeText("请点击最后一页的结束按钮");
                                        } else {
                                            ToastUtil.makeText(s);
                                        }
                                        tab = 1;
                                        if (!reportOtherFragment.isAdded()) {
                                            fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                                        }
                                        fragmentAdapter.showTab(tab);
                                        other.setChecked(true);
                                    } else {
                                        // A blank end time means the last page's end button was
                                        // never pressed, so submission is sent back to tab 1.
                                        if (StringUtil.isBlank(c.getEndTime())) {
                                            ToastUtil.makeText("请点击最后一页的结束按钮");
                                            tab = 1;
                                            if (!reportOtherFragment.isAdded()) {
                                                fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                                            }
                                            fragmentAdapter.showTab(tab);
                                            other.setChecked(true);
                                        } else {
                                            // Only the confirm button starts the location request
                                            // that leads to upload. Cancel does nothing, and
                                            // setCancelable(false) keeps the back key from closing
                                            // the dialog.
                                            MyDialog.OnconfirmBtnClickListener confirmlistener = new MyDialog.OnconfirmBtnClickListener() {
                                                @Override
                                                public void click(View v) {
                                                    startLocation();
                                                }
                                            };
                                            MyDialog.OncancelBtnClickListener cancellistener = new MyDialog.OncancelBtnClickListener() {
                                                @Override
                                                public void click(View v) {

                                                }
                                            };

                                            MyDialog report = new MyDialog(NewUploadCheckReportActivity.this, "是否提交报告？", confirmlistener, cancellistener);
                                            report.setCancelable(false);
                                            report.show();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } else {
            // With no flag at all, the same submit handler is installed. It follows the non-audit
            // branch above step for step, so the two must change together to keep submission
            // behaving the same in both modes.
            titleView.setRightViewText(getResources().getString(R.string.submit));
            titleView.setRightViewClickEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragmentAdapter == null) {
                        ToastUtil.makeText("出现错误，请退出重新进入日志");
                        return;
                    }
                    // Saving before reading keeps the database in step with the fragments, as in
                    // the flagged branch.
                    reportOtherFragment.saveOpinionInfoCache();//存数据
                    reportBaseInfoFragment.saveData();
                    CheckReportBaseInfo c = null;
                    List<ReportImage> reportImages = null;
                    try {
                        c = db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
                        reportImages = db.selector(ReportImage.class)
                                .where("LOG_ID", "=", logId).findAll();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    if (c == null) {
                        ToastUtil.makeText("出现错误，请退出重新进入日志");
                        return;
                    }
                    if (!reportBaseInfoFragment.checkPhone()){
                        return;
                    }
                    else {
                        if (fragmentAdapter.getCurrentTab() == 0) {
                            reportBaseInfoFragment.saveData();
                        }
                        if (fragmentAdapter.getCurrentTab() == 1) {
                            reportOtherFragment.saveOtherInfoCache();
                        }
                        String checkBaseInfo = reportBaseInfoFragment.checkBaseInfo();//检查基本信息
                        if (!StringUtil.isBlank(checkBaseInfo)) {
                            ToastUtil.makeText(checkBaseInfo);
                            tab = 0;
                            fragmentAdapter.showTab(tab);
                            reportBaseInfoFragment.toScroll(checkBaseInfo);
                            baseInfo.setChecked(true);
                        } else {
                            // Same abnormal-report rule as the flagged branch: a description and
                            // at least one image with categories "0" and "6".
                            if (c.getIsabnormal().equals("1")) {
                                if (StringUtil.isBlank(c.getAbnormaldes())) {
                                    ToastUtil.makeText("请填写异常原因");
                                    tab = 1;
                                    if (!reportOtherFragment.isAdded()) {
                                        fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                                    }
                                    fragmentAdapter.showTab(tab);
                                    other.setChecked(true);
                                    return;
                                } else {
                                    if (reportImages == null || reportImages.isEmpty()) {
                                        ToastUtil.makeText("请选择异常原因照片");
                                        tab = 1;
                                        if (!reportOtherFragment.isAdded()) {
                                            fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                                        }
                                        fragmentAdapter.showTab(tab);
                                        other.setChecked(true);
                                        return;
                                    }
                                    if (reportImages!=null){
                                        // First match breaks; no match by the last index shows the
                                        // toast, switches to tab 1 and returns.
                                        for (int i = 0; i < reportImages.size(); i++) {
                                            //是否有异常照片
                                            if (reportImages.get(i).getBigCategoryId().equals("0") && reportImages.get(i).getSmallCategoryId().equals("6")) {
                                                break;
                                            }
                                            if (i == reportImages.size() - 1) {
                                                ToastUtil.makeText("请选择异常原因照片");
                                                tab = 1;
                                                if (!reportOtherFragment.isAdded()) {
                                                    fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                                                }
                                                fragmentAdapter.showTab(tab);
                                                other.setChecked(true);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            // Only after base info and abnormal checks pass is the other page
                            // verified.
                            String s = reportOtherFragment.verifyData(logId);
                            if (s != null && !s.equals("")) {
                                if (s.equals("数据读取失败请重新填写")) {
                                    ToastUtil.makeText("请点击最后一页的结束按钮");
                                } else {
                                    ToastUtil.makeText(s);
                                }
                                tab = 1;
                                if (!reportOtherFragment.isAdded()) {
                                    fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                                }
                                fragmentAdapter.showTab(tab);
                                other.setChecked(true);
                            } else {
                                // Without an end time the report cannot be confirmed.
                                if (StringUtil.isBlank(c.getEndTime())) {
                                    ToastUtil.makeText("请点击最后一页的结束按钮");
                                    tab = 1;
                                    if (!reportOtherFragment.isAdded()) {
                                        fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, tab);
                                    }
                                    fragmentAdapter.showTab(tab);
                                    other.setChecked(true);
                                } else {
                                    // Confirming starts the location fix; upload follows from
                                    // onLocationChanged.
                                    MyDialog.OnconfirmBtnClickListener confirmlistener = new MyDialog.OnconfirmBtnClickListener() {
                                        @Override
                                        public void click(View v) {
                                            startLocation();
                                        }
                                    };
                                    MyDialog.OncancelBtnClickListener cancellistener = new MyDialog.OncancelBtnClickListener() {
                                        @Override
                                        public void click(View v) {

                                        }
                                    };

                                    MyDialog report = new MyDialog(NewUploadCheckReportActivity.this, "是否提交报告？", confirmlistener, cancellistener);
                                    report.setCancelable(false);
                                    report.show();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /*审核前检查该日志是否已被其他人员审核*/
    private void verifyLog() {
        // Queries the manager list (svcc_type "1", svcc_status "4", page 1 with up to 1000 rows,
        // filtered by vclNo) and looks for logId in it. Only a match whose server lasttime and
        // locally stored last time are both non-empty can reach toNextAudit, and only when
        // comparetimeymdhm(local, server) returns false.
        ManagerParamModel m = new ManagerParamModel();
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        m.setAcntid(loginInfo.getData().getAcntid());
        // saleid is optional on the login data; it is converted to text only when present.
        if (loginInfo.getData().getSaleid() != null) {
            m.setSaleid(loginInfo.getData().getSaleid().toString());
        }
        m.setUserid(loginInfo.getData().getUserid());
        m.setUserrole(loginInfo.getData().getUserrole());
        m.setSvcc_type("1");
        m.setSvcc_status("4");
        m.setPage("1");
        m.setPage_size("1000");
        m.setH_date_a("");
        m.setH_date_b("");
        m.setVcl_clnt(vclNo);
        ProgressUtil.show(this);
        ServiceManager.getInstance().getManagerService().getManagerList(m, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    ManagerModel managerModel = (ManagerModel) o;
                    List<ManagerModel.DataBean.ServiceListBean> service_list = managerModel.getData().getService_list();
                    try {
                        // A match with both times present decides the result and breaks. Otherwise
                        // the loop goes on, and the last index shows the already-audited toast.
                        // Example: three entries with a decided match at index 1 break before
                        // index 2, and no toast appears; with no match, the toast shows at index
                        // 2. A match whose times are empty also ends in that toast.
                        if (service_list != null && service_list.size() > 0) {
                            for (int i = 0; i < service_list.size(); i++) {
                                if (service_list.get(i).getLog_id().equals(logId)) {
                                    String lasttime = service_list.get(i).getLasttime();
                                    CheckReportBaseInfo c = db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
                                    if (c != null) {
                                        String lasttime2 = c.getLastTime();
                                        if (!TextUtils.isEmpty(lasttime2) && !TextUtils.isEmpty(lasttime)) {
                                            if (!DateUtil.comparetimeymdhm(lasttime2, lasttime)) {
                                                toNextAudit();
                                            } else {
                                                ToastUtil.makeText("该日志已被其他人员审核");
                                            }
                                            break;
                                        }
                                    }
                                }
                                if (i == service_list.size() - 1) {
                                    ToastUtil.makeText("该日志已被其他人员审核");
                                }
                            }
                        } else {
                            // An empty or missing list means the log is no longer listed, so the
                            // same toast is shown.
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
     * Reads the cached base info row. When worktimematch is "0", a work-hours warning comes first
     * and the audit dialog opens from its OK button; otherwise the audit dialog opens at once.
     */
    private void toNextAudit() {
        try {
            CheckReportBaseInfo c = db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
            if (c.getWorktimematch().equals("0")) {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("工作小时数匹配异常")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The callback stores status and reason. An empty status keeps the
                                // dialog open with a prompt to pick a result; a non-empty one
                                // dismisses it and starts the location fix that queues the upload.
                                dialog = new MyAuditDialog(NewUploadCheckReportActivity.this, false, "check", new MyAuditDialog.OnCustomDialogListener() {
                                    @Override
                                    public void back(String a, String auditspecial, String atthree, String atsix, String atnine, String atTwentyone, String audate) {
                                        auditStatus = a;
                                        auditReason = auditspecial;
                                        if (auditStatus != null && !auditStatus.equals("")) {
                                            dialog.dismiss();
                                            startLocation();
                                        } else {
                                            ToastUtil.makeText("请选择审核结果");
                                            return;
                                        }
                                    }

                                    @Override
                                    public void date(TextView auTime) {

                                    }
                                });
                                dialog.show();
                            }
                        }).show();
            } else {
                // Same audit dialog and callback as after the warning, opened directly.
                dialog = new MyAuditDialog(NewUploadCheckReportActivity.this, false, "check", new MyAuditDialog.OnCustomDialogListener() {
                    @Override
                    public void back(String a, String auditspecial, String atthree, String atsix, String atnine, String atTwentyone, String audate) {
                        auditStatus = a;
                        auditReason = auditspecial;
                        if (auditStatus != null && !auditStatus.equals("")) {
                            dialog.dismiss();
                            startLocation();
                        } else {
                            ToastUtil.makeText("请选择审核结果");
                            return;
                        }
                    }

                    @Override
                    public void date(TextView auTime) {

                    }
                });
                dialog.show();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from network callbacks that can arrive after finish(); the isFinishing check keeps
     * fragments from being added to a closing activity.
     */
    private void initView() {
        if (!isFinishing()) {
            Bundle bundle;
            bundle = new Bundle();

            // Axis mode gives the fragments the chosen itmelogId; every other mode gives them the
            // log opened here.
            if (flag.equals("axis")){
                bundle.putString("log_id", itmelogId);
            }else {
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
            bundle.putString("listWorkHours", listWorkHours);
            bundle.putString("matntypeid", matntypeid);
            bundle.putString("mrmodel",mrmodel);
            bundle.putString("svcc_no",svccNo);
            bundle.putString("is_main",isMain);
            // A fresh list and fresh fragments are made on every call, both sharing one bundle as
            // arguments.
            fragmentList = new ArrayList<>();
            reportBaseInfoFragment = new NewReportBaseInfoFragment();
            reportBaseInfoFragment.setArguments(bundle);
            fragmentList.add(reportBaseInfoFragment);
            reportOtherFragment = new NewReportOtherFragment();
            reportOtherFragment.setArguments(bundle);
            fragmentList.add(reportOtherFragment);
            // The adapter shows tab 0 first and is given mainTabsRg, which the tab buttons use to
            // switch pages.
            fragmentAdapter = new FragmentTabAdapter(this.getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 0);
        }
    }

    /**
     * Reads the cached DetailCheck rows and base info row for logId, then chooses among four
     * cases: blank logId builds the tabs at once; no cache fetches the log from the server; a
     * cache marked offline fetches the log and refreshes only the header fields; any other cache
     * is shown as is.
     */
    private void initData() {
        try {
            checkDetailModelList = db.selector(DetailCheck.class).where("LOG_ID", "=", logId).findAll();
            checkReportBaseInfo = db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", logId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (StringUtil.isBlank(logId)) {
            initView();
        } else {
            // Fetch happens when findAll gave null, or when there is no base info row and no
            // detail rows. Example: no base info but 3 detail rows fails this test, and then the
            // isOffLine test, so initView shows the cache.
            if (checkDetailModelList == null || (checkReportBaseInfo == null && checkDetailModelList.size() == 0)) {
                ProgressUtil.show(this);
                ServiceManager.getInstance().getTaskService().getCheckReportDetail(logId, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                        // Non-audit, non-axis logs go through getFaultList(1) unless ischecked is
                        // "1". Audit, axis and checked logs go through saveBaseValue. Both routes
                        // end in saveData, saveBaseInfoData and initView.
                        if (serviceResult.isSuccess()) {
                            Log.e("////////////////",new Gson().toJson(o));
                            checkDetailResultModel = (CheckDetailResultModel) o;
                            if (!flag.equals("audit") && !flag.equals("axis")) {
                                if (ischecked.equals("1")) {
                                    saveBaseValue();
                                } else {
                                    getFaultList(1);
                                }
                            }else {
                                saveBaseValue();
                            }
                            Log.e("得到的数据",checkDetailResultModel.toString());
                        } else {
                            ToastUtil.makeText(serviceResult.getDesc());
                            ProgressUtil.hide();
                        }
                    }
                });
            } else {
                if (checkReportBaseInfo != null && checkReportBaseInfo.getIsOffLine() != null && checkReportBaseInfo.getIsOffLine().equals("1")) {
                    ProgressUtil.show(this);
                    ServiceManager.getInstance().getTaskService().getCheckReportDetail(logId, new ServiceBackObjectListener() {
                        @Override
                        public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                            if (serviceResult.isSuccess()) {
                                checkDetailResultModel = (CheckDetailResultModel) o;
                                // Route 2 updates the cached row's header fields and leaves the
                                // detail rows alone.
                                getFaultList(2);
                            } else {
                                ProgressUtil.hide();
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
     * The int parameter flag hides the String field flag in this method, so the callback passes
     * the save route (1 or 2) on. Whatever the outcome of the request, saveBaseValueAndBaseInfo
     * runs with that route, so the tabs are built even when this request fails.
     */
    private void getFaultList(final int flag) {
        FaultParamsModel faultParamsModel = new FaultParamsModel();
        LoginInfo info = KobelcoSharePreference.getInstance().getLoginInfo();
        // Without login info the request goes out with no acntid.
        if (info != null) {
            faultParamsModel.setAcntid(info.getData().getAcntid());
        }
        faultParamsModel.setVcl_id(vclId);
        if (!StringUtil.isBlank(listWorkHours)) {
            faultParamsModel.setWorktime(listWorkHours);
        } else {
            faultParamsModel.setWorktime("0");
        }
        faultParamsModel.setMatntypeid(matntypeid);
        faultParamsModel.setPage_size("1000");
        faultParamsModel.setPage("1");
        ServiceManager.getInstance().getTaskService().getFaultList(faultParamsModel, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                if (serviceResult.isSuccess()) {
                    FaultServiceBackListModel faultServiceBackListModel = (FaultServiceBackListModel) o;
                    saveBaseValueAndBaseInfo(faultServiceBackListModel, flag);
                } else {
                    saveBaseValueAndBaseInfo(null, flag);
                }
            }
        });
    }

    /**
     * Fetches the vehicle base list. On success it first writes the log's detail and base info
     * rows, then stores chosen base values as text entries, and only then builds the tabs, so the
     * fragments read complete data.
     */
    private void saveBaseValue() {
        //获取到车辆详情的基本信息列表
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        ServiceManager.getInstance().getTaskService().getVclTypeBase(loginInfo.getData().getAcntid(), vclId, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                if (serviceResult.isSuccess()) {
                    saveData(checkDetailResultModel,logId,flag, ischecked);
                    saveBaseInfoData(checkDetailResultModel,logId,flag, ischecked);
                    VclBaseModel b = (VclBaseModel) o;
                    DbUtil dbUtil = new DbUtil();
                    List<VclBaseModel.BaseBean> baselist = b.getData().getBaselist();
                    // The twelve branches differ only in the id they pass, which is the matched
                    // itemid itself; items with any other id are skipped. Each entry is keyed
                    // logId + Constants.DRIVER_HOUSE + itemid, e.g. itemid "41" for log L gives L
                    // + DRIVER_HOUSE + "41", and holds the item's vasevalue.
                    for (VclBaseModel.BaseBean base : baselist) {
                        if (base.getItemid().equals("35")) {
                            dbUtil.saveTextInfo(logId, logId+Constants.DRIVER_HOUSE+"35", Constants.DRIVER_HOUSE, "35", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("37")) {
                            dbUtil.saveTextInfo(logId, logId+Constants.DRIVER_HOUSE+"37", Constants.DRIVER_HOUSE, "37", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("39")) {
                            dbUtil.saveTextInfo(logId, logId+Constants.DRIVER_HOUSE+"39", Constants.DRIVER_HOUSE, "39", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("41")) {
                            dbUtil.saveTextInfo(logId, logId+Constants.DRIVER_HOUSE+"41", Constants.DRIVER_HOUSE, "41", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("43")) {
                            dbUtil.saveTextInfo(logId, logId+Constants.DRIVER_HOUSE+"43", Constants.DRIVER_HOUSE, "43", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("45")) {
                            dbUtil.saveTextInfo(logId, logId+Constants.DRIVER_HOUSE+"45", Constants.DRIVER_HOUSE, "45", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("47")) {
                            dbUtil.saveTextInfo(logId, logId+Constants.DRIVER_HOUSE+"47", Constants.DRIVER_HOUSE, "47", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("49")) {
                            dbUtil.saveTextInfo(logId, logId+Constants.DRIVER_HOUSE+"49", Constants.DRIVER_HOUSE, "49", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("51")) {
                            dbUtil.saveTextInfo(logId, logId+Constants.DRIVER_HOUSE+"51", Constants.DRIVER_HOUSE, "51", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("53")) {
                            dbUtil.saveTextInfo(logId, logId+Constants.DRIVER_HOUSE+"53", Constants.DRIVER_HOUSE, "53", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("55")) {
                            dbUtil.saveTextInfo(logId, logId+Constants.DRIVER_HOUSE+"55", Constants.DRIVER_HOUSE, "55", null, null, "0", base.getVasevalue());
                        } else if (base.getItemid().equals("57")) {
                            dbUtil.saveTextInfo(logId, logId+Constants.DRIVER_HOUSE+"57", Constants.DRIVER_HOUSE, "57", null, null, "0", base.getVasevalue());
                        }
                    }
                    initView();
                    // Progress is hidden only after the tabs are built; the failure branch hides
                    // it with a retry message and builds nothing.
                    ProgressUtil.hide();
                } else {
                    ProgressUtil.hide();
                    ToastUtil.makeText("基本信息请求失败，请重试");
                }
            }
        });
    }

    /**
     * Both arms of the null check run the same steps. saveFlag 1 writes the fetched log into fresh
     * local rows, saveFlag 2 only refreshes header fields of the existing cached row, and any
     * other value writes nothing. The tabs are built afterwards in every case.
     */
    private void saveBaseValueAndBaseInfo(FaultServiceBackListModel faultServiceBackListModel, int saveFlag) {
        ProgressUtil.hide();
        if (faultServiceBackListModel == null) {//请求失败无网络
            if (saveFlag == 1) {
                saveData(checkDetailResultModel,logId,flag, ischecked);
                saveBaseInfoData(checkDetailResultModel,logId,flag, ischecked);
            } else if (saveFlag == 2) {
                saveOtherBaseInfoData(checkDetailResultModel,logId,flag, ischecked);
            }
        } else {
            if (saveFlag == 1) {
                saveData(checkDetailResultModel,logId,flag, ischecked);
                saveBaseInfoData(checkDetailResultModel,logId,flag, ischecked);
            } else if (saveFlag == 2) {
                saveOtherBaseInfoData(checkDetailResultModel,logId,flag, ischecked);
            }
        }
        initView();
    }

    /**
     * Clears the offline marker, so the next initData shows the cache without fetching. It
     * overwrites customer, seller and vehicle fields on the cached row with server values but
     * keeps a detail address the user already entered; the coordinates are always replaced.
     */
    private void saveOtherBaseInfoData(CheckDetailResultModel checkDetailResultModel, String logId, String s, String ischecked) {
        checkReportBaseInfo.setIsOffLine("0");
        checkReportBaseInfo.setCustomerName(checkDetailResultModel.getData().getClntname());
        checkReportBaseInfo.setLinePhone(checkDetailResultModel.getData().getClntmobile());
        checkReportBaseInfo.setSeller(checkDetailResultModel.getData().getSale());
        checkReportBaseInfo.setModel(checkDetailResultModel.getData().getVcl_type());
        checkReportBaseInfo.setDelivery(checkDetailResultModel.getData().getVcl_saledate());
        checkReportBaseInfo.setModelNo(checkDetailResultModel.getData().getVcl_no());
        if (TextUtils.isEmpty(checkReportBaseInfo.getDetailAddress())) {
            checkReportBaseInfo.setDetailAddress(checkDetailResultModel.getData().getVcl_des());
        }
        checkReportBaseInfo.setAddress_lo(checkDetailResultModel.getData().getVcl_lo());
        checkReportBaseInfo.setAddress_la(checkDetailResultModel.getData().getVcl_la());
        try {
            db.saveOrUpdate(checkReportBaseInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a new CheckReportBaseInfo for logId from the server data, writes it with
     * saveOrUpdate, then writes one CheckOther row per fault. It uses its own DbManager from the
     * same config instead of the field.
     */
    public void saveBaseInfoData(CheckDetailResultModel checkDetailResultModel, String logId, String flag,String ischecked) {
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        CheckReportBaseInfo c = new CheckReportBaseInfo();
        CheckDetailResultModel.DataBean data = checkDetailResultModel.getData();
        c.setLogId(logId);
        // Only audit mode stores lastTime, which verifyLog later compares with the server's
        // lasttime.
        if (flag.equals("audit")){
            c.setLastTime(lastTime);
        }
        // The axis tag lets onCreate recognize this cache on a later non-axis visit and delete it
        // before reloading.
        if (flag.equals("axis")){
            c.setIntentFlag("axis");
        }
        c.setServiceResult(data.getIscomplete());
        c.setReason(data.getNoreason());
        c.setCustomerName(data.getClntname());
        c.setLinePhone(data.getClntmobile());
        c.setTractorDriver(data.getLkmman());//牵引车司机
        c.setTractorDriverPhone(data.getLkmmobile());//牵引车司机电话
        c.setSeller(data.getSale());
        c.setModel(data.getVcl_type());
        c.setDelivery(data.getVcl_saledate());
        c.setModelNo(data.getVcl_no());
        c.setHours(data.getVcl_worktime());
        c.setCheckDate(data.getChecktime());
        c.setIsabnormal(data.getIsabnormal());
        c.setAbnormaldes(data.getAbnormaldes());

        c.setEndworktime(data.getEndworktime());
        c.setWorktimematch(data.getWorktimematch());
        c.setGpskm(data.getGpskm());
        c.setEngineNumber(data.getVcl_egnno());
        c.setDetailAddress(data.getVcl_des());
        c.setAddress_lo(data.getVcl_lo());
        c.setAddress_la(data.getVcl_la());
        c.setTrackWidth(data.getTrackwidth());//履带宽度
        c.setEngineeringCategory(data.getProjecttype());//设备工程类别
        // Joins the work types with a trailing "@", e.g. [1, 3] gives "1@3@". An empty list gives
        // "", whereas an empty vclchange below is stored as "0".
        List<Integer> worktype = data.getWorktype();//作业类型
        String workWay=  "";
        for (int i=0;i<worktype.size();i++){
            workWay = workWay + worktype.get(i) + "@";
       }
        c.setWorkWay(workWay);
        c.setWorkTypeOther(data.getWorktype_other());//装车/其他
        c.setSpecialSafeguard(data.getIsspecial());//是否专属守护
        c.setIsReportToKobelco(data.getIsreport());//服务信息是否上报
        List<Integer> vclchange = data.getVclchange();//机械变更说明
        // Same join for machine changes, e.g. [2] gives "2@"; no changes gives "0".
        if (vclchange.size()>0){
            String changes=  "";
            for (int i=0;i<vclchange.size();i++){
                changes = changes + vclchange.get(i) + "@";
            }
            c.setMechanicalChanges(changes);
        }else {
            c.setMechanicalChanges("0");
        }
        c.setPartFee(data.getPartsfee());//是否有配件维修费用
        c.setMileage(data.getRunkm());//行驶公里
        c.setCustomerComments(data.getClntopinion());//客户意见
        c.setEndTime(data.getEndtime());
        try {
            db.saveOrUpdate(c);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Each fault row's flagId is logId followed by fltid, e.g. log "L1" with fltid "7" gives
        // "L17".
        if (data.getFaultBean() != null && data.getFaultBean().size() > 0) {
            for (int i = 0; i < data.getFaultBean().size(); i++) {
                CheckOther checkOther = new CheckOther();
                checkOther.setFlagId(logId+data.getFaultBean().get(i).getFltid());
                checkOther.setLogId(logId);
                checkOther.setCategoryId(data.getFaultBean().get(i).getFltid());
                checkOther.setContent(data.getFaultBean().get(i).getDealdes());
                checkOther.setFaultDes(data.getFaultBean().get(i).getFltname());
                checkOther.setResultID(data.getFaultBean().get(i).getDealresult());
                checkOther.setWorkTime(data.getFaultBean().get(i).getFltworkhour());
                checkOther.setFaultCode(data.getFaultBean().get(i).getFltcode());
                checkOther.setOccurrenceTimes(data.getFaultBean().get(i).getFlttimes());
                try {
                    db.saveOrUpdate(checkOther);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        // Logs the parts list as JSON; parts are not written to any table here.
        LogUtil.e(TAG,"saveBaseInfoData" + new Gson().toJson(data.getParts()));
    }
    private void startLocation(){
        // Builds a new client and options on each call. The later setOnceLocation(true) is the
        // value in effect, so one fix is requested, high accuracy with address, with mock
        // locations refused. Progress stays visible until onLocationChanged hides it.
        mLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);//设置定位监听
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        mLocationOption.setNeedAddress(true);//设置定位参数包含地址信息
        mLocationOption.setOnceLocation(false);//是否单次定位
        mLocationOption.setWifiActiveScan(true);//WIFI主动定位
        mLocationOption.setMockEnable(false);//禁止模拟定位
        mLocationOption.setInterval(2000);//间隔
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        ProgressUtil.show(this);
        mLocationClient.startLocation();
    }
    /**
     * Called by the AMap client. Any non-null result leads to the upload and finish(), whether or
     * not the fix succeeded.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            ProgressUtil.hide();
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();
                //高德坐标转换为GPS坐标
                HashMap<String, Double> gps = GaodetoGps.zhuanhuan(amapLocation.getLatitude(), amapLocation.getLongitude());
                double latitude = MapUtils.getDoubleValue(gps, "lat", 0);
                double longitude = MapUtils.getDoubleValue(gps, "lon", 0);
                // Longitude keeps 5 decimals and latitude 6, e.g. 121.4737021 gives "121.47370"
                // and 31.2304161 gives "31.230416".
                DecimalFormat df = new DecimalFormat("0.00000");
                String lon = df.format(longitude);
                DecimalFormat df1 = new DecimalFormat("0.000000");
                String lat = df1.format(latitude);
                mobleLon = lon;
                mobleLat = lat;
                mobleDesc = amapLocation.getAddress();
                double accuracy = amapLocation.getAccuracy();//定位精度
                long locationtime = amapLocation.getTime();
                SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(locationtime);
                String time = df2.format(date);//定位时间
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
            // addUploadQueue runs off the main thread. The thread holds this activity, and reads
            // its db and fields after finish() has been called.
            UploadThread uploadThread = new UploadThread();
            new Thread(uploadThread).start();
            finish();
        }
    }
    /**
     * Turns each server detailcheck item into local rows. Most groups become a DetailCheck named
     * from a KobelcoApp table, some DRIVER_HOUSE and ENGINE items become DetailCheckOther instead,
     * and images become ReportImage rows. All DetailCheckOther rows are written before the
     * DetailCheck rows, each in its own saveOrUpdate, so one failed write does not stop the
     * others.
     */
    public void saveData(CheckDetailResultModel checkDetailResultModel, String logId, String flag,String ischecked) {
        DbManager db = x.getDb(BaseDao.getDaoConfig());
        List<CheckDetailResultModel.DataBean.DetailcheckBean> detailcheckBeanList = checkDetailResultModel.getData().getDetailcheck();
        List<DetailCheckOther> otherList = new ArrayList<>();
        List<DetailCheck> list = new ArrayList<>();
        for (int i = 0; i < detailcheckBeanList.size(); i++) {
            String groupId = "";
            if (detailcheckBeanList.get(i).getGroupid().equals("0")) {
                groupId = detailcheckBeanList.get(i).getGroupid();
            }
            DetailCheck detailCheck = new DetailCheck();
            //增加破碎锤相关的东西，因为做到两个h重复了
            if (!TextUtils.isEmpty(detailcheckBeanList.get(i).getGroupid())){
                if (detailcheckBeanList.get(i).getGroupid().equals(Constants.BROKEN_HAMMER)){
                    int id= Integer.valueOf(detailcheckBeanList.get(i).getItemid());
                    detailCheck.setSmallCategoryName(KobelcoApp.broken[id-1]);
                }
            }
            detailCheck.setLogId(logId);
            detailCheck.setDes(detailcheckBeanList.get(i).getContent());
            // Key is logId + groupid + itemid, e.g. "L1" + "3" + "12" gives "L1312".
            detailCheck.setDetailCheckId(logId + detailcheckBeanList.get(i).getGroupid()
                    + detailcheckBeanList.get(i).getItemid());
            List<ImageModel> images = detailcheckBeanList.get(i).getImages();
            // Each image row's id is the file name of its URL, and its position is its index. It
            // carries the item's group and item ids, which the submit check reads when it looks
            // for the "0"/"6" image.
            if (images != null && images.size() > 0) {
                detailCheck.setImageCount(String.valueOf(images.size()));
                for (int j = 0; j < images.size(); j++) {
                    ReportImage reportImage = new ReportImage();
                    File f = new File(images.get(j).getImg_url());
                    reportImage.setImageUrl(images.get(j).getImg_url());
                    reportImage.setLogId(logId);
                    reportImage.setReportImageId(f.getName());
                    reportImage.setBigCategoryId(detailcheckBeanList.get(i).getGroupid());
                    reportImage.setSmallCategoryId(detailcheckBeanList.get(i).getItemid());
                    reportImage.setOldImageId(images.get(j).getImg_id());
                    reportImage.setImagePosition(j);
                    try {
                        db.saveOrUpdate(reportImage);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                detailCheck.setImageCount("0");
            }
            detailCheck.setBigCategoryId(detailcheckBeanList.get(i).getGroupid());
            detailCheck.setSmallCategoryId(detailcheckBeanList.get(i).getItemid());
            detailCheck.setState(detailcheckBeanList.get(i).getSelect());
            if (detailcheckBeanList.get(i).getGroupid().equals(Constants.BASEINFO)) {//基本信息
                list.add(detailCheck);
            }
            // DRIVER_HOUSE itemids 13 to 58 become DetailCheckOther rows. Other ids are named
            // through driverHouseMap, with ids from 59 shifted down by 46, e.g. 59 gives 13 and 60
            // gives 14; ids below 13 are looked up unchanged. A null or empty itemid adds nothing
            // for this group.
            if (detailcheckBeanList.get(i).getGroupid().equals(Constants.DRIVER_HOUSE)) {
                if (detailcheckBeanList.get(i).getItemid() != null && !detailcheckBeanList.get(i).getItemid().equals("")){
                    if (Integer.parseInt(detailcheckBeanList.get(i).getItemid()) >= 13 && Integer.parseInt(detailcheckBeanList.get(i).getItemid()) < 59) {//遗漏检查项
                        DetailCheckOther detailCheckOther = new DetailCheckOther();
                        detailCheckOther.setLogId(logId);
                        detailCheckOther.setDes(detailcheckBeanList.get(i).getContent());
                        detailCheckOther.setState(detailcheckBeanList.get(i).getSelect());
                        detailCheckOther.setDetailCheckId(logId + detailcheckBeanList.get(i).getGroupid()
                                + detailcheckBeanList.get(i).getItemid());
                        // Set to "0" whatever the item had; any images it had were still saved as
                        // ReportImage rows above.
                        detailCheckOther.setImageCount("0");
                        detailCheckOther.setBigCategoryId(detailcheckBeanList.get(i).getGroupid());
                        detailCheckOther.setSmallCategoryId(detailcheckBeanList.get(i).getItemid());
                        otherList.add(detailCheckOther);
                    } else {
                        int itemId = Integer.parseInt(detailcheckBeanList.get(i).getItemid());
                        if (itemId>=59){
                            itemId = itemId-46;
                        }
                        detailCheck.setSmallCategoryName(KobelcoApp.driverHouseMap.get(itemId));
                        list.add(detailCheck);
                    }
                }
            }
            // These groups name the item from their own KobelcoApp map keyed by the integer
            // itemid, then add it to the list.
            if (detailcheckBeanList.get(i).getGroupid().equals(Constants.ATT)) {
                detailCheck.setSmallCategoryName(KobelcoApp.attMap.get(Integer.parseInt(detailcheckBeanList.get(i).getItemid())));
                list.add(detailCheck);
            }
            if (detailcheckBeanList.get(i).getGroupid().equals(Constants.LOWER_FRAME)) {
                detailCheck.setSmallCategoryName(KobelcoApp.lowerFrameMap.get(Integer.parseInt(detailcheckBeanList.get(i).getItemid())));
                list.add(detailCheck);
            }
            if (detailcheckBeanList.get(i).getGroupid().equals(Constants.AROUND_THE_DOOR)) {
                detailCheck.setSmallCategoryName(KobelcoApp.aroundDoorMap.get(Integer.parseInt(detailcheckBeanList.get(i).getItemid())));
                list.add(detailCheck);
            }
            if (detailcheckBeanList.get(i).getGroupid().equals(Constants.ENGINE)) {
                if (detailcheckBeanList.get(i).getItemid() !=null &&!detailcheckBeanList.get(i).getItemid().equals("")){
                    // ENGINE itemids of 6 or more become DetailCheckOther rows without a state,
                    // unlike the DRIVER_HOUSE ones; lower ids are named from engineMap.
                    if (Integer.parseInt(detailcheckBeanList.get(i).getItemid()) >= 6) {//遗漏检查项
                        DetailCheckOther detailCheckOther = new DetailCheckOther();
                        detailCheckOther.setLogId(logId);
                        detailCheckOther.setDes(detailcheckBeanList.get(i).getContent());
                        detailCheckOther.setDetailCheckId(logId + detailcheckBeanList.get(i).getGroupid()
                                + detailcheckBeanList.get(i).getItemid());
                        detailCheckOther.setImageCount("0");
                        detailCheckOther.setBigCategoryId(detailcheckBeanList.get(i).getGroupid());
                        detailCheckOther.setSmallCategoryId(detailcheckBeanList.get(i).getItemid());
                        otherList.add(detailCheckOther);
                    } else {
                        detailCheck.setSmallCategoryName(KobelcoApp.engineMap.get(Integer.parseInt(detailcheckBeanList.get(i).getItemid())));
                        list.add(detailCheck);
                    }
                }
            }
            if (detailcheckBeanList.get(i).getGroupid().equals(Constants.ENGINE_AROUND)) {
                detailCheck.setSmallCategoryName(KobelcoApp.engineAroundMap.get(Integer.parseInt(detailcheckBeanList.get(i).getItemid())));
                list.add(detailCheck);
            }
            if (detailcheckBeanList.get(i).getGroupid().equals(Constants.DIESEL_TANK_HYDRAULIC)) {
                detailCheck.setSmallCategoryName(KobelcoApp.diselMap.get(Integer.parseInt(detailcheckBeanList.get(i).getItemid())));
                list.add(detailCheck);
            }
            if (detailcheckBeanList.get(i).getGroupid().equals(Constants.CAR_RACK)) {
                detailCheck.setSmallCategoryName(KobelcoApp.carRackMap.get(Integer.parseInt(detailcheckBeanList.get(i).getItemid())));
                list.add(detailCheck);
            }
            // Broken hammer items already got their name at the top of the loop.
            if (detailcheckBeanList.get(i).getGroupid().equals(Constants.BROKEN_HAMMER)) {
                list.add(detailCheck);
            }
            // Questionnaire items are keyed with Constants.QUESTION as the group part of the id.
            if (detailcheckBeanList.get(i).getGroupid().equals(Constants.QUESTION)) {//调查问卷
                detailCheck.setDetailCheckId(logId + Constants.QUESTION + detailcheckBeanList.get(i).getItemid());
                detailCheck.setLogId(logId);
                detailCheck.setBigCategoryId(Constants.QUESTION);
                detailCheck.setSmallCategoryId(detailcheckBeanList.get(i).getItemid());
                detailCheck.setState(detailcheckBeanList.get(i).getSelect());
                list.add(detailCheck);
            }
        }
        for (DetailCheckOther d : otherList) {
            try {
                db.saveOrUpdate(d);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        for (DetailCheck d : list) {
            try {
                db.saveOrUpdate(d);
            }catch (DbException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes one UploadQueue row for this log with log type "1", state "0", image indexes starting
     * at 1, the audit fields and the phone position, then starts UploadService. The row is saved
     * before the service start.
     */
    public void addUploadQueue() {
        UploadQueue uploadQueue = new UploadQueue();
        uploadQueue.setLogId(logId);
        uploadQueue.setLogType("1");
        uploadQueue.setUploadState("0");
        uploadQueue.setImgUploadIndex(1);
        uploadQueue.setImgSuccessIndex(1);
        uploadQueue.setSvccNo(svccNo);
        uploadQueue.setSvcoId(svcoId);
        uploadQueue.setAuditReason(auditReason);
        uploadQueue.setAuditStatus(auditStatus);
        uploadQueue.setIsMain(isMain);
        uploadQueue.setSvclId(vclId);
        uploadQueue.setMobileDes(mobleDesc);
        uploadQueue.setMobileLa(mobleLat);
        uploadQueue.setMobileLo(mobleLon);
        try {
            db.saveOrUpdate(uploadQueue);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Intent startIntent = new Intent(this, UploadService.class);
        // From Android 8.0 (API 26) background service starts are restricted, so
        // startForegroundService is used. A service started this way has to call startForeground
        // soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(startIntent);
        } else {
            startService(startIntent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops and releases the location client; a callback pending at this point no longer
        // arrives.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Inner class, so run() can call this activity's addUploadQueue and read its fields.
     */
    class UploadThread implements Runnable {
        @Override
        public void run() {
            addUploadQueue();
        }
    }
}
