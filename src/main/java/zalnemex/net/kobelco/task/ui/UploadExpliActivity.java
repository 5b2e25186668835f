/*
 * Shows the upload status of one queued report and its photos that are still pending, and lets the
 * user resend a failed report or start a single photo upload. The queue entry arrives as JSON in
 * the "uploadItem" extra, and its LOG_ID keys every database query. The pending-photo list feeds
 * the list adapter. setDate and setTiteTiShi redraw the retry panel and status line from the
 * in-memory entry's uploadState and imageUploadFlag. They run after a pull-down refresh, after the
 * detail broadcast and after upload replies. Photo progress goes out as ordered broadcasts, and
 * the screen closes once no photo is left pending.
 */
package zalnemex.net.kobelco.task.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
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
import zalnemex.net.kobelco.base.db.DBHelper;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.ResultCode;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.adapter.ReportImagesAdapter;
import zalnemex.net.kobelco.task.entity.ArriveStatusTable;
import zalnemex.net.kobelco.task.entity.CheckOther;
import zalnemex.net.kobelco.task.entity.CheckReportBaseInfo;
import zalnemex.net.kobelco.task.entity.CheckTaskListInfo;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.entity.DetailCheckOther;
import zalnemex.net.kobelco.task.entity.DetailRepair;
import zalnemex.net.kobelco.task.entity.FailureInfo;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.RepairTaskListInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.CheckOtherModel;
import zalnemex.net.kobelco.task.model.CheckReportBaseInfoModel;
import zalnemex.net.kobelco.task.model.DetailCheckModel;
import zalnemex.net.kobelco.task.model.PartModel;
import zalnemex.net.kobelco.task.model.RepairFaultModel;
import zalnemex.net.kobelco.task.model.RepairReportInfoModel;
import zalnemex.net.kobelco.task.model.UploadCheckReport;
import zalnemex.net.kobelco.task.model.UploadRepairReport;
import zalnemex.net.kobelco.utils.ServiceUtil;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TipDialog;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.ExPullToRefreshListView;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;

/**
 * Registered as the list's refresh listener; only the pull-down direction does any work.
 */
public class UploadExpliActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<View> {
    /**
     * The view fields are package-private because UploadExpliActivity$$ViewBinder assigns them
     * directly. They stay null until ButterKnife.bind runs in onCreate.
     */
    TitleView titleView;
    TextView tishi_title;
    RelativeLayout rl_shuju;
    TextView uping;
    Button chong_btn;
    ExPullToRefreshListView uploadQueueList;



    /**
     * The xUtils database handle, opened in onCreate. Every read and write of the queue entry,
     * photos and report tables in this class goes through it.
     */
    private DbManager db;
    /**
     * Created in initView only when a queue entry was passed in. It is built around
     * titreportImages and the queue entry.
     */
    ReportImagesAdapter adapter;
    /**
     * The queue entry parsed from the launching intent. Its uploadState ("0" to "4") and
     * imageUploadFlag decide every status shown here. This activity writes it back whenever it
     * changes those values, but never reads it again from the database.
     */
    private UploadQueue uploadQueues;
    /**
     * Photos of this log that are still pending: no OLD_IMAGE_ID and UPLOAD_FLAG other than 1.
     * onCreate, selectNewDate and setTiteTiShi rebuild it, and a successful single-photo upload
     * removes its entry.
     */
    private List<ReportImage> titreportImages;
    /**
     * All photos of this log without an OLD_IMAGE_ID, whatever their flag. setTiteTiShi subtracts
     * the pending count from its size to get the number already uploaded.
     */
    private List<ReportImage> sumreportImages;
    private LoginInfo loginInfo;         //本地缓存的登录信息

