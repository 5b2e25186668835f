/*
 * Lists upload queue entries read from the local xUtils database and keeps that list in step with
 * two in-app broadcasts: one triggers a full reload, the other carries an image upload state to
 * store on one entry. The user can swipe an entry to delete it (resetting its images when the
 * image flag is 4), tap it to open a detail screen, or use the adapter's button to restart
 * UploadService. The uploadQueues list and its adapter are the shared state; selectNewDate,
 * onResume and initData reload both from the database. The database and view binding are set up
 * before initData, and the receivers are registered last because their handlers use the adapter.
 */
package zalnemex.net.kobelco.task.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.CommonUtil;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.task.adapter.UploadQueueAdapter;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.utils.ServiceUtil;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.ExPullToRefreshListView;
import zalnemex.net.kobelco.views.swipemenulistview.SwipeMenu;
import zalnemex.net.kobelco.views.swipemenulistview.SwipeMenuCreator;
import zalnemex.net.kobelco.views.swipemenulistview.SwipeMenuItem;
import zalnemex.net.kobelco.views.swipemenulistview.SwipeMenuListView;

/**
 * 上传队列
 *
 */
public class UploadQueueActivity extends BaseActivity implements SwipeMenuListView.OnMenuItemClickListener {

    /**
     * The three view fields are package-visible so the ButterKnife binder can assign them
     * directly.
     */
    TitleView titleView;
    ExPullToRefreshListView uploadQueueList;
    RelativeLayout rl_nudate;
    private List<UploadQueue> uploadQueues;
    private UploadQueueAdapter uploadQueueAdapter;
    private LoginInfo loginInfo;
    /**
     * Replaced each time the swipe menu creator runs, so it holds only the most recent delete
     * item.
     */
    private SwipeMenuItem swipeMenuItem;
    private DbManager db;
    int finalIndex = 1;
    int imgIndex = 1;
    /**
     * Broadcast action that makes the screen reload the whole queue.
     */
    private final String ACTION_NAME = "zalnemex.net.kobelco.detail";
    /**
     * Broadcast action carrying an image upload state for one entry, matched by its SVCC number.
     */
    private final String ACTION_EXPL = "zalnemex.net.kobelco.UploadQueueActivity";

