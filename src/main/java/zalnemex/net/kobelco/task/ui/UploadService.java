/*
 * Runs as an Android service that pushes locally saved work reports and their photos to the
 * server, one step at a time on a single background thread. On each start it loads every queue row
 * whose text or images are not yet done, attaches the pending images to it, hands the rows to a
 * PhotoUploadController and starts the first one. A text upload builds a request object from
 * database rows chosen by the queue's log type and records its progress as a state on the queue,
 * and images are sent one per executor task. UploadStateChangedEvent events reach
 * onEventMainThread through EventBus on the main thread, where the service saves state, decides
 * what to start next and, once a report is fully sent, deletes its local rows and broadcasts the
 * change.
 */
package zalnemex.net.kobelco.task.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.ResultCode;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.entity.ArriveStatusTable;
import zalnemex.net.kobelco.task.entity.BasePartReportFaultyInfo;
import zalnemex.net.kobelco.task.entity.BasePartReportInfo;
import zalnemex.net.kobelco.task.entity.CheckOther;
import zalnemex.net.kobelco.task.entity.CheckReportBaseInfo;
import zalnemex.net.kobelco.task.entity.CheckTaskListInfo;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.entity.DetailCheckOther;
import zalnemex.net.kobelco.task.entity.DetailRepair;
import zalnemex.net.kobelco.task.entity.FailureInfo;
import zalnemex.net.kobelco.task.entity.Part;
import zalnemex.net.kobelco.task.entity.PartsCheckBean;
import zalnemex.net.kobelco.task.entity.RepairReportInfo;
import zalnemex.net.kobelco.task.entity.RepairTaskListInfo;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.CheckReportBaseInfoModel;
import zalnemex.net.kobelco.task.model.DetailCheckModel;
import zalnemex.net.kobelco.task.model.PartModel;
import zalnemex.net.kobelco.task.model.RepairFaultModel;
import zalnemex.net.kobelco.task.model.RepairReportInfoModel;
import zalnemex.net.kobelco.task.model.UploadCheckReport;
import zalnemex.net.kobelco.task.model.UploadRepairReport;
import zalnemex.net.kobelco.task.newbox.PhotoUploadController;
import zalnemex.net.kobelco.task.newbox.PhotupThreadRunnable;
import zalnemex.net.kobelco.task.newbox.UploadStateChangedEvent;
import zalnemex.net.kobelco.utils.NetWorkUtil;
import zalnemex.net.kobelco.utils.NonUtil;
import zalnemex.net.kobelco.utils.ToastUtil;

/**
 * Android calls onCreate before any onStartCommand, which this class relies on, since the database
 * handle and the bus registration are only set up there.
 */
public class UploadService extends Service {
   /**
    * A single worker thread, so text tasks and image tasks submitted by startNextUploadQueueFinish
    * and startUpload run one after another in submission order, never in parallel.
    */
   private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
   /**
    * The default EventBus instance; registering this service with it in onCreate is what routes
    * UploadStateChangedEvent to onEventMainThread.
    */
   private EventBus bus = EventBus.getDefault();

    /**
     * Used from the worker thread by the report builders and from the main thread by the event
     * handler and its helpers.
     */
    private DbManager db;
    /**
     * Only written by onStartCommand; after the rows are handed to the controller, the controller
     * and not this list decides the order of uploads.
     */
    private List<UploadQueue> uploadQueues;
    private final static String tag = "tag";
    /**
     * Read in onCreate and read again at the start of the check and repair builders.
     * UpdateRunnable takes the account id from whatever this field holds when an image is sent, so
     * it must be set by then.
     */
    private LoginInfo loginInfo;
    /**
     * Replaced on every start that finds a network, and the event handler, UpdateRunnable and the
     * start methods all read this field, so an image event from an earlier run is looked up in the
     * new controller.
     */
    private PhotoUploadController mPhotoUploadController;


    /**
     * 初始化操作
     */
    @Override
    public void onCreate() {
        Log.i(tag, "上传service被创建");
        // Registration has to happen before any upload starts, otherwise onEventMainThread never
        // runs, and that handler is where later upload steps are started and state is saved.
        bus.register(this);
        // The xUtils database built from the shared DAO config; every query, save and delete in
        // this service goes through it, except the two endWorkLog callbacks that open their own
        // handle.
        db = x.getDb(BaseDao.getDaoConfig());
        //读取登录信息
        loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
    }

