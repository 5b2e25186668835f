/*
 * Runs the app's main tab screen: once the storage permission is granted it shows the agreement
 * dialog on first use, reads pending uploads and the fault-position cache from the local database,
 * fetches the message count, and builds the tabs from the stored login's role and function list.
 * The chosen fragments go to FragmentTabAdapter together with mainTabsRg, while TabOnClickListener
 * reconfigures the shared TitleView for the clicked tab and records it in currentTabFlag. The
 * pending-upload label on the title's left side is recomputed from the UploadQueue table in
 * initTitleView, initView, onResume, each tab click and the upload-success broadcast receiver.
 * getFaultPartList replaces the cached fault-position tables with a fresh three-level menu when
 * the cache is empty or its version is outdated.
 */
package zalnemex.net.kobelco.main.ui;

import android.Manifest;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.bdpush.Utils;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.customermanager.ui.CustomerNewWorkActivity;
import zalnemex.net.kobelco.equipment.ui.DeviceSubscriptionActivity;
import zalnemex.net.kobelco.equipment.ui.EquipmentFragment;
import zalnemex.net.kobelco.equipment.ui.GroupManagerActivity;
import zalnemex.net.kobelco.form.ui.FormActivity;
import zalnemex.net.kobelco.form.ui.FormFragment;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.login.ui.LoginActivity;
import zalnemex.net.kobelco.login.ui.UseragreementActivity;
import zalnemex.net.kobelco.main.adapter.FragmentTabAdapter;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.ui.ManagerFragment;
import zalnemex.net.kobelco.manager.ui.NewWorkActivity;
import zalnemex.net.kobelco.my.ui.ChangePasswordActivity;
import zalnemex.net.kobelco.my.ui.MessageCenterActivity;
import zalnemex.net.kobelco.my.ui.MyFragment;
import zalnemex.net.kobelco.task.entity.FaultPosition;
import zalnemex.net.kobelco.task.entity.FaultPositionData;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.FaultPartThreeMenu;
import zalnemex.net.kobelco.task.ui.MipcaActivityCapture;
import zalnemex.net.kobelco.task.ui.NetworkStateService;
import zalnemex.net.kobelco.task.ui.TaskFragment;
import zalnemex.net.kobelco.task.ui.UploadQueueActivity;
import zalnemex.net.kobelco.task.ui.UploadService;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ServiceUtil;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.MyRadioButton;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.TwoButtonDialog;

public class MainActivity extends BaseActivity {
    /**
     * Fragments in the order initView adds them; the same list is handed to FragmentTabAdapter
     * with mainTabsRg.
     */
    private List<Fragment> fragmentList;
    private ManagerFragment managerFragment;//工单管理
    private TaskFragment taskFragment;//任务
    private EquipmentFragment equipmentFragment;//设备
    private FormFragment formFragment;//表单
    private MyFragment myFragment;//我的
    /**
     * These seven views are assigned by MainActivity$$ViewBinder.bind and stay null until it runs.
     */
    TitleView titleView;
    RadioButton manager;
    RadioButton task;
    RadioButton form;
    MyRadioButton mine;
    RadioButton equipment;
    RadioGroup mainTabsRg;

    FragmentTabAdapter fragmentAdapter;
    /**
     * 上次按返回键的时间，用于双击退出程序
     */
    private long mExitTime = 0;
    /**
     * Used only in the role "4" branch, where fixed keys make the tab order independent of the
     * order of codes in fun_list.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    /**
     * Candidate tab codes filled once by initData and matched against the login's fun_list.
     */
    private List<String> localRole = new ArrayList<>();//登录角色标志