    /**
     * Starts with an empty list so uploadQueues is non-null before initData fills it.
     */
    public UploadQueueActivity() {
        super();
        uploadQueues = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_queue);
        // The database must be open before initData, which queries it.
        db = x.getDb(BaseDao.getDaoConfig());
        ButterKnife.bind(this);
        initTitleView();
        initView();
        initData();
        // The list is shown first regardless of content; selectNewDate and onResume switch to the
        // empty layout when nothing is queued.
        uploadQueueList.setTiShi("无数据");
        rl_nudate.setVisibility(View.GONE);
        uploadQueueList.setVisibility(View.VISIBLE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_NAME);
        registerAppReceiver(mUploadcastReceiver, intentFilter);
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(ACTION_EXPL);
        registerAppReceiver(mBroadcastReceiverpic, intentFilter1);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From Tiramisu onward the export flag is passed, and RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private BroadcastReceiver mUploadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            selectNewDate();
        }
    };

    /**
     * Re-queries the database, swaps the adapter's data and shows either the list or the
     * empty-state layout; both receivers and the swipe delete use it to refresh.
     */
    private void selectNewDate() {
        uploadQueues = getUploadQueues();
        uploadQueueAdapter.updateDate(uploadQueues);
        if (null==uploadQueues||uploadQueues.size() == 0) {
            rl_nudate.setVisibility(View.VISIBLE);
            uploadQueueList.setVisibility(View.GONE);
        } else {
            rl_nudate.setVisibility(View.GONE);
            uploadQueueList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver registered in onCreate is released here.
        unregisterReceiver(mUploadcastReceiver);
        unregisterReceiver(mBroadcastReceiverpic);
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText(getResources().getString(R.string.upload_queue));
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    private void initData() {
        loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        uploadQueues = getUploadQueues();
        // The adapter's button restarts uploads: it stops UploadService, and only if ServiceUtil
        // no longer reports it working does it start it again, as a foreground service from
        // Android O onward.
        uploadQueueAdapter = new UploadQueueAdapter(this, uploadQueues, new UploadQueueAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent intent = new Intent(UploadQueueActivity.this, UploadService.class);
                stopService(intent);
                if (!ServiceUtil.isWorked(UploadQueueActivity.this, "zalnemex.net.kobelco.task.ui.UploadService")) {
                    Intent intent1 = new Intent(UploadQueueActivity.this, UploadService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent1);
                    } else {
                        startService(intent1);
                    }
                }
            }
        });
        uploadQueueList.setAdapter(uploadQueueAdapter);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        uploadQueueList.setPullRefreshEnabled(false);
        uploadQueueList.setPullLoadEnabled(false);
        uploadQueueList.setFocusable(true);
        uploadQueueList.setFocusableInTouchMode(true);
        uploadQueueList.requestFocus();
        uploadQueueList.requestFocusFromTouch();
        uploadQueueList.setOnMenuItemClickListener(this);
        uploadQueueList.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu1(menu);
            }

            // Builds one red delete item 80dp wide; its position in the menu is the index passed
            // to onMenuItemClick.
            private void createMenu1(SwipeMenu menu) {
                // create "delete" item
                swipeMenuItem = new SwipeMenuItem(UploadQueueActivity.this);
                swipeMenuItem.setBackground(new ColorDrawable(getResources().getColor(R.color.f64563)));
                // set item width
                swipeMenuItem.setWidth(CommonUtil.dp2px(UploadQueueActivity.this, 80));
                // set item title
                swipeMenuItem.setTitle("删除");
                // set item title fontsize
                swipeMenuItem.setTitleSize(20);
                // set item title font color
                swipeMenuItem.setTitleColor(getResources().getColor(android.R.color.white));
                // add to menu
                menu.addMenuItem(swipeMenuItem);
            }
        });
        uploadQueueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped entry is passed to the detail screen as Gson JSON under the key
                // "uploadItem".
                if (uploadQueues.get(i) != null) {
                    Intent intent = new Intent(UploadQueueActivity.this, UploadExpliActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("uploadItem", new Gson().toJson(uploadQueues.get(i)));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Deletes every queue row with this entry's LOG_ID; if the image flag is 4, report images
        // for that log whose OLD_IMAGE_ID is null get uploadFlag 0 and are saved again. A
        // DbException from the delete skips the image reset, but the list is still refreshed.
        UploadQueue uploadQueue = uploadQueues.get(position);
        try {
            db.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", uploadQueue.getLogId()));
            if (uploadQueue.getImageUploadFlag() == 4) {
                List<ReportImage> reportImages = db.selector(ReportImage.class).where("LOG_ID", "=", uploadQueue.getLogId()).and("OLD_IMAGE_ID", "==", null).findAll();
                if (reportImages != null && reportImages.size() > 0) {
                    for (int j = 0; j < reportImages.size(); j++) {
                        reportImages.get(j).setUploadFlag(0);
                        db.saveOrUpdate(reportImages.get(j));
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        selectNewDate();
        return false;

    }

    /**
     * Reloads on every return to the screen so edits made elsewhere appear; it only switches to
     * the empty layout and never back to the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        uploadQueues = getUploadQueues();
        uploadQueueAdapter.updateDate(uploadQueues);
        if (null==uploadQueues||uploadQueues.size() == 0) {
            rl_nudate.setVisibility(View.VISIBLE);
            uploadQueueList.setVisibility(View.GONE);
        }
    }

    /**
     * Returns entries whose UPLOAD_STATE is not "2" or whose image flag column is not "1", ordered
     * by SVCC_NO with the descending flag off. A row with state "2" and flag 1 is left out; state
     * "2" with flag 4 stays. A null result or DbException gives an empty list, so callers never
     * receive null.
     */
    private List<UploadQueue> getUploadQueues() {
        List<UploadQueue> uploadQueues1 = null;
        try {
            uploadQueues1 = db.selector(UploadQueue.class).where("UPLOAD_STATE", "!=", "2").or("IAMGE_UPLOAD_FLAG", "!=", "1").orderBy("SVCC_NO", false).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (null == uploadQueues1) {
            uploadQueues1 = new ArrayList<>();
        }
        return uploadQueues1;
    }

    /**
     * Reads imgstates and the entry's SVCC number from the extras, returning early when there are
     * no extras or no loaded entry matches; if several match, the last one is used.
     */
    private BroadcastReceiver mBroadcastReceiverpic = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            int imgstates = bundle.getInt("imgstates", 0);
            String svccNo = bundle.getString("uploadQueuescn", "");
            UploadQueue uploadQueue = null;
            for (UploadQueue uploadQueue1 : uploadQueues) {
                if (uploadQueue1.getSvccNo().equals(svccNo)) {
                    uploadQueue = uploadQueue1;
                }
            }
            if (uploadQueue == null) {
                return;
            }
            // States 2, 3 and 4 are copied into the image flag; state 1 sets 1 when imgsuccess is
            // true and 4 otherwise, so imgstates 1 with imgsuccess false stores 4. State 0 and
            // unknown values leave the flag unchanged, but the entry is still saved and the list
            // refreshed.
            switch (imgstates){
                case 0:
                    break;
                case 1:
                    boolean imgsuccess = bundle.getBoolean("imgsuccess",false);
                    if (imgsuccess){
                        uploadQueue.setImageUploadFlag(1);
                    }else {
                        uploadQueue.setImageUploadFlag(4);
                    }

                    break;
                case 2:
                    uploadQueue.setImageUploadFlag(2);
                    break;
                case 3:
                    uploadQueue.setImageUploadFlag(3);
                break;
                case 4:
                    uploadQueue.setImageUploadFlag(4);
                    break;
            }
            try {
                db.saveOrUpdate(uploadQueue);
            } catch (DbException e) {
                e.printStackTrace();
            }
            selectNewDate();
        }
    };
}