    /**
     * 销毁操作
     */
    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate so the destroyed instance stops receiving
        // upload events.
        bus.unregister(this);
        Log.i(tag, "上传service被销毁");
    }

    /**
     * 上传
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(tag, "上传service正在运行");

        // Runs before the network check, so the notification is shown on every start, even when
        // nothing will be uploaded; on Android O and later this also puts the service in the
        // foreground.
        createNotificationChannel();
        //判断网络可用性
        if(NetWorkUtil.isNetworkConnected(getApplicationContext())) {
            // A fresh controller per start; without a network no controller is made, nothing is
            // queued, and the service only shows its notification.
            mPhotoUploadController = new PhotoUploadController(UploadService.this);
            saveFile(getDate() + "网络连接正常，UploadService开始上传数据...\n");
            try {
                // Cleared first so that if the query throws, the field holds null instead of the
                // previous run's rows.
                uploadQueues = null;
                // 文字未上传成功或图片未全部上传成功的记录都加入上传队列
                uploadQueues = db.selector(UploadQueue.class).where("UPLOAD_STATE", "!=", "2").or("IAMGE_UPLOAD_FLAG", "!=", "1").orderBy("SVCC_NO", false).findAll();

                // Both a null and an empty result skip the loop; startNextUploadQueueFinish is
                // still called afterwards either way.
                if (uploadQueues != null && uploadQueues.size() > 0) {
                    saveFile(getDate() + " 需要上传的单据:" + uploadQueues.size() + "条\n");
                    for (int i = 0; i < uploadQueues.size(); i++) {
                        UploadQueue uploadQueue = uploadQueues.get(i);
                        // The images are attached before the queue goes into the controller.
                        // getReportImageList leaves out images already uploaded (flag 1) and
                        // images that carry an old image id, so only images still to send are
                        // counted later.
                        uploadQueue.setReportImageList(getReportImageList(uploadQueue.getLogId(), uploadQueue.getLogType()));
                        saveFile(getDate() + "第" + i+ "条单子，单号为" + uploadQueue.getSvccNo()
                                +" uploadstats: " + uploadQueue.getUploadState()
                                + " imaguploadflag: " + uploadQueue.getImageUploadFlag()
                                + "mPhotoUploadController.getUploadQueueCount: " +  mPhotoUploadController.getUploadQueueCount()
                                + "\n "
                                );
                        mPhotoUploadController.addUploadQueue(uploadQueue);
                    }
                }
                // Starts only the first queue; further queues are started from the event handler
                // after each text result.
                startNextUploadQueueFinish();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }


        // Returns the base Service start mode; the upload work keeps going on the executor after
        // this method returns.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Finds where reportImage sits in the list by comparing image URLs. A null list gives -1, but
     * a non-null list with no matching URL gives 0, the same as a match at the first position: for
     * URLs [a, b, c], image b gives 1 and image d gives 0. reportImage and its URL must be
     * non-null, since equals is called on them.
     */
    private int getReportIndex(List<ReportImage> mReportImages, ReportImage reportImage) {
        int reportIndex=-1;
        if(mReportImages==null){
            return reportIndex;
        }else{
            reportIndex=0;
        }
        for(int i=0;i<mReportImages.size();i++){
            if(reportImage.getImageUrl().equals(mReportImages.get(i).getImageUrl())){
                reportIndex = i;
                break;
            }
        }
        return reportIndex;
    }

    /**
     * A started service only; returning null refuses any bind request.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called by EventBus on the main thread for each UploadStateChangedEvent. Type 1 carries a
     * queue whose text state changed, type 2 an image whose upload flag changed. Both paths save
     * the new state and decide whether the next queue or the next image is started, so this method
     * is what keeps the upload chain moving after the first step.
     */
    public void onEventMainThread(UploadStateChangedEvent event){
        int uploadState;
        int imageUploadFlag;
        switch (event.getType()){
            case 1: {  // 更新上传文字
                UploadQueue  uploadQueue = event.getUploadQueue();
                // The state is stored as a string, and parseInt throws for a null or non-numeric
                // value, so every writer of the state must store digits, as the upload methods in
                // this class do.
                uploadState = Integer.parseInt(uploadQueue.getUploadState());
                // Read before the case 2 branch may change the flag, so the check further down
                // sees the value the event arrived with.
                imageUploadFlag = uploadQueue.getImageUploadFlag();
                boolean isUploadOver = false;
                switch (uploadState){
                    case 0:  // 将要开始上传
                        // State 0 returns before updateDateBase, so nothing is saved for it.
                        return;
                    case 1:   //上传中的数据

                        break;
                    case 2:   //上传成功的数据
                        // A queue with no pending images counts as complete once its text is sent,
                        // so its flag is forced to 1 and updateDateBase deletes its rows below.
                        if(uploadQueue.getReportImageList() == null || uploadQueue.getReportImageList().size() == 0){
                            uploadQueue.setImageUploadFlag(1);
                            isUploadOver = true;
                        }
                        // Uses the flag read above rather than the one just set, so removeItem
                        // runs only when the queue arrived with its image flag already 1.
                        if (imageUploadFlag == 1) {  // 图片全部上传成功
                            mPhotoUploadController.removeItem(uploadQueue.getSvccNo());
                            isUploadOver = true;
                            saveFile(getDate() + "uploadState:" + uploadState + "imguploadflag:" + imageUploadFlag + " 数据上传成功...");
                        }
                        // Moves on only while the controller still reports queues it has not
                        // started; once that count is 0 the chain ends here.
                        if(mPhotoUploadController.getNoneUploadQueueCount() > 0) {
                            startNextUploadQueueFinish();
                        }
                        break;
                    case 3:   //上传失败的返回werrror
                    case 4:   //上传失败的返回werrror
                        // A failed text upload is not retried in this run. Its row is saved below
                        // with state 3 or 4, so the start query, which picks every state other
                        // than 2, selects it again on the next service start.
                        if(mPhotoUploadController.getNoneUploadQueueCount() > 0) {
                            startNextUploadQueueFinish();
                        }
                        break;
                    default:
                        break;
                }
                // Saves the queue for every state except 0; with isUploadOver true it also deletes
                // the report's local rows and broadcasts that the report is done.
                updateDateBase(uploadQueue, isUploadOver);

                break;
            }
            case 2:
                ReportImage reportImage = event.getReportImage();
                // An image event for a queue this controller does not hold is ignored without
                // saving anything.
                UploadQueue uploadQueue = mPhotoUploadController.getParentItem(reportImage);
                if (uploadQueue == null) {
                    return;
                }

                List<ReportImage> mReportImages =  uploadQueue.getReportImageList();

                // Example: with 6 images in the list and getActiveUploadsCount returning 2,
                // uploadedSize is 4. updateReportState treats the report as fully uploaded only
                // when this reaches the list size.
                int uploadedSize = mReportImages.size() - mPhotoUploadController.getActiveUploadsCount(uploadQueue);
                int reportIndex = getReportIndex(mReportImages, reportImage);

                if (reportIndex == -1) {
                    saveFile(getDate() + " " + reportImage.getImageName() + " curImgIndx = -1" +  " return \n");
                    return;
                }

                saveFile("第"+reportIndex +"张 图片名："+reportImage.getImageName()
                        +"  收到监听，状态："+reportImage.getUploadFlag());
                // The flags come from UpdateRunnable: 3 when sending starts, 1 on success, 4 for
                // the four ResultCode network failure codes and 2 for any other failure.
                switch (reportImage.getUploadFlag()) {
                    case -1:  //  初始态，此处不应该执行

                        break;
                    case 0: // 准备开始上传，该态不应该执行
                        // Flag 0 returns before updateReportState, so neither the queue nor the
                        // image is saved for it.
                        return;
                    case 1:  // 上传成功，开始预知需要上传数量

                        saveFile(getDate() + "单号：" + uploadQueue.getSvccNo() + " 日志ID: " +  reportImage.getLogId()
                                + "图片成功:" + uploadedSize + "张 图片共:" + mReportImages.size() +"张\n");
                        // The next image of the same queue is started only while the controller
                        // still reports active uploads for it; at 0 nothing more is started for
                        // this queue from here.
                        if (mPhotoUploadController.getActiveUploadsCount(uploadQueue) > 0) startNextUploadOrFinish(uploadQueue);
                        break;
                    case 2:  // 上传失败，开始预知需要上传数量
                    case 4:  // 上传失败，开始预知需要上传数量
                        saveFile(getDate() + "单号：" + uploadQueue.getSvccNo() + " 日志ID: " +  reportImage.getLogId()
                                + "图片上传失败 当前索引:" + reportIndex + " 成功张数:" + uploadedSize+ "\n");

                        // A failed image does not stop its queue: the remaining images are still
                        // tried, and the final image flag is settled in updateReportState.
                        if (mPhotoUploadController.getActiveUploadsCount(uploadQueue) > 0) {
                            //上传下一张图片
                            startNextUploadOrFinish(uploadQueue);
                        }
                        break;
                    case 3: // 图片正在上传
                        // Only the first image in the list switches the whole queue to image flag
                        // 3.
                        if(reportIndex == 0) {
                            uploadQueue.setImageUploadFlag(3);
                        }
                        break;
                    default:
                        break;
                }

                // Reached for flags -1, 1, 2, 3, 4 and any unknown flag; only flag 0 and the early
                // returns above skip it.
                updateReportState(uploadQueue, reportImage, uploadedSize, mReportImages.size());
                break;
            default:
                break;
        }
    }

    /**
     * Settles the queue's image flag from counts and saves both rows. When every image is counted
     * as uploaded the flag becomes 1; otherwise, once the controller reports no image of this
     * queue waiting and none uploading, the flag becomes 2; in any other case it is left as is.
     * Example: 4 images with 4 counted gives 1; 4 images with 3 counted and none waiting or
     * uploading gives 2.
     */
    private void updateReportState(UploadQueue uploadQueue, ReportImage reportImage, int uploadedSize, int imageSize) {
         saveFile(getDate() + " 单号:" + uploadQueue.getSvccNo() + " 日志ID: " +  reportImage.getLogId()
        + " 图片:" + reportImage.getImageName() + " 成功张数: " + uploadedSize + " 总张数: " + imageSize + " \n");

        if (uploadedSize == imageSize) {  // 图片全部上传成功
            uploadQueue.setImageUploadFlag(1);
            // Announced on the queue before the save below, so its listener sees the new flag as
            // soon as it is set.
            uploadQueue.notifyUploadStateListener();
        }   else{
            // 当前上传队列中所有的图片都上传完了，并且之前有失败的。 状态为2
            if(mPhotoUploadController.getNoneUploadsCount(uploadQueue) == 0
                    && mPhotoUploadController.getUploadingCount(uploadQueue) == 0){
                uploadQueue.setImageUploadFlag(2);
                uploadQueue.notifyUploadStateListener();
            }
        }
        // Both rows are saved on every call, even when no flag changed, so each image's latest
        // flag is kept; a save error is only printed and the in-memory state then stays ahead of
        // the database.
        try {
            db.saveOrUpdate(uploadQueue);
            db.saveOrUpdate(reportImage);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Sent on every image event, not only on completion, so a screen listening for this
        // ordered broadcast can refresh its image count after each image.
        Intent intent = new Intent("zalnemex.net.kobelco.detail");// 更新上传图片数量界面
        sendOrderedBroadcast(intent, null);
    }

    /**
     * Saves a queue after a text event and, when flag is true, removes the report from local
     * storage. The queue row is deleted on its own first, then the report's tables are cleared
     * inside one transaction; which tables depends on the log type and, for repair logs, on
     * isMain. Two broadcasts then tell the list screen to drop the entry and the detail screen to
     * refresh.
     */
    private void updateDateBase(UploadQueue uploadQueue, boolean flag) {
        saveFile(getDate() + "单号：" + uploadQueue.getSvccNo() + "日志id：" + uploadQueue.getLogId()
                + " uploadstate:" + uploadQueue.getUploadState() + " uploadImagflag : " + uploadQueue.getImageUploadFlag()
                + " 正在执行updateDateBase  uploadSuccess: " + flag + "\n");

        try {
            // Saved before any deletion. A completed queue has state 2 and image flag 1 here, so
            // even if the deletes below fail, the start query no longer picks this row.
            db.saveOrUpdate(uploadQueue);
        } catch (DbException e) {
            e.printStackTrace();
        }

        if(flag){ //数据上传成功，从上传队列中删除
            saveFile(getDate() + "单号：" + uploadQueue.getSvccNo() + "日志id：" + uploadQueue.getLogId()
                    + "删除数据库\n");
                String logId = uploadQueue.getLogId();
            try {
                // Runs outside the transaction, so this delete stands even when the transactional
                // deletes below are rolled back; for log types 1 and 2 the same row is deleted
                // again inside the transaction.
                db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logId));
            }catch (DbException e){
                e.printStackTrace();
            }
            /**删除该日志的数据库记录*/
            // One transaction: a DbException rolls back the deletes already done.
            db.getDatabase().beginTransaction();
            try {
                // Log type 1 clears every table that uploadData reads for this log, plus
                // CheckOther, the arrival record of the service order and the task list entry by
                // order number.
                if (uploadQueue.getLogType().equals("1")) { //如果是保养日志，删除各类信息
                    db.delete(CheckReportBaseInfo.class, WhereBuilder.b("LOG_ID", "=", logId));
                    db.delete(DetailCheck.class, WhereBuilder.b("LOG_ID", "=", logId));
                    db.delete(DetailCheckOther.class, WhereBuilder.b("LOG_ID", "=", logId));
                    db.delete(CheckOther.class, WhereBuilder.b("LOG_ID", "=", logId));
                    db.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId));
                    db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId));
                    db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logId));
                    db.delete(ArriveStatusTable.class, WhereBuilder.b("SVCO_ID", "=", uploadQueue.getSvcoId()));
                    db.delete(CheckTaskListInfo.class, WhereBuilder.b("SVCC_NO", "=", uploadQueue.getSvccNo()));
                    // Set for log types 1 and 2 only; other log types leave this flag unchanged.
                    Constants.deleteFlag = true;
                } else if (uploadQueue.getLogType().equals("2")) {
                    // isMain "1" is the value the builders send as isdraft "0"; for it every
                    // repair table of the log is cleared, including its images and task list
                    // entry.
                    if (uploadQueue.getIsMain().equals("1")) {
                        db.delete(RepairReportInfo.class, WhereBuilder.b("LOG_ID", "=", logId));
                        db.delete(DetailRepair.class, WhereBuilder.b("LOG_ID", "=", logId));
                        db.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId));
                        db.delete(FailureInfo.class, WhereBuilder.b("LOG_ID", "=", logId));
                        db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId));
                        db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logId));
                        db.delete(ArriveStatusTable.class, WhereBuilder.b("SVCO_ID", "=", uploadQueue.getSvcoId()));
                        db.delete(RepairTaskListInfo.class, WhereBuilder.b("SVCC_NO", "=", uploadQueue.getSvccNo()));
                    } else {
                        //仅删除上传队列和arriveStates
                        db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logId));
                        db.delete(ArriveStatusTable.class, WhereBuilder.b("SVCO_ID", "=", uploadQueue.getSvcoId()));

                        // For any other isMain value the report rows stay, and each of its images
                        // without an old image id gets flag 0 again, so getReportImageList selects
                        // it the next time this log is queued.
                        List<ReportImage> temps = db.selector(ReportImage.class)
                                .where("LOG_ID", "=", uploadQueue.getLogId())
                                .and("OLD_IMAGE_ID", "==", null)
                                .findAll();
                        if (temps != null && temps.size() > 0) {
                            for (int i = 0; i < temps.size(); i++)  {
                                temps.get(i).setUploadFlag(0);
                                db.saveOrUpdate(temps.get(i));
                            }
                        }
                      }
                    Constants.deleteFlag = true;
                } else {
                    // Any other log type removes only its parts here; the queue row was already
                    // deleted above, and images and base info rows are kept.
                    db.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId));
                }
                db.getDatabase().setTransactionSuccessful();
            } catch (DbException e) {
                e.printStackTrace();
            } finally {
                db.getDatabase().endTransaction();
            }
            // Sent after the transaction whatever its outcome, always with successResult set to
            // "true".
            Intent intent = new Intent("zalnemex.net.kobelco");// 更新上传文字界面，用于删除该条记录
            intent.putExtra("successResult", "true");
            sendOrderedBroadcast(intent, null);
            Intent intentUpdateImageCount = new Intent("zalnemex.net.kobelco.detail");// 更新上传图片数量界面
            sendOrderedBroadcast(intentUpdateImageCount, null);
        }
    }

    /**
     * Executor task that sends one queue's text. Log type "1" goes to the check builder, "2" to
     * repair, "3" to the small repair parts builder, and every other value to the faulty parts
     * builder; a null log type throws at the first equals.
     */
    private class UploadQueueRunnable extends PhotupThreadRunnable {
        private final UploadQueue mUploadQueue;

        public UploadQueueRunnable(UploadQueue uploadQueue) {
            mUploadQueue = uploadQueue;
        }

        @Override
        public void runImpl() {
            if(mUploadQueue.getLogType().equals("1")){
                uploadData(mUploadQueue);
            }else if(mUploadQueue.getLogType().equals("2")){
                uploadRepairData(mUploadQueue);
            }else if(mUploadQueue.getLogType().equals("3")){
                uploadPartsData(mUploadQueue);
            }else{
                uploadReportFaultyPartsData( mUploadQueue);
            }
        }
    }

    /**
     * Holds the Future of the most recent image task submitted by startUpload.
     */
    private Future<?> mCurrentUploadRunnable;
    /**
     * Takes the next queue from the controller; a null queue ends the chain. State "0" means the
     * text was never tried, so the text task is submitted; any other state, including the failed
     * states 3 and 4, skips the text and only starts images.
     */
    void startNextUploadQueueFinish() {
        UploadQueue uploadQueue = mPhotoUploadController.getNextUploadQueue();
        if (uploadQueue != null) {
            if(uploadQueue.getUploadState().equals("0")){
                // 先上传文字信息
                saveFile(getDate() + "*****单号:" + uploadQueue.getSvccNo() + "上传文字\n");
                // Submitted to the single executor, so it waits behind any image task still
                // running.
                mExecutor.submit(new UploadQueueRunnable(uploadQueue));
            }else{
                // 如果文字信息已经上传成功了,直接上传图片，
                saveFile(getDate() + "*****单号:" + uploadQueue.getSvccNo() + "上传图片\n");
                startNextUploadOrFinish(uploadQueue);
            }
        }
    }

    /**
     * Starts at most one image: the next one the controller returns for this queue, or nothing
     * when it returns null. Later images are started from the image events.
     */
    void startNextUploadOrFinish(UploadQueue parentUploadQueue) {
        ReportImage reportImage = mPhotoUploadController.getNextReportImage(parentUploadQueue);
        if (reportImage != null) {
            startUpload(reportImage);
        }
    }

    /**
     * Executor task that sends one image and records the result as its upload flag: 1 on success,
     * 4 for the four ResultCode network failures, 2 for any other failure. It reads the account id
     * from the loginInfo field, so that field must be set when the task runs.
     */
    private class UpdateRunnable extends PhotupThreadRunnable {
        private final String logId = "";
        private final ReportImage mSelection;
        public UpdateRunnable(ReportImage selection) {
            mSelection = selection;
        }
        @Override
        public void runImpl() {
            // Flag 3 is set before the request is made, so the image already reads as uploading
            // while the request is pending.
            mSelection.setIsnotify(true);
            mSelection.setUploadFlag(3);
            Log.e("uplodservice",mSelection.getImageName() + "图片开始上传，状态：" + mSelection.getUploadFlag() );
            // The fourth argument is "0" on every call; the type and image code are read from the
            // image as it stands when the task runs.
            ServiceManager.getInstance().getKobelcoMainService().uploadImg(loginInfo.getData().getAcntid(), mSelection.getType(),
                    mSelection.getLogId(), "0", mSelection.getImageUrl(),mSelection.getBigCategoryId(), mSelection.getSmallCategoryId(),
                    mSelection.getImageCode(), new ServiceBackObjectListener() {
                        @Override
                        public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                            Log.e("uplodservice","服务日志id:" + mSelection.getLogId() + ";"
                                    + "图片类型"+mSelection.getType()+
                                    " 图片名称:" + mSelection.getImageName() + "  Result：" + serviceResult.getCode() + serviceResult.getDesc() + o.toString());
                            String temp = " groupid: " + mSelection.getBigCategoryId() + " itemid: "+ mSelection.getSmallCategoryId() +" imagecode: " + mSelection.getImageCode();
                            ReportImage reportImage = mSelection;
                            // Looked up again inside the callback because the controller may have
                            // been replaced by a later start; a null parent returns early and
                            // leaves the image flag at 3.
                            UploadQueue uploadQueue = mPhotoUploadController.getParentItem(mSelection);
                            if (uploadQueue == null ) {
                                Log.e("uplodservice","currentUpload == null");
                                return;
                            }

                            saveFile(getDate() + " 单号:" + uploadQueue.getSvccNo() + " 日志ID: " + uploadQueue.getLogId()
                                    + " 图片:" + mSelection.getImageName()+temp + "   接口返回："
                                    + serviceResult.getCode() + serviceResult.getDesc() + o.toString() + "...\n");
                            if (serviceResult.isSuccess()) { // 上传成功，更新本地数据库状态
                                Log.e("uplodservice", mSelection.getImageName() + " 图片上传成功 更新状态为1");
                                saveFile(getDate() + " 单号:" + uploadQueue.getSvccNo() + "   日志ID: " +  uploadQueue.getLogId()
                                        + "  图片:" + mSelection.getImageName()+temp
                                        + "   接口返回成功...\n");
                                // Nothing is saved in this callback; the image row is written in
                                // updateReportState.
                                reportImage.setUploadFlag(1);

                                } else {
                                int state = serviceResult.getCode();
                                Log.e("uplodservice", mSelection.getImageName() + "失败" + state);
                                // The four ResultCode network failures map to 4 and any other
                                // server code to 2; the event handler treats both alike and moves
                                // on to the next image of the queue.
                                switch (state) {
                                    case ResultCode.NET_FAIL_PARAM:
                                    case ResultCode.NET_FAIL_WORK:
                                    case ResultCode.NET_FAIL_OTHER:
                                    case ResultCode.NET_FAIL_SYS:
                                        Log.e("uplodservice", mSelection.getImageName() + "图片上传错误 更新图片状态为4");
                                        state = 4;
                                        break;
                                    default:
                                        Log.e("uplodservice",mSelection.getImageName() + "图片上传失败 更新图片状态为2");
                                        state = 2;
                                        break;
                                }
                                saveFile(getDate() + " 单号:" + uploadQueue.getSvccNo() + " 日志ID: " + uploadQueue.getLogId()
                                        + " 图片:" + mSelection.getImageName()+temp + "   接口返回失败,状态:" + state + "...\n");
                                reportImage.setUploadFlag(state);
                            }
                            }
                    });
        }
    }

    // 匹配参数的时候处于顺序一致的原则。 对应的sql中字段如果先排列，参数在前面。
    private List<ReportImage> getReportImageList(String logId, String logType) {
        // Returns the log's images that are neither uploaded (flag 1) nor linked to an old image,
        // ordered by upload flag ascending, after rewriting each one's type and image code for the
        // request. For log type 3 only images whose rewritten type is "6" are returned, in a new
        // list; for other types the query result itself is returned, which stays null when the
        // query threw.
        List<ReportImage> temps = null;
        List<ReportImage> result = new ArrayList<>();
        try {
            temps = db.selector(ReportImage.class)
                    .where("LOG_ID", "=", logId)
                    .and("OLD_IMAGE_ID", "==", null)
                    .and("UPLOAD_FLAG", "!=", 1)
                    .orderBy("UPLOAD_FLAG", false).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (temps != null && temps.size() > 0) {
            saveFile(getDate() + " 日志ID: " + logId + " 图片共:" + temps.size() + "张\n");
            for(int i = 0; i < temps.size(); i++) {
                // These defaults are kept for any image with a big or small category id, replacing
                // whatever type and image code were stored on it.
                String  itemId = "";
                String itemtype = "2";
                // An image with neither category takes its stored type, or, when that is empty,
                // one derived from the fault type: "2" gives "4", "1" gives "5", anything else
                // "2". Its code is the stored image code, or the failure id when that is empty.
                // Example: empty type, fault type "1", empty code and failure id F give type "5"
                // and code F.
                if ((StringUtil.isBlank(temps.get(i).getBigCategoryId())
                        && StringUtil.isBlank(temps.get(i).getSmallCategoryId()))) {
                    itemtype  = temps.get(i).getType();
                    if(TextUtils.isEmpty(itemtype)) {
                        if(temps.get(i).getImageFaultType().equals("2")) {
                            itemtype = "4";// 设置为故障图片
                        }else if(temps.get(i).getImageFaultType().equals("1")) {
                            itemtype = "5";
                        }else {
                            itemtype = "2";//设置为其他
                        }
                    }
                    itemId = temps.get(i).getImageCode();
                    if(TextUtils.isEmpty(itemId)) {
                        itemId = temps.get(i).getFailure_id();
                    }
                }
                temps.get(i).setType(itemtype);
                temps.get(i).setImageCode(itemId);
                Log.e("uplodservice","下标:" + i + "  图片名称: " +temps.get(i).getImageName());
                saveFile(getDate() + "单号: 日志ID: " + logId + " 图片:" + temps.get(i).getImageName() + "\n");
                // Filters on the rewritten type; for log types other than 3 this list is built but
                // the full query result is what gets returned.
                if(temps.get(i).getType().equals("6")){
                    result.add(temps.get(i));
                }
            }
        }

        if(logType.equals("3")){
           return result;
        }else{
            return temps;
        }
    }

    /**
     * Keeps the Future of the submitted task; the task queues behind anything already on the
     * single executor.
     */
    private void startUpload(ReportImage selection) {
        Log.e("uplodservice","单张上传...");
        mCurrentUploadRunnable = mExecutor.submit(new UpdateRunnable(selection));
    }

    /**
     * Starts the next image of the given queue, if the controller has one, and returns whether it
     * started one.
     */
    private boolean uploadAll(UploadQueue mAllQueue) {
        ReportImage reportImage = mPhotoUploadController.getNextReportImage(mAllQueue);
        if (reportImage != null) {
            startUpload(reportImage);
            return true;
        } else
            return false;
    }

    /**
     * 上传点检报告文字信息
     *
     * @param  uploadQueue
     */
    // 匹配参数的时候处于顺序一致的原则。 对应的sql中字段如果先排列，参数在前面。
    public void uploadData(final UploadQueue uploadQueue) {
        // Builds and sends a check report for log type 1 on the executor thread. It reads detail
        // rows, other items, base info, the arrival record and parts from the database. With no
        // base info row the queue is marked as sent with image flag 1 and no request is made;
        // otherwise the state goes to 1 before the call and the callback sets 2 on success or 2, 3
        // or 4 by result code.
        final String logId = uploadQueue.getLogId();
        final String svcoId = uploadQueue.getSvcoId();
        final String auditstatus=uploadQueue.getAuditStatus();
        final String auditreason=uploadQueue.getAuditReason();
        UploadCheckReport uploadCheckReport = new UploadCheckReport();
        // Read again here so a login saved after onCreate is used; the field updated here is also
        // what later image tasks read.
        loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        uploadCheckReport.setAcntid(loginInfo.getData().getAcntid());
        uploadCheckReport.setUserid(loginInfo.getData().getUserid());
        // isMain "1" is sent as isdraft "0" and "0" as "1"; any other value leaves isdraft unset.
        if(uploadQueue.getIsMain().equals("1")){  //判断是否为草稿
            uploadCheckReport.setIsdraft("0");
        }else if(uploadQueue.getIsMain().equals("0")){
            uploadCheckReport.setIsdraft("1");
        }
        uploadCheckReport.setLog_id(logId);
        uploadCheckReport.setSvco_id(svcoId);
        // Type "2" only when both audit status and reason are non-null; an empty string still
        // counts here, unlike in the repair builder, which checks for empty.
        if (auditstatus != null && auditreason != null) {
            uploadCheckReport.setType("2");
        } else {
            uploadCheckReport.setType("1");
        }
        try {
            // 直接从数据库里获取参数用于上传
            List<DetailCheck> temps = db.selector(DetailCheck.class).where("LOG_ID", "=", logId).findAll();
            List<DetailCheckModel> detailCheckModels = new ArrayList<DetailCheckModel>();

            // Each detail row becomes a model whose image count depends on its category's images:
            // no images gives "0", images with no old id give "1" whatever their number, exactly
            // one old id gives "0" with that id in oldimgs, and two or more old ids leave the
            // count unset. Example: one image with old id X gives oldimgs [X] and count "0".
            for (int i = 0; i < temps.size(); i++) {
                DetailCheckModel dm = new DetailCheckModel();
                dm.setGroupid(temps.get(i).getBigCategoryId());
                dm.setItemid(temps.get(i).getSmallCategoryId());
                dm.setSelect(temps.get(i).getState());
                dm.setContent(temps.get(i).getDes());
                // This query has no old-id filter, so images with and without an old id are both
                // looked at here.
                List<ReportImage> reportImages = db.selector(ReportImage.class).where("LOG_ID", "=", logId)
                        .and("BIG_CATEGORY_ID", "=", temps.get(i).getBigCategoryId())
                        .and("SMALL_CATEGORY_ID", "=", temps.get(i).getSmallCategoryId()).findAll();

                if (reportImages != null && reportImages.size() > 0) {
                    List<String> oldImgs = new ArrayList<>();
                    for (int j = 0; j < reportImages.size(); j++) {
                        // 收集已有的老图片ID
                        if(!StringUtil.isBlank(reportImages.get(j).getOldImageId())) {
                            oldImgs.add(reportImages.get(j).getOldImageId());
                        }
                    }
                    String[] strings = new String[oldImgs.size()];
                    for (int k = 0; k < oldImgs.size(); k++) {
                        strings[k] = oldImgs.get(k);
                    }
                    dm.setOldimgs(strings);
                    if(oldImgs.size() == 0) { // 没有老图片
                        dm.setImgcount("1");
                    }else if(oldImgs.size() == 1){ // 有一张老图片
                        dm.setImgcount("0");
                    }
                } else {
                    dm.setImgcount("0");
                }
                detailCheckModels.add(dm);
            }

            List<DetailCheckOther> temps1 = db.selector(DetailCheckOther.class).where("LOG_ID", "=", logId).findAll();
            List<DetailCheckModel> detailCheckModels1 = new ArrayList<DetailCheckModel>();
            if (temps1 != null && temps1.size() > 0) {
                for (int i = 0; i < temps1.size(); i++) {
                    DetailCheckModel dm = new DetailCheckModel();
                    dm.setGroupid(temps1.get(i).getBigCategoryId());
                    dm.setItemid(temps1.get(i).getSmallCategoryId());
                    dm.setSelect(temps1.get(i).getState());
                    dm.setContent(temps1.get(i).getDes());
                    detailCheckModels1.add(dm);
                    // 下面查找图片，并设置 图片ID和图片数量
                    if(temps1.get(i).getBigCategoryId().equals("1") && temps1.get(i).getSmallCategoryId().equals("14")) {
                        ReportImage reportImage = db.selector(ReportImage.class).where("LOG_ID", "=", logId)
                                .and("BIG_CATEGORY_ID", "=", "1")
                                .and("SMALL_CATEGORY_ID", "=", "14")
                                .findFirst();
                        if(reportImage != null) {
                            if(!StringUtil.isBlank(reportImage.getOldImageId())) { // 如果不为空，则设置这张为老图片，总数量为0
                                dm.setOldimgs(new String[]{reportImage.getOldImageId()});
                                dm.setImgcount("0");
                            }  else{
                                dm.setImgcount("1");
                            }
                        }else{
                            dm.setImgcount("0");
                        }
                    }else if(temps1.get(i).getBigCategoryId().equals("10") && temps1.get(i).getSmallCategoryId().equals("1")) {

                        // Item 10/1 can hold several images. The first query gets all of them, the
                        // second only those whose old id is null, and the old-id array is sized by
                        // the difference. Example: 3 images, one with old id X, give oldimgs [X]
                        // and count "2"; 2 images that both have old ids give count "0".
                        List<ReportImage> reportImages = db.selector(ReportImage.class).where("LOG_ID", "=", logId)
                                .and("BIG_CATEGORY_ID", "=", "10")
                                .and("SMALL_CATEGORY_ID", "=", "1")
                                .findAll();
                        List<ReportImage> reportImages1 = db.selector(ReportImage.class).where("LOG_ID", "=", logId)
                                .and("BIG_CATEGORY_ID", "=", "10")
                                .and("SMALL_CATEGORY_ID", "=", "1")
                                .and("OLD_IMAGE_ID", "=",null)
                                .findAll();
                        String[] strings = new String[reportImages.size() - reportImages1.size()];
                        int k = 0;
                        for(int j = 0; j < reportImages.size(); j++) {
                            String temp = reportImages.get(j).getOldImageId();
                            if(!StringUtil.isBlank(temp)) {
                                strings[k++] = temp;
                            }else{
                                dm.setImgcount("" + reportImages1.size()); // 设置图片数量
                            }
                        }

                        dm.setOldimgs(strings);
                        if(reportImages.size() == strings.length) { // 所有图片都是老图片
                            dm.setImgcount("0");
                        }
                    } else{

                        // Every other item sends the image count stored on its row.
                        dm.setImgcount(temps1.get(i).getImageCount());
                    }
                }
            }

            // Detail rows come first and other items after them, in one list.
            List<DetailCheckModel> models = new ArrayList<DetailCheckModel>();
            models.addAll(detailCheckModels);
            models.addAll(detailCheckModels1);
            uploadCheckReport.setDetailCheckList(models);


            CheckReportBaseInfo baseInfo = db.selector(CheckReportBaseInfo.class).where("LOG_ID", "=", uploadQueue.getLogId()).findFirst();
            // With no base info row the report is marked as sent and fully uploaded without any
            // request, the same state a successful upload with no pending images ends in.
            if (baseInfo == null) {
                uploadQueue.setUploadState("2");
                uploadQueue.setImageUploadFlag(1);
                uploadQueue.notifyUploadStateListener();
                return;
            }else{
                CheckReportBaseInfoModel model = new CheckReportBaseInfoModel();
                uploadCheckReport.setIscomplete(baseInfo.getServiceResult());
                uploadCheckReport.setNoreason(baseInfo.getReason());
                model.setChecktime(baseInfo.getCheckDate());
                model.setIsabnormal(baseInfo.getIsabnormal());
                model.setAbnormaldes(baseInfo.getAbnormaldes());
                model.setIsreport(baseInfo.getIsReportToKobelco());
                model.setIsspecial(baseInfo.getSpecialSafeguard());
                model.setLkmman(baseInfo.getTractorDriver());
                model.setLkmmobile(baseInfo.getTractorDriverPhone());
                model.setTrackwidth(baseInfo.getTrackWidth());
                model.setProjecttype(baseInfo.getEngineeringCategory());
                // Work ways and mechanical changes are stored as "@"-joined strings and sent as
                // arrays, so "a@b" becomes [a, b]; split needs a non-null value here.
                model.setWorktype(baseInfo.getWorkWay().split("@"));
                model.setWorktype_other(baseInfo.getWorkTypeOther());
                model.setWorktype_other(baseInfo.getWorkTypeOther());
                model.setWorktime(baseInfo.getHours());
                model.setVclchange(baseInfo.getMechanicalChanges().split("@"));
                model.setVcl_des(baseInfo.getDetailAddress());
                model.setVcl_la(baseInfo.getAddress_la());
                model.setVcl_lo(baseInfo.getAddress_lo());
                model.setVcl_egnno(baseInfo.getEngineNumber());
                model.setMobile_des(uploadQueue.getMobileDes());
                model.setMobile_la(uploadQueue.getMobileLa());
                model.setMobile_lo(uploadQueue.getMobileLo());
                model.setVcl_id(uploadQueue.getSvclId());
                model.setPartsfee(baseInfo.getPartFee());
                model.setRunkm(baseInfo.getMileage());
                uploadCheckReport.setCheckReportBaseInfo(model);
                // A blank end time is sent as an empty string rather than null.
                String endTime = baseInfo.getEndTime();
                if (!StringUtil.isBlank(endTime)) {
                    uploadCheckReport.setEndworktime(endTime);
                } else {
                    uploadCheckReport.setEndworktime("");
                }
                // Arrival coordinates, description and time come from the arrival record of the
                // service order; without one these fields stay unset.
                ArriveStatusTable arriveStatusTable = db.selector(ArriveStatusTable.class).where("SVCO_ID", "=", svcoId).findFirst();
                if (arriveStatusTable != null) {
                    uploadCheckReport.setArrivelo(arriveStatusTable.getLo());
                    uploadCheckReport.setArrivela(arriveStatusTable.getLa());
                    uploadCheckReport.setArrivepstndes(arriveStatusTable.getPstndes());
                    uploadCheckReport.setArrivetime(arriveStatusTable.getOprttime());
                }
                List<Part> parts = db.selector(Part.class).where("LOG_ID", "=", logId).findAll();
                List<PartModel> models1 = new ArrayList<PartModel>();
                if (parts != null && parts.size() > 0) {
                    for (int i = 0; i < parts.size(); i++) {
                        PartModel partModel = new PartModel();
                        partModel.setPartid(parts.get(i).getPart_id());
                        partModel.setPartcount(parts.get(i).getPartCount());
                        partModel.setPrice(parts.get(i).getPartPrice());
                        partModel.setPartname(parts.get(i).getPartName());
                        partModel.setPartcode_actual(parts.get(i).getUsePartNumber());
                        partModel.setPartcode_imgid(parts.get(i).getPartQrcodeImgId());
                        partModel.setPartcode_imgcode(parts.get(i).getPartQrcodeImgCode());
                        models1.add(partModel);
                    }
                }
                uploadCheckReport.setPartModelList(models1);
                // Customer comments and the audit fields are set only on the path where base info
                // exists.
                uploadCheckReport.setClntopinion(baseInfo.getCustomerComments());
                uploadCheckReport.setAuditstatus(auditstatus);
                uploadCheckReport.setAuditreason(auditreason);
            }
        }catch(DbException e){
            e.printStackTrace();
        }
        // State 1 is announced before the request; the event handler only saves the queue for this
        // state.
        uploadQueue.setUploadState("1");
        uploadQueue.notifyUploadStateListener();
        saveFile(getDate() + " 点检报告  单号:" + uploadQueue.getSvccNo() + "日志id:" + uploadQueue.getLogId() + " 调用接口...\n");
        /**转Json数据*/
        JsonUtils.toJson(uploadCheckReport);
        ServiceManager.getInstance().getTaskService().uploadCheckReport(uploadCheckReport, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                saveFile(getDate() + " 点检报告  单号:" + uploadQueue.getSvccNo() + "日志id:" + uploadQueue.getLogId() + "  接口返回："
                        + serviceResult.getCode() + serviceResult.getDesc() + o.toString() + "\n");
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    uploadQueue.setUploadState("2");
                    uploadQueue.notifyUploadStateListener();
                    saveFile(getDate() + " 点检报告  单号:" + uploadQueue.getSvccNo() + "日志id:" + uploadQueue.getLogId() + "\n");

                } else {
                    // Maps a failure to a queue state: code 904 becomes 2, the value success sets,
                    // so the handler treats it as sent; the four ResultCode network failures
                    // become 4; anything else becomes 3. Rows left in state 3 or 4 are picked
                    // again on the next start.
                    int state = serviceResult.getCode();
                    switch (state) {
                        case 904:
                            state = 2;
                            break;
                        case ResultCode.NET_FAIL_PARAM:
                        case ResultCode.NET_FAIL_WORK:
                        case ResultCode.NET_FAIL_OTHER:
                        case ResultCode.NET_FAIL_SYS:
                            state = 4;
                            break;
                        default:
                            state = 3;
                            break;
                    }
                    uploadQueue.setUploadState(state + "");
                    uploadQueue.notifyUploadStateListener();
                    saveFile(getDate() + " 点检报告  单号:" + uploadQueue.getSvccNo() + "日志id:" + uploadQueue.getLogId() + " 文字上传失败,更新数据库：" + state + "...\n");
                }
            }
        });

    }

    /**
     * 修理上传
     *
     * @param  uploadQueue
     */
    public void uploadRepairData(final UploadQueue uploadQueue) {
        // Builds and sends a repair report for log type 2 from the repair info row, its detail
        // rows, failure records with their images, parts and the arrival record. Without a repair
        // info row the queue is marked done and no request is made. The callback maps results to
        // states the same way the check report does.
        final String logId = uploadQueue.getLogId();
        final String svcoId = uploadQueue.getSvcoId();
        final String auditstatus = uploadQueue.getAuditStatus();
        final String auditreason = uploadQueue.getAuditReason();
        System.out.println("上传修理日志");
        UploadRepairReport uploadRepairReport = new UploadRepairReport();
        loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        uploadRepairReport.setAcntid(loginInfo.getData().getAcntid());
        uploadRepairReport.setUserid(loginInfo.getData().getUserid());
        if (uploadQueue.getIsMain().equals("1")) {  //判断是否为草稿
            uploadRepairReport.setIsdraft("0");
        } else if (uploadQueue.getIsMain().equals("0")) {
            uploadRepairReport.setIsdraft("1");
        }
        uploadRepairReport.setLog_id(logId);
        uploadRepairReport.setSvco_id(svcoId);
        // Unlike the check report, the type here depends on audit status alone: null or empty
        // gives "1", anything else "2".
        if (auditstatus == null || auditstatus.equals("")) {
            uploadRepairReport.setType("1");
        } else {
            uploadRepairReport.setType("2");
        }
        // The result, its reason and the part return date come from the queue row, not from the
        // repair info.
        uploadRepairReport.setResult(uploadQueue.getRepair());
        uploadRepairReport.setResultreason(uploadQueue.getResultreason());
        uploadRepairReport.setPartreturndate(uploadQueue.getPartreturndate());
        try {


            RepairReportInfo reportInfo = db.selector(RepairReportInfo.class).where("LOG_ID", "=", logId).findFirst();
            if (reportInfo != null) {
                RepairReportInfoModel repairReportInfoModel = new RepairReportInfoModel();
                uploadRepairReport.setNoreason(reportInfo.getReason());
                uploadRepairReport.setIscomplete(reportInfo.getIdRepaired());
                repairReportInfoModel.setVcl_id(uploadQueue.getSvclId());
                repairReportInfoModel.setVcl_egnno(reportInfo.getEngineNo());
                repairReportInfoModel.setVcl_lo(reportInfo.getVcl_lo());
                repairReportInfoModel.setVcl_la(reportInfo.getVcl_la());
                repairReportInfoModel.setVcl_des(reportInfo.getWorkAddress());
                repairReportInfoModel.setMobile_lo(uploadQueue.getMobileLo());
                repairReportInfoModel.setMobile_la(uploadQueue.getMobileLa());
                repairReportInfoModel.setMobile_des(uploadQueue.getMobileDes());
                repairReportInfoModel.setMrmodel(reportInfo.getMrmodel());
                repairReportInfoModel.setLkmman(reportInfo.getTractorDriver());
                repairReportInfoModel.setLkmmobile(reportInfo.getTractorDriverPhone());
                repairReportInfoModel.setWorktime(reportInfo.getHourage());
                repairReportInfoModel.setChecktime("");
                repairReportInfoModel.setPlacetempt(reportInfo.getOperatingSize());
                // Work category is stored as JSON; only its workTypeID is sent, as "" when the key
                // is missing.
                Map work_category = JsonUtils.fromJsonToHashMap(reportInfo.getWorkCategory());
                String projectType = MapUtils.getString(work_category, "workTypeID", "");
                repairReportInfoModel.setProjecttype(projectType);
                String work_way_string = reportInfo.getWorkWay();
                Map work_way = JsonUtils.fromJsonToHashMap(work_way_string);

                // Work way JSON holds a workFormID list of objects, and each object's mLabelId is
                // sent as a string, with 0 for a missing label. Example: [{mLabelId: 3},
                // {mLabelId: 7}] gives ["3", "7"]. Without the list, worktype stays unset.
                List<Map<String, Object>> lists = (List<Map<String, Object>>) MapUtils.getObject(work_way, "workFormID");
                if (lists != null) {
                    String[] strings = new String[lists.size()];
                    for (int i = 0; i < lists.size(); i++) {
                        int temp = MapUtils.getInteger(lists.get(i), "mLabelId", 0);
                        strings[i] = String.valueOf(temp);
                    }
                    repairReportInfoModel.setWorktype(strings);
                }
                String device_work = reportInfo.getWorkingDevice();
                Map device_work1 = JsonUtils.fromJsonToHashMap(device_work);
                // Working devices are stored in the same shape, under workDeviceID, and sent as
                // the device array.
                List<Map<String, Object>> lists1 = (List<Map<String, Object>>) MapUtils.getObject(device_work1, "workDeviceID");
                if (lists1 != null) {
                    String[] strings = new String[lists1.size()];
                    for (int i = 0; i < lists1.size(); i++) {
                        int temp = MapUtils.getInteger(lists1.get(i), "mLabelId", 0);
                        strings[i] = String.valueOf(temp);
                    }
                    repairReportInfoModel.setDevice(strings);
                }
                repairReportInfoModel.setSvccontent(reportInfo.getServiceContent());
                repairReportInfoModel.setWorkTypeOther(reportInfo.getWorkTypeOther());
                repairReportInfoModel.setDeviceOther(reportInfo.getDeviceOther());
                repairReportInfoModel.setAudit_clntopinion(reportInfo.getAuditMechaincalCondition());
                repairReportInfoModel.setAudit_faultsurvey(reportInfo.getAuditMaintenanceHistory());
                repairReportInfoModel.setAudit_repairguide(reportInfo.getAuditRepairOrGuidance());
                repairReportInfoModel.setAudit_prereason(reportInfo.getAuditPresumption());
                repairReportInfoModel.setAudit_clntrequest(reportInfo.getAuditDemandDesire());
                repairReportInfoModel.setMechaincalCondition(reportInfo.getMechaincalCondition());
                repairReportInfoModel.setMaintenanceHistory(reportInfo.getMaintenanceHistory());
                repairReportInfoModel.setRepairOrGuidance(reportInfo.getRepairOrGuidance());
                repairReportInfoModel.setReason(reportInfo.getPresumption());
                repairReportInfoModel.setDemandDesire(reportInfo.getDemandDesire());
                uploadRepairReport.setRepairReportInfoModel(repairReportInfoModel);
                uploadRepairReport.setPartsfee(reportInfo.getPartsCost());
                uploadRepairReport.setRepairfee(reportInfo.getRepairCost());
                uploadRepairReport.setRunkm(reportInfo.getTravelMileage());
                ArriveStatusTable arriveStatusTable = db.selector(ArriveStatusTable.class).where("SVCO_ID", "=", svcoId).findFirst();
                if (arriveStatusTable != null) {
                    uploadRepairReport.setArrivelo(arriveStatusTable.getLo());
                    uploadRepairReport.setArrivela(arriveStatusTable.getLa());
                    uploadRepairReport.setArrivepstndes(arriveStatusTable.getPstndes());
                    uploadRepairReport.setArrivetime(arriveStatusTable.getOprttime());
                }
                uploadRepairReport.setEndworktime(reportInfo.getEndTime());
                List<DetailRepair> temp1 = new ArrayList<>();
                // Queried, and when the result is non-null queried again and copied into temp1, so
                // temp1 is empty rather than null when nothing is found.
                List<DetailRepair> temp2 =  db.selector(DetailRepair.class).where("LOG_ID", "=", logId).findAll();
                if(temp2 != null){
                    temp1.addAll(db.selector(DetailRepair.class).where("LOG_ID", "=", logId).findAll());
                }
                DetailRepair detailRepair = db.selector(DetailRepair.class).where("LOG_ID", "=", logId).and("DETAIL_REPAIR_ID", "=", logId + "state").findFirst();
                List<DetailCheckModel> detailCheckModels = new ArrayList<DetailCheckModel>();
                for (int i = 0; i < temp1.size(); i++) {
                    DetailCheckModel detailCheckModel = new DetailCheckModel();
                    // Items 21/1 to 21/5 and 22/1 to 22/2 send only ids and an image count, taken
                    // from their first stored image. Without an image they send "0".
                    if(temp1.get(i).getBigCategoryId().equals("21") && temp1.get(i).getSmallCategoryId().equals("1"))  {
                        ReportImage reportImage = db.selector(ReportImage.class).where("LOG_ID", "=", logId)
                                .and("BIG_CATEGORY_ID", "=", "21")
                                .and("SMALL_CATEGORY_ID", "=", "1")
                                .findFirst();
                        detailCheckModel.setGroupid(temp1.get(i).getBigCategoryId());
                        detailCheckModel.setItemid(temp1.get(i).getSmallCategoryId());
                        // An old id on that first image sends it as old with count "0"; a new
                        // image sends the count stored on the row, not a fixed 1.
                        if (reportImage != null) {
                            if (!StringUtil.isBlank(reportImage.getOldImageId())) {
                                detailCheckModel.setOldimgs(new String[]{reportImage.getOldImageId()});
                                detailCheckModel.setImgcount("0");
                            } else {
                                detailCheckModel.setImgcount(temp1.get(i).getImageCount());
                            }
                        }  else{
                            detailCheckModel.setImgcount("0");
                        }
                    } else if(temp1.get(i).getBigCategoryId().equals("21") && temp1.get(i).getSmallCategoryId().equals("2")) {
                        ReportImage reportImage = db.selector(ReportImage.class).where("LOG_ID", "=", logId)
                                .and("BIG_CATEGORY_ID", "=", "21")
                                .and("SMALL_CATEGORY_ID", "=", "2")
                                .findFirst();
                        detailCheckModel.setGroupid(temp1.get(i).getBigCategoryId());
                        detailCheckModel.setItemid(temp1.get(i).getSmallCategoryId());
                        if (reportImage != null) {
                            if (!StringUtil.isBlank(reportImage.getOldImageId())) {
                                detailCheckModel.setOldimgs(new String[]{reportImage.getOldImageId()});
                                detailCheckModel.setImgcount("0");
                            } else {
                                detailCheckModel.setImgcount(temp1.get(i).getImageCount());
                            }
                        }  else{
                            detailCheckModel.setImgcount("0");
                        }
                    } else if(temp1.get(i).getBigCategoryId().equals("21") && temp1.get(i).getSmallCategoryId().equals("3")) {
                        ReportImage reportImage = db.selector(ReportImage.class).where("LOG_ID", "=", logId)
                                .and("BIG_CATEGORY_ID", "=", "21")
                                .and("SMALL_CATEGORY_ID", "=", "3")
                                .findFirst();
                        detailCheckModel.setGroupid(temp1.get(i).getBigCategoryId());
                        detailCheckModel.setItemid(temp1.get(i).getSmallCategoryId());
                        if (reportImage != null) {
                            if (!StringUtil.isBlank(reportImage.getOldImageId())) {
                                detailCheckModel.setOldimgs(new String[]{reportImage.getOldImageId()});
                                detailCheckModel.setImgcount("0");
                            } else {
                                detailCheckModel.setImgcount(temp1.get(i).getImageCount());
                            }
                        }  else{
                            detailCheckModel.setImgcount("0");
                        }
                    } else if(temp1.get(i).getBigCategoryId().equals("21") && temp1.get(i).getSmallCategoryId().equals("4")) {
                        ReportImage reportImage = db.selector(ReportImage.class).where("LOG_ID", "=", logId)
                                .and("BIG_CATEGORY_ID", "=", "21")
                                .and("SMALL_CATEGORY_ID", "=", "4")
                                .findFirst();
                        detailCheckModel.setGroupid(temp1.get(i).getBigCategoryId());
                        detailCheckModel.setItemid(temp1.get(i).getSmallCategoryId());
                        if (reportImage != null) {
                            if (!StringUtil.isBlank(reportImage.getOldImageId())) {
                                detailCheckModel.setOldimgs(new String[]{reportImage.getOldImageId()});
                                detailCheckModel.setImgcount("0");
                            } else {
                                detailCheckModel.setImgcount(temp1.get(i).getImageCount());
                            }
                        }  else{
                            detailCheckModel.setImgcount("0");
                        }
                    } else if(temp1.get(i).getBigCategoryId().equals("21") && temp1.get(i).getSmallCategoryId().equals("5")) {
                        ReportImage reportImage = db.selector(ReportImage.class).where("LOG_ID", "=", logId)
                                .and("BIG_CATEGORY_ID", "=", "21")
                                .and("SMALL_CATEGORY_ID", "=", "5")
                                .findFirst();
                        detailCheckModel.setGroupid(temp1.get(i).getBigCategoryId());
                        detailCheckModel.setItemid(temp1.get(i).getSmallCategoryId());
                        if (reportImage != null) {
                            if (!StringUtil.isBlank(reportImage.getOldImageId())) {
                                detailCheckModel.setOldimgs(new String[]{reportImage.getOldImageId()});
                                detailCheckModel.setImgcount("0");
                            } else {
                                detailCheckModel.setImgcount(temp1.get(i).getImageCount());
                            }
                        }  else{
                            detailCheckModel.setImgcount("0");
                        }
                    } else if(temp1.get(i).getBigCategoryId().equals("22") && temp1.get(i).getSmallCategoryId().equals("1")) {
                        ReportImage reportImage = db.selector(ReportImage.class).where("LOG_ID", "=", logId)
                                .and("BIG_CATEGORY_ID", "=", "22")
                                .and("SMALL_CATEGORY_ID", "=", "1")
                                .findFirst();
                        detailCheckModel.setGroupid(temp1.get(i).getBigCategoryId());
                        detailCheckModel.setItemid(temp1.get(i).getSmallCategoryId());
                        if (reportImage != null) {
                            if (!StringUtil.isBlank(reportImage.getOldImageId())) {
                                detailCheckModel.setOldimgs(new String[]{reportImage.getOldImageId()});
                                detailCheckModel.setImgcount("0");
                            } else {
                                detailCheckModel.setImgcount(temp1.get(i).getImageCount());
                            }
                        }  else{
                            detailCheckModel.setImgcount("0");
                        }
                    } else if(temp1.get(i).getBigCategoryId().equals("22") && temp1.get(i).getSmallCategoryId().equals("2")) {
                        ReportImage reportImage = db.selector(ReportImage.class).where("LOG_ID", "=", logId)
                                .and("BIG_CATEGORY_ID", "=", "22")
                                .and("SMALL_CATEGORY_ID", "=", "2")
                                .findFirst();
                        detailCheckModel.setGroupid(temp1.get(i).getBigCategoryId());
                        detailCheckModel.setItemid(temp1.get(i).getSmallCategoryId());
                        if (reportImage != null) {
                            if (!StringUtil.isBlank(reportImage.getOldImageId())) {
                                detailCheckModel.setOldimgs(new String[]{reportImage.getOldImageId()});
                                detailCheckModel.setImgcount("0");
                            } else {
                                detailCheckModel.setImgcount(temp1.get(i).getImageCount());
                            }
                        }  else{
                            detailCheckModel.setImgcount("0");
                        }
                    }else{
                        // Every other row also sends its state and description; its own old image
                        // id, when set, is sent with count "0", otherwise the count stored on the
                        // row.
                        detailCheckModel.setGroupid(temp1.get(i).getBigCategoryId());
                        detailCheckModel.setItemid(temp1.get(i).getSmallCategoryId());
                        detailCheckModel.setSelect(temp1.get(i).getState());
                        detailCheckModel.setContent(temp1.get(i).getDes());
                        if(!StringUtil.isBlank(temp1.get(i).getImageOldId())) {
                            detailCheckModel.setOldimgs(new String[]{temp1.get(i).getImageOldId()});
                            detailCheckModel.setImgcount("0");
                        }  else{
                            detailCheckModel.setImgcount(temp1.get(i).getImageCount());
                        }
                    }
                    detailCheckModels.add(detailCheckModel);
                }

                uploadRepairReport.setDetailRepairs(detailCheckModels);

                // Each failure record becomes a fault model with its group, phenomenon,
                // description, position number, part id, code image id and code, and ismsr value;
                // the image code sent is the failure id itself.
                List<FailureInfo> failureInfos = db.selector(FailureInfo.class).where("LOG_ID", "=", logId).findAll();

                List<RepairFaultModel> repairFaultModels = new ArrayList<RepairFaultModel>();
                if (failureInfos != null && failureInfos.size() > 0) {
                    for (int i = 0; i < failureInfos.size(); i++) {
                        RepairFaultModel model = new RepairFaultModel();
                        model.setFltgroup(failureInfos.get(i).getFaultClassCode());
                        model.setFltphenomenon(failureInfos.get(i).getFltphenomenon());
                        model.setFltdes(failureInfos.get(i).getFaultDes());
                        model.setFltcode(failureInfos.get(i).getFaultPositionNo());
                        model.setFltpartid(failureInfos.get(i).getFaultPartsId());
                        if(!StringUtil.isBlank(failureInfos.get(i).getFaultcodeImgId())) {
                            model.setFltcode_imgid(failureInfos.get(i).getFaultcodeImgId());
                        }


                        // Old image ids are stored "@"-joined, and blank entries and entries equal
                        // to "#" are dropped. Example: "a@#@ @b" gives [a, b]; a string holding
                        // only blanks and "#" entries gives an empty array.
                        if(!StringUtil.isBlank(failureInfos.get(i).getFaultOldimgs())) {
                            String[] oldimgs = failureInfos.get(i).getFaultOldimgs().split("@");
                            if(oldimgs.length > 0) {
                                List<String> temp = new ArrayList<>();
                                for(int j = 0; j < oldimgs.length; j++) {
                                    if(StringUtils.isNotBlank(oldimgs[j])) {
                                        temp.add(oldimgs[j]);
                                    }
                                }

                                for (int j = 0; j < temp.size(); j++) {
                                    if (temp.get(j).equals("#")) {
                                        temp.remove(j);
                                        j--; // 删除元素后索引左移
                                    }
                                }
                                String[] strings;
                                if(temp.size() > 0) {
                                    strings = new String[temp.size()];
                                    strings = temp.toArray(strings);
                                }else{
                                    strings = new String[0];
                                }
                                model.setOldimgs(strings);
                            }
                        }
                        // 失效图片的选取
                        List<ReportImage> fail= db.selector(ReportImage.class).where("LOG_ID", "=", logId)
                                .and("FAILURE_ID", "=", failureInfos.get(i).getFailure_id())
                                .and("IMAGE_FAULT_TYPE", "=", "2")
                                .and("OLD_IMAGE_ID", "==",null)
                                .findAll();

                        ReportImage reportImage = db.selector(ReportImage.class).where("LOG_ID", "=", logId)
                                .and("FAILURE_ID", "=", failureInfos.get(i).getFailure_id() + "1") // 故障码图片的ID为故障ID+1
                                .and("IMAGE_FAULT_TYPE", "=", "1")
                                .and("OLD_IMAGE_ID", "==",null)
                                .findFirst(); // 故障码图片

                        // The image count adds the new fault images to one for the fault-code
                        // image when it exists. Example: 3 fault images and a code image give "4";
                        // no code image gives "3"; a null list with a code image gives "1".
                        if(fail != null && reportImage != null) {
                            model.setImgcount("" + (fail.size() + 1));
                        }else if(fail!=  null && reportImage == null){
                            model.setImgcount("" + (fail.size()));
                        }else if(fail ==  null && reportImage != null){
                            model.setImgcount("" + 1);
                        }else {
                            model.setImgcount("" + (0));
                        }
                        model.setIsmsr(failureInfos.get(i).getIsmsr());
                        model.setImgcode(failureInfos.get(i).getFailure_id());
                        model.setFltcode_imgcode(failureInfos.get(i).getFltcodeImgCode());
                        repairFaultModels.add(model);
                    }
                }

                uploadRepairReport.setFailureInfos(repairFaultModels);
                List<Part> parts = db.selector(Part.class).where("LOG_ID", "=", logId).findAll();
                List<PartModel> models1 = new ArrayList<PartModel>();
                if (parts != null && parts.size() > 0) {
                    for (int i = 0; i < parts.size(); i++) {
                        PartModel partModel = new PartModel();
                        partModel.setPartid(parts.get(i).getPart_id());
                        partModel.setPartname(parts.get(i).getPartName());
                        partModel.setPartcode(parts.get(i).getPartDesignation());
                        partModel.setPrice(parts.get(i).getPartPrice());
                        partModel.setPartcount(parts.get(i).getPartCount());
                        partModel.setIsmsr(parts.get(i).getThree());
                        partModel.setPartcode_imgid(parts.get(i).getPartQrcodeImgId());
                        partModel.setPartcode_imgcode(parts.get(i).getPartQrcodeImgCode());

                        models1.add(partModel);
                    }
                }
                uploadRepairReport.setParts(models1);
                // Hours, mileage fee and special fields come from the repair info; the warranty
                // fields come from the queue row.
                uploadRepairReport.setRepairhours(reportInfo.getHoursTxt());
                uploadRepairReport.setRunkmfee(reportInfo.getServiceTxt());

                uploadRepairReport.setSpecialtype(reportInfo.getSpecialSp());
                uploadRepairReport.setSpecialfee(reportInfo.getSpecial());
                uploadRepairReport.setAuditstatus(auditstatus);
                uploadRepairReport.setAuditreason(auditreason);
                uploadRepairReport.setApplywarranty(uploadQueue.getIsThree());
                uploadRepairReport.setWarrantytype(uploadQueue.getThreeType());

            } else {
                // As in the check report, a missing repair info row marks the queue as sent and
                // fully uploaded with no request.
                uploadQueue.setUploadState("2");
                uploadQueue.setImageUploadFlag(1);
                uploadQueue.notifyUploadStateListener();
                return;
            }

        } catch (DbException e) {
            // A database error part way through still sends the partly built report, as the check
            // report builder does.
            e.printStackTrace();
        }
        uploadQueue.setUploadState("1");
        uploadQueue.notifyUploadStateListener();
        saveFile(getDate() + " 修理报告 单号:" + uploadQueue.getSvccNo() + " 日志id:" + uploadQueue.getLogId() + " 调用接口...\n");
        ServiceManager.getInstance().getTaskService().uploadRepairReport(uploadRepairReport, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                saveFile(getDate() + " 修理报告 单号:" + uploadQueue.getSvccNo() + " 日志id:" + uploadQueue.getLogId() + " 接口返回："
                        + serviceResult.getCode() + serviceResult.getDesc() + o.toString() + "\n");
                if (serviceResult.isSuccess()) {
                    uploadQueue.setUploadState("2");
                    uploadQueue.notifyUploadStateListener();
                    saveFile(getDate() + " 修理报告 单号:" + uploadQueue.getSvccNo() + "日志id:" + uploadQueue.getLogId() + " 文字上传成功,开始上传图片...\n");
                } else {
                    // Same mapping as the check report: 904 to 2, the four ResultCode network
                    // failures to 4, anything else to 3.
                    int state = serviceResult.getCode();
                    switch (state) {
                        case 904:
                            state = 2;
                            break;
                        case ResultCode.NET_FAIL_PARAM:
                        case ResultCode.NET_FAIL_WORK:
                        case ResultCode.NET_FAIL_OTHER:
                        case ResultCode.NET_FAIL_SYS:
                            state = 4;
                            break;
                        default:
                            state = 3;
                            break;
                    }

                    uploadQueue.setUploadState(state + "");
                    uploadQueue.notifyUploadStateListener();
                    saveFile(getDate() + " 修理报告 单号:" + uploadQueue.getSvccNo() + " 日志id:" + uploadQueue.getLogId() + " 文字上传失败,更新数据库状态:" + state + "... \n");
                }
            }
        });

    }

    /**
     * 小额维修上传
     *
     * @param  uploadQueue
     */
    public void uploadPartsData(final UploadQueue uploadQueue) {
        // Sends a small repair, log type 3, through endWorkLog: one bean per part plus a summary
        // bean with fees, hours and mileage. On success it also stores the server's end time on
        // the log's repair info row, creating that row when there is none.
        List<Part> parts = new ArrayList<>();
        BasePartReportInfo basePartReportInfo = null;
        List<PartsCheckBean> partsCheckBeans = new ArrayList<>();
        try {
            basePartReportInfo =
                    db.selector(BasePartReportInfo.class).where("LOG_ID", "=", uploadQueue.getLogId()).findFirst();
            parts = db.selector(Part.class).where("LOG_ID", "=", uploadQueue.getLogId()).findAll();

            // No base row means nothing to send: the queue is marked sent with image flag 1 and no
            // request is made.
            if (basePartReportInfo == null) {
                uploadQueue.setUploadState("2");
                uploadQueue.setImageUploadFlag(1);
                uploadQueue.notifyUploadStateListener();
                return;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }


        if (NonUtil.checkNonNull(parts)) {
            for (int i = 0; i < parts.size(); i++){
                PartsCheckBean partsCheckBean = new PartsCheckBean();
                partsCheckBean.setPartid(parts.get(i).getPart_id());
                partsCheckBean.setPartname(parts.get(i).getPartName());
                partsCheckBean.setPartcode(parts.get(i).getPartDesignation());
                partsCheckBean.setPrice(parts.get(i).getPartPrice());
                partsCheckBean.setPartcount(parts.get(i).getPartCount());
                partsCheckBean.setIsmsr(parts.get(i).getThree());
                partsCheckBean.setPartcode_imgcode(parts.get(i).getPartQrcodeImgCode());
                partsCheckBean.setPartcode_imgid(parts.get(i).getPartQrcodeImgId());
                partsCheckBean.setIsrecipients(parts.get(i).getIsrecipients());
                partsCheckBeans.add(partsCheckBean);
            }
        }
        // Base info is non-null here unless the query above threw, since a null result already
        // returned.
        PartsCheckBean partsCheckBean = new PartsCheckBean();
        if (NonUtil.checkNonNull(basePartReportInfo)){
            partsCheckBean.setPartsfee(basePartReportInfo.getPartsfee());
            partsCheckBean.setRepairhours(basePartReportInfo.getRepairhours());
            partsCheckBean.setRepairfee(basePartReportInfo.getRepairfee());
            partsCheckBean.setRunkm(basePartReportInfo.getRunkm());
            partsCheckBean.setRunkmfee(basePartReportInfo.getRunkmfee());
        }
        // A local read that shadows the field; only its account id is used.
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        String userId = loginInfo.getData().getAcntid();

        uploadQueue.setUploadState("1");
        uploadQueue.notifyUploadStateListener();

        // Passes "2" and "parts_repair" with the summary bean; parts fee and mileage go both as
        // separate arguments and inside the bean.
        ServiceManager.getInstance().getTaskService().endWorkLog(userId, uploadQueue.getLogId(), "2", partsCheckBeans, partsCheckBean.getPartsfee(), partsCheckBean.getRunkm(), "parts_repair", partsCheckBean, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                Log.e("endWorkLog", String.valueOf(o));
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    // State 2 is announced before the end time is saved; a parse or save error is
                    // only printed and does not change the state.
                    uploadQueue.setUploadState("2");
                    uploadQueue.notifyUploadStateListener();
                    // Opens its own handle through x.getDb inside the callback instead of using
                    // the field.
                    DbManager db = x.getDb(BaseDao.getDaoConfig());

                    try {
                        RepairReportInfo repairReportInfo = db.selector(RepairReportInfo.class)
                                .where("LOG_ID", "=", uploadQueue.getLogId())
                                .findFirst();
                        if(repairReportInfo == null ) {
                            repairReportInfo = new RepairReportInfo();
                        }
                        repairReportInfo.setLogId(uploadQueue.getLogId());
                        // Expects a JSON object whose data object has an endtime string; a missing
                        // key throws JSONException, caught below.
                        JSONObject json = new JSONObject(o.toString());
                        JSONObject data = json.getJSONObject("data");
                        String endTime = data.getString("endtime");
                        repairReportInfo.setEndTime(endTime);
                        db.saveOrUpdate(repairReportInfo);
                    }catch (DbException e) {
                        e.printStackTrace();
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    int state = serviceResult.getCode();
                    switch (state) {
                        case 904:
                            state = 2;
                            break;
                        case ResultCode.NET_FAIL_PARAM:
                        case ResultCode.NET_FAIL_WORK:
                        case ResultCode.NET_FAIL_OTHER:
                        case ResultCode.NET_FAIL_SYS:
                            state = 4;
                            break;
                        default:
                            state = 3;
                            break;
                    }

                    uploadQueue.setUploadState(state + "");
                    uploadQueue.notifyUploadStateListener();
                }

            }
        });


    }


    /**
     * 其他上传
     *
     * @param  uploadQueue
     */
    public void uploadReportFaultyPartsData(final UploadQueue uploadQueue) {
        // Sends any log type other than 1, 2 or 3 through endWorkLog with "1", "parts_check" and
        // no summary bean. Parts send their designation as partcode_actual. On success the parts
        // fee and mileage that were sent are written back to the faulty-info row before the queue
        // is marked sent.
        BasePartReportFaultyInfo faultyInfo = null;
        List<Part> parts = new ArrayList<>();
        List<PartsCheckBean> partsCheckBeans = new ArrayList<>();
        try {
            faultyInfo = db.selector(BasePartReportFaultyInfo.class).where("LOG_ID", "=", uploadQueue.getLogId()).findFirst();
            parts = db.selector(Part.class).where("LOG_ID", "=", uploadQueue.getLogId()).findAll();
            // No faulty-info row is treated as already sent, with image flag 1 and no request.
            if (faultyInfo == null) {
                uploadQueue.setUploadState("2");
                uploadQueue.setImageUploadFlag(1);
                uploadQueue.notifyUploadStateListener();
                return;
            }
        } catch (DbException e) {
            e.printStackTrace();

        }
        if (NonUtil.checkNonNull(parts)){
            for (int i = 0; i < parts.size(); i++) {
                PartsCheckBean partsCheckBean = new PartsCheckBean();
                partsCheckBean.setPartid(parts.get(i).getPart_id());
                partsCheckBean.setPartname(parts.get(i).getPartName());
                partsCheckBean.setPartcode_actual(parts.get(i).getPartDesignation());
                partsCheckBean.setPrice(parts.get(i).getPartPrice());
                partsCheckBean.setPartcount(parts.get(i).getPartCount());
                partsCheckBean.setIsrecipients(parts.get(i).getIsrecipients());
                // A null QR image id or code is sent as an empty string rather than null.
                if(null != parts.get(i).getPartQrcodeImgId()){
                    partsCheckBean.setPartcode_imgid(parts.get(i).getPartQrcodeImgId());
                }else{
                    partsCheckBean.setPartcode_imgid("");
                }
                if(null != parts.get(i).getPartQrcodeImgCode()){
                    partsCheckBean.setPartcode_imgcode(parts.get(i).getPartQrcodeImgCode());
                }else{
                    partsCheckBean.setPartcode_imgcode("");
                }

                partsCheckBeans.add(partsCheckBean);

            }
        }
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        // Without a login nothing is sent and no state is announced for this queue.
        if (loginInfo != null) {
            String userId = loginInfo.getData().getAcntid();

            // An empty mileage stops here without a request. The queue is marked failed (4), as a
            // parameter error from the server is, so the event handler moves on as after any
            // failure. The toast is shown on the main thread.
            if (faultyInfo.getRunkm().isEmpty()){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText("请填写公里数");
                    }
                });
                uploadQueue.setUploadState("4");
                uploadQueue.notifyUploadStateListener();
                return;
            }

            uploadQueue.setUploadState("1");
            uploadQueue.notifyUploadStateListener();

            // Final copy so the callback can read the values that were sent.
            final BasePartReportFaultyInfo finalFaultyInfo = faultyInfo;
            ServiceManager.getInstance().getTaskService().endWorkLog(userId, uploadQueue.getLogId(), "1", partsCheckBeans, faultyInfo.getPartsfee(), faultyInfo.getRunkm(), "parts_check", null, new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                    Log.e("endWorkLog", String.valueOf(o));
                    ProgressUtil.hide();
                    if (serviceResult.isSuccess()) {
                        DbManager db = x.getDb(BaseDao.getDaoConfig());
                        try {
                            BasePartReportFaultyInfo savedInfo = db.selector(BasePartReportFaultyInfo.class)
                                    .where("LOG_ID", "=", uploadQueue.getLogId()).findFirst();
                            if (savedInfo == null) {
                                savedInfo = new BasePartReportFaultyInfo();
                            }
                            savedInfo.setLogId(uploadQueue.getLogId());
                            // A blank parts fee is saved as "0"; mileage is saved exactly as sent.
                            if (!StringUtil.isBlank(finalFaultyInfo.getPartsfee())) {
                                savedInfo.setPartsfee(finalFaultyInfo.getPartsfee());
                            } else {
                                savedInfo.setPartsfee("0");
                            }
                            savedInfo.setRunkm(finalFaultyInfo.getRunkm());
                            db.saveOrUpdate(savedInfo);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        // State 2 is set after the save, whether or not the save succeeded.
                        uploadQueue.setUploadState("2");
                        uploadQueue.notifyUploadStateListener();
                    } else {
                        int state = serviceResult.getCode();
                        switch (state) {
                            case 904:
                                state = 2;
                                break;
                            case ResultCode.NET_FAIL_PARAM:
                            case ResultCode.NET_FAIL_WORK:
                            case ResultCode.NET_FAIL_OTHER:
                            case ResultCode.NET_FAIL_SYS:
                                state = 4;
                                break;
                            default:
                                state = 3;
                                break;
                        }
                        uploadQueue.setUploadState(state + "");
                        uploadQueue.notifyUploadStateListener();
                    }
                }
            });

        }

    }

    /**
     * Shows the upload notification under id 1. On Android O and later it creates a
     * high-importance channel with lights and vibration and calls startForeground with the
     * notification; earlier versions only post it, without startForeground. Creating a channel
     * with an existing id does not add a second channel, so calling this on every start keeps a
     * single channel.
     */
    private void createNotificationChannel() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String channelId = "my_channel_01";
        String channelName = getString(R.string.app_name);
        int importance = NotificationManager.IMPORTANCE_HIGH;

        // The same system service as manager; the O branch uses this handle and the older branch
        // uses manager.
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelID = channelId;
            NotificationChannel mChannel = new NotificationChannel(channelID, channelName, importance);
            mChannel.setDescription("上传服务");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Alternating off and on durations in milliseconds, starting with a 100 ms wait before
            // the first vibration.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotifyMgr.createNotificationChannel(mChannel);
            NotificationCompat.Builder serviceBuilder = new NotificationCompat.Builder(this, channelID);
            Notification serviceNotification = serviceBuilder.setContentTitle("数据上传服务")
                    .setContentText("正在上传文件，请不要关闭APP！")
                    .setSmallIcon(R.mipmap.kobelco)
                    .build();
            // Id 1 is also used by the notify call in the older branch, so both paths fill the
            // same notification slot.
            startForeground(1, serviceNotification);

        }else{
            NotificationCompat.Builder serviceBuilder = new NotificationCompat.Builder(this);
            Notification serviceNotification = serviceBuilder.setContentTitle("数据上传服务")
                    .setContentText("正在上传文件，请不要关闭APP！")
                    .setSmallIcon(R.mipmap.kobelco)
                    .build();
            manager.notify(1, serviceNotification);
        }

    }

    public static void saveFile(String log) {
    }
    /**
     * Formats the current time in the device's default time zone, with a trailing space so callers
     * can append text directly. A new formatter is built on every call because SimpleDateFormat is
     * not thread-safe, and this is called from both the executor thread and the main thread.
     */
    public static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