    /**
     * Opened in initData; onResume, tab clicks and the receiver test it for null before querying.
     */
    private DbManager db;
    /**
     * Sum of unread counts from getMsgTypeListCount; it drives the mine badge and the count shown
     * in the mine tab's title, and is reset to 0 when the message center is opened.
     */
    private int message = 0;//消息
    /**
     * Rows still waiting to upload; their count becomes the "待上传:" label, e.g. three rows give
     * "待上传:3".
     */
    List<UploadQueue> uploadQueues;
    /**
     * Values 0 manager, 1 task, 2 equipment, 3 form, 4 mine, set by TabOnClickListener. It starts
     * at 0 whatever tab initView checks first, so onResume keeps refreshing the upload label until
     * another tab is clicked.
     */
    private int currentTabFlag = 0;//当前显示的tab标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Reset before initView sets it again from this login's fun_list, so a value stored by an
        // earlier run does not carry over.
        KobelcoSharePreference.getInstance().setBooleanValue("audit", false);
        // All setup after setContentView waits for this permission callback; on denial no tabs,
        // title settings or receiver are set up.
        PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] s,boolean isPass) {
                if(isPass){
                    if (!KobelcoSharePreference.getInstance().getBooleanValue("isReadAgreement")) {
                        showReadAgreement();
                    }
                    // Order matters: initData opens db and loads uploadQueues before initTitleView
                    // and initView read them, and initView runs after initTitleView so its
                    // role-specific title settings override the defaults.
                    initData();
                    initTitleView();
                    // Shows a progress indicator that the request's callback hides when the answer
                    // arrives.
                    getMsgTypeListCount();
                    initView();
                    //注册广播接收器
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("zalnemex.net.kobelco");
                    // An existing receiver instance is reused; onDestroy unregisters it.
                    if (myBroadCaseReceiver == null) {
                        myBroadCaseReceiver = new MyBroadCaseReceiver();
                    }
                    MainActivity.this.registerReceiver(myBroadCaseReceiver, filter);
                }else{
                    // Only a denial whose first reported permission is storage shows the toast and
                    // opens LoginActivity; this activity is not finished here.
                    if(s[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        ToastUtil.makeText("未授权访问设备缓存的权限");
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        },this);
    }

    /**
     * Shows a non-cancelable agreement dialog whose body carries two clickable spans; agreeing
     * stores isReadAgreement so onCreate skips the dialog next time, and declining ends the
     * process with System.exit(0).
     */
    private void showReadAgreement() {
        View view = View.inflate(this, R.layout.dialog_splash_trip, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("用户协议和隐私政策");
        builder.setPositiveButton("同意并继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KobelcoSharePreference.getInstance().setBooleanValue("isReadAgreement", true);
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                System.exit(0);
            }
        });
        builder.setView(view);
        AlertDialog dialog = builder.create();
        TextView tv_content = (TextView) view.findViewById(R.id._id_content);
        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        builder1.append("      请您务必阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向您提供交易相关基本功能，我们会收集、使用必要的信息，您可以阅读《用户协议》和《隐私政策》了解详细信息，如您同意，请点击“同意”接受我们的服务。");
        // Characters 75 to 80 (the end offset 81 is exclusive) open UseragreementActivity with
        // policy 1; the offsets are fixed positions in the string appended above, so editing that
        // text shifts which characters are clickable.
        builder1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MainActivity.this, UseragreementActivity.class);
                intent.putExtra("policy", 1);
                MainActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both spans are drawn in the theme color and underlined so they stand out from
                // the surrounding text.
                ds.setColor(getResources().getColor(R.color.colorTheme));
                ds.setUnderlineText(true);
            }
        }, 75, 81, 0);
        // Characters 82 to 87 open the same screen with policy 2, under the same offset rule as
        // the first span.
        builder1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MainActivity.this, UseragreementActivity.class);
                intent.putExtra("policy", 2);
                MainActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorTheme));
                ds.setUnderlineText(true);
            }
        }, 82, 88, 0);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(builder1, TextView.BufferType.SPANNABLE);
        // Back presses and outside taps cannot dismiss the dialog, so the user has to choose one
        // of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    private MyBroadCaseReceiver myBroadCaseReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁时注销接收器
        try {
            // The catch covers the case where the permission was denied, so the receiver was never
            // created or registered.
            MainActivity.this.unregisterReceiver(myBroadCaseReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备作业初始化标题
     */
    private void initTitleView() {
        // Default title for the manager tab; its right button opens NewWorkActivity with
        // handleFlag "0".
        titleView.setLayoutFlag(TitleView.TITLE_STYLE7);
        titleView.setCenterTitleText(getResources().getString(R.string.service_record));
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        titleView.setRightViewText(getResources().getString(R.string.add_work));
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NewWorkActivity.class);
                intent.putExtra("handleFlag", "0");
                startActivity(intent);
            }
        });
        // With pending rows the left view is put in mode 0 with a label such as "待上传:3" that opens
        // UploadQueueActivity; otherwise it gets mode 1, empty text and no click handler.
        if (uploadQueues != null && uploadQueues.size() > 0) {
            titleView.initLeftTextView(0);
            titleView.setLeftViewText("待上传:" + uploadQueues.size());
            titleView.setLeftViewClickEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, UploadQueueActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            titleView.initLeftTextView(1);
            titleView.setLeftViewText("");
            titleView.setLeftViewClickEvent(null);
        }
    }

    /**
     * 初始化网络请求数据
     */
    private void initData() {
        // Opens the xUtils database from BaseDao's config; every later query reuses this handle.
        db = x.getDb(BaseDao.getDaoConfig());
        try {
            // A row counts as pending when UPLOAD_STATE is not "2" or IAMGE_UPLOAD_FLAG is not 1,
            // so it leaves the queue only when both conditions hold.
            uploadQueues = db.selector(UploadQueue.class).where("UPLOAD_STATE", "!=", "2").or("IAMGE_UPLOAD_FLAG", "!=", 1).findAll();
            if (uploadQueues != null && uploadQueues.size() > 0) {
                // NetworkStateService is started only when work is pending and it is not already
                // running; on Android O and later it goes through startForegroundService, below
                // that through startService.
                if (!ServiceUtil.isWorked(this, "zalnemex.net.kobelco.task.ui.NetworkStateService")) {
                    Intent netWorkIntent = new Intent(MainActivity.this, NetworkStateService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(netWorkIntent);
                    } else {
                        startService(netWorkIntent);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The order of these five entries sets the tab order produced by the role "1"/"2" loop in
        // initView.
        localRole.add(Constants.MANAGER);
        localRole.add(Constants.TASK);
        localRole.add(Constants.EQUIPMENT);
        localRole.add(Constants.FORM);
        localRole.add(Constants.MY);
        if (db != null) {
            try {
                List<FaultPositionData> faultPositionData = db.selector(FaultPositionData.class).findAll();
                // getFaultPartList copies faultcode_version into faultcode, so a non-empty cache
                // is refetched only when faultcode_version has risen past the value copied at the
                // last fetch: 5 against 4 refetches, 5 against 5 keeps the cache.
                int faultcode = KobelcoSharePreference.getInstance().getIntValue("faultcode_version");
                if (faultPositionData == null || faultPositionData.size() == 0) {
                    //如果无数据更新数据库并表更新标识
                    getFaultPartList();
                } else {
                    if (faultcode > KobelcoSharePreference.getInstance().getIntValue("faultcode")) {
                        getFaultPartList();
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 初始化tab
     */
    private void initView() {
        // Rebuilt on each call; the adapter created at the end receives whatever this list holds.
        fragmentList = new ArrayList<Fragment>();
        final LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        if (loginInfo != null) {
            // A non-blank outtime makes the method pass that text to the change-password prompt.
            if (StringUtils.isNotBlank(loginInfo.getData().getOuttime())) {
                //提示用户修改密码
                showChangePwdDialog(loginInfo.getData().getOuttime());
            }
        }
        // Null when there is no stored login; then neither role branch runs and the fallback below
        // leaves only the mine tab.
        List<String> fun_list = loginInfo != null ? loginInfo.getData().getFun_list() : null;
        if (fun_list != null) {
            for(String func:fun_list){
                // Any entry equal to Constants.AUDIT sets the audit flag that onCreate cleared; a
                // repeated entry just sets it again.
                if(func.equals(Constants.AUDIT)){
                    KobelcoSharePreference.getInstance().setBooleanValue("audit", true);
                }
            }
        }
        //服务商角色显示
        if (loginInfo != null && (loginInfo.getData().getUserrole().equals("2") || loginInfo.getData().getUserrole().equals("1"))) {
            // Roles "1" and "2" clear the stored startTime, endTime and condition values before
            // their tabs are built.
            KobelcoSharePreference.getInstance().remove("startTime");
            KobelcoSharePreference.getInstance().remove("endTime");
            KobelcoSharePreference.getInstance().remove("condition");
            fragmentList.clear();
            // An empty fun_list leaves fragmentList empty, which sends control to the mine-only
            // fallback below.
            if (fun_list != null && fun_list.size() > 0) {
                titleView.setRightViewText(getResources().getString(R.string.add_work));
                titleView.initRightTextView(1);
                if (uploadQueues != null && uploadQueues.size() > 0) {
                    titleView.initLeftTextView(0);
                    titleView.setLeftViewText("待上传:" + uploadQueues.size());
                    titleView.setLeftViewClickEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, UploadQueueActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    titleView.initLeftTextView(1);
                    titleView.setLeftViewText("");
                    titleView.setLeftViewClickEvent(null);
                }
                // The outer loop over localRole fixes the tab order as manager, task, equipment,
                // form, my; a code that appears twice in fun_list adds its fragment twice.
                for (int i = 0; i < localRole.size(); i++) {
                    for (int j = 0; j < fun_list.size(); j++) {
                        if (localRole.get(i).equals(fun_list.get(j))) {
                            if (localRole.get(i).equals(Constants.MANAGER)) {
                                manager.setVisibility(View.VISIBLE);
                                // Only granted buttons are made visible here, and manager is the
                                // one checked when granted; buttons not granted keep the
                                // visibility the layout gives them.
                                manager.setChecked(true);
                                // Fragments are created on first need and kept in fields, which is
                                // what lets TabOnClickListener call managerFragment.mainRefrush().
                                if (managerFragment == null) {
                                    managerFragment = new ManagerFragment();
                                }
                                fragmentList.add(managerFragment);
                            }
                            if (localRole.get(i).equals(Constants.TASK)) {
                                task.setVisibility(View.VISIBLE);
                                if (taskFragment == null) {
                                    taskFragment = new TaskFragment();
                                }
                                fragmentList.add(taskFragment);
                            }
                            if (localRole.get(i).equals(Constants.EQUIPMENT)) {
                                equipment.setVisibility(View.VISIBLE);
                                if (equipmentFragment == null) {
                                    equipmentFragment = new EquipmentFragment();
                                }
                                fragmentList.add(equipmentFragment);
                            }
                            if (localRole.get(i).equals(Constants.FORM)) {
                                form.setVisibility(View.VISIBLE);
                                if (formFragment == null) {
                                    formFragment = new FormFragment();
                                }
                                fragmentList.add(formFragment);
                            }
                            if (localRole.get(i).equals(Constants.MY)) {
                                mine.setVisibility(View.VISIBLE);
                                if (myFragment == null) {
                                    myFragment = new MyFragment();
                                }
                                fragmentList.add(myFragment);
                            }
                        }
                    }
                }
            }
        }
        //用户角色显示
        if (loginInfo != null && (loginInfo.getData().getUserrole().equals("4"))) {
            // Role "4" rebuilds the tab bar from scratch. All buttons are removed, and task,
            // equipment and mine are re-added in that order (the fragmentMap keys 0, 1 and 2),
            // each only when fun_list grants it.
            fragmentList.clear();
            fragmentMap.clear();
            mainTabsRg.removeAllViews();
            if (fun_list != null && fun_list.size() > 0) {
                // The title is set for the task tab, which is checked next; its right button opens
                // CustomerNewWorkActivity instead of NewWorkActivity.
                titleView.setCenterTitleText(getResources().getString(R.string.task));
                titleView.initRightTextView(1);
                titleView.setRightViewClickEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, CustomerNewWorkActivity.class);
                        startActivity(intent);
                    }
                });
                titleView.setRightViewText(getResources().getString(R.string.new_work_repair));
                task.setChecked(true);
                if (uploadQueues != null && uploadQueues.size() > 0) {
                    titleView.initLeftTextView(0);
                    titleView.setLeftViewText("待上传:" + uploadQueues.size());
                    titleView.setLeftViewClickEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, UploadQueueActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    titleView.initLeftTextView(1);
                    titleView.setLeftViewText("");
                    titleView.setLeftViewClickEvent(null);
                }
                // The loop variable shadows the localRole field; only TASK, EQUIPMENT and MY codes
                // are used and any other code is ignored.
                for (String localRole : fun_list) {
                    if (localRole.equals(Constants.TASK)) {
                        task.setVisibility(View.VISIBLE);
                        if (taskFragment == null) {
                            taskFragment = new TaskFragment();
                        }
                        fragmentMap.put(0, taskFragment);
                    } else if (localRole.equals(Constants.EQUIPMENT)) {
                        equipment.setVisibility(View.VISIBLE);
                        if (equipmentFragment == null) {
                            equipmentFragment = new EquipmentFragment();
                        }
                        fragmentMap.put(1, equipmentFragment);
                    } else if (localRole.equals(Constants.MY)) {
                        mine.setVisibility(View.VISIBLE);
                        if (myFragment == null) {
                            myFragment = new MyFragment();
                        }
                        fragmentMap.put(2, myFragment);
                    }
                }
                // Each slot adds its fragment and its button together, so the RadioGroup's child
                // order matches fragmentList's order.
                if (fragmentMap.get(0) != null) {
                    fragmentList.add(fragmentMap.get(0));
                    mainTabsRg.addView(task);
                }
                if (fragmentMap.get(1) != null) {
                    fragmentList.add(fragmentMap.get(1));
                    mainTabsRg.addView(equipment);
                }
                if (fragmentMap.get(2) != null) {
                    fragmentList.add(fragmentMap.get(2));
                    mainTabsRg.addView(mine);
                }
            }
        }
        // Fallback when no tab was built (no login, empty fun_list, no matching code, or a role
        // other than "1", "2" and "4"): only the mine button and fragment remain.
        if (fragmentList.size() == 0) {
            fragmentList.clear();
            fragmentMap.clear();
            mainTabsRg.removeAllViews();
            mine.setVisibility(View.VISIBLE);
            if (myFragment == null) {
                myFragment = new MyFragment();
            }
            fragmentList.add(myFragment);
            titleView.setRightViewText(getResources().getString(R.string.information));
            // After removeAllViews, mine becomes the group's only child at index 0, matching the
            // single fragment.
            mainTabsRg.addView(mine, 0);
            mine.setChecked(true);
        }
        //百度云推送
        PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(MainActivity.this, "api_key"));
        // Built only after fragmentList and the RadioGroup's children are final, since the adapter
        // receives both.
        fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.content, mainTabsRg, 0);
        // All five buttons get a TabOnClickListener, including buttons not added to the group, so
        // a click always updates the title bar and currentTabFlag for that button.
        manager.setOnClickListener(new TabOnClickListener());
        task.setOnClickListener(new TabOnClickListener());
        form.setOnClickListener(new TabOnClickListener());
        mine.setOnClickListener(new TabOnClickListener());
        equipment.setOnClickListener(new TabOnClickListener());
    }

    /**
     * 修改密码提示
     * @param outTime
     */
    private void showChangePwdDialog(String outTime) {
        // The dialog's confirm callback opens ChangePasswordActivity; outTime is passed to the
        // dialog unchanged.
        new TwoButtonDialog(this, outTime, "修改密码", new TwoButtonDialog.OnCustomDialogListener() {
            @Override
            public void back() {
                startActivity(new Intent(MainActivity.this, ChangePasswordActivity.class));
            }
        }).show();
    }

    /**
     * Requests unread message counts per type and shows a badge on the mine tab when their total
     * is positive; the total is kept in message for the mine tab's title count.
     */
    public void getMsgTypeListCount() {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getMyService().getMsgTypeListCount(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object outPut) {
                ProgressUtil.hide();
                int one = 0;
                int two = 0;
                if (serviceResult.isSuccess()) {
                    // The response is read case-insensitively as data.msgcount, a list of maps
                    // with msgtype and msgtypecount; a missing data or msgcount yields an empty
                    // list and missing numbers count as 0.
                    String resultJSON = (String) outPut;
                    HashMap<String, Object> maps = JsonUtils.fromJsonToCaseInsensitiveMap(resultJSON);
                    Map mapss = MapUtils.getMap(maps, "data");
                    List<Map<String, Object>> mapSingle = (List<Map<String, Object>>) MapUtils.getObject(mapss, "msgcount", new ArrayList());
                    for (Map<String, Object> map : mapSingle) {
                        Integer msgtype = MapUtils.getInteger(map, "msgtype", 0);
                        // Type 1 goes to one and every other type to two, and a later entry of the
                        // same kind overwrites an earlier one; e.g. entries (1, 3) and (2, 4) give
                        // message 7.
                        if (msgtype == 1) {
                            one = MapUtils.getInteger(map, "msgtypecount", 0);
                        } else {
                            two = MapUtils.getInteger(map, "msgtypecount", 0);
                        }
                    }
                    message = one + two;
                    // The badge is only shown here; message is cleared by the mine tab's
                    // right-button handler.
                    if(message>0){
                        mine.showBadge();
                    }
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 3000 ms exits: a first press at time t shows the toast and
        // stores t, a second at t+2000 sets Constants.SELECTFLAG to "1" and finishes, and one at
        // t+3500 just shows the toast again. Because mExitTime starts at 0, the first press shows
        // the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - mExitTime) > 3000) {
                Toast.makeText(this, "双击退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                Constants.SELECTFLAG = "1";
                finish();
            }
            // Returning true consumes the back key, so the default handling does not also close
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        //只有工单和作业界面才响应头部的待上传按钮
        if (currentTabFlag == 0 || currentTabFlag == 1) {
            // db is still null while the permission callback has not run initData, which leaves
            // the label untouched then.
            if (db != null) {
                try {
                    uploadQueues = db.selector(UploadQueue.class).where("UPLOAD_STATE", "!=", "2").or("IAMGE_UPLOAD_FLAG", "!=", 1).findAll();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (uploadQueues != null && uploadQueues.size() > 0) {
                    titleView.initLeftTextView(0);
                    titleView.setLeftViewText("待上传:" + uploadQueues.size());
                    titleView.setLeftViewClickEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, UploadQueueActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    titleView.initLeftTextView(1);
                    titleView.setLeftViewText("");
                    titleView.setLeftViewClickEvent(null);
                }
            }
        }
    }

    /**
     * TAB点击响应
     */
    class TabOnClickListener implements View.OnClickListener {

        /**
         * Each click first recomputes the pending-upload label, then the switch adjusts the title
         * per tab: equipment turns the left view into group management or hides it, form hides it,
         * and mine makes it the scan entry.
         */
        @Override
        public void onClick(View v) {
            try {
                if (db != null) {
                        db.selector(UploadQueue.class).findAll();
                    uploadQueues = db.selector(UploadQueue.class).where("UPLOAD_STATE", "!=", 2).or("IAMGE_UPLOAD_FLAG", "!=", 1).findAll();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (uploadQueues != null && uploadQueues.size() > 0) {
                titleView.initLeftTextView(0);
                titleView.setLeftViewText("待上传:" + uploadQueues.size());
                titleView.setLeftViewClickEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, UploadQueueActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                titleView.initLeftTextView(1);
                titleView.setLeftViewText("");
                titleView.setLeftViewClickEvent(null);
            }
            // The switch keys on the clicked button's id, so a click from any other view only
            // refreshes the label.
            switch (v.getId()) {
                case R.id.manager://工单
                    currentTabFlag = 0;
                    titleView.setCenterTitleText(getResources().getString(R.string.service_record));
                    titleView.setRightViewText(getResources().getString(R.string.add_work));
                    titleView.setRightTextView("");
                    titleView.initRightTextView(1);
                    // Clicking manager also asks the manager fragment to reload its data.
                    managerFragment.mainRefrush();
                    // The left view is shown again only when the label computed above is
                    // non-blank, i.e. there are pending uploads.
                    if (!StringUtil.isBlank(titleView.getLeftViewText())) {
                        titleView.initLeftTextView(0);
                    } else {
                        titleView.initLeftTextView(1);
                    }
                    titleView.setRightViewClickEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, NewWorkActivity.class);
                            intent.putExtra("handleFlag", "0");
                            startActivity(intent);
                        }
                    });
                    break;
                case R.id.task://任务
                    currentTabFlag = 1;
                    titleView.setCenterTitleText(getResources().getString(R.string.task));
                    titleView.setRightTextView("");
                    titleView.initRightTextView(1);
                    if (!StringUtil.isBlank(titleView.getLeftViewText())) {
                        titleView.initLeftTextView(0);
                    } else {
                        titleView.initLeftTextView(1);
                    }
                    titleView.setRightViewClickEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, CustomerNewWorkActivity.class);
                            startActivity(intent);
                        }
                    });
                    titleView.setRightViewText(getResources().getString(R.string.new_work_repair));
                    break;
                case R.id.equipment://设备
                    currentTabFlag = 2;
                    titleView.setCenterTitleText(getResources().getString(R.string.equipment));
                    titleView.initRightTextView(1);
                    // The equipment tab reads the stored login again; the left view becomes "分组管理"
                    // only for role "1" with code 5051 in fun_list, a saleid that splits on "D"
                    // into exactly 7 parts (e.g. "1D2D3D4D5D6D7"), and isSerGroup "1".
                    LoginInfo info = KobelcoSharePreference.getInstance().getLoginInfo();
                    LoginInfo.DataBean mData = info.getData();
                    String[] salesID = mData.getSaleid().split("D");
                    //获取权限
                    if (mData.getUserrole().equals("1") && mData.getFun_list().contains("5051") && salesID.length == 7 && info.getData().getIsSerGroup().equals("1")) {
                        titleView.initLeftTextView(0);
                        titleView.setLeftViewText("分组管理");
                    } else {
                        titleView.initLeftTextView(1);
                    }
                    titleView.setRightViewText("订阅");
                    //订阅物
                    titleView.setRightViewClickEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, DeviceSubscriptionActivity.class);
                            startActivity(intent);
                        }
                    });
                    //分组管理
                    titleView.setLeftViewClickEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, GroupManagerActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
                case R.id.form://表单
                    // Selecting form leaves the tab screen: FormActivity is started and this
                    // activity finishes, so onDestroy unregisters the receiver.
                    currentTabFlag = 3;
                    titleView.setCenterTitleText(getResources().getString(R.string.forms));
                    titleView.setRightTextView("");
                    titleView.initRightTextView(1);
                    titleView.initLeftTextView(1);
                    Intent intent = new Intent(MainActivity.this, FormActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.mine://我的
                    currentTabFlag = 4;
                    titleView.setCenterTitleText(getResources().getString(R.string.my));
                    // On mine, a positive count is shown in the right view in mode 2, e.g. message
                    // 7 shows "7"; otherwise it gets mode 1 with empty text.
                    if (message > 0) {
                        titleView.setRightTextView(message + "");
                        titleView.initRightTextView(2);
                    } else {
                        titleView.setRightTextView("");
                        titleView.initRightTextView(1);
                    }
                    // In mode 2 the left view becomes the QR-scan entry, which needs storage and
                    // camera permissions before it opens MipcaActivityCapture with saoma "1".
                    titleView.initLeftTextView(2);
                    titleView.setLeftViewText("");
                    //扫描二维码
                    titleView.setLeftViewClickEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //判断权限响应方法
                            PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    android.Manifest.permission.CAMERA},new PermissionsTool.PerMissionCallBack() {
                                @Override
                                public void permissIsPass(String[] s,boolean isPass) {
                                    if(isPass){
                                        Intent intent1 = new Intent(MainActivity.this, MipcaActivityCapture.class);
                                        intent1.putExtra("saoma", "1");
                                        startActivity(intent1);
                                    }else{
                                        // Only a denial whose first reported permission is the
                                        // camera shows a toast; other denials are silent.
                                        if(s[0].equals(Manifest.permission.CAMERA))
                                            ToastUtil.makeText("未授权相机的使用权限");
                                    }
                                }
                            },MainActivity.this);
                        }
                    });
                    //消息中心
                    titleView.setRightViewClickEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the title count and message before opening the message
                            // center.
                            titleView.setRightTextView("");
                            titleView.initRightTextView(1);
                            message = 0;
                            Intent intent = new Intent(MainActivity.this, MessageCenterActivity.class);
                            startActivity(intent);
                        }
                    });
                    titleView.setRightViewText(getResources().getString(R.string.information));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Receives the "zalnemex.net.kobelco" broadcast and acts only on a successResult of "true". It
     * then refreshes the pending-upload label on tabs 0 and 1, stops both upload services and sets
     * Constants.UPLOADFLAG.
     */
    class MyBroadCaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String successResult = intent.getStringExtra("successResult");
            if (successResult.equals("true")) {
                System.out.print("日志上传成功");
                // The left label is refreshed only on tabs 0 and 1, as in onResume, because
                // equipment and mine use the left view for their own entries.
                if (currentTabFlag == 0 || currentTabFlag == 1) {
                    if (db != null) {
                        try {
                            uploadQueues = db.selector(UploadQueue.class).where("UPLOAD_STATE", "!=", "2").or("IAMGE_UPLOAD_FLAG", "!=", 1).findAll();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        if (uploadQueues != null && uploadQueues.size() > 0) {
                            titleView.initLeftTextView(0);
                            titleView.setLeftViewText("待上传:" + uploadQueues.size());
                            titleView.setLeftViewClickEvent(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MainActivity.this, UploadQueueActivity.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            titleView.initLeftTextView(1);
                            titleView.setLeftViewText("");
                            titleView.setLeftViewClickEvent(null);
                        }
                    }
                }
                // Both services are stopped whatever the refreshed queue size is, and UPLOADFLAG
                // is set afterwards.
                MainActivity.this.stopService(new Intent(MainActivity.this, UploadService.class));
                MainActivity.this.stopService(new Intent(MainActivity.this, NetworkStateService.class));
                Constants.UPLOADFLAG = true;
            }
        }
    }

    /**
     * Downloads the three-level fault-part menu and replaces the local cache with one
     * FaultPositionData row holding the whole menu as JSON, plus one FaultPosition row per
     * third-level entry.
     */
    private void getFaultPartList() {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getTaskService().getFaultPartList(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object outPut) {
                // Once the activity is finishing, all work is skipped, including hiding the
                // progress indicator.
                if (!isFinishing()) {
                    ProgressUtil.hide();
                    // The version is recorded before the result is checked, so after a failed
                    // response initData refetches next time only if the cache is empty or
                    // faultcode_version has risen again.
                    int version = KobelcoSharePreference.getInstance().getIntValue("faultcode_version");
                    KobelcoSharePreference.getInstance().setIntValue("faultcode", version);
                    if (serviceResult.isSuccess()) {
                        FaultPartThreeMenu faultPartThreeMenu = (FaultPartThreeMenu) outPut;
                        // Without a parsed menu the cached tables are kept.
                        if (faultPartThreeMenu == null) {
                            return;
                        }
                        /**
                         * 每次更新故障点位数据都先删除表然后再插入数据
                         */
                        try {
                            // Both tables are dropped before the new data is written; a failed
                            // drop is only logged and the writes below still run.
                            db.execNonQuery("DROP TABLE " + "fault_position");
                            db.execNonQuery("DROP TABLE " + "fault_position_data");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                         /**
                         * 此for循环主要是把三级菜单下的数据排列在一条线上
                         */
                        //把故障点位的数据存入数据表FaultPositionData中
                        FaultPositionData faultPositionData = new FaultPositionData();
                        if (faultPartThreeMenu != null) {
                            //保存故障点位的数据
                            faultPositionData.setData(new Gson().toJson(faultPartThreeMenu));
                            try {
                                db.saveOrUpdate(faultPositionData);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        // Flattens menu levels 1, 2 and 3 into rows: a level-1 entry with two
                        // level-2 items holding 3 and 1 level-3 items writes 4 FaultPosition rows,
                        // each carrying its level-1 and level-2 code and name.
                        List<FaultPartThreeMenu.DataBean.FPartlistBean> fPartlist = new ArrayList<>();
                        fPartlist.addAll(faultPartThreeMenu.getData().getFPartlist());
                        for (int i = 0; i < fPartlist.size(); i++) {
                            String dictfp_l1code = fPartlist.get(i).getDictfp_l1code();
                            String dictfp_l1name = fPartlist.get(i).getDictfp_l1name();
                            List<FaultPartThreeMenu.DataBean.FPartlistBean.Dicl2Bean> dicl2 = fPartlist.get(i).getDicl2();
                            for (int j = 0; j < dicl2.size(); j++) {
                                String dictfp_l2code = dicl2.get(j).getDictfp_l2code();
                                String dictfp_l2name = dicl2.get(j).getDictfp_l2name();
                                List<FaultPartThreeMenu.DataBean.FPartlistBean.Dicl2Bean.Dicl3Bean> dicl3 = dicl2.get(j).getDicl3();
                                //转为数据库数据并保存
                                for (int k = 0; k < dicl3.size(); k++) {
                                    String dictfp_l3code = dicl3.get(k).getDictfp_l3code();
                                    String dictfp_l3name = dicl3.get(k).getDictfp_l3name();
                                    String dictcode = dicl3.get(k).getDictfp_code();
                                    // Each row is saved on its own, so a failed save skips only
                                    // that row and the loop continues.
                                    try {
                                        FaultPosition faultPosition = new FaultPosition();
                                        faultPosition.setDictfp_l1code(dictfp_l1code);
                                        faultPosition.setDictfp_l1name(dictfp_l1name);
                                        faultPosition.setDictfp_l2code(dictfp_l2code);
                                        faultPosition.setDictfp_l2name(dictfp_l2name);
                                        faultPosition.setDictfp_l3code(dictfp_l3code);
                                        faultPosition.setDictfp_l3name(dictfp_l3name);
                                        faultPosition.setDictfp_code(dictcode);
                                        db.saveOrUpdate(faultPosition);
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.makeText(serviceResult.getDesc());
                    }
                }
            }
        });
    }
}
