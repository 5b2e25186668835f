/*
 * Runs while uploads are waiting and starts UploadService when connectivity returns. onCreate
 * enters the foreground on Android 8.0 and later, then registers a receiver for connectivity
 * broadcasts. The receiver compares the new state with the previous one held in connected. On a
 * change to connected, it checks the UploadQueue table for unfinished rows. onDestroy unregisters
 * the receiver.
 */
package zalnemex.net.kobelco.task.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.utils.NetWorkUtil;

/**
 * 监听网络状态：网络恢复且上传队列中还有未完成的记录时启动 UploadService。
 * 由 MainActivity 在有未上传记录时启动，上传全部完成后停止。
 */
public class NetworkStateService extends Service {

    private BroadcastReceiver receiver;
    /** 上一次收到广播时网络是否可用 */
    private boolean connected = false;

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Because connected starts false, the first broadcast after registering starts the
                // upload right away if the network is already up and rows are pending.
                boolean wasConnected = connected;
                connected = NetWorkUtil.isNetworkConnected(context);
                // 只在网络从无到有时启动，避免重复的网络广播反复启动上传
                if (connected && !wasConnected && hasPendingUploads()) {
                    Intent upload = new Intent(context, UploadService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(upload);
                    } else {
                        context.startService(upload);
                    }
                }
            }
        };
        // 注册后会立即收到当前的网络状态
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, and onCreate then
        // registers the receiver again.
        return START_STICKY;
    }

    /**
     * 文字未上传成功或图片未全部上传成功的记录
     */
    private boolean hasPendingUploads() {
        try {
            // A row matching either condition counts as pending. A database error returns false,
            // so no upload is started.
            List<UploadQueue> queues = x.getDb(BaseDao.getDaoConfig()).selector(UploadQueue.class)
                    .where("UPLOAD_STATE", "!=", "2").or("IAMGE_UPLOAD_FLAG", "!=", 1).findAll();
            return queues != null && queues.size() > 0;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Android 8.0 起以 startForegroundService 启动的服务须尽快进入前台
     */
    private void startForegroundNotification() {
        // Called in onCreate before any other work. On Android 8.0 and later, a service started
        // with startForegroundService must call startForeground soon; below 8.0 the service stays
        // in the background.
        String channelId = "my_channel_01";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH));
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle("数据上传服务")
                    .setContentText("等待网络恢复后上传数据")
                    .setSmallIcon(R.mipmap.kobelco)
                    .build();
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
