/*
 * Shows work orders in a pull-to-refresh list with two tabs, check and repair, selected through
 * the static Constants.taskSelectFlag ("1" or "2") that every loader, dialog and click branch
 * reads. A pull down resets page to 1 and a pull up advances it; the server page is then merged
 * with the rows cached in xUtils tables, which keeps cached statuses from going backwards and
 * prunes drafts whose log id no longer matches, then saved back and shown through one shared list.
 * Without a network the cached rows are shown instead, after a tip dialog the first time. Tapping
 * an item's start button either gets location permission and a fix, which mainHandler turns into a
 * depart or arrive dialog, or opens a report activity after clearing stale local drafts.
 * Successful depart or arrive calls, the update broadcast, onResume and the tab buttons all
 * restart the pull refresh.
 */
package zalnemex.net.kobelco.task.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.lang.StringUtils;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.db.DBHelper;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.customermanager.ui.ShowPicActivity;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.map.LocationForPosition;
import zalnemex.net.kobelco.task.adapter.TaskCheckListAdapter;
import zalnemex.net.kobelco.task.adapter.TaskRepairListAdapter;
import zalnemex.net.kobelco.task.controller.CallPhoneOnclickListener;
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
import zalnemex.net.kobelco.task.entity.TaskParams;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.task.model.TaskModel;
import zalnemex.net.kobelco.taskcheck.ui.NewUploadCheckReportActivity;
import zalnemex.net.kobelco.taskrepair.ui.NewUploadRepairReportActivity;
import zalnemex.net.kobelco.utils.CallUtil;
import zalnemex.net.kobelco.utils.DateUtil;
import zalnemex.net.kobelco.utils.NetWorkUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.MyCallDialog;
import zalnemex.net.kobelco.views.MyDialog;
import zalnemex.net.kobelco.views.TipDialog;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;
import zalnemex.net.kobelco.views.swipemenulistview.SwipeMenu;
import zalnemex.net.kobelco.views.swipemenulistview.SwipeMenuListView;

/**
 * 任务列表界面
 */

public class TaskFragment extends Fragment implements PullToRefreshBase.OnRefreshListener, SwipeMenuListView.OnMenuItemClickListener, View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, CallPhoneOnclickListener {
    /**
     * Package-private so the generated ViewBinder can assign them; they are filled on every bind
     * and are null between onDestroyView and the next onCreateView.
     */
    TextView checkText;//检查值
    View checkLine;
    TextView repairText;
    View repairLine;
    EditText taskSearch;
    ImageView taskFind;
    PullToRefreshListView taskList;

    /**
     * Tab containers that each hold an llRedPoint and a tvRedPoint child; setTabsRedPoint finds
     * and updates those children.
     */
    View layoutCheckTabRedPoint;
    View layoutRepairTabRedPoint;

    /**
     * One adapter per tab, created again on each tab switch; taskRepairListAdapter stays null
     * until the repair tab has been chosen once, and onResume tests it.
     */
    private TaskCheckListAdapter taskCheckListAdapter;
    private TaskRepairListAdapter taskRepairListAdapter;
    /**
     * The single row list shown by whichever adapter is current. It is given to each adapter at
     * construction and is always refilled in place with clear and addAll, never reassigned.
     */
    private List<TaskModel.DataBean.ServiceListBean> taskModelList;
    /**
     * Page number sent to the server. A pull down sets it to 1, a pull up increments it first, a
     * failed fetch steps it back when above 1, and offline display sets it to 0 so the next online
     * pull up asks for page 1 and replaces the list.
     */
    private int page = 0;
    /**
     * Index of the row whose start button was tapped last; the depart and arrive dialogs and the
     * log-type confirm button read it after their asynchronous steps.
     */
    private int mPosition = 0;
    /**
     * Row count of the last fetched page, or of the whole cached list offline. closeWating
     * compares it with Constants.PAGESIZE to decide that no more pages exist.
     */
    private int hasjiazai = 0; //判断是否加载更多
    /**
     * Log-type chooser opened by showDialog; its buttons are handled in onClick through the
     * text_id_no and text_id_yes ids.
     */
    private Dialog mDialog;
    private RadioGroup radioGroup;
    private TextView text_id_no, text_id_yes;
    /**
     * Shared scratch state: account and user ids, the last location fix, which dialog to open
     * after the fix, the chosen log type (mrmodel) and the operation time sent with arrival data.
     */
    private final TaskParams taskParams = new TaskParams();
    public static String deptType;

    private DbManager dbManager;