    /**
     * The action this activity listens for; any broadcast with it makes the screen re-query and
     * redraw.
     */
    private final String ACTION_NAME="zalnemex.net.kobelco.detail";
    /**
     * The action of the ordered broadcasts this activity sends about photo progress. Each carries
     * the imgstates, imgsuccess and uploadQueuescn extras.
     */
    private final String ACTION_EXPL="zalnemex.net.kobelco.UploadQueueActivity";
    /**
     * Becomes true once uplodeReportImage has uploaded the last pending photo. It is sent as the
     * imgsuccess extra of every later progress broadcast.
     */
    private boolean isimg=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_expli);

        // Opened before the intent is read, because the pending-photo query just below needs it.
        db = x.getDb(BaseDao.getDaoConfig());
        // Must come before initTitleView and initView, which use the bound view fields.
        ButterKnife.bind(this);

        Intent  intent=getIntent();
        // Without an "uploadItem" extra, uploadQueues and titreportImages stay null, and initView
        // then creates no adapter.
        if(intent!=null&&intent.hasExtra("uploadItem")){
            String uploadItem=intent.getStringExtra("uploadItem");
            // The extra holds the queue entry serialised by Gson, so its JSON keys have to match
            // UploadQueue's field names.
            uploadQueues=new Gson().fromJson(uploadItem,UploadQueue.class);
            try {
                // Loads the pending photos: same LOG_ID, no old image id, and a flag other than 1.
                // They are ordered by UPLOAD_FLAG with the descending argument set to true, so
                // flags 0, 4 and 2 come back as 4, 2, 0.
                titreportImages=db.selector(ReportImage.class)
                        .where("LOG_ID", "=", uploadQueues.getLogId())
                        .and("OLD_IMAGE_ID","==",null)  //过滤掉旧照片
                        .and("UPLOAD_FLAG","!=",1)
                        .orderBy("UPLOAD_FLAG",true)
                        .findAll();
            } catch (DbException e) {
                // A failed query is only printed, and titreportImages stays null.
                e.printStackTrace();
            }
        }

        // initView runs after the query because the adapter it creates is built around
        // titreportImages.
        initTitleView();
        initView();

        // Registered last and unregistered in onDestroy. mBroadcastReceiver is already set here
        // because field initialisers run before onCreate.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NAME);
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Sets the retry panel from uploadState. "2" hides the whole panel. "1" shows it with the
     * in-progress text and no retry button. Any other value, such as "0", "3" or "4", shows the
     * retry button instead of the text. uploadState must not be null.
     */
    public  void setDate(){
        if(uploadQueues.getUploadState().equals("2")){
            rl_shuju.setVisibility(View.GONE);
        }else if(uploadQueues.getUploadState().equals("1")){
            rl_shuju.setVisibility(View.VISIBLE);
            uping.setText("正在上传");
            uping.setVisibility(View.VISIBLE);
            chong_btn.setVisibility(View.GONE);
        }else{
            rl_shuju.setVisibility(View.VISIBLE);
            uping.setVisibility(View.GONE);
            chong_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver keeps reacting while the
        // activity is in the background until it is destroyed.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Ignores the intent's extras; any ACTION_NAME broadcast simply triggers a full re-query and
     * redraw.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            selectNewDate();
        }
    };

    /*
     刷新数据
     */
    private void selectNewDate(){
        // Does nothing when no queue entry was passed in. Otherwise it re-reads the pending photos
        // with the same filter as onCreate. If none remain, the activity finishes; if some remain,
        // it redraws the adapter, retry panel and status line. The states shown come from the
        // in-memory entry, not from the database.
        if(uploadQueues!=null) {
            Log.e("uploadExpliAclity", "selectNewDate 刷新数据 数据状态: "+uploadQueues.getUploadState()+"  图片状态: "+uploadQueues.getImageUploadFlag());
            try {
                List<ReportImage> reportImages=db.selector(ReportImage.class)
                        .where("LOG_ID", "=", uploadQueues.getLogId())
                        .and("OLD_IMAGE_ID","==",null)  //过滤掉旧照片
                        .and("UPLOAD_FLAG","!=",1)  //排除状态为 UPLOAD_FLAG 1 上传完成 的数据
                        .orderBy("UPLOAD_FLAG",true)
                        .findAll();

                // clear and addAll refill the existing list object instead of assigning a new one.
                titreportImages.clear(); //清空
                titreportImages.addAll(reportImages);
                // Only chooses the log message; control flow is decided by the check below.
                if (titreportImages.size() == 0 || titreportImages == null) {
                    Log.e("uploadExpliAclity", "selectNewDate 刷新数据 "+titreportImages.size() + " 条 第一条 ： " + "崩溃");
                }else{
                    Log.e("uploadExpliAclity", "selectNewDate 刷新数据 "+titreportImages.size() + " 条");
                }
            } catch (DbException e1) {
                e1.printStackTrace();
            }

            // An empty result means no photo of this log is waiting, so the screen closes instead
            // of redrawing.
            if (titreportImages == null || titreportImages.size() == 0) {
                this.finish();
            } else {
                // setTiteTiShi re-queries both lists again, and assigns a fresh list to
                // titreportImages after the adapter has been updated.
                adapter.updateDate(titreportImages);
                setDate();
                setTiteTiShi();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not just Back, finishes the activity before the default key handling runs.
        this.finish();
        return super.onKeyDown(keyCode, event);
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText(getResources().getString(R.string.upload_queue));
        titleView.setLeftImgBackground(R.drawable.title_return);
        // The left title icon acts as Back and closes this screen.
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    private void initData() {
        // Cached login, needed later by uplodeReportImage for the account id. uploadData and
        // uploadRepairData read it again themselves.
        loginInfo= KobelcoSharePreference.getInstance().getLoginInfo();              //检查报告或维修报告上传时必须的用户信息

        // initData runs on each pull-down refresh. It redraws the panel and status, then stops the
        // refresh indicator.
        setDate();
        setTiteTiShi();

        closeWating();
    }
    /**
     * Re-queries the pending and total photos for the log, then writes the status line from
     * uploadState and imageUploadFlag. Uploaded count is total minus pending. For example, 5
     * photos with 2 pending, under state "2" with flag 0, 2 or 3, read as 3 uploaded and 2
     * waiting. Flags 1 and 4 show the total and the uploaded count instead. Other flags under
     * state "2", or states outside "0" to "4", leave the previous text.
     */
    public  void setTiteTiShi(){
        try {
            titreportImages=db.selector(ReportImage.class)
                    .where("LOG_ID", "=",uploadQueues.getLogId())
                    .and("OLD_IMAGE_ID","==",null)
                    .and("UPLOAD_FLAG","!=",1)
                    .orderBy("UPLOAD_FLAG",true)
                    .findAll();
            sumreportImages=db.selector(ReportImage.class)
                    .where("LOG_ID", "=",uploadQueues.getLogId())
                    .and("OLD_IMAGE_ID","==",null)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Photos are still pending, so the text depends on the report's upload state.
        if(titreportImages!=null&&titreportImages.size()!=0){ //还有照片
            if(uploadQueues.getUploadState().equals("0")){
                tishi_title.setText("报告未上传");
            }else if(uploadQueues.getUploadState().equals("1")){
                 tishi_title.setText("报告上传中");
            }else if(uploadQueues.getUploadState().equals("2")){
               if(uploadQueues.getImageUploadFlag()==2){ //未上传 等待
                   tishi_title.setText("报告上传成功,照片上传成功"+(sumreportImages.size()-titreportImages.size())+"张,待上传"+titreportImages.size()+"张。");

               }  else if(uploadQueues.getImageUploadFlag()==0){
                tishi_title.setText("报告上传成功,照片上传成功"+(sumreportImages.size()-titreportImages.size())+"张,待上传"+titreportImages.size()+"张。");

            }else if(uploadQueues.getImageUploadFlag()==3){ //正在上传
                tishi_title.setText("报告上传成功,照片上传成功"+(sumreportImages.size()-titreportImages.size())+"张,待上传"+titreportImages.size()+"张。");

            }else if(uploadQueues.getImageUploadFlag()==1){
                   // Flag 1 reports the total and the uploaded count, with no waiting count.
                   tishi_title.setText("报告上传成功,上传成功,全部照片为"+sumreportImages.size()+"张,上传成功"+(sumreportImages.size()-titreportImages.size())+"张");
               }else if(uploadQueues.getImageUploadFlag()==4){
                   // Flag 4 is the photo error status; it shows the same totals as flag 1.
                   tishi_title.setText("报告上传成功,照片上传错误,全部照片为"+sumreportImages.size()+"张,上传成功"+(sumreportImages.size()-titreportImages.size())+"张");
               }
            }else if(uploadQueues.getUploadState().equals("3")){
                  tishi_title.setText("报告上传失败");
            }else if(uploadQueues.getUploadState().equals("4")){
                tishi_title.setText("报告上传错误");
            }
        }else{
            // Reached when nothing is pending. The waiting count is then 0 and the whole total
            // counts as uploaded, after which the screen closes.
            tishi_title.setText("报告上传成功,照片上传成功"+(sumreportImages.size()-titreportImages.size())+"张,待上传"+titreportImages.size()+"张。");
            //全部为0
            this.finish();
        }
    }

    private void initView() {
        // Retry button. logType "1" resends a check report through uploadData, and "2" resends a
        // repair report through uploadRepairData. A report already in state "2" is not resent, and
        // other log types do nothing.
        chong_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(uploadQueues.getLogType().equals("1")){
                    if(!uploadQueues.getUploadState().equals("2")){ //非成功状态
                        uploadData(uploadQueues);
                    }
                }
                if(uploadQueues.getLogType().equals("2")){
                    if(!uploadQueues.getUploadState().equals("2")){ //非成功状态
                        uploadRepairData(uploadQueues);
                    }
                }
            }
        });

        // The adapter's click callback marks one photo as uploading (flag 3) on both the photo and
        // the queue entry, saves both, broadcasts imgstates 3 and restarts UploadService. The
        // callback itself sends no upload request.
        if(uploadQueues!=null){
            adapter = new ReportImagesAdapter(this,  titreportImages, uploadQueues, new ReportImagesAdapter.OnClickListener() {
                @Override
                public void onClick(View view, final int position, String failureId) {
                    try {
                        ReportImage reportImage;
                        // A non-blank failureId selects the photo by FAILURE_ID from the database,
                        // and that row need not be in titreportImages. Otherwise the row at the
                        // clicked position is used.
                        if (!StringUtil.isBlank(failureId)) {
                            reportImage = db.selector(ReportImage.class)
                                    .where("FAILURE_ID", "=", failureId )
                                    .findFirst();
                        } else {
                            reportImage = titreportImages.get(position);
                        }
                        curReportImage = reportImage;
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // With no matching row, nothing is marked, saved or broadcast.
                    if (curReportImage==null){
                        return;
                    }
                    uploadQueues.setImageUploadFlag(3);
                    curReportImage.setUploadFlag(3);//开始上传
                    try {
                        db.saveOrUpdate(curReportImage);
                        db.saveOrUpdate(uploadQueues);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // An ordered broadcast with no permission, so every receiver registered for
                    // ACTION_EXPL gets it, one at a time in priority order.
                    Intent intent2 = new Intent(ACTION_EXPL);
                    intent2.putExtra("imgstates", 3);
                    intent2.putExtra("imgsuccess", isimg);
                    intent2.putExtra("uploadQueuescn", uploadQueues.getSvccNo());
                    sendOrderedBroadcast(intent2,null);//发送广播

                    // The service is stopped first, then started only if ServiceUtil no longer
                    // finds it running. The lookup uses the full class name as a string, so that
                    // string must stay equal to UploadService's name.
                    Intent stopintent = new Intent(UploadExpliActivity.this,UploadService.class);
                    stopService(stopintent);
                    if (!ServiceUtil.isWorked(UploadExpliActivity.this, "zalnemex.net.kobelco.task.ui.UploadService")) {
                        Intent intent1 = new Intent(UploadExpliActivity.this, UploadService.class);
                        //android O 之后要使用startForegroundService
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intent1);
                        } else {
                            startService(intent1);
                        }
                    }
                    // Redraws from the database at once, so the clicked photo shows its new flag.
                    selectNewDate();
                }
            });
        }

        // The adapter is null here when the activity was opened without a queue entry.
        uploadQueueList.setAdapter(adapter);
        // Pull-up is enabled, but onPullUpToRefresh has no work.
        uploadQueueList.setPullLoadEnabled(true);
        uploadQueueList.setOnRefreshListener(this);

        uploadQueueList.setFocusable(true);
        uploadQueueList.setFocusableInTouchMode(true);
        uploadQueueList.requestFocus();
        uploadQueueList.requestFocusFromTouch();

        // Called after the refresh listener is registered. The panel and status line are filled by
        // initData, which runs only from onPullDownToRefresh.
        uploadQueueList.doPullRefreshing(true, 200);
    }

    public void closeWating() {
        // The null check covers calls made before the list is bound. Both directions are
        // completed, whichever one is active.
        if (uploadQueueList != null) {
            uploadQueueList.onPullDownRefreshComplete();;
            uploadQueueList.onPullUpRefreshComplete();
        }
    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Each pull-down reloads the login info and redraws the panel and status.
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * The photo being handled. The adapter click and uplodeReportImage both set it, and the upload
     * reply reads and updates the same object.
     */
    private ReportImage curReportImage;

    /**
     * 上传单张报告图片
     *
     * @param position
     * @param failureId
     */

    private void uplodeReportImage(final int position, final String failureId) {
        // Picks the photo the same way as the adapter click: by FAILURE_ID from the database when
        // failureId is non-blank, otherwise by position in titreportImages.
        try {
            if (!StringUtil.isBlank(failureId)) {
                curReportImage = db.selector(ReportImage.class)
                        .where("FAILURE_ID", "=", failureId)
                        .findFirst();
            } else {
                curReportImage = titreportImages.get(position);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // No photo found: no state change, no broadcast and no request.
        if (curReportImage == null) {
            return;
        }

        // Flag 3 is set on both the photo and the queue entry and saved before the request, and
        // the broadcast tells listeners the upload has started.
        uploadQueues.setImageUploadFlag(3);
        curReportImage.setUploadFlag(3);//开始上传
        try {
            db.saveOrUpdate(curReportImage);
            db.saveOrUpdate(uploadQueues);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Intent intent2 = new Intent(ACTION_EXPL);
        intent2.putExtra("imgstates", 3);
        intent2.putExtra("imgsuccess", isimg);
        intent2.putExtra("uploadQueuescn", uploadQueues.getSvccNo());

        sendOrderedBroadcast(intent2,null);//发送广播

        // The type starts as "2" and takes the photo's own type when that is not blank.
        String type = "2";//默认类型为2
        if (StringUtils.isNotBlank(curReportImage.getType()))
            type = curReportImage.getType();
        String failureCode = "";

        // A photo with neither category id takes its own type. If that is empty, type "2" becomes
        // "4" for image fault type "2" and "5" for fault type "1". For example, fault type "1"
        // with no type sends "5". Its failure code is the image code, or the failure id when that
        // is empty. Photos with a category keep an empty failure code.
        if (StringUtil.isBlank(curReportImage.getBigCategoryId())
                && StringUtil.isBlank(curReportImage.getSmallCategoryId())) {
            type = curReportImage.getType();
            if (TextUtils.isEmpty(type)) {
                type = "2";
                if (curReportImage.getImageFaultType().equals("2")) {
                    type = "4";
                } else if (curReportImage.getImageFaultType().equals("1")) {
                    type = "5";
                }
            }
            failureCode = curReportImage.getImageCode(); //图片编码，为空时使用故障id
            if (TextUtils.isEmpty(failureCode)) {
                failureCode = curReportImage.getFailure_id();
            }
        }
        // The request carries the account id of the cached login set by initData, the photo's type
        // and log id, a literal "0", the local image URL, both category ids and the failure code.
        ServiceManager.getInstance().getKobelcoMainService().uploadImg(loginInfo.getData().getAcntid(),
                type, curReportImage.getLogId(),
                "0", curReportImage.getImageUrl(), curReportImage.getBigCategoryId(),
                curReportImage.getSmallCategoryId(), failureCode,
                new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult mServiceResult, Object data) {
                        if (mServiceResult.isSuccess()) {
                            // Success: flag 1 is saved and the photo leaves the pending list.
                            curReportImage.setUploadFlag(1);  //设置为 1为上传成功
                            titreportImages.remove(curReportImage); //上传成功 移除被上传图片
                            try {
                                db.saveOrUpdate(curReportImage);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            // The last pending photo is done. The queue entry gets image flag 1
                            // and isimg turns true, then deleteDataBase clears the log's local
                            // data and finishes the activity.
                            if (titreportImages.size() == 0) {
                                uploadQueues.setImageUploadFlag(1);
                                try {
                                    db.saveOrUpdate(uploadQueues);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                isimg=true;
                                deleteDataBase(); //全部上传完成就把数据删除

                            }
                            // Progress broadcast with imgstates 1; imgsuccess is true only after
                            // the last photo.
                            Intent intent2 = new Intent(ACTION_EXPL);
                            intent2.putExtra("imgstates", 1);
                            intent2.putExtra("imgsuccess", isimg);
                            intent2.putExtra("uploadQueuescn", uploadQueues.getSvccNo());
                            sendOrderedBroadcast(intent2,null);//发送广播
                        } else {

                            // Failure: the four NET_FAIL result codes mark the photo 4 (error),
                            // and any other code marks it 2 (waiting). The broadcast below repeats
                            // the same choice, 4 or 2.
                            int code = mServiceResult.getCode();
                            if (code == ResultCode.NET_FAIL_PARAM || code == ResultCode.NET_FAIL_OTHER || code == ResultCode.NET_FAIL_WORK || code == ResultCode.NET_FAIL_SYS) {
                                curReportImage.setUploadFlag(4); //设置为 4上传错误
                            } else {
                                curReportImage.setUploadFlag(2); //设置为 2 为未上传，等待。。。
                            }

                            try {
                                db.saveOrUpdate(curReportImage);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            Intent intent2 = new Intent(ACTION_EXPL);
                            intent2.putExtra("imgstates", code == ResultCode.NET_FAIL_PARAM || code == ResultCode.NET_FAIL_OTHER || code == ResultCode.NET_FAIL_WORK || code == ResultCode.NET_FAIL_SYS ? 4 : 2);
                            intent2.putExtra("imgsuccess", isimg);
                            intent2.putExtra("uploadQueuescn", uploadQueues.getSvccNo());
                            sendOrderedBroadcast(intent2,null);//发送广播
                        }
                        // Runs after either outcome, including after deleteDataBase has already
                        // called finish.
                        adapter.updateDate(titreportImages);
                        selectNewDate();
                    }
                });
    }

    /**
     * Clears the local data of a log whose photos have all been uploaded, then finishes the
     * activity. The queue entry is first saved with image flag 1, and then its queue row is
     * deleted by LOG_ID.
     */
    private void deleteDataBase() {
        try {
            uploadQueues.setImageUploadFlag(1);
            db.saveOrUpdate(uploadQueues); //图片上传成功
        } catch (DbException e) {
            e.printStackTrace();
        }
        String logid = uploadQueues.getLogId(); //删除任务时使用
        try {
            db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logid));//先删除上传队列数据
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The report tables are deleted in one transaction on the underlying SQLite database.
        // setTransactionSuccessful is reached only when no DbException is thrown, so one failed
        // delete rolls back every delete in the block. endTransaction in finally always closes the
        // transaction.
        db.getDatabase().beginTransaction();
        try {
            // A check report ("1") drops its base info, detail checks, other checks, photos, parts
            // and queue row. It also drops the arrival cache by SVCO_ID and the cached task-list
            // row by SVCC_NO.
            if (uploadQueues.getLogType().equals("1")) {
                db.delete(CheckReportBaseInfo.class, WhereBuilder.b("LOG_ID", "=", logid));
                db.delete(DetailCheck.class, WhereBuilder.b("LOG_ID", "=", logid));
                db.delete(DetailCheckOther.class, WhereBuilder.b("LOG_ID", "=", logid));
                db.delete(CheckOther.class, WhereBuilder.b("LOG_ID", "=", logid));
                db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logid));
                db.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logid));
                db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logid));
                //删除到达状态的缓存
                db.delete(ArriveStatusTable.class, WhereBuilder.b("SVCO_ID", "=", uploadQueues.getSvcoId()));
                //当删除当前任务时，同时把主界面缓存的任务删除
                db.delete(CheckTaskListInfo.class, WhereBuilder.b("SVCC_NO", "=", uploadQueues.getSvccNo()));
                // A static flag shared with other screens; both branches set it.
                Constants.deleteFlag = true;
            } else {
                //当前维修报告数据删除
                if (uploadQueues.getIsMain().equals("1")) {
                    db.delete(RepairReportInfo.class, WhereBuilder.b("LOG_ID", "=", logid));
                    db.delete(DetailRepair.class, WhereBuilder.b("LOG_ID", "=", logid));
                    db.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logid));
                    db.delete(FailureInfo.class, WhereBuilder.b("LOG_ID", "=", logid));
                    db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logid));
                    db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logid));
                    //删除到达状态的缓存
                    db.delete(ArriveStatusTable.class, WhereBuilder.b("SVCO_ID", "=", uploadQueues.getSvcoId()));
                    //当删除当前任务时，同时把主界面缓存的任务删除
                    db.delete(RepairTaskListInfo.class, WhereBuilder.b("SVCC_NO", "=", uploadQueues.getSvccNo()));
                } else {
                    //当前维修报告数据删除
                    db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logid));//先删除上传队列数据
                    //删除到达状态的缓存
                    db.delete(ArriveStatusTable.class, WhereBuilder.b("SVCO_ID", "=", uploadQueues.getSvcoId()));
                    List<ReportImage> reportImages = db.selector(ReportImage.class)
                            .where("LOG_ID", "=", uploadQueues.getLogId())
                            .and("OLD_IMAGE_ID","==",null)  //过滤掉旧照片
                            .findAll();
                    if (reportImages != null && reportImages.size() > 0) {
                        for (int i = 0; i < reportImages.size(); i++) {
                            reportImages.get(i).setUploadFlag(0);//未上传
                            db.saveOrUpdate(reportImages.get(i));
                        }
                    }
                }
                Constants.deleteFlag = true;
            }
            // Commit point; it is skipped when any delete above throws.
            db.getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            db.getDatabase().endTransaction();
        }
        try {
            // Deleted again outside the transaction, so the queue row is gone even if the
            // transaction rolled back.
            db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logid));//删除上传队列数据
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Finishes the screen whichever branch ran.
        finish();
    }

    /**
     * 日常检查报告上传
     */
    public void uploadData(final UploadQueue uploadQueue) {
        // Builds the check-report request from the local tables for the given queue entry and
        // sends it. The reply sets uploadState to "2" on success, or to "3" or "4" on failure, and
        // saves it. Nothing is sent when no CheckReportBaseInfo row exists.
        UploadCheckReport uploadCheckReport = new UploadCheckReport();
        // Login is read again here instead of from the field, so a retry works even before
        // initData has run.
        loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();//获取上传信息
        uploadCheckReport.setAcntid(loginInfo.getData().getAcntid());
        uploadCheckReport.setUserid(loginInfo.getData().getUserid());
        // The completion flag comes from a static field of ReportBaseInfoFragment, not from this
        // log's rows.
        uploadCheckReport.setIscomplete(ReportBaseInfoFragment.resultStr);
        // isMain "1" sends isdraft "0" and isMain "0" sends "1"; any other value leaves isdraft
        // unset.
        if (uploadQueue.getIsMain().equals("1")) {
            //为正式报告
            uploadCheckReport.setIsdraft("0");
        } else if (uploadQueue.getIsMain().equals("0")) {
            //为草稿报告
            uploadCheckReport.setIsdraft("1");
        }
        uploadCheckReport.setLog_id(uploadQueue.getLogId());
        uploadCheckReport.setSvco_id(uploadQueue.getSvcoId());
        // Sent as a new report ("1") when either the audit status or the audit reason is null.
        // Only when both are present is it a resubmission ("2").
        if (uploadQueue.getAuditStatus() == null || uploadQueue.getAuditReason() == null) {
            uploadCheckReport.setType("1");//新增报告
        } else {
            uploadCheckReport.setType("2");//驳回重新上传
        }
        // A DbException anywhere in this block is printed and skips the rest of the block. The
        // request below is still sent with the fields filled so far.
        try {
            //设置是否正常 和 具体检查项信息
            List<DetailCheck> detailChecks = db.selector(DetailCheck.class)
                    .where("LOG_ID", "=", uploadQueue.getLogId()).findAll();
            List<DetailCheckModel> detailCheckModelList = new ArrayList<DetailCheckModel>();
            // One model per detail-check row, with its category ids, state and description; the
            // query result must not be null.
            for (int i = 0; i < detailChecks.size(); i++) {
                DetailCheckModel detailCheckModel = new DetailCheckModel();
                detailCheckModel.setGroupid(detailChecks.get(i).getBigCategoryId());
                detailCheckModel.setItemid(detailChecks.get(i).getSmallCategoryId());
                detailCheckModel.setSelect(detailChecks.get(i).getState());
                detailCheckModel.setContent(detailChecks.get(i).getDes());
                // All photos of that category, old and new alike.
                List<ReportImage> reportImages = db.selector(ReportImage.class)
                        .where("LOG_ID", "=", uploadQueue.getLogId())
                        .and("BIG_CATEGORY_ID", "=", detailChecks.get(i).getBigCategoryId())
                        .and("SMALL_CATEGORY_ID", "=", detailChecks.get(i).getSmallCategoryId())
                        .findAll();
                if (reportImages != null && reportImages.size() > 0) {
                    List<String> oldImages = new ArrayList<String>();
                    for (int j = 0; j < reportImages.size(); j++) {//遍历所有照片，已有的旧照片id通过oldimgs字段上传
                        if (!StringUtil.isBlank(reportImages.get(j).getOldImageId())) {
                            oldImages.add(reportImages.get(j).getOldImageId());
                        }
                    }
                    String[] oldImgs = new String[oldImages.size()];
                    for (int j = 0; j < oldImages.size(); j++) {
                        oldImgs[j] = oldImages.get(j);
                    }
                    detailCheckModel.setOldimgs(oldImgs);
                    // No old ids sends imgcount "1", and exactly one old id sends "0". With two or
                    // more old ids, imgcount is not set here.
                    if (oldImages.size() == 0) {
                        detailCheckModel.setImgcount("1");//只有当oldimgs字段为空时才传，
                    } else if (oldImages.size() == 1) {
                        detailCheckModel.setImgcount("0");//即保证oldimgs字段和imgcount字段只传一个
                    }
                } else {
                    // A category with no photo sends imgcount "0".
                    detailCheckModel.setImgcount("0");//只有当oldimgs字段为空时才传，
                }
                detailCheckModelList.add(detailCheckModel);
            }
            // Other-check rows are appended after the regular detail checks.
            List<DetailCheckOther> otherDetailCheck = db.selector(DetailCheckOther.class).where("LOG_ID", "=", uploadQueue.getLogId()).findAll();
            List<DetailCheckModel> detailCheckOtherModel = new ArrayList<>();
            if (otherDetailCheck != null && otherDetailCheck.size() > 0) {
                for (int i = 0; i < otherDetailCheck.size(); i++) {
                    DetailCheckModel detailOtherCheckModel = new DetailCheckModel();
                    detailOtherCheckModel.setGroupid(otherDetailCheck.get(i).getBigCategoryId());
                    detailOtherCheckModel.setItemid(otherDetailCheck.get(i).getSmallCategoryId());

                    // The stored image count; the branch below sets the final value.
                    detailOtherCheckModel.setImgcount(otherDetailCheck.get(i).getImageCount());
                    detailOtherCheckModel.setSelect(otherDetailCheck.get(i).getState());
                    detailOtherCheckModel.setContent(otherDetailCheck.get(i).getDes());
                    detailCheckOtherModel.add(detailOtherCheckModel);
                    // Category 1/14 takes its count from its first photo. An old image id goes
                    // into oldimgs with count "0", a new photo gives "1", and no photo gives "0".
                    // Other rows keep the stored count. Both category ids must be non-null.
                    if (otherDetailCheck.get(i).getBigCategoryId().equals("1") &&
                            otherDetailCheck.get(i).getSmallCategoryId().equals("14")) {
                        ReportImage reportImages = db.selector(ReportImage.class)
                                .where("LOG_ID", "=", uploadQueue.getLogId())
                                .and("BIG_CATEGORY_ID", "=", "1")
                                .and("SMALL_CATEGORY_ID", "=", "14").findFirst();
                        if (reportImages != null) {
                            if (!StringUtil.isBlank(reportImages.getOldImageId())) {
                                String[] oldImgs = new String[1];
                                oldImgs[0] = reportImages.getOldImageId();
                                detailOtherCheckModel.setOldimgs(oldImgs);
                                detailOtherCheckModel.setImgcount("0");
                            } else {
                                detailOtherCheckModel.setImgcount("1");
                            }
                        } else {
                            detailOtherCheckModel.setImgcount("0");
                        }
                    } else {
                        detailOtherCheckModel.setImgcount(otherDetailCheck.get(i).getImageCount());
                    }

                }
                detailCheckModelList.addAll(detailCheckOtherModel);
            }
            uploadCheckReport.setDetailCheckList(detailCheckModelList);
            //设置基础的数据信息
            CheckReportBaseInfo checkReportBaseInfo = db.selector(CheckReportBaseInfo.class)
                    .where("LOG_ID", "=", uploadQueue.getLogId()).findFirst();
            // Without base info a toast says no data was found, and no request is sent.
            if (checkReportBaseInfo == null) {
                ToastUtil.makeText("没有查询到数据");
                return;
            }
            CheckReportBaseInfoModel checkReportBaseInfoModel = new CheckReportBaseInfoModel();
            uploadCheckReport.setNoreason(checkReportBaseInfo.getReason());
            checkReportBaseInfoModel.setChecktime(checkReportBaseInfo.getCheckDate());
            checkReportBaseInfoModel.setIsreport(checkReportBaseInfo.getIsReportToKobelco());
            checkReportBaseInfoModel.setIsspecial(checkReportBaseInfo.getSpecialSafeguard());
            checkReportBaseInfoModel.setLkmman(checkReportBaseInfo.getTractorDriver());
            checkReportBaseInfoModel.setLkmmobile(checkReportBaseInfo.getTractorDriverPhone());
            checkReportBaseInfoModel.setTrackwidth(checkReportBaseInfo.getTrackWidth());
            checkReportBaseInfoModel.setProjecttype(checkReportBaseInfo.getEngineeringCategory());
            //此处进行转String[]类型操作
            checkReportBaseInfoModel.setWorktype(checkReportBaseInfo.getWorkWay().split("@"));
            checkReportBaseInfoModel.setWorktype_other(checkReportBaseInfo.getWorkTypeOther());
            checkReportBaseInfoModel.setWorktype_other(checkReportBaseInfo.getWorkTypeOther());
            checkReportBaseInfoModel.setWorktime(checkReportBaseInfo.getHours());
            checkReportBaseInfoModel.setVclchange(checkReportBaseInfo.getMechanicalChanges().split("@"));
            checkReportBaseInfoModel.setVcl_egnno(checkReportBaseInfo.getEngineNumber());
            checkReportBaseInfoModel.setVcl_des(checkReportBaseInfo.getDetailAddress());
            checkReportBaseInfoModel.setVcl_la(checkReportBaseInfo.getAddress_la());
            checkReportBaseInfoModel.setVcl_lo(checkReportBaseInfo.getAddress_lo());
            // The phone location comes from the queue entry, and the machine location from the
            // base info.
            checkReportBaseInfoModel.setMobile_des(uploadQueue.getMobileDes());
            checkReportBaseInfoModel.setMobile_la(uploadQueue.getMobileLa());
            checkReportBaseInfoModel.setMobile_lo(uploadQueue.getMobileLo());
            checkReportBaseInfoModel.setVcl_id(uploadQueue.getSvclId());
            checkReportBaseInfoModel.setPartsfee(checkReportBaseInfo.getPartFee());
            checkReportBaseInfoModel.setRunkm(checkReportBaseInfo.getMileage());
            checkReportBaseInfoModel.setIsabnormal(checkReportBaseInfo.getIsabnormal());
            checkReportBaseInfoModel.setAbnormaldes(checkReportBaseInfo.getAbnormaldes());
            uploadCheckReport.setCheckReportBaseInfo(checkReportBaseInfoModel);
            //设置到达信息
            ArriveStatusTable arriveStatusTable = db.selector(ArriveStatusTable.class)
                    .where("SVCO_ID", "=", uploadQueue.getSvcoId()).findFirst();
            // Arrival fields are filled only when an arrival row exists for this SVCO_ID.
            if (arriveStatusTable != null) {
                uploadCheckReport.setArrivelo(arriveStatusTable.getLo());
                uploadCheckReport.setArrivela(arriveStatusTable.getLa());
                uploadCheckReport.setArrivepstndes(arriveStatusTable.getPstndes());
                uploadCheckReport.setArrivetime(arriveStatusTable.getOprttime());
            }
            uploadCheckReport.setEndworktime(checkReportBaseInfo.getEndTime());
            List<CheckOther> checkOthers = db.selector(CheckOther.class)
                    .where("LOG_ID", "=", uploadQueue.getLogId()).findAll();
            List<CheckOtherModel> checkOtherModels = new ArrayList<CheckOtherModel>();
            // A null result sends an empty list of other checks.
            if (checkOthers != null) {
                for (int i = 0; i < checkOthers.size(); i++) {
                    CheckOtherModel model = new CheckOtherModel();
                    model.setFltid(checkOthers.get(i).getCategoryId());
                    model.setFltcode(checkOthers.get(i).getFaultCode());
                    model.setFltname(checkOthers.get(i).getFaultDes());
                    model.setFlttimes(checkOthers.get(i).getOccurrenceTimes());
                    model.setFltworkhour(checkOthers.get(i).getWorkTime());
                    model.setDealdes(checkOthers.get(i).getContent());
                    model.setDealresult(checkOthers.get(i).getResult());
                    checkOtherModels.add(model);
                }
            }
            uploadCheckReport.setCheckOtherList(checkOtherModels);

            List<Part> parts = db.selector(Part.class)
                    .where("LOG_ID", "=", uploadQueue.getLogId()).findAll();

            List<PartModel> partModels = new ArrayList<PartModel>();
            // Parts are copied with their QR-code image id and code; no rows send an empty list.
            if (parts != null && parts.size() > 0) {
                for (int i = 0; i < parts.size(); i++) {
                    PartModel partModel = new PartModel();
                    partModel.setPartid(parts.get(i).getPart_id());
                    partModel.setPartcount(parts.get(i).getPartCount());
                    partModel.setPrice(parts.get(i).getPartPrice());
                    partModel.setPartcode_actual(parts.get(i).getUsePartNumber());
                    partModel.setPartname(parts.get(i).getPartName());
                    partModel.setPartcode_imgid(parts.get(i).getPartQrcodeImgId());
                    partModel.setPartcode_imgcode(parts.get(i).getPartQrcodeImgCode());
                    partModels.add(partModel);
                }
            }
            uploadCheckReport.setPartModelList(partModels);
            uploadCheckReport.setClntopinion(checkReportBaseInfo.getCustomerComments());
            uploadCheckReport.setAuditstatus(uploadQueue.getAuditStatus());
            uploadCheckReport.setAuditreason(uploadQueue.getAuditReason());
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reply handler. It hides the progress indicator, then records the result in uploadQueue.
        // When called from the retry button, uploadQueue is the same object as uploadQueues.
        ServiceManager.getInstance().getTaskService().uploadCheckReport(uploadCheckReport, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult mServiceResult, Object data) {
                ProgressUtil.hide();
                if (mServiceResult.isSuccess()) {
                    uploadQueue.setUploadState("2");
                    // The list is told to redraw before the new state is saved.
                    adapter.notifyDataSetChanged(); //提醒适配器刷新列表（增加了状态信息，状态信息变更需要）
                    try {
                        db.saveOrUpdate(uploadQueue);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                } else {
                    int code = mServiceResult.getCode();
                    if (code == ResultCode.NET_FAIL_PARAM || code == ResultCode.NET_FAIL_OTHER || code == ResultCode.NET_FAIL_WORK || code == ResultCode.NET_FAIL_SYS) {
                        uploadQueue.setUploadState("4");
                    } else {
                        uploadQueue.setUploadState("3");   //其他错误为 上传失败
                    }
                    try {
                        db.saveOrUpdate(uploadQueue);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // Result code 904 shows a dialog that cannot be cancelled, with the server
                    // description or a fallback message. Its confirm action deletes the local
                    // check report through DBHelper and re-queries.
                    if (mServiceResult.getCode() == 904) {
                        String desc = mServiceResult.getDesc();
                        if (TextUtils.isEmpty(desc)) {
                            desc = "该工单已失效";
                        }
                        TipDialog dialog = new TipDialog(UploadExpliActivity.this, desc, new TipDialog.OnCustomDialogListener() {
                            @Override
                            public void back() {
                                DBHelper.getInstance().deleteCheckReport(uploadQueue.getLogId(), uploadQueue.getSvcoId(), uploadQueue.getSvccNo());
                                selectNewDate();
                            }
                        });
                        dialog.show();
                        dialog.setCancelable(false);
                    } else {
                        // Any other failure just shows the server description as a toast.
                        ToastUtil.makeText(mServiceResult.getDesc());
                    }
                }

                // Runs for every reply, so the retry panel matches the new state.
                setDate();
            }
        });
    }


    public void uploadRepairData(final UploadQueue uploadQueue) {

        // Builds the repair-report request from the local tables and sends it, then handles the
        // reply like the check report. Nothing is sent when no RepairReportInfo row exists.
        UploadRepairReport uploadRepairReport = new UploadRepairReport();
        loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();//获取基本的数据信息
        uploadRepairReport.setAcntid(loginInfo.getData().getAcntid());
        uploadRepairReport.setUserid(loginInfo.getData().getUserid());

        if (uploadQueue.getIsMain().equals("1")) {
            //为正式报告
            uploadRepairReport.setIsdraft("0");
        } else if (uploadQueue.getIsMain().equals("0")) {
            //为草稿报告
            uploadRepairReport.setIsdraft("1");
        }
        uploadRepairReport.setLog_id(uploadQueue.getLogId());
        uploadRepairReport.setSvco_id(uploadQueue.getSvcoId());
        // Unlike check reports, only the audit status decides: null or empty sends "1" (new),
        // anything else "2".
        if (uploadQueue.getAuditStatus() == null || uploadQueue.getAuditStatus().equals("")) {
            uploadRepairReport.setType("1");//新增报告
        } else {
            uploadRepairReport.setType("2");//驳回重新上传
        }
        try {
            RepairReportInfo repairReportInfo = db.selector(RepairReportInfo.class)
                    .where("LOG_ID", "=", uploadQueue.getLogId()).findFirst();
            if (repairReportInfo == null) {
                return;
            }
            RepairReportInfoModel repairReportInfoModel = new RepairReportInfoModel();
            uploadRepairReport.setNoreason(repairReportInfo.getReason());
            uploadRepairReport.setIscomplete(repairReportInfo.getIdRepaired());
            repairReportInfoModel.setVcl_id(uploadQueue.getSvclId());
            repairReportInfoModel.setVcl_egnno(repairReportInfo.getEngineNo());
            repairReportInfoModel.setVcl_lo(repairReportInfo.getVcl_lo());
            repairReportInfoModel.setVcl_la(repairReportInfo.getVcl_la());
            repairReportInfoModel.setVcl_des(repairReportInfo.getWorkAddress());
            repairReportInfoModel.setMobile_lo(uploadQueue.getMobileLo());
            repairReportInfoModel.setMobile_la(uploadQueue.getMobileLa());
            repairReportInfoModel.setMobile_des(uploadQueue.getMobileDes());
            repairReportInfoModel.setLkmman(repairReportInfo.getTractorDriver());
            repairReportInfoModel.setLkmmobile(repairReportInfo.getTractorDriverPhone());
            repairReportInfoModel.setWorktime(repairReportInfo.getHourage());
            // Check time is always sent empty for repair reports.
            repairReportInfoModel.setChecktime("");
            repairReportInfoModel.setPlacetempt(repairReportInfo.getOperatingSize());

            // Work category is stored as JSON; its "workTypeID" value becomes projecttype, or ""
            // when absent.
            Map<String, Object> workCategoryIDMap = JsonUtils.fromJsonToHashMap(repairReportInfo.getWorkCategory());
            repairReportInfoModel.setProjecttype(MapUtils.getString(workCategoryIDMap, "workTypeID", ""));

            Map<String, Object> getWorkWayIDMap = JsonUtils.fromJsonToHashMap(repairReportInfo.getWorkWay());
            // workFormID holds a list of maps, and each map's "mLabelId" becomes a string, 0 when
            // missing. For example [{"mLabelId":3},{"mLabelId":7}] gives {"3","7"}. Without the
            // list, worktype is not set.
            List workWayList = (List) MapUtils.getObject(getWorkWayIDMap, "workFormID");
            if (workWayList != null) {
                String[] workWayStrs = new String[workWayList.size()];
                for (int i = 0; i < workWayList.size(); i++) {
                    int workWayIDInt = MapUtils.getInteger((Map) workWayList.get(i), "mLabelId", 0);
                    workWayStrs[i] = String.valueOf(workWayIDInt);
                }
                repairReportInfoModel.setWorktype(workWayStrs);
            }

            Map<String, Object> workWorkingDeviceIDMap = JsonUtils.fromJsonToHashMap(repairReportInfo.getWorkingDevice());
            // Same conversion as the work forms, from the "workDeviceID" list into the device ids.
            List workDeviceList = (List) MapUtils.getObject(workWorkingDeviceIDMap, "workDeviceID");
            if (workDeviceList != null) {
                String[] workDeviceStrs = new String[workDeviceList.size()];
                for (int i = 0; i < workDeviceList.size(); i++) {
                    int workWayIDInt = MapUtils.getInteger((Map) workDeviceList.get(i), "mLabelId", 0);
                    workDeviceStrs[i] = String.valueOf(workWayIDInt);
                }
                repairReportInfoModel.setDevice(workDeviceStrs);
            }

            repairReportInfoModel.setSvccontent(repairReportInfo.getServiceContent());
            repairReportInfoModel.setWorkTypeOther(repairReportInfo.getWorkTypeOther());
            repairReportInfoModel.setDeviceOther(repairReportInfo.getDeviceOther());
            repairReportInfoModel.setAudit_clntopinion(repairReportInfo.getAuditMechaincalCondition());
            repairReportInfoModel.setAudit_faultsurvey(repairReportInfo.getAuditMaintenanceHistory());
            repairReportInfoModel.setAudit_repairguide(repairReportInfo.getAuditRepairOrGuidance());
            repairReportInfoModel.setAudit_prereason(repairReportInfo.getAuditPresumption());
            repairReportInfoModel.setAudit_clntrequest(repairReportInfo.getAuditDemandDesire());
            repairReportInfoModel.setMechaincalCondition(repairReportInfo.getMechaincalCondition());
            repairReportInfoModel.setMaintenanceHistory(repairReportInfo.getMaintenanceHistory());
            repairReportInfoModel.setRepairOrGuidance(repairReportInfo.getRepairOrGuidance());
            repairReportInfoModel.setReason(repairReportInfo.getPresumption());
            repairReportInfoModel.setDemandDesire(repairReportInfo.getDemandDesire());
            uploadRepairReport.setRepairReportInfoModel(repairReportInfoModel);

            uploadRepairReport.setPartsfee(repairReportInfo.getPartsCost());
            uploadRepairReport.setRepairfee(repairReportInfo.getRepairCost());
            uploadRepairReport.setRunkm(repairReportInfo.getTravelMileage());

            ArriveStatusTable arriveStatusTable = db.selector(ArriveStatusTable.class)
                    .where("SVCO_ID", "=", uploadQueue.getSvcoId()).findFirst();
            if (arriveStatusTable != null) {
                uploadRepairReport.setArrivelo(arriveStatusTable.getLo());
                uploadRepairReport.setArrivela(arriveStatusTable.getLa());
                uploadRepairReport.setArrivepstndes(arriveStatusTable.getPstndes());
                uploadRepairReport.setArrivetime(arriveStatusTable.getOprttime());
            }
            uploadRepairReport.setEndworktime(repairReportInfo.getEndTime());
            // 先进行是否为空判断，再添加
            List<DetailRepair> detailRepairs = new ArrayList<DetailRepair>();
            List<DetailRepair> detailRepairss = db.selector(DetailRepair.class)
                    .where("LOG_ID", "=", uploadQueue.getLogId()).findAll();
            if (detailRepairss != null) {
                detailRepairs.addAll(db.selector(DetailRepair.class)
                        .where("LOG_ID", "=", uploadQueue.getLogId()).findAll());
            }
            DetailRepair detailRepairState = db.selector(DetailRepair.class)
                    .where("LOG_ID", "=", uploadQueue.getLogId())
                    .and("DETAIL_REPAIR_ID", "=", uploadQueue.getLogId() + "state")
                    .findFirst();
            List<DetailCheckModel> detailRepairModels = new ArrayList<DetailCheckModel>();
            // Items 21/1 to 21/5, 22/1 and 22/2 are photo items. The first matching photo's old
            // image id, if any, goes into oldimgs with count "0". A new photo keeps the row's
            // image count, and no photo gives "0". These items send no select or content.
            for (DetailRepair item : detailRepairs) {
                DetailCheckModel detailRepairModel = new DetailCheckModel();
                if (item.getBigCategoryId().equals("21") && (item.getSmallCategoryId().equals("1"))) {
                    ReportImage reportImages = db.selector(ReportImage.class)
                            .where("LOG_ID", "=", uploadQueue.getLogId())
                            .and("BIG_CATEGORY_ID", "=", "21")
                            .and("SMALL_CATEGORY_ID", "=", "1").findFirst();
                    detailRepairModel.setGroupid(item.getBigCategoryId());
                    detailRepairModel.setItemid(item.getSmallCategoryId());
                    if (reportImages != null) {
                        if (!StringUtil.isBlank(reportImages.getOldImageId())) {
                            String[] oldImgs = new String[1];
                            oldImgs[0] = reportImages.getOldImageId();
                            detailRepairModel.setOldimgs(oldImgs);
                            detailRepairModel.setImgcount("0");
                        } else {
                            detailRepairModel.setImgcount(item.getImageCount());
                        }
                    } else {
                        detailRepairModel.setImgcount("0");
                    }
                } else if (item.getBigCategoryId().equals("21") && (item.getSmallCategoryId().equals("2"))) {
                    ReportImage reportImages = db.selector(ReportImage.class)
                            .where("LOG_ID", "=", uploadQueue.getLogId())
                            .and("BIG_CATEGORY_ID", "=", "21")
                            .and("SMALL_CATEGORY_ID", "=", "2").findFirst();
                    detailRepairModel.setGroupid(item.getBigCategoryId());
                    detailRepairModel.setItemid(item.getSmallCategoryId());
                    if (reportImages != null) {
                        if (!StringUtil.isBlank(reportImages.getOldImageId())) {
                            String[] oldImgs = new String[1];
                            oldImgs[0] = reportImages.getOldImageId();
                            detailRepairModel.setOldimgs(oldImgs);
                            detailRepairModel.setImgcount("0");
                        } else {
                            detailRepairModel.setImgcount(item.getImageCount());
                        }
                    } else {
                        detailRepairModel.setImgcount("0");
                    }
                } else if (item.getBigCategoryId().equals("21") && (item.getSmallCategoryId().equals("3"))) {
                    ReportImage reportImages = db.selector(ReportImage.class)
                            .where("LOG_ID", "=", uploadQueue.getLogId())
                            .and("BIG_CATEGORY_ID", "=", "21")
                            .and("SMALL_CATEGORY_ID", "=", "3").findFirst();
                    detailRepairModel.setGroupid(item.getBigCategoryId());
                    detailRepairModel.setItemid(item.getSmallCategoryId());
                    if (reportImages != null) {
                        if (!StringUtil.isBlank(reportImages.getOldImageId())) {
                            String[] oldImgs = new String[1];
                            oldImgs[0] = reportImages.getOldImageId();
                            detailRepairModel.setOldimgs(oldImgs);
                            detailRepairModel.setImgcount("0");
                        } else {
                            detailRepairModel.setImgcount(item.getImageCount());
                        }
                    } else {
                        detailRepairModel.setImgcount("0");
                    }
                } else if (item.getBigCategoryId().equals("21") && (item.getSmallCategoryId().equals("4"))) {
                    ReportImage reportImages = db.selector(ReportImage.class)
                            .where("LOG_ID", "=", uploadQueue.getLogId())
                            .and("BIG_CATEGORY_ID", "=", "21")
                            .and("SMALL_CATEGORY_ID", "=", "4").findFirst();
                    detailRepairModel.setGroupid(item.getBigCategoryId());
                    detailRepairModel.setItemid(item.getSmallCategoryId());
                    if (reportImages != null) {
                        if (!StringUtil.isBlank(reportImages.getOldImageId())) {
                            String[] oldImgs = new String[1];
                            oldImgs[0] = reportImages.getOldImageId();
                            detailRepairModel.setOldimgs(oldImgs);
                            detailRepairModel.setImgcount("0");
                        } else {
                            detailRepairModel.setImgcount(item.getImageCount());
                        }
                    } else {
                        detailRepairModel.setImgcount("0");
                    }
                } else if (item.getBigCategoryId().equals("21") && (item.getSmallCategoryId().equals("5"))) {
                    ReportImage reportImages = db.selector(ReportImage.class)
                            .where("LOG_ID", "=", uploadQueue.getLogId())
                            .and("BIG_CATEGORY_ID", "=", "21")
                            .and("SMALL_CATEGORY_ID", "=", "5").findFirst();
                    detailRepairModel.setGroupid(item.getBigCategoryId());
                    detailRepairModel.setItemid(item.getSmallCategoryId());
                    if (reportImages != null) {
                        if (!StringUtil.isBlank(reportImages.getOldImageId())) {
                            String[] oldImgs = new String[1];
                            oldImgs[0] = reportImages.getOldImageId();
                            detailRepairModel.setOldimgs(oldImgs);
                            detailRepairModel.setImgcount("0");
                        } else {
                            detailRepairModel.setImgcount(item.getImageCount());
                        }
                    } else {
                        detailRepairModel.setImgcount("0");
                    }

                } else if (item.getBigCategoryId().equals("22") && (item.getSmallCategoryId().equals("1"))) {
                    ReportImage reportImages = db.selector(ReportImage.class)
                            .where("LOG_ID", "=", uploadQueue.getLogId())
                            .and("BIG_CATEGORY_ID", "=", "22")
                            .and("SMALL_CATEGORY_ID", "=", "1").findFirst();
                    detailRepairModel.setGroupid(item.getBigCategoryId());
                    detailRepairModel.setItemid(item.getSmallCategoryId());
                    if (reportImages != null) {
                        if (!StringUtil.isBlank(reportImages.getOldImageId())) {
                            String[] oldImgs = new String[1];
                            oldImgs[0] = reportImages.getOldImageId();
                            detailRepairModel.setOldimgs(oldImgs);
                            detailRepairModel.setImgcount("0");
                        } else {
                            detailRepairModel.setImgcount(item.getImageCount());
                        }
                    } else {
                        detailRepairModel.setImgcount("0");
                    }
                } else if (item.getBigCategoryId().equals("22") && (item.getSmallCategoryId().equals("2"))) {
                    ReportImage reportImages = db.selector(ReportImage.class)
                            .where("LOG_ID", "=", uploadQueue.getLogId())
                            .and("BIG_CATEGORY_ID", "=", "22")
                            .and("SMALL_CATEGORY_ID", "=", "2").findFirst();
                    detailRepairModel.setGroupid(item.getBigCategoryId());
                    detailRepairModel.setItemid(item.getSmallCategoryId());
                    if (reportImages != null) {
                        if (!StringUtil.isBlank(reportImages.getOldImageId())) {
                            String[] oldImgs = new String[1];
                            oldImgs[0] = reportImages.getOldImageId();
                            detailRepairModel.setOldimgs(oldImgs);
                            detailRepairModel.setImgcount("0");
                        } else {
                            detailRepairModel.setImgcount(item.getImageCount());
                        }
                    } else {
                        detailRepairModel.setImgcount("0");
                    }
                } else {    //其他的选中信息的上传操作
                    detailRepairModel.setGroupid(item.getBigCategoryId());
                    detailRepairModel.setItemid(item.getSmallCategoryId());
                    detailRepairModel.setSelect(item.getState());  //上传说明
                    detailRepairModel.setContent(item.getDes());
                    if (!StringUtil.isBlank(item.getImageOldId())) {
                        String[] oldImgs = new String[1];
                        oldImgs[0] = item.getImageOldId();
                        detailRepairModel.setOldimgs(oldImgs);
                        detailRepairModel.setImgcount("0");
                    } else {
                        detailRepairModel.setImgcount(item.getImageCount());
                    }
                }
                detailRepairModels.add(detailRepairModel);
            }
            uploadRepairReport.setDetailRepairs(detailRepairModels);

            // One fault model per FailureInfo row of the log.
            List<FailureInfo> failureInfos = db.selector(FailureInfo.class)
                    .where("LOG_ID", "=", uploadQueue.getLogId()).findAll();
            List<RepairFaultModel> repairFaultModels = new ArrayList<RepairFaultModel>();
            if (failureInfos != null && failureInfos.size() > 0) {
                for (int j = 0; j < failureInfos.size(); j++) {
                    RepairFaultModel repairFaultModel = new RepairFaultModel();
                    repairFaultModel.setFltgroup(failureInfos.get(j).getFaultClassCode());
                    repairFaultModel.setFltphenomenon(failureInfos.get(j).getFltphenomenon());
                    repairFaultModel.setFltdes(failureInfos.get(j).getFaultDes());
                    repairFaultModel.setFltcode(failureInfos.get(j).getFaultPositionNo());
                    repairFaultModel.setFltpartid(failureInfos.get(j).getFaultPartsId());

                    // The fault-code image id is sent only when it is not blank.
                    if (!StringUtil.isBlank(failureInfos.get(j).getFaultcodeImgId())) {
                        repairFaultModel.setFltcode_imgid(failureInfos.get(j).getFaultcodeImgId());
                    }

                    // Old fault images are stored joined with "@", and blank and "#" entries are
                    // dropped. For example "a@#@@b" splits to a, #, "", b. Blanks go first,
                    // leaving a, #, b, and then "#" goes, leaving {"a","b"}.
                    if (!StringUtil.isBlank(failureInfos.get(j).getFaultOldimgs())) {//如果不为空
                        String[] oldImgs = failureInfos.get(j).getFaultOldimgs().split("@");
                        if (oldImgs.length > 0) {
                            List<String> oldOldImgs = new ArrayList<>();
                            for (int i = 0; i < oldImgs.length; i++) {
                                if (StringUtils.isNotBlank(oldImgs[i]))
                                    oldOldImgs.add(oldImgs[i]);
                            }
                            for (int i = 0; i < oldOldImgs.size(); i++) {
                                if (oldOldImgs.get(i).equals("#")) {
                                    // Removing shifts later items left, so i is stepped back to
                                    // recheck the same index.
                                    oldOldImgs.remove(i);
                                    i--;
                                }
                            }
                            // If every entry was dropped, an empty array is still sent.
                            repairFaultModel.setOldimgs(oldOldImgs.size() > 0 ? oldOldImgs.toArray(new String[oldOldImgs.size()]) : new String[]{});
                        }
                    }
                    // Fault photos (IMAGE_FAULT_TYPE "2") are stored under the failure id itself.
                    // The single fault-code photo (type "1") is stored under the failure id with
                    // "1" appended.
                    List<ReportImage> reportImages = db.selector(ReportImage.class)
                            .where("LOG_ID", "=", uploadQueue.getLogId())
                            .and("FAILURE_ID", "=", failureInfos.get(j).getFailure_id())
                            .and("IMAGE_FAULT_TYPE", "=", "2")
                            .and("OLD_IMAGE_ID","==",null)  //过滤掉旧照片
                            .findAll();
                    ReportImage reportImage = db.selector(ReportImage.class).where("LOG_ID", "=", uploadQueue.getLogId())
                            .and("FAILURE_ID", "=", failureInfos.get(j).getFailure_id() + "1")
                            .and("IMAGE_FAULT_TYPE", "=", "1")
                            .and("OLD_IMAGE_ID","==",null)  //过滤掉旧照片
                            .findFirst();
                    // imgcount counts both kinds: 3 fault photos plus a code photo sends "4", and
                    // a null list counts as none.
                    if (reportImages != null && reportImage != null) {
                        int count = reportImages.size() + 1;
                        repairFaultModel.setImgcount(count + "");
                    } else if (reportImages != null && reportImage == null) {
                        repairFaultModel.setImgcount(reportImages.size() + "");
                    } else if (reportImages == null && reportImage != null) {
                        repairFaultModel.setImgcount("1");
                    } else {
                        repairFaultModel.setImgcount("0");
                    }

                    repairFaultModel.setIsmsr(failureInfos.get(j).getIsmsr());//是否三包
                    // The failure id is sent as the image code, which links the uploaded photos to
                    // this fault.
                    repairFaultModel.setImgcode(failureInfos.get(j).getFailure_id());
                    repairFaultModel.setFltcode_imgcode(failureInfos.get(j).getFltcodeImgCode());
                    repairFaultModels.add(repairFaultModel);
                }
            }
            uploadRepairReport.setFailureInfos(repairFaultModels);

            List<Part> parts = db.selector(Part.class)
                    .where("LOG_ID", "=", uploadQueue.getLogId()).findAll();

            List<PartModel> partModels = new ArrayList<PartModel>();
            // Parts carry a warranty flag and part designation here, unlike the check report's
            // parts.
            if (parts != null) {
                for (int i = 0; i < parts.size(); i++) {
                    PartModel partModel = new PartModel();
                    partModel.setPartid(parts.get(i).getPart_id());
                    partModel.setPartname(parts.get(i).getPartName());
                    partModel.setPartcode(parts.get(i).getPartDesignation());
                    partModel.setPrice(parts.get(i).getPartPrice());
                    partModel.setPartcount(parts.get(i).getPartCount());
                    partModel.setIsmsr(parts.get(i).getThree());//添加是否为三包字段
                    partModel.setPartcode_imgid(parts.get(i).getPartQrcodeImgId());
                    partModel.setPartcode_imgcode(parts.get(i).getPartQrcodeImgCode());
                    partModels.add(partModel);
                }
            }
            uploadRepairReport.setParts(partModels);
            //修理工时数、行走费用、特殊费用、特殊费用理由
            uploadRepairReport.setRepairhours(repairReportInfo.getHoursTxt());
            uploadRepairReport.setRunkmfee(repairReportInfo.getServiceTxt());
            // A special type of "0" is sent as an empty string; any other value, empty or null
            // included, is sent unchanged.
            if (!TextUtils.isEmpty(repairReportInfo.getSpecialSp()) && repairReportInfo.getSpecialSp().equals("0")) {
                uploadRepairReport.setSpecialtype("");
            } else {
                uploadRepairReport.setSpecialtype(repairReportInfo.getSpecialSp());
            }

            uploadRepairReport.setSpecialfee(repairReportInfo.getSpecial());
            uploadRepairReport.setAuditstatus(uploadQueue.getAuditStatus());
            uploadRepairReport.setAuditreason(uploadQueue.getAuditReason());
            //三包字段
            uploadRepairReport.setApplywarranty(uploadQueue.getIsThree());
            uploadRepairReport.setWarrantytype(uploadQueue.getThreeType());
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The reply handling matches the check report's, except that the progress indicator is
        // hidden only on failure.
        ServiceManager.getInstance().getTaskService().uploadRepairReport(uploadRepairReport, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult mServiceResult, Object data) {
                if (mServiceResult.isSuccess()) {
                    uploadQueue.setUploadState("2");
                    adapter.notifyDataSetChanged(); //提醒适配器刷新列表（增加了状态信息，状态信息变更需要）
                    try {
                        db.saveOrUpdate(uploadQueue);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                } else {
                    ProgressUtil.hide();
                    // Same state rule as check reports: codes 400, 900, 901 and 902 give "4", and
                    // every other failure gives "3".
                    int code = mServiceResult.getCode();
                    if (code == ResultCode.NET_FAIL_PARAM || code == ResultCode.NET_FAIL_OTHER || code == ResultCode.NET_FAIL_WORK || code == ResultCode.NET_FAIL_SYS) {
                        uploadQueue.setUploadState("4");
                    } else {
                        uploadQueue.setUploadState("3");   //其他错误为 上传失败
                    }
                    try {
                        db.saveOrUpdate(uploadQueue);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // Result code 904 shows a dialog that cannot be cancelled. Its confirm action
                    // deletes the local repair report through DBHelper and re-queries.
                    if (mServiceResult.getCode() == 904) {
                        String desc = mServiceResult.getDesc();
                        if (TextUtils.isEmpty(desc)) {
                            desc = "该工单已失效";
                        }
                        TipDialog dialog = new TipDialog(UploadExpliActivity.this, desc, new TipDialog.OnCustomDialogListener() {
                            @Override
                            public void back() {
                                DBHelper.getInstance().deleteRepairReport(uploadQueue.getLogId(), uploadQueue.getSvcoId(), uploadQueue.getSvccNo());
                                selectNewDate();
                            }
                        });
                        dialog.show();
                        dialog.setCancelable(false);
                    } else {
                        ToastUtil.makeText(mServiceResult.getDesc());
                    }
                }
                // Runs for every reply, so the retry panel matches the new state.
                setDate();
            }
        });
    }
}