    /**
     * Receives the message that getLocation builds with what 7. Its obj is a JSON string read
     * case-insensitively for "addr", "lat" and "lon"; these are stored in taskParams, then dialog
     * type 1 opens the depart dialog and 2 the arrive dialog. A missing key makes toString throw,
     * which is caught and printed, and then no dialog opens.
     */
    private final Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 7) {
                try {
                    Map amap = JsonUtils.fromJsonToCaseInsensitiveMap((String) msg.obj);
                    taskParams.setLocationInfo(amap.get("addr").toString());
                    taskParams.setLat(amap.get("lat").toString());
                    taskParams.setLon(amap.get("lon").toString());
                    if (taskParams.getDialogType() == 1) {
                        showChuDialog();
                    } else if (taskParams.getDialogType() == 2) {
                        showDaoDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Bitmap list handed to each new repair adapter; initRepairData clears it when page 1 arrives.
     */
    List<Bitmap> bitMapList = new ArrayList<Bitmap>();

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bm = (Bitmap) msg.obj;
            Message message = Message.obtain();
            message.obj = bm;
            handler.sendMessage(message);
        }
    };

    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    /**
     * Root view kept across onCreateView calls, so the list, adapters and listeners set by
     * initView survive a view recreation.
     */
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All cache reads, writes and deletes in this fragment go through this DbManager, opened
        // from the shared BaseDao config.
        dbManager = x.getDb(BaseDao.getDaoConfig());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field. The default check tab ("1") and initView run only
        // on the first inflation; binding runs on every call, since onDestroyView unbinds.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_task, null);
            ButterKnife.bind(TaskFragment.this, view);
            // Check is the default tab; this matches the check adapter that initView installs.
            Constants.taskSelectFlag = "1";
            deptType = taskParams.getDeptType();
            initView();
        } else {
            ButterKnife.bind(TaskFragment.this, view);
        }
        // Any broadcast with action "zalnemex.net.kobelco" reloads the list through upfinishReceiver.
        // It is registered with each view and unregistered in onDestroyView.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("zalnemex.net.kobelco");
        getActivity().registerReceiver(upfinishReceiver, intentfilter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, so a network callback that arrives later
        // finds taskList null; closeWating tests for that.
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(upfinishReceiver);
    }

    /**
     * Runs once per fragment instance. It creates the shared list and the check adapter, makes
     * this fragment the list's refresh, item and call listener, and the three header controls'
     * click handler. It then starts a pull refresh, which reports back through this fragment's
     * OnRefreshListener methods. The red points stay hidden until the first server reply carries
     * counts.
     */
    private void initView() {
        taskModelList = new ArrayList<TaskModel.DataBean.ServiceListBean>();

        // Enables pull-up loading, which reaches onPullUpToRefresh and fetches the next page.
        taskList.setPullLoadEnabled(true);
        taskList.setOnRefreshListener(this);
        taskList.setFocusable(true);
        taskList.setFocusableInTouchMode(true);
        taskList.requestFocus();
        taskList.requestFocusFromTouch();

        taskCheckListAdapter = new TaskCheckListAdapter(this, taskModelList);

        taskList.setAdapter(taskCheckListAdapter);

        taskCheckListAdapter.setCallPhoneOnclickListener(this);
        taskList.doPullRefreshing(true, 200);
        checkText.setOnClickListener(new TabOnClickListener());
        repairText.setOnClickListener(new TabOnClickListener());
        taskFind.setOnClickListener(new TabOnClickListener());

        taskList.setOnItemClickListener(this);

        setAllTabsRedPointGone();
    }


    /**
     * The location helper answers through mainHandler with the prepared what-7 message, so the
     * dialog choice in taskParams must be set before this runs.
     */
    private void getLocation() {
        new LocationForPosition(mainHandler.obtainMessage(7), getActivity()).StartMapLocation();
    }


    /**
     * Fetches the page held in page for the check type with the current search text. The reply is
     * used only if the flag is still "1" when it arrives, so a reply that lands after a switch to
     * the repair tab is dropped. On success page 1 replaces the rows, and later pages are appended
     * to the rows already shown. On failure a page above 1 is stepped back, so the next pull up
     * asks again for the page that failed: a pull from page 2 to 3 that fails leaves page at 2.
     */
    private void initCheckData(String rSvcc_type) {
        ServiceManager.getInstance().getTaskService().getWorkOrderList(taskParams.getAcntid(), taskParams.getUserid(), taskSearch.getText().toString(), rSvcc_type, page,
                new ServiceBackObjectListener() {

                    @Override
                    public void onServiceBackObject(ServiceResult result, Object o) {

                        if (result.isSuccess()) {
                            List<TaskModel.DataBean.ServiceListBean> taskdata = new ArrayList<TaskModel.DataBean.ServiceListBean>();
                            switch (Constants.taskSelectFlag) {
                                case "1":
                                    TaskModel taskModel = (TaskModel) o;
                                    // The server sends both tabs' counts with every page, so both
                                    // red points are updated even though only the check list is
                                    // loaded.
                                    showAllTabsRgRedPoint(taskModel.getData().getSc(), taskModel.getData().getRepair());
                                    taskdata = taskModel.getData().getService_list();
                                    // Only this page's size counts; a short page means the last
                                    // page has been reached.
                                    hasjiazai = taskdata.size();
                                    List<TaskModel.DataBean.ServiceListBean> strings = new ArrayList<>();  //新的数据
                                    if (page == 1) {
                                        strings.addAll(taskdata);
                                    } else {
                                        strings.addAll(taskModelList);
                                        strings.addAll(taskdata);

                                    }
                                    // The whole combined list, earlier pages included, is offered
                                    // to the cache, and saveCheckTaskListInfo filters it by
                                    // status.
                                    saveCheckTaskListInfo(strings);//获取到的数据
                                    taskModelList.clear();
                                    // Merging with the cache can raise statuses above what the
                                    // server sent and delete stale drafts before the rows are
                                    // shown.
                                    taskModelList.addAll(compareAndChangeCheckData(strings));//比较后的数据,能跟本地数据进行对照,如果拿到新的数据,跟本地表中的数据相同,则显示本地表中的数据
                                    taskCheckListAdapter.repairNotifyDataSetChanged(taskModelList);

                                    closeWating();
                                    break;
                                default:
                                    break;
                            }

                        } else {
                            // The guard keeps page at 1 or more after a failed first-page fetch.
                            if (page > 1) {
                                page--;
                            }
                            closeWating();
                        }
                    }
                });

    }


    /**
     * Same flow as initCheckData for the repair tab ("2"), with three differences: page 1 also
     * clears the bitmap list, only the newly fetched page is written to the cache, and an
     * exception from the adapter refresh is caught so that closeWating still runs.
     */
    private void initRepairData(String rSvcc_type) {
        ServiceManager.getInstance().getTaskService().getWorkOrderList(taskParams.getAcntid(), taskParams.getUserid(), taskSearch.getText().toString(), rSvcc_type, page,
                new ServiceBackObjectListener() {

                    @Override
                    public void onServiceBackObject(ServiceResult result, Object o) {
                        if (result.isSuccess()) {
                            List<TaskModel.DataBean.ServiceListBean> taskdata = new ArrayList<TaskModel.DataBean.ServiceListBean>();
                            switch (Constants.taskSelectFlag) {
                                case "2":
                                    TaskModel taskModel = (TaskModel) o;
                                    showAllTabsRgRedPoint(taskModel.getData().getSc(), taskModel.getData().getRepair());
                                    taskdata = taskModel.getData().getService_list();
                                    hasjiazai = taskdata.size();
                                    List<TaskModel.DataBean.ServiceListBean> strings = new ArrayList<>();  //新的数据
                                    if (page == 1) {
                                        strings.addAll(taskdata);
                                        bitMapList.clear();
                                    } else {
                                        strings.addAll(taskModelList);
                                        strings.addAll(taskdata);
                                    }

                                    // Unlike the check tab, rows from earlier pages are not
                                    // written again here.
                                    saveRepairTaskListInfo(taskdata);//保存到维修工单数据本地表中

                                    taskModelList.clear();
                                    taskModelList.addAll(compareAndChangeRepairData(strings));//比较后的数据,能跟本地数据进行对照,如果拿到新的数据,跟本地表中的数据相同,则显示本地表中的数据

                                    try {
                                        taskRepairListAdapter.repairNotifyDataSetChanged(taskModelList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    closeWating();
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            if (page > 1) {
                                page--;
                            }
                            closeWating();
                        }
                    }
                });

    }


    /**
     * Merges the cached check rows into the fetched rows and returns the same list, changed in
     * place. Rows are paired by svcc_no. When both carry the same non-empty log id, a server
     * substatus of 3 or 4 is raised to a higher cached one: server 3 with cache 4 shows 4, but
     * server 2 with cache 4 stays 2. Followerstatus 2 to 4 is treated the same way. When the log
     * ids differ, the cached row's check report for its old log id is deleted. A non-numeric
     * status makes parseInt throw, and nothing here catches it.
     */
    private List<TaskModel.DataBean.ServiceListBean> compareAndChangeCheckData(List<TaskModel.DataBean.ServiceListBean> data) {
        //获取本地的数据
        int substatusFirst = 0;
        int substatusSecond = 0;
        int followerstatusFirst = 0;
        int followerstatusSecond;

        List<TaskModel.DataBean.ServiceListBean> saveData = getCheckSaveData();
        for (int n = 0; n < saveData.size(); n++) {
            TaskModel.DataBean.ServiceListBean saveBean = saveData.get(n);
            for (int m = 0; m < data.size(); m++) {
                if (saveBean.getSvcc_no().equals(data.get(m).getSvcc_no())) {
                    if (!TextUtils.isEmpty(data.get(m).getLog_id()) && data.get(m).getLog_id().equals(saveBean.getLog_id())) {
                        substatusFirst = Integer.parseInt(saveBean.getSubstatus());
                        substatusSecond = Integer.parseInt(data.get(m).getSubstatus());
                        if (substatusSecond == 3 || substatusSecond == 4) {
                            if (substatusSecond < substatusFirst) {
                                data.get(m).setSubstatus(String.valueOf(substatusFirst));
                            }
                        }
                        followerstatusFirst = Integer.parseInt(saveBean.getFollowerstatus());
                        followerstatusSecond = Integer.parseInt(data.get(m).getFollowerstatus());
                        if (followerstatusSecond == 2 || followerstatusSecond == 3 || followerstatusSecond == 4) {
                            if (followerstatusSecond < followerstatusFirst) {
                                data.get(m).setFollowerstatus(String.valueOf(followerstatusFirst));
                            }
                        }
                    } else {
                        // A cached row without a log id has no report to delete.
                        if (!TextUtils.isEmpty(saveBean.getLog_id())) {
                            DBHelper.getInstance().deleteCheckReport(saveBean.getLog_id(), saveBean.getSvco_id(), saveBean.getSvcc_no());
                        }
                    }

                }
            }
        }
        return data;
    }

    /**
     * 保存到检查工单列表本地表中
     */

    private void saveCheckTaskListInfo(List<TaskModel.DataBean.ServiceListBean> data) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getIsmain() == 1) {//主修
                if ("3".equals(data.get(i).getSubstatus())) {
                    saveCheckInfo(data.get(i));
                } else if ("4".equals(data.get(i).getSubstatus())) {
                    saveCheckInfo(data.get(i));
                }
            } else {//辅修
                if ("2".equals(data.get(i).getFollowerstatus())) {
                    saveCheckInfo(data.get(i));
                } else if ("3".equals(data.get(i).getFollowerstatus())) {
                    saveCheckInfo(data.get(i));
                } else if ("4".equals(data.get(i).getFollowerstatus())) {
                    saveCheckInfo(data.get(i));
                }
            }
        }

    }

    /**
     * 保存
     *
     * @param serListInfo
     */
    private void saveCheckInfo(TaskModel.DataBean.ServiceListBean serListInfo) {
        CheckTaskListInfo listInfo = null;
        try {
            listInfo = dbManager.selector(CheckTaskListInfo.class).where("svcc_no", "=", serListInfo.getSvcc_no())
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (listInfo == null) {
            listInfo = new CheckTaskListInfo();
        }
        listInfo.setSvcc_no(serListInfo.getSvcc_no());
        // parseInt throws on a non-numeric log id; only the empty case is guarded.
        if (!TextUtils.isEmpty(serListInfo.getLog_id())) {
            listInfo.setLog_id(Integer.parseInt(serListInfo.getLog_id()));
        } else {
            listInfo.setLog_id(-1);
        }
        listInfo.setSvcc_type(serListInfo.getSvcc_type());
        listInfo.setSvcc_id(serListInfo.getSvcc_id());
        listInfo.setSvco_id(serListInfo.getSvco_id());
        listInfo.setVcl_id(serListInfo.getVcl_id());
        listInfo.setVcl_no(serListInfo.getVcl_no());
        listInfo.setVcl_worktime(serListInfo.getVcl_worktime());
        listInfo.setVcl_lo(serListInfo.getVcl_lo());
        listInfo.setVcl_la(serListInfo.getVcl_la());
        listInfo.setVcl_des(serListInfo.getVcl_des());
        listInfo.setClnt_name(serListInfo.getClnt_name());
        listInfo.setClnt_mobile(serListInfo.getClnt_mobile());
        listInfo.setComplainperson(serListInfo.getComplainperson());
        listInfo.setComplainpersonType(serListInfo.getComplainpersontype());
        listInfo.setMatntype(serListInfo.getMatntype());
        listInfo.setMatntypename(serListInfo.getMatntypename());
        listInfo.setService_type(serListInfo.getService_type());
        listInfo.setFault_des(serListInfo.getFault_des());
        listInfo.setProstarttime(serListInfo.getProstarttime());
        listInfo.setStatus(serListInfo.getStatus());
        listInfo.setMrmodel(serListInfo.getMrmodel());
        listInfo.setVersion(serListInfo.getVersion());
        listInfo.setMrtype(serListInfo.getMrtype());
        if (Integer.parseInt(serListInfo.getSubstatus()) >= Integer.parseInt(listInfo.getSubstatus())) {
            listInfo.setSubstatus(serListInfo.getSubstatus());
        }
        listInfo.setIsmain(serListInfo.getIsmain());
        if (Integer.parseInt(serListInfo.getFollowerstatus()) >= Integer.parseInt(listInfo.getFollowerstatus())) {
            listInfo.setFollowerstatus(serListInfo.getFollowerstatus());
        }
        listInfo.setIsusercreate(serListInfo.getIsusercreate());
        listInfo.setIschecked(serListInfo.getIschecked());//是否验证过加密  0 为的验证
        try {
            dbManager.saveOrUpdate(listInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取保存过得检查任务列表
     *
     * @return
     */
    private List<TaskModel.DataBean.ServiceListBean> getCheckSaveData() {
        List<TaskModel.DataBean.ServiceListBean> serListInfos = new ArrayList<>();
        List<CheckTaskListInfo> listInfos = null;
        try {
            listInfos = dbManager.selector(CheckTaskListInfo.class).orderBy("LOG_ID", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (listInfos != null) {
            for (int i = 0; i < listInfos.size(); i++) {
                TaskModel.DataBean.ServiceListBean serListInfo = new TaskModel.DataBean.ServiceListBean();
                serListInfo.setSvcc_no(listInfos.get(i).getSvcc_no());
                serListInfo.setLog_id(String.valueOf(listInfos.get(i).getLog_id()));
                serListInfo.setSvcc_type(listInfos.get(i).getSvcc_type());
                serListInfo.setSvcc_id(listInfos.get(i).getSvcc_id());
                serListInfo.setSvco_id(listInfos.get(i).getSvco_id());
                serListInfo.setVcl_id(listInfos.get(i).getVcl_id());
                serListInfo.setVcl_no(listInfos.get(i).getVcl_no());
                serListInfo.setVcl_worktime(listInfos.get(i).getVcl_worktime());
                serListInfo.setVcl_lo(listInfos.get(i).getVcl_lo());
                serListInfo.setVcl_la(listInfos.get(i).getVcl_la());
                serListInfo.setVcl_des(listInfos.get(i).getVcl_des());
                serListInfo.setClnt_name(listInfos.get(i).getClnt_name());
                serListInfo.setClnt_mobile(listInfos.get(i).getClnt_mobile());
                serListInfo.setComplainperson(listInfos.get(i).getComplainperson());
                serListInfo.setComplainpersontype(listInfos.get(i).getComplainpersonType());
                serListInfo.setMatntype(listInfos.get(i).getMatntype());
                serListInfo.setMatntypename(listInfos.get(i).getMatntypename());
                serListInfo.setService_type(listInfos.get(i).getSvcc_type());
                serListInfo.setFault_des(listInfos.get(i).getFault_des());
                serListInfo.setProstarttime(listInfos.get(i).getProstarttime());
                serListInfo.setStatus(listInfos.get(i).getStatus());
                serListInfo.setSubstatus(listInfos.get(i).getSubstatus());
                serListInfo.setFollowerstatus(listInfos.get(i).getFollowerstatus());
                serListInfo.setIsusercreate(listInfos.get(i).getIsusercreate());
                serListInfo.setIschecked(listInfos.get(i).getIschecked());
                serListInfo.setIsmain(listInfos.get(i).getIsmain());
                serListInfo.setMrmodel(listInfos.get(i).getMrmodel());//日志类型
                serListInfo.setVersion(listInfos.get(i).getVersion());
                serListInfo.setMrtype(listInfos.get(i).getMrtype());
                serListInfos.add(serListInfo);
            }

        }
        return serListInfos;
    }


    /**
     * Repair counterpart of compareAndChangeCheckData. It pairs cached and fetched rows by
     * svcc_no, raises server statuses of 3 or 4 (sub) and 2 to 4 (follower) to higher cached
     * values when the log ids match, and otherwise deletes the old repair report through DBHelper.
     */
    private List<TaskModel.DataBean.ServiceListBean> compareAndChangeRepairData(List<TaskModel.DataBean.ServiceListBean> data) {
        //获取本地的数据
        int substatusFirst = 0;
        int substatusSecond = 0;
        int followerstatusFirst = 0;
        int followerstatusSecond;

        List<TaskModel.DataBean.ServiceListBean> saveData = getRepairSaveData();
        for (int n = 0; n < saveData.size(); n++) {
            TaskModel.DataBean.ServiceListBean saveBean = saveData.get(n);
            for (int m = 0; m < data.size(); m++) {
                if (saveBean.getSvcc_no().equals(data.get(m).getSvcc_no())) {
                    if (!TextUtils.isEmpty(data.get(m).getLog_id()) && data.get(m).getLog_id().equals(saveBean.getLog_id())) {
                        substatusFirst = Integer.parseInt(saveBean.getSubstatus());
                        substatusSecond = Integer.parseInt(data.get(m).getSubstatus());
                        if (substatusSecond == 3 || substatusSecond == 4) {
                            if (substatusSecond < substatusFirst) {
                                data.get(m).setSubstatus(String.valueOf(substatusFirst));
                            }
                        }
                        followerstatusFirst = Integer.parseInt(saveBean.getFollowerstatus());
                        followerstatusSecond = Integer.parseInt(data.get(m).getFollowerstatus());
                        if (followerstatusSecond == 2 || followerstatusSecond == 3 || followerstatusSecond == 4) {
                            if (followerstatusSecond < followerstatusFirst) {
                                data.get(m).setFollowerstatus(String.valueOf(followerstatusFirst));
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(saveBean.getLog_id())) {
                            DBHelper.getInstance().deleteRepairReport(saveBean.getLog_id(), saveBean.getSvco_id(), saveBean.getSvcc_no());
                        }
                    }

                }
            }
        }
        return data;
    }

    /**
     * 保存维修工单列表本地表
     *
     * @param data
     */

    private void saveRepairTaskListInfo(List<TaskModel.DataBean.ServiceListBean> data) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getIsmain() == 1) {//主修
                if ("3".equals(data.get(i).getSubstatus())) {
                    saveRepairInfo(data.get(i));
                } else if ("4".equals(data.get(i).getSubstatus())) {
                    saveRepairInfo(data.get(i));
                }
            } else {//辅修
                if ("2".equals(data.get(i).getFollowerstatus())) {
                    saveRepairInfo(data.get(i));
                } else if ("3".equals(data.get(i).getFollowerstatus())) {
                    saveRepairInfo(data.get(i));
                } else if ("4".equals(data.get(i).getFollowerstatus())) {
                    saveRepairInfo(data.get(i));
                }
            }
        }
    }

    /**
     * 保存
     *
     * @param serListInfo
     */
    private void saveRepairInfo(TaskModel.DataBean.ServiceListBean serListInfo) {
        RepairTaskListInfo listInfo = null;
        RepairReportInfo reportInfo = null;
        try {
            listInfo = dbManager.selector(RepairTaskListInfo.class).where("svcc_no", "=", serListInfo.getSvcc_no())
                    .findFirst();
            reportInfo = dbManager.selector(RepairReportInfo.class).where("LOG_ID", "=", serListInfo.getLog_id())
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (listInfo == null) {
            listInfo = new RepairTaskListInfo();
        }
        listInfo.setSvcc_no(serListInfo.getSvcc_no());
        if (!TextUtils.isEmpty(serListInfo.getLog_id())) {
            listInfo.setLog_id(Integer.parseInt(serListInfo.getLog_id()));
        } else {
            listInfo.setLog_id(-1);
        }
        listInfo.setSvcc_type(serListInfo.getSvcc_type());
        listInfo.setSvcc_id(serListInfo.getSvcc_id());
        listInfo.setSvco_id(serListInfo.getSvco_id());
        listInfo.setVcl_id(serListInfo.getVcl_id());
        listInfo.setVcl_no(serListInfo.getVcl_no());
        listInfo.setVcl_worktime(serListInfo.getVcl_worktime());
        listInfo.setVcl_lo(serListInfo.getVcl_lo());
        listInfo.setVcl_la(serListInfo.getVcl_la());
        listInfo.setVcl_des(serListInfo.getVcl_des());
        listInfo.setClnt_name(serListInfo.getClnt_name());
        listInfo.setClnt_mobile(serListInfo.getClnt_mobile());
        listInfo.setComplainperson(serListInfo.getComplainperson());
        listInfo.setComplainpersonType(serListInfo.getComplainpersontype());
        listInfo.setMatntype(serListInfo.getMatntype());
        listInfo.setMatntypename(serListInfo.getMatntypename());
        listInfo.setService_type(serListInfo.getService_type());
        listInfo.setFault_des(serListInfo.getFault_des());
        listInfo.setProstarttime(serListInfo.getProstarttime());
        listInfo.setStatus(serListInfo.getStatus());
        listInfo.setVersion(serListInfo.getVersion());
        listInfo.setMrmodel(serListInfo.getMrmodel());
        listInfo.setMrtype(serListInfo.getMrtype());
        // Substatus and followerstatus only move up, so a late or stale server page cannot undo a
        // locally recorded arrival.
        if (Integer.parseInt(serListInfo.getSubstatus()) >= Integer.parseInt(listInfo.getSubstatus())) {
            listInfo.setSubstatus(serListInfo.getSubstatus());
        }
        listInfo.setIsmain(serListInfo.getIsmain());
        if (Integer.parseInt(serListInfo.getFollowerstatus()) >= Integer.parseInt(listInfo.getFollowerstatus())) {
            listInfo.setFollowerstatus(serListInfo.getFollowerstatus());
        }
        listInfo.setIsusercreate(serListInfo.getIsusercreate());//是否随时创建的
        listInfo.setIschecked(serListInfo.getIschecked());//是否验证过加密  0 为的验证
        List<TaskModel.DataBean.ServiceListBean.ImagesBean> images = serListInfo.getImages();
        if (images != null) {
            StringBuilder data = new StringBuilder("");
            for (int i = 0; i < images.size(); i++) {
                data.append(images.get(i).getImg_url()).append("@");
            }
            listInfo.setImages(String.valueOf(data));
        }
        try {
            dbManager.saveOrUpdate(listInfo);
            if (reportInfo != null) {
                dbManager.saveOrUpdate(reportInfo);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取保存过得维修任务列表
     *
     * @return
     */
    private List<TaskModel.DataBean.ServiceListBean> getRepairSaveData() {
        List<TaskModel.DataBean.ServiceListBean> serListInfos = new ArrayList<>();
        List<RepairTaskListInfo> listInfos = null;
        try {
            listInfos = dbManager.selector(RepairTaskListInfo.class).orderBy("LOG_ID", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (listInfos != null) {
            for (int i = 0; i < listInfos.size(); i++) {
                TaskModel.DataBean.ServiceListBean serListInfo = new TaskModel.DataBean.ServiceListBean();
                serListInfo.setSvcc_no(listInfos.get(i).getSvcc_no());
                serListInfo.setLog_id(String.valueOf(listInfos.get(i).getLog_id()));
                serListInfo.setSvcc_type(listInfos.get(i).getSvcc_type());
                serListInfo.setSvcc_id(listInfos.get(i).getSvcc_id());
                serListInfo.setSvco_id(listInfos.get(i).getSvco_id());
                serListInfo.setVcl_id(listInfos.get(i).getVcl_id());
                serListInfo.setVcl_no(listInfos.get(i).getVcl_no());
                serListInfo.setVcl_worktime(listInfos.get(i).getVcl_worktime());
                serListInfo.setVcl_lo(listInfos.get(i).getVcl_lo());
                serListInfo.setVcl_la(listInfos.get(i).getVcl_la());
                serListInfo.setVcl_des(listInfos.get(i).getVcl_des());
                serListInfo.setClnt_name(listInfos.get(i).getClnt_name());
                serListInfo.setClnt_mobile(listInfos.get(i).getClnt_mobile());
                serListInfo.setComplainperson(listInfos.get(i).getComplainperson());
                serListInfo.setComplainpersontype(listInfos.get(i).getComplainpersonType());
                serListInfo.setMatntype(listInfos.get(i).getMatntype());
                serListInfo.setMatntypename(listInfos.get(i).getMatntypename());
                serListInfo.setService_type(listInfos.get(i).getSvcc_type());
                serListInfo.setFault_des(listInfos.get(i).getFault_des());
                serListInfo.setProstarttime(listInfos.get(i).getProstarttime());
                serListInfo.setStatus(listInfos.get(i).getStatus());
                serListInfo.setSubstatus(listInfos.get(i).getSubstatus());
                serListInfo.setFollowerstatus(listInfos.get(i).getFollowerstatus());
                serListInfo.setIsusercreate(listInfos.get(i).getIsusercreate());
                serListInfo.setIschecked(listInfos.get(i).getIschecked());
                serListInfo.setIsmain(listInfos.get(i).getIsmain());
                serListInfo.setVersion(listInfos.get(i).getVersion());
                serListInfo.setMrmodel(listInfos.get(i).getMrmodel());
                serListInfo.setMrtype(listInfos.get(i).getMrtype());
                // 图片地址以"@"分隔保存
                List<TaskModel.DataBean.ServiceListBean.ImagesBean> images = new ArrayList<>();
                String[] imgUrl = listInfos.get(i).getImages().split("@");
                if (imgUrl != null) {
                    if (!TextUtils.isEmpty(imgUrl[0])) {
                        for (int m = 0; m < imgUrl.length; m++) {
                            TaskModel.DataBean.ServiceListBean.ImagesBean image = new TaskModel.DataBean.ServiceListBean.ImagesBean();
                            image.setImg_url(imgUrl[m]);
                            images.add(image);
                        }
                    }
                }

                serListInfo.setImages(images);
                serListInfos.add(serListInfo);
            }
        }
        return serListInfos;
    }

    /**
     * Any broadcast with the registered action restarts the pull refresh of whichever tab is
     * showing.
     */
    BroadcastReceiver upfinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            taskList.doPullRefreshing(true, 200);
        }
    };

    /**
     * Acts only once the repair tab has been opened at least once and the list exists. It then
     * redraws the current tab's adapter with the shared list and restarts the pull refresh; on the
     * first resume after creation only initView's refresh runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (taskRepairListAdapter != null && taskModelList != null) {

            if ("1".equals(Constants.taskSelectFlag)) {
                taskCheckListAdapter.repairNotifyDataSetChanged(taskModelList);
            } else if ("2".equals(Constants.taskSelectFlag)) {
                taskRepairListAdapter.repairNotifyDataSetChanged(taskModelList);
            }
            taskList.doPullRefreshing(true, 200);
        }

    }

    /**
     * True until the offline tip has been confirmed once. Any pull made with a network sets it
     * back, so the tip appears again at the next loss of network.
     */
    private boolean showNoNetworkFlag = true;

    /**
     * Online, it restarts at page 1 for the current tab; the fetch replaces the list. Offline, the
     * first pull shows the tip dialog, which loads the cache when confirmed; later offline pulls
     * load the cache at once.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            showNoNetworkFlag = true;
            page = 1;
            if ("1".equals(Constants.taskSelectFlag)) {
                initCheckData(Constants.taskSelectFlag);
            } else if ("2".equals(Constants.taskSelectFlag)) {
                initRepairData(Constants.taskSelectFlag);
            }

        } else {
            if (showNoNetworkFlag) {
                showNoNetworkDialog();
            } else {
                showListData();
            }

        }
    }

    /**
     * The dialog can't be dismissed by back, so the cached list loads only through its confirm
     * callback.
     */
    private void showNoNetworkDialog() {
        TipDialog tipDialog = new TipDialog(getActivity(), "当前无网络连接，显示离线数据", new TipDialog.OnCustomDialogListener() {
            @Override
            public void back() {
                showNoNetworkFlag = false;
                showListData();
            }
        });
        tipDialog.show();
        tipDialog.setCancelable(false);
    }

    /**
     * Replaces the shown rows with the current tab's cache. page becomes 0, so the next online
     * pull up fetches page 1 and replaces the list rather than appending to cached rows. hasjiazai
     * becomes the full cached count, so a cache smaller than PAGESIZE marks the list as having no
     * more data.
     */
    private void showListData() {
        List<TaskModel.DataBean.ServiceListBean> serviceListBeen = new ArrayList<>();
        if ("1".equals(Constants.taskSelectFlag)) {
            serviceListBeen = getCheckSaveData();
            taskModelList.clear();
            taskModelList.addAll(serviceListBeen);
            taskCheckListAdapter.repairNotifyDataSetChanged(taskModelList);
        } else if ("2".equals(Constants.taskSelectFlag)) {
            serviceListBeen = getRepairSaveData();
            taskModelList.clear();
            taskModelList.addAll(serviceListBeen);
            taskRepairListAdapter.repairNotifyDataSetChanged(taskModelList);
        }
        page = 0;
        hasjiazai = taskModelList.size();

        closeWating();
    }

    /**
     * 上拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            showNoNetworkFlag = true;
            page++;
            if ("1".equals(Constants.taskSelectFlag)) {
                initCheckData(Constants.taskSelectFlag);
            } else if ("2".equals(Constants.taskSelectFlag)) {
                initRepairData(Constants.taskSelectFlag);
            }
        } else {
            if (showNoNetworkFlag) {
                showNoNetworkDialog();
            } else {
                showListData();
            }

        }
    }

    /**
     * Handles three kinds of click: an item's start button or service image, whose tag is the row
     * index, and the two buttons of the log-type dialog. The start branch stores the index in
     * mPosition and builds the intent field that the dialog's confirm button later uses.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.start) {
            // The tag must be an Integer row index into taskModelList; any other tag makes the
            // cast throw.
            int pos = (int) v.getTag();

            mPosition = pos;
            // Main workers (ismain 1) are driven by substatus; everyone else goes to the default
            // case and is driven by followerstatus.
            switch (taskModelList.get(pos).getIsmain()) { //是否是主修 1.是
                case 1://主修
                    String substatus = taskModelList.get(pos).getSubstatus();//主任务工单状态
                    // For a main row, "2" opens the depart dialog and "3" the arrive dialog, each
                    // after location permission and a fix; "4" opens a report; any other value
                    // does nothing.
                    switch (substatus) {
                        case "2":
                            taskParams.setDialogType(1);
                            getLocationPermissions();
                            break;
                        case "3":
                            taskParams.setDialogType(2);
                            getLocationPermissions();
                            break;
                        case "4":
                            // Only rows with version "2" can open a report here.
                            if (!"2".equals(taskModelList.get(pos).getVersion())) {//判断老版本还是新版本
                                return;
                            }

                            // On the check tab, mrmodel "1" selects UploadCheckReportActivity and
                            // "0" NewUploadCheckReportActivity, and any other value aborts the
                            // click. The repair tab always uses NewUploadRepairReportActivity.
                            if ("1".equals(Constants.taskSelectFlag)) {//检查
                                if ("1".equals(taskModelList.get(pos).getMrmodel())) {//日志类型
                                    intent = new Intent(getActivity(), UploadCheckReportActivity.class);
                                } else if ("0".equals(taskModelList.get(pos).getMrmodel())) {
                                    intent = new Intent(getActivity(), NewUploadCheckReportActivity.class);
                                } else {
                                    return;
                                }
                            } else {//维修
                                intent = new Intent(getActivity(), NewUploadRepairReportActivity.class);
                            }
                            intent.putExtra("log_id", taskModelList.get(pos).getLog_id());//维修日志id
                            intent.putExtra("svco_id", taskModelList.get(pos).getSvco_id());//订单id
                            intent.putExtra("vcl_id", taskModelList.get(pos).getVcl_id());
                            intent.putExtra("vcl_des", taskModelList.get(pos).getVcl_des());//车辆序列号
                            intent.putExtra("vcl_lo", taskModelList.get(pos).getVcl_lo());
                            intent.putExtra("vcl_la", taskModelList.get(pos).getVcl_la());
                            intent.putExtra("svcc_no", taskModelList.get(pos).getSvcc_no());
                            intent.putExtra("ischecked", taskModelList.get(pos).getIschecked());//验证加密
                            intent.putExtra("is_main", String.valueOf(taskModelList.get(pos).getIsmain()));
                            intent.putExtra("svcc_id", taskModelList.get(pos).getSvcc_id());//任务id
                            intent.putExtra("listWorkHours", taskModelList.get(pos).getVcl_worktime());//预计工时
                            intent.putExtra("matntypeid", taskModelList.get(pos).getMatntype());
                            intent.putExtra("applywarranty", taskModelList.get(pos).getApplywarranty());
                            intent.putExtra("mrmodel", taskModelList.get(pos).getMrmodel());

                            // The row's log type wins. When it is blank, the cached repair report
                            // for this log id supplies it, on either tab, and an empty string is
                            // used when no report exists.
                            taskParams.setMrmodel(taskModelList.get(pos).getMrmodel());//日志类型

                            if (StringUtils.isBlank(taskParams.getMrmodel())) {
                                String mrModel = "";
                                try {
                                    RepairReportInfo reportInfo = dbManager.selector(RepairReportInfo.class)
                                            .where("LOG_ID", "=", taskModelList.get(pos).getLog_id())//日志id
                                            .findFirst();
                                    if (reportInfo != null) {
                                        mrModel = reportInfo.getMrmodel();//日志类型
                                    }
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                taskParams.setMrmodel(mrModel);
                            }

                            try {
                                // Rows with ischecked "0" open directly: online, a check opens at
                                // once, and a repair opens once the log type is known or else
                                // shows the chooser. Offline, the "offline" extra is added when no
                                // cached report exists for the log id.
                                if ("0".equals(taskModelList.get(pos).getIschecked())) {
                                    if (NetWorkUtil.isNetworkConnected(getActivity())) {
                                        if ("1".equals(Constants.taskSelectFlag)) {//检查
                                            startActivity(intent);
                                        } else {//维修
                                            //如果网络连接的情况下,获取的mrModel为空则弹出选择框,否则直接进行页面跳转
                                            if (StringUtils.isNotBlank(taskParams.getMrmodel())) {
                                                intent.putExtra("mrmodel", taskParams.getMrmodel());
                                                startActivity(intent);
                                            } else {
                                                // The chooser's confirm button completes this
                                                // launch, using the intent built above and
                                                // mPosition.
                                                showDialog();//选择日志类型
                                            }
                                        }
                                    } else {
                                        if ("1".equals(Constants.taskSelectFlag)) {
                                            CheckReportBaseInfo baseInfo = dbManager.selector(CheckReportBaseInfo.class)
                                                    .where("LOG_ID", "=", taskModelList.get(pos).getLog_id())//日志id
                                                    .findFirst();
                                            if (baseInfo == null) {
                                                intent.putExtra("flag", "offline");
                                            }
                                            startActivity(intent);
                                        } else {
                                            RepairReportInfo reportInfo = dbManager.selector(RepairReportInfo.class)
                                                    .where("LOG_ID", "=", taskModelList.get(pos).getLog_id())
                                                    .findFirst();

                                            if (reportInfo == null) {
                                                intent.putExtra("flag", "offline");
                                            }
                                            if ("1".equals(Constants.taskSelectFlag)) {//检查
                                                startActivity(intent);
                                            } else {//维修
                                                if (StringUtils.isNotBlank(taskParams.getMrmodel())) {
                                                    intent.putExtra("mrmodel", taskParams.getMrmodel());
                                                    startActivity(intent);
                                                } else {
                                                    if (StringUtils.isBlank(taskParams.getMrmodel())) {
                                                        showDialog();//选择日志类型
                                                    }
                                                }
                                            }

                                        }
                                    }
                                } else {
                                    if (NetWorkUtil.isNetworkConnected(getActivity())) {
                                        if ("1".equals(Constants.taskSelectFlag)) {
                                            compareCheckData(taskModelList.get(pos).getLog_id());
                                        } else {
                                            compareRepairData(taskModelList.get(pos).getLog_id());
                                            intent.putExtra("mrmodel", taskParams.getMrmodel());
                                        }
                                        startActivity(intent);
                                    } else {

                                        if ("1".equals(Constants.taskSelectFlag)) {
                                            CheckReportBaseInfo baseInfo = dbManager.selector(CheckReportBaseInfo.class)
                                                    .where("LOG_ID", "=", taskModelList.get(pos).getLog_id())//日志id
                                                    .findFirst();
                                            if (baseInfo != null) {
                                                if (!TextUtils.isEmpty(baseInfo.getLastTime())) {
                                                    deleteCheckData(taskModelList.get(pos).getLog_id());
                                                    ToastUtil.makeText("无本地缓存数据");
                                                } else if ("axis".equals(baseInfo.getIntentFlag())) {
                                                    deleteCheckData(taskModelList.get(pos).getLog_id());
                                                    ToastUtil.makeText("无本地缓存数据");
                                                } else {
                                                    startActivity(intent);
                                                }
                                            } else {
                                                ToastUtil.makeText("无本地缓存数据");
                                            }
                                        } else {
                                            RepairReportInfo reportInfo = dbManager.selector(RepairReportInfo.class)
                                                    .where("LOG_ID", "=", taskModelList.get(pos).getLog_id())
                                                    .findFirst();
                                            if (reportInfo != null) {
                                                if (!TextUtils.isEmpty(reportInfo.getLastTime())) {
                                                    deleteRepairData(taskModelList.get(pos).getLog_id());
                                                    ToastUtil.makeText("无本地缓存数据");
                                                } else if ("axis".equals(reportInfo.getIntentFlag())) {
                                                    deleteRepairData(taskModelList.get(pos).getLog_id());
                                                    ToastUtil.makeText("无本地缓存数据");
                                                } else {
                                                    intent.putExtra("mrmodel", taskParams.getMrmodel());
                                                    startActivity(intent);
                                                }
                                            } else {
                                                ToastUtil.makeText("无本地缓存数据");
                                            }
                                        }
                                    }
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            break;
                    }

                    break;
                default:
                    // For other rows, "1" opens the depart dialog, "2" the arrive dialog, "3" a
                    // report, and "4" a report unless the order status is "5"; other values do
                    // nothing.
                    String followerstatus = taskModelList.get(pos).getFollowerstatus();//辅修工单状态
                    switch (followerstatus) {
                        case "1":
                            taskParams.setDialogType(1);
                            getLocationPermissions();
                            break;
                        case "2":
                            taskParams.setDialogType(2);
                            getLocationPermissions();
                            break;
                        case "3":
                            if (!"2".equals(taskModelList.get(pos).getVersion())) {//判断老版本还是新版本
                                return;
                            }
                            if ("1".equals(Constants.taskSelectFlag)) {//检查
                                if ("1".equals(taskModelList.get(pos).getMrmodel())) {//日志类型
                                    intent = new Intent(getActivity(), UploadCheckReportActivity.class);
                                } else if ("0".equals(taskModelList.get(pos).getMrmodel())) {
                                    intent = new Intent(getActivity(), NewUploadCheckReportActivity.class);
                                } else {
                                    return;
                                }
                            } else {//维修
                                intent = new Intent(getActivity(), NewUploadRepairReportActivity.class);
                            }
                            intent.putExtra("log_id", taskModelList.get(pos).getLog_id());//维修日志id
                            intent.putExtra("svco_id", taskModelList.get(pos).getSvco_id());//订单id
                            intent.putExtra("is_main", String.valueOf(taskModelList.get(pos).getIsmain()));
                            intent.putExtra("vcl_id", taskModelList.get(pos).getVcl_id());
                            intent.putExtra("vcl_des", taskModelList.get(pos).getVcl_des());//车辆序列号
                            intent.putExtra("ischecked", taskModelList.get(pos).getIschecked());//验证加密
                            intent.putExtra("svcc_no", taskModelList.get(pos).getSvcc_no());
                            intent.putExtra("svcc_id", taskModelList.get(pos).getSvcc_id());//任务id
                            intent.putExtra("listWorkHours", taskModelList.get(pos).getVcl_worktime());//预计工时
                            intent.putExtra("matntypeid", taskModelList.get(pos).getMatntype());
                            intent.putExtra("applywarranty", taskModelList.get(pos).getApplywarranty());
                            intent.putExtra("mrmodel", taskModelList.get(pos).getMrmodel());

                            // Unlike the main branch, the cached report is always queried here.
                            // Its log type is used only when the row's own is blank.
                            taskParams.setMrmodel(taskModelList.get(pos).getMrmodel());//日志类型
                            String mrModel = "";
                            RepairReportInfo reportInfo = null;
                            try {
                                reportInfo = dbManager.selector(RepairReportInfo.class)
                                        .where("LOG_ID", "=", taskModelList.get(pos).getLog_id())//日志id
                                        .findFirst();
                                if (reportInfo != null) {
                                    mrModel = reportInfo.getMrmodel();//日志类型
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }

                            if (StringUtils.isBlank(taskParams.getMrmodel())) {
                                taskParams.setMrmodel(mrModel);
                            }

                            // The "offline" extra marks a repair launch without network and
                            // without a cached report.
                            if (!NetWorkUtil.isNetworkConnected(getActivity()) && !"1".equals(Constants.taskSelectFlag)
                                    && reportInfo == null) {
                                intent.putExtra("flag", "offline");
                            }
                            // Without a log type from either the row or the cache the report
                            // cannot open, and a toast is shown instead.
                            if (StringUtils.isNotBlank(taskParams.getMrmodel())) {
                                intent.putExtra("mrmodel", taskParams.getMrmodel());
                                startActivity(intent);
                            } else {
                                ToastUtil.makeText("主修填写日志后才允许填写");
                            }

                            break;
                        case "4":
                            if (!"2".equals(taskModelList.get(pos).getVersion())) {//判断老版本还是新版本
                                return;
                            }
                            // Status "5" leaves the click without effect.
                            if (!"5".equals(taskModelList.get(pos).getStatus())) {
                                if ("1".equals(Constants.taskSelectFlag)) {//检查
                                    if ("1".equals(taskModelList.get(pos).getMrmodel())) {//日志类型
                                        intent = new Intent(getActivity(), UploadCheckReportActivity.class);
                                    } else if ("0".equals(taskModelList.get(pos).getMrmodel())) {
                                        intent = new Intent(getActivity(), NewUploadCheckReportActivity.class);
                                    } else {
                                        return;
                                    }
                                } else {//维修
                                    intent = new Intent(getActivity(), NewUploadRepairReportActivity.class);
                                }
                                intent.putExtra("log_id", taskModelList.get(pos).getLog_id());//维修日志id
                                intent.putExtra("svco_id", taskModelList.get(pos).getSvco_id());//订单id
                                intent.putExtra("is_main", String.valueOf(taskModelList.get(pos).getIsmain()));
                                intent.putExtra("vcl_id", taskModelList.get(pos).getVcl_id());
                                intent.putExtra("vcl_des", taskModelList.get(pos).getVcl_des());//车辆序列号
                                intent.putExtra("ischecked", taskModelList.get(pos).getIschecked());//验证加密
                                intent.putExtra("svcc_no", taskModelList.get(pos).getSvcc_no());
                                intent.putExtra("svcc_id", taskModelList.get(pos).getSvcc_id());//任务id
                                intent.putExtra("followerstatus", taskModelList.get(pos).getFollowerstatus());
                                intent.putExtra("listWorkHours", taskModelList.get(pos).getVcl_worktime());//预计工时
                                intent.putExtra("matntypeid", taskModelList.get(pos).getMatntype());
                                intent.putExtra("applywarranty", taskModelList.get(pos).getApplywarranty());
                                intent.putExtra("mrmodel", taskModelList.get(pos).getMrmodel());

                                // Offline, this branch never opens the activity. On the repair tab
                                // it deletes a cached draft that came from the time axis and shows
                                // a toast, or shows a toast when no draft exists; on the check tab
                                // it does nothing.
                                if (!NetWorkUtil.isNetworkConnected(getActivity())) {
                                    if (!"1".equals(Constants.taskSelectFlag)) {
                                        //本地不一定有记录
                                        RepairReportInfo reportInfo0 = null;
                                        try {
                                            reportInfo0 = dbManager.selector(RepairReportInfo.class)
                                                    .where("LOG_ID", "=", taskModelList.get(pos).getLog_id())
                                                    .findFirst();
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                        if (reportInfo0 != null) {
                                            if ("axis".equals(reportInfo0.getIntentFlag())) {
                                                deleteRepairData(taskModelList.get(pos).getLog_id());
                                                ToastUtil.makeText("无本地缓存数据");
                                            }
                                        } else {
                                            ToastUtil.makeText("无本地缓存数据");
                                        }
                                     }

                                } else {
                                    // Online, stale drafts for this log id are removed before the
                                    // report opens, so it starts from server data.
                                    compareRepairData(taskModelList.get(pos).getLog_id());

                                    startActivity(intent);
                                }
                            }

                            break;
                    }


                    break;
            }

        } else if (v.getId() == R.id.serviceImage) {
            int pos = (int) v.getTag();
            ArrayList<String> picPaths = new ArrayList<>();
            List<TaskModel.DataBean.ServiceListBean.ImagesBean> images = taskModelList.get(pos).getImages();
            for (int i = 0; i < images.size(); i++) {
                picPaths.add(images.get(i).getImg_url());
            }
            Intent intent = new Intent(getActivity(), ShowPicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            bundle.putStringArrayList("picPaths", picPaths);
            bundle.putString("type", "url");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (v.getId() == R.id.text_id_no) {
            mDialog.dismiss();
        }
        // Applies the chosen log type to the tapped row and writes it to the repair cache;
        // saveRepairInfo upserts without the status filter. Then it launches the intent built by
        // the last start tap, with that type.
        if (v.getId() == R.id.text_id_yes) {
            taskModelList.get(mPosition).setMrmodel(taskParams.getMrmodel());
            saveRepairInfo(taskModelList.get(mPosition));
            intent.putExtra("mrmodel", taskParams.getMrmodel());
            startActivity(intent);
            mDialog.dismiss();
        }
    }


    /**
     * The type is preset to "1", so confirming without touching the radio group still sends "1".
     * The width is applied to the window after show, and back dismisses the dialog without
     * launching.
     */
    public void showDialog() {
        taskParams.setMrmodel("1");
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View windowView = LayoutInflater.from(getActivity()).inflate(R.layout.task_fragment_view_dialog, null);
        mDialog.setContentView(windowView);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window dialogWindow = mDialog.getWindow();
        //设置Dialog的宽高
        layoutParams.copyFrom(dialogWindow.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mDialog.show();
        dialogWindow.setAttributes(layoutParams);
        mDialog.setCancelable(true); //表示可以用返回键取消
        initDialogView(windowView);
    }


    /**
     * The radio group and both buttons report to this fragment, so onCheckedChanged and onClick
     * handle the dialog.
     */
    private void initDialogView(View view) {
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        text_id_no = (TextView) view.findViewById(R.id.text_id_no);
        text_id_yes = (TextView) view.findViewById(R.id.text_id_yes);

        radioGroup.setOnCheckedChangeListener(this);
        text_id_no.setOnClickListener(this);
        text_id_yes.setOnClickListener(this);
    }

    /**
     * Reads the group's current checked id rather than checkedId: "radio_id_no" sets type "0",
     * "radio_id_yes" sets "1", and other ids leave the type unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_id_no:
                taskParams.setMrmodel("0");
                break;
            case R.id.radio_id_yes:
                taskParams.setMrmodel("1");
                break;
            default:
                break;
        }
    }

    /**
     * Removes every table holding a repair draft for this log id. The deletes run in order, and
     * the first DbException skips the remaining tables and rolls back the ones done.
     */
    private void deleteRepairData(String logId) {
        dbManager.getDatabase().beginTransaction();
        try {
            dbManager.delete(RepairReportInfo.class, WhereBuilder.b("LOG_ID", "=", logId));//日志id
            dbManager.delete(DetailRepair.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(FailureInfo.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.getDatabase().setTransactionSuccessful();

        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            dbManager.getDatabase().endTransaction();
        }
    }

    /**
     * Removes every table holding a check draft for this log id. Part, ReportImage and UploadQueue
     * are also cleared by deleteRepairData. The first DbException skips the remaining deletes and rolls back the ones done.
     */
    private void deleteCheckData(String logId) {
        dbManager.getDatabase().beginTransaction();
        try {
            dbManager.delete(CheckReportBaseInfo.class, WhereBuilder.b("LOG_ID", "=", logId));//日志id
            dbManager.delete(DetailCheck.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(DetailCheckOther.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(CheckOther.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(Part.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.delete(UploadQueue.class, WhereBuilder.b("LOG_ID", "=", logId));
            dbManager.getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            dbManager.getDatabase().endTransaction();
        }
    }

    /**
     * Deletes the check draft for this log id when it has a last time or came from the time axis.
     * If both hold, deleteCheckData runs twice, and the second run finds nothing to remove. A
     * failed lookup is printed, and nothing is deleted.
     */
    private void compareCheckData(String logId) {
        //获取本地存储中的报告,已保存过或来自时间轴的则删除

        try {
            CheckReportBaseInfo baseInfo = dbManager.selector(CheckReportBaseInfo.class)
                    .where("LOG_ID", "=", logId)
                    .findFirst();
            if (baseInfo != null) {
                if (!TextUtils.isEmpty(baseInfo.getLastTime())) {
                    deleteCheckData(logId);
                }
                if (baseInfo.getIntentFlag() != null) {
                    if ("axis".equals(baseInfo.getIntentFlag())) {
                        deleteCheckData(logId);
                    }
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Repair counterpart of compareCheckData: it deletes the repair draft when it has a last time
     * or an "axis" intent flag, and prints a failed lookup without deleting.
     */
    private void compareRepairData(String logId) {
        //获取本地存储中的报告,已保存过或来自时间轴的则删除
        try {
            RepairReportInfo reportInfo = dbManager.selector(RepairReportInfo.class)
                    .where("LOG_ID", "=", logId)
                    .findFirst();
            if (reportInfo != null) {
                if (!TextUtils.isEmpty(reportInfo.getLastTime())) {
                    deleteRepairData(logId);
                }
                if (reportInfo.getIntentFlag() != null) {
                    if ("axis".equals(reportInfo.getIntentFlag())) {
                        deleteRepairData(logId);
                    }
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    /**
     * The report intent built by the most recent start tap; the log-type dialog's confirm button
     * launches it later, so it must be set before that dialog can be confirmed.
     */
    Intent intent = null;

    /**
     * Route choice of the depart dialog, 1 to 4, where 0 means none chosen. It is reset when the
     * depart dialog opens, by cancel or by a tab switch.
     */
    int kmtype = 0;


    //出发弹框
    private Dialog showChuDialog() {
        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        kmtype = 0;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_task_depart, null);
        builder = new AlertDialog.Builder(getActivity());
        alertDialog = builder.create();
        alertDialog.setView(view);
        alertDialog.show();
        alertDialog.setCancelable(false); //表示不可以用返回键取消
        TextView arrivalTextView = (TextView) view.findViewById(R.id.depart_txt_arrival);
        TextView positionTextView = (TextView) view.findViewById(R.id.depart_txt_position);
        TextView okTextView = (TextView) view.findViewById(R.id.depart_txt_ok);
        TextView resetTextView = (TextView) view.findViewById(R.id.depart_txt_reset);
        RadioGroup kmTypeRd = (RadioGroup) view.findViewById(R.id.start_kmtype_rg);
        LinearLayout kmTypeRdLayout = (LinearLayout) view.findViewById(R.id.km_type_rd);       //出发 模式
        LinearLayout describe = (LinearLayout) view.findViewById(R.id.depart_layout_describe);
        arrivalTextView.setText("确认出发？");

        describe.setVisibility(View.VISIBLE);
        kmTypeRdLayout.setVisibility(View.VISIBLE);

        if (StringUtils.isBlank(taskParams.getLocationInfo()) && StringUtils.isBlank(taskParams.getLon()) && StringUtils.isBlank(taskParams.getLat())) {
            positionTextView.setText("定位失败");
        } else if (StringUtils.isBlank(taskParams.getLocationInfo()) && !StringUtils.isBlank(taskParams.getLon()) && !StringUtils.isBlank(taskParams.getLat())) {
            positionTextView.setText("位置获取失败");
        } else {
            positionTextView.setText(taskParams.getLocationInfo());
        }
        // Maps the four route buttons to kmtype 1 to 4; there is no default case, so another id
        // leaves kmtype unchanged.
        kmTypeRd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.start_kmtype_one:
                        kmtype = 1;
                        break;
                    case R.id.start_kmtype_two:
                        kmtype = 2;
                        break;
                    case R.id.start_kmtype_three:
                        kmtype = 3;
                        break;
                    case R.id.start_kmtype_four:
                        kmtype = 4;
                        break;
                }
            }
        });

        // Confirming needs a route, so kmtype 0 only shows a toast. The call sends operation code
        // "1", the chosen route and an empty operation time. Success restarts the pull refresh,
        // and a failure shows the server's description; both close the dialog.
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskParams.setOprttime("");
                if (kmtype == 0) {
                    ToastUtil.makeText("请选择一种路线");
                    return;
                }
                ServiceManager.getInstance().getTaskService().startArrive(taskParams.getAcntid(), taskParams.getUserid(),
                        taskModelList.get(mPosition).getSvcc_id(),
                        taskModelList.get(mPosition).getSvco_id(),
                        taskModelList.get(mPosition).getLog_id(), "1",
                        taskParams.getLon(), taskParams.getLat(), taskParams.getLocationInfo(), taskParams.getOprttime(), kmtype, new ServiceBackObjectListener() {
                            @Override
                            public void onServiceBackObject(ServiceResult result, Object o) {
                                if (result.isSuccess()) {
                                    taskList.doPullRefreshing(true, 200);
                                } else {
                                    ToastUtil.makeText(result.getDesc());
                                }
                                alertDialog.dismiss();
                            }
                        });
            }
        });
        // Cancel clears the route so the next depart dialog starts unselected, although
        // showChuDialog also resets it.
        resetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kmtype = 0;             //值为0
                alertDialog.dismiss();
            }
        });
        return alertDialog;
    }

    //到达弹框
    private Dialog showDaoDialog() {
        AlertDialog.Builder daoAlertDialog;
        AlertDialog alertDialog1;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_task_depart, null);
        daoAlertDialog = new AlertDialog.Builder(getActivity());
        alertDialog1 = daoAlertDialog.create();
        alertDialog1.setView(view);
        alertDialog1.show();
        alertDialog1.setCancelable(false); //表示不可以用返回键取消
        TextView arrivalDaoTextView = (TextView) view.findViewById(R.id.depart_txt_arrival);
        TextView positionDaoTextView = (TextView) view.findViewById(R.id.depart_txt_position);
        TextView okDaoTextView = (TextView) view.findViewById(R.id.depart_txt_ok);
        TextView resetDaoTextView = (TextView) view.findViewById(R.id.depart_txt_reset);
        LinearLayout describe = (LinearLayout) view.findViewById(R.id.depart_layout_describe);
        arrivalDaoTextView.setText("确认到达？");
        if (StringUtils.isBlank(taskParams.getLocationInfo()) && StringUtils.isBlank(taskParams.getLon()) && StringUtils.isBlank(taskParams.getLat())) {
            positionDaoTextView.setText("定位失败");
        } else if (StringUtils.isBlank(taskParams.getLocationInfo()) && !StringUtils.isBlank(taskParams.getLon()) && !StringUtils.isBlank(taskParams.getLat())) {
            positionDaoTextView.setText("位置获取失败");
        } else {
            positionDaoTextView.setText(taskParams.getLocationInfo());
        }

        describe.setVisibility(View.VISIBLE);

        okDaoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.isNetworkConnected(getActivity())) {
                    taskParams.setOprttime("");
                    ServiceManager.getInstance().getTaskService().startArrive(taskParams.getAcntid(), taskParams.getUserid(), taskModelList.get(mPosition).getSvcc_id(),
                            taskModelList.get(mPosition).getSvco_id(), taskModelList.get(mPosition).getLog_id(), "2", taskParams.getLon(), taskParams.getLat(), taskParams.getLocationInfo(), taskParams.getOprttime(), 0, new ServiceBackObjectListener() {
                                @Override
                                public void onServiceBackObject(ServiceResult result, Object o) {
                                    if (result.isSuccess()) {
                                        taskList.doPullRefreshing(true, 200);
                                    } else {
                                        ToastUtil.makeText(result.getDesc());
                                    }
                                    alertDialog1.dismiss();
                                }
                            });
                } else {
                    //无网络时将到达状态保存到本地
                    TaskModel.DataBean.ServiceListBean serviceListBean = taskModelList.get(mPosition);//获取当前的工单任务数据
                    // The local time is recorded only for offline arrivals; online calls send an
                    // empty time.
                    taskParams.setOprttime(DateUtil.getStringByFormat(new Date()));
                    try {
                        // One arrival row per order (svco_id) is kept, upserted with status "2",
                        // the fix and the time.
                        ArriveStatusTable statusTable = dbManager.selector(ArriveStatusTable.class)
                                .where("SVCO_ID", "=", serviceListBean.getSvco_id())
                                .findFirst();
                        if (statusTable == null) {
                            statusTable = new ArriveStatusTable();
                        }
                        statusTable.setSvco_id(serviceListBean.getSvco_id());
                        statusTable.setSvcc_id(serviceListBean.getSvcc_id());
                        statusTable.setStatus("2");
                        statusTable.setLo(taskParams.getLon());
                        statusTable.setLa(taskParams.getLat());
                        statusTable.setPstndes(taskParams.getLocationInfo());
                        statusTable.setOprttime(taskParams.getOprttime());
                        dbManager.saveOrUpdate(statusTable);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    if ("1".equals(Constants.taskSelectFlag)) {
                        String log_id = serviceListBean.getLog_id();
                        //维修或检查工单任务列表
                        CheckTaskListInfo listInfo;
                        try {
                            listInfo = dbManager.selector(CheckTaskListInfo.class)
                                    .where("LOG_ID", "=", log_id)
                                    .findFirst();
                            // The cached list row is found by log id. The shown row and the cached
                            // row both move on, main rows to substatus "4" and assistant rows to
                            // followerstatus "3", but only when a cached row exists; otherwise the
                            // list stays as it was.
                            if (listInfo != null) {
                                if (serviceListBean.getIsmain() == 1) {
                                    taskModelList.get(mPosition).setSubstatus("4");
                                    listInfo.setSubstatus("4");
                                } else {
                                    taskModelList.get(mPosition).setFollowerstatus("3");
                                    listInfo.setFollowerstatus("3");
                                }
                                dbManager.saveOrUpdate(listInfo);
                            }

                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        taskCheckListAdapter.repairNotifyDataSetChanged(taskModelList);
                    } else if ("2".equals(Constants.taskSelectFlag)) {
                        String log_id = serviceListBean.getLog_id();
                        //维修或检查工单任务列表
                        RepairTaskListInfo listInfo;
                        try {
                            listInfo = dbManager.selector(RepairTaskListInfo.class)
                                    .where("LOG_ID", "=", log_id)
                                    .findFirst();

                            if (listInfo != null) {
                                if (serviceListBean.getIsmain() == 1) {
                                    taskModelList.get(mPosition).setSubstatus("4");
                                    listInfo.setSubstatus("4");
                                } else {
                                    taskModelList.get(mPosition).setFollowerstatus("3");
                                    listInfo.setFollowerstatus("3");
                                }
                                dbManager.saveOrUpdate(listInfo);

                            }

                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        taskRepairListAdapter.repairNotifyDataSetChanged(taskModelList);
                    }
                    alertDialog1.dismiss();
                }

            }
        });
        resetDaoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
        return alertDialog1;
    }

    /**
     * Ends both refresh indicators. When the last page had fewer rows than Constants.PAGESIZE and
     * the list is not empty, the list is marked as having no more data. An empty list is never
     * marked. The null test covers calls that arrive after onDestroyView has unbound the views.
     */
    public void closeWating() {
        if (taskList != null) {
            taskList.onPullDownRefreshComplete();
            taskList.onPullUpRefreshComplete();
            if (hasjiazai < Constants.PAGESIZE) {
                if (taskModelList.size() > 0) {
                    taskList.setHasMoreData(false);
                }
            }
        }
    }

    /**
     * Swipe menu clicks have no handling here and return false.
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        return false;
    }

    /**
     * Opens the time axis for the tapped row with type 2, passing the row bean as a Serializable
     * extra.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(getActivity(), TimeAxisActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("type", 2);
        extras.putSerializable("data", taskModelList.get(position));
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Asks for the call permission through PermissionsTool, which needs the host activity to be a
     * BaseActivity (the cast throws otherwise). When granted, a confirm dialog shows the number
     * and dials it on confirm; when denied, a toast asks for the permission.
     */
    @Override
    public void onCall(final String phoneName) {
        PermissionsTool.requestPermiss(new String[]{
                Manifest.permission.CALL_PHONE
        }, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] permission, boolean isQuanXian) {
                if (isQuanXian) {
                    new MyCallDialog(getActivity(), phoneName, new MyDialog.OnconfirmBtnClickListener() {
                        @Override
                        public void click(View v) {
                            // 打电话
                            CallUtil.intentCall(getActivity(), phoneName);
                        }
                    }).show();
                } else {
                    if (permission[0].equals(Manifest.permission.CALL_PHONE)) {
                        ToastUtil.makeText("请授权拨打电话权限");
                    }
                }
            }
        }, (BaseActivity) getActivity());
    }


    /**
     * 关闭刷新
     */
    public void closeRefresh() {
        taskList.onPullDownRefreshComplete();
        taskList.onPullUpRefreshComplete();
    }


    /**
     * 申请定位精度权限
     */
    private void getLocationPermissions() {
        PermissionsTool.requestPermiss(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] permission, boolean isQuanXian) {
                if (isQuanXian) {
                    getLocation();
                } else {
                    if (permission[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                            || permission[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        zalnemex.net.kobelco.base.util.ToastUtil.show(getActivity(), "未授权定位权限");
                    }
                }
            }
        }, (BaseActivity) getActivity());
    }

    /**
     * The tab buttons each reset kmtype, stop any running refresh, set the shared flag, restyle
     * the tabs, empty the shared list, install a new adapter bound to it and start a pull refresh.
     * The search icon only restarts the refresh, because each fetch reads taskSearch's text
     * itself.
     */
    class TabOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.check_text://点击检查
                    kmtype = 0;
                    closeRefresh();
                    Constants.taskSelectFlag = "1";
                    repairText.setTextColor(getResources().getColor(R.color.font_color));
                    checkText.setTextColor(getResources().getColor(R.color.title_bg_color));
                    checkLine.setVisibility(View.VISIBLE);
                    repairLine.setVisibility(View.GONE);
                    taskModelList.clear();
                    taskCheckListAdapter = new TaskCheckListAdapter(TaskFragment.this, taskModelList);
                    taskCheckListAdapter.setCallPhoneOnclickListener(TaskFragment.this);
                    taskList.setAdapter(taskCheckListAdapter);
                    taskList.doPullRefreshing(true, 200);
                    break;
                case R.id.repair_text://点击维修
                    kmtype = 0;
                    closeRefresh();
                    Constants.taskSelectFlag = "2";
                    repairText.setTextColor(getResources().getColor(R.color.title_bg_color));
                    checkText.setTextColor(getResources().getColor(R.color.font_color));
                    checkLine.setVisibility(View.GONE);
                    repairLine.setVisibility(View.VISIBLE);
                    taskModelList.clear();
                    taskRepairListAdapter = new TaskRepairListAdapter(TaskFragment.this, taskModelList, bitMapList);
                    taskRepairListAdapter.setCallPhoneOnclickListener(TaskFragment.this);
                    taskList.setAdapter(taskRepairListAdapter);
                    taskList.doPullRefreshing(true, 200);
                    break;
                case R.id.task_img_find:
                    taskList.doPullRefreshing(true, 200);
                    break;
            }
        }
    }

    /**
     * The two counts come from the server reply, one for each tab.
     */
    private void showAllTabsRgRedPoint(String chk, String rpr) {
        setTabsRedPoint(layoutCheckTabRedPoint, chk);
        setTabsRedPoint(layoutRepairTabRedPoint, rpr);
    }

    private void setAllTabsRedPointGone() {
        setTabsRedPoint(layoutCheckTabRedPoint, null);
        setTabsRedPoint(layoutRepairTabRedPoint, null);
    }

    /**
     * Shows the red point only for a positive whole number. Null, empty, "0" (after trim),
     * non-numeric and negative counts hide it. The badge text is set to the raw count, not the
     * capped form: "150" shows "150", while showCount would be "150+". A missing child view is
     * caught and printed.
     */
    private void setTabsRedPoint(View v, String count) {
        String validCount = count;
        String showCount = null;
        if (TextUtils.isEmpty(count) || "0".equals(count.trim())) {
            validCount = null;
        }

        // 红点仅在数量为正数时显示
        if (validCount != null) {
            try {
                int countNum = Integer.parseInt(validCount);
                if (countNum > 99) {
                    showCount = countNum + "+";
                } else if (countNum >= 1) {
                    showCount = countNum + "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            v.findViewById(R.id.llRedPoint).setVisibility(showCount == null ? View.GONE : View.VISIBLE);
            ((TextView) v.findViewById(R.id.tvRedPoint)).setText(count == null ? "" : count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
