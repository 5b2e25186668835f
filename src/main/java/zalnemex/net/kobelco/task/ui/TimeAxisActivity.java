/*
 * Shows one service order's header details and a timeline of its process steps in a
 * pull-to-refresh list. onCreate copies the order's fields from an intent bean and the account and
 * user ids from the saved login, then initData fills the header, attaches an adapter over
 * dataArray and starts a pull-down refresh. That refresh reaches onPullDownToRefresh, whose
 * getServiceProcess call replaces dataArray with the server's process list, notifies the adapter
 * and ends the refresh in closeWating. onClick reads a row position from the clicked view's tag
 * and opens the matching report, parts or image screen for that row.
 */
package zalnemex.net.kobelco.task.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.task.entity.TaskParams;
import zalnemex.net.kobelco.task.model.TaskModel;
import zalnemex.net.kobelco.taskcheck.ui.NewUploadCheckReportActivity;
import zalnemex.net.kobelco.taskrepair.ui.NewUploadRepairReportActivity;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.SuccessDialog;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.dashline.DashlineCommonAdapter;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

/**
 * 时间轴界面
 * */
public class TimeAxisActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener,View.OnClickListener {
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.timeAxislist)
    PullToRefreshListView timeAxislist;//时间轴列表
    /**
     * Built in initData over the same dataArray instance, so getServiceProcess only has to change
     * that list and call notifyDataSetChanged.
     */
    private DashlineCommonAdapter adapter;
    /**
     * acntid and userid come from the saved login in onCreate; without a login they stay "" and
     * are still sent with the process request.
     */
    private String acntid = "";
    /**
     * svcc_id is the order id sent to getServiceProcess and passed on to the report screens.
     */
    private String svcc_id = "";
    private String userid = "";
    private String svcc_no = "";
    private String vcl_no = "";
    private String clnt_name = "";
    private String clnt_mobile = "";
    /**
     * svcc_type "1" marks an inspection order and "2" a repair order; it picks the header labels
     * and the screen each onClick opens.
     */
    private String svcc_type = "";
    private String fault_des = "";
    /**
     * status is one of "1" to "5" and picks the state text in initData; any other value leaves the
     * state view as the layout set it.
     */
    private String status = "";
    private String substatus = "";
    private String matntypename = "";
    private String LogId="";
    private String svco_id="";
    private String vcl_id="";
    private String vcl_des="";
    /**
     * 1 means the intent's "data" extra is a ManagerModel bean, 2 a TaskModel bean; any other
     * value leaves every order field as "".
     */
    private int type = 0;
    /**
     * Set back to true before each load so that only the first step with id 6 gets last = 1.
     */
    private boolean last = true;
    /**
     * Timeline rows, one map per process step from the response; onClick uses a view's tag as an
     * index into this list.
     */
    private List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();
    /**
     * Only cleared on each successful load in the code here.
     */
    private List<Integer> reportList = new ArrayList<Integer>();
    /**
     * In onClick, "0" opens NewUploadCheckReportActivity for inspection reports and any other
     * value opens UploadCheckReportActivity; it is also passed on to the parts and report screens.
     */
    private String mrmodel="";//旧机型 1 新机型0
    private String mrtype= "" ;
    /**
     * Set only for type 2 orders; for type 1 it stays "".
     */
    private String ismain="";
    //listview header头
    @Bind(R.id.orderNumber)
    TextView orderNumber;
    @Bind(R.id.vclNo)
    TextView vclNo;
    @Bind(R.id.userName)
    TextView userName;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.serviceType)
    TextView serviceType;
    @Bind(R.id.serviceContent)
    TextView serviceContent;
    @Bind(R.id.state)
    TextView state;//服务单状态
    @Bind(R.id.bigStateNum)
    TextView mBigstateNum;

    private TaskModel.DataBean.ServiceListBean taskListBean;
    private ManagerModel.DataBean.ServiceListBean managerListBean;
    /**
     * Count shown in the badge when the status is "3".
     */
    private String mDostatustimes = "";
    private String sort_type = "1";

    /**
     * Steps must run in order: ButterKnife.bind before initData, which writes to the bound views,
     * and the order fields and ids filled before initData builds the adapter and starts the first
     * load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_axis2);
        ButterKnife.bind(this);
        Bundle bundle = this.getIntent().getExtras();
        // getInt returns 0 when "type" is missing, which leaves the order fields empty.
        type = bundle.getInt("type");
        if(type==1){
            managerListBean = (ManagerModel.DataBean.ServiceListBean) bundle.getSerializable("data");
            svcc_id = managerListBean.getSvcc_id();
            svco_id=managerListBean.getSvco_id();
            LogId=managerListBean.getLog_id();
            vcl_des=managerListBean.getVcl_des();
            vcl_id=managerListBean.getVcl_id();
            svcc_no = managerListBean.getSvcc_no();
            vcl_no = managerListBean.getVcl_no();
            clnt_name = managerListBean.getClnt_name();
            clnt_mobile = managerListBean.getClnt_mobile();
            svcc_type = managerListBean.getSvcc_type();
            matntypename = managerListBean.getMatntypename();
            fault_des = managerListBean.getFault_des();
            status = managerListBean.getStatus();
            substatus = managerListBean.getSubstatus();
            mDostatustimes = managerListBean.getDostatustimes();
            mrmodel=managerListBean.getMrmodel();
            mrtype= managerListBean.getMrtype() ;

        } else if(type==2){
            taskListBean = (TaskModel.DataBean.ServiceListBean) bundle.getSerializable("data");
            svcc_id = taskListBean.getSvcc_id();
            svco_id=taskListBean.getSvco_id();
            LogId=taskListBean.getLog_id();
            vcl_id=taskListBean.getVcl_id();
            vcl_des=taskListBean.getVcl_des();
            svcc_no = taskListBean.getSvcc_no();
            vcl_no = taskListBean.getVcl_no();
            clnt_name = taskListBean.getClnt_name();
            clnt_mobile = taskListBean.getClnt_mobile();
            svcc_type = taskListBean.getSvcc_type();
            matntypename = taskListBean.getMatntypename();
            fault_des = taskListBean.getFault_des();
            status = taskListBean.getStatus();
            substatus = taskListBean.getSubstatus();
            mDostatustimes = taskListBean.getDostatustimes();
            mrmodel=taskListBean.getMrmodel();
            mrtype= taskListBean.getMrtype() ;
            ismain=taskListBean.getIsmain()+"";
        }

        // The ids are read only when login info exists; otherwise a toast asks the user to log in
        // again, but the screen still opens and loads with empty ids.
        if (KobelcoSharePreference.getInstance().getLoginInfo() != null) {
            acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
            userid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getUserid();
        } else {
            ToastUtil.makeText("登录超时，请重新登录");
        }
        initTitleView();
        initData();
    }

    /***
     * 初始化界面的状态
     * 更新服务单信息
     */
    public void initData() {
        orderNumber.setText(svcc_no);
        vclNo.setText(vcl_no);
        userName.setText(clnt_name);
        phone.setText(clnt_mobile);
        // Inspection orders show the inspection type name and repair orders show the fault
        // description; for any other svcc_type both views keep their layout text.
        if (svcc_type.equals("1")){
            serviceType.setText("点检类型:");
            serviceContent.setText(matntypename);
        } else if(svcc_type.equals("2")){
            serviceType.setText("故障报修:");
            serviceContent.setText(fault_des);
        }
        switch (status){
            case "1"://待确认
                state.setText("待确认");
                break;
            case "2"://待派工
                state.setText("待派工");
                break;
            case "3"://待执行
                state.setText("待执行");
                if (!StringUtil.isBlank(mDostatustimes) && !mDostatustimes.equals("0")) {
                    mBigstateNum.setVisibility(View.VISIBLE);
                    int num = Integer.parseInt(mDostatustimes);
                    if (num <= 9) {
                        mBigstateNum.setText(num + "");
                    } else {
                        mBigstateNum.setText("9+");
                    }
                }
                break;
            case "4"://待审核
                state.setText("待审核");
                break;
            case "5"://已完成
                state.setText("已完成");
                break;
        }
        // Pull-up is enabled, but onPullUpToRefresh does nothing and closeWating marks the list as
        // having no more data after every load.
        timeAxislist.setPullLoadEnabled(true);//可以上拉加载
        timeAxislist.setOnRefreshListener(this);
        timeAxislist.setFocusable(true);
        timeAxislist.setFocusableInTouchMode(true);
        timeAxislist.requestFocus();
        timeAxislist.requestFocusFromTouch();
        // The adapter also gets svcc_type and status, so it must be built after the header fields
        // are set.
        adapter = new DashlineCommonAdapter(this, dataArray, svcc_type,status);
        timeAxislist.setAdapter(adapter);
        // Starts a pull-down refresh from code, which calls onPullDownToRefresh and so issues the
        // first timeline request.
        timeAxislist.doPullRefreshing(true, 200);
    }

    /**
     * super.onClick runs first so BaseActivity still handles its own views. Every branch below
     * expects the clicked view's tag to be an Integer row position in dataArray.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.service_report) {
            int position = (Integer) view.getTag();
            Map<String, Object> map = dataArray.get(position);
            // log_id defaults to "" when the row has none.
            String log_id=MapUtils.getString(map, "log_id", "");
            // A "零件费用" row opens ReportFaultyPartsActivity for inspection orders, with both single
            // extras and a JSON TaskParams. For any other order type it opens
            // NewPartEnteringActivity, whose params also carry svco_id, mrmodel, is_main and
            // vcl_id.
            if (MapUtils.getString(map, "name","").equals("零件费用") ){
                if(svcc_type.equals("1")){
                    Intent intent = new Intent(this, ReportFaultyPartsActivity.class);
                    intent.putExtra("log_id",log_id);
                    intent.putExtra("isDisable",false);
                    intent.putExtra("flag","axis");
                    intent.putExtra("svcc_no", svcc_no);
                    TaskParams taskParams=new TaskParams();
                    taskParams.setDisable(false);
                    taskParams.setLog_id(log_id);
                    taskParams.setFlag("axis");
                    intent.putExtra("params", new Gson().toJson(taskParams));
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, NewPartEnteringActivity.class);
                    TaskParams taskParams=new TaskParams();
                    taskParams.setDisable(false);
                    taskParams.setLog_id(log_id);
                    taskParams.setSvcoId(svco_id);
                    taskParams.setMrmodel(mrmodel);
                    taskParams.setIs_main(ismain);
                    taskParams.setVcl_id(vcl_id);
                    taskParams.setFlag("axis");
                    intent.putExtra("params", new Gson().toJson(taskParams));
                    intent.putExtra("logId",log_id);
                    intent.putExtra("mrmodel",mrmodel);
                    startActivity(intent);
                }
            }
         else if (MapUtils.getString(map, "name","").equals("零件领用") ){
            // A "零件领用" row sends only the order number and log id, packed as JSON TaskParams.
            Intent intent = new Intent(this, BranchReceivePartsActivity.class);
            TaskParams taskParams=new TaskParams();
            taskParams.setSvcc_no(svcc_no);
            taskParams.setLog_id(log_id);
            intent.putExtra("params", new Gson().toJson(taskParams));
            startActivity(intent);
        }   else {

            // Any other row's log_id may carry a suffix after "@": "123@2" gives log_id "123" and
            // is_pos "2", "123" gives is_pos "", and "1@2@3" has three parts, so is_pos stays ""
            // and log_id becomes "1".
            String[] array = log_id.split("@");
            String is_pos = "";
            if (array.length == 2) {
                is_pos = array[1];
            }
            log_id = array[0];
            // Only is_pos "2" opens a report screen: for inspection orders one chosen by mrmodel,
            // for repair orders NewUploadRepairReportActivity. Every other suffix shows a dialog
            // saying the log holds old data.
            if (is_pos.equals("2")) {
                Intent intent = null;
                if(svcc_type.equals("1")){
                    if (mrmodel.equals("0")){
                        intent = new Intent(this, NewUploadCheckReportActivity.class);
                    }else {
                        intent = new Intent(this, UploadCheckReportActivity.class);
                    }
                }else if(svcc_type.equals("2")) {
                    intent = new Intent(this, NewUploadRepairReportActivity.class);
                }
                    intent.putExtra("log_id",log_id);
                intent.putExtra("svcc_id", svcc_id);
                intent.putExtra("svco_id", svco_id);
                intent.putExtra("vcl_id", vcl_id);
                intent.putExtra("vcl_des", vcl_des);
                intent.putExtra("svcc_no", svcc_no);
                intent.putExtra("ischecked", "1");
                intent.putExtra("is_main", ismain);
                intent.putExtra("flag", "axis");
                intent.putExtra("isDisable", false);
                intent.putExtra("mrmodel",mrmodel);
                startActivity(intent);
            } else {
                SuccessDialog successDialog = new SuccessDialog(this, "该日志的数据为旧数据", new SuccessDialog.onSuccessDialogClickListener() {
                    @Override
                    public void successClick() {
                    }
                });
                // setCancelable(false) stops the back key or an outside tap from closing the
                // dialog.
                successDialog.setCancelable(false);
                successDialog.show();
            }
        }
    }
    //服务评价图片查看
    if (view.getId() == R.id.item_grida_image1) {  //服务评价第一张图片路径
        int position = (Integer) view.getTag();
        Map<String, Object> map = dataArray.get(position);
        Map<String, Object> evaluate = MapUtils.getMap(map, "evaluate");
        // MapUtils.getObject returns the empty default list when evaluate has no "images" entry.
        List<Map<String, Object>> images = (List<Map<String, Object>>) MapUtils.getObject(evaluate, "images", new ArrayList<Map<String, Object>>());
        String imgPath = "";
        imgPath = MapUtils.getString(images.get(0), "img_url", "");
        Intent intent = new Intent(this, ShowImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        ArrayList<String> filePaths = new ArrayList<>();
        filePaths.add(imgPath);
        bundle.putStringArrayList("picPaths", filePaths);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    // Second thumbnail, so it reads images index 1.
    if (view.getId() == R.id.item_grida_image2) {  //服务评价第二张图片路径
        int position = (Integer) view.getTag();
        Map<String, Object> map = dataArray.get(position);
        Map<String, Object> evaluate = MapUtils.getMap(map, "evaluate");
        List<Map<String, Object>> images = (List<Map<String, Object>>) MapUtils.getObject(evaluate, "images", new ArrayList<Map<String, Object>>());
        String imgPath = "";
        imgPath = MapUtils.getString(images.get(1), "img_url", "");
        Intent intent = new Intent(this, ShowImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        ArrayList<String> filePaths = new ArrayList<>();
        filePaths.add(imgPath);
        bundle.putStringArrayList("picPaths", filePaths);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    // Third thumbnail, so it reads images index 2.
    if (view.getId() == R.id.item_grida_image3) {  //服务评价第三张图片路径
        int position = (Integer) view.getTag();
        Map<String, Object> map = dataArray.get(position);
        Map<String, Object> evaluate = MapUtils.getMap(map, "evaluate");
        List<Map<String, Object>> images = (List<Map<String, Object>>) MapUtils.getObject(evaluate, "images", new ArrayList<Map<String, Object>>());
        String imgPath = "";
        imgPath = MapUtils.getString(images.get(2), "img_url", "");
        Intent intent = new Intent(this, ShowImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        ArrayList<String> filePaths = new ArrayList<>();
        filePaths.add(imgPath);
        bundle.putStringArrayList("picPaths", filePaths);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    // Fourth thumbnail, so it reads images index 3.
    if (view.getId() == R.id.item_grida_image4) {  //服务评价第四张图片路径
        int position = (Integer) view.getTag();
        Map<String, Object> map = dataArray.get(position);
        Map<String, Object> evaluate = MapUtils.getMap(map, "evaluate");
        List<Map<String, Object>> images = (List<Map<String, Object>>) MapUtils.getObject(evaluate, "images", new ArrayList<Map<String, Object>>());
        String imgPath = "";
        imgPath = MapUtils.getString(images.get(3), "img_url", "");
        Intent intent = new Intent(this, ShowImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        ArrayList<String> filePaths = new ArrayList<>();
        filePaths.add(imgPath);
        bundle.putStringArrayList("picPaths", filePaths);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    // Fifth thumbnail, so it reads images index 4.
    if (view.getId() == R.id.item_grida_image5) {  //服务评价第五张图片路径
        int position = (Integer) view.getTag();
        Map<String, Object> map = dataArray.get(position);
        Map<String, Object> evaluate = MapUtils.getMap(map, "evaluate");
        List<Map<String, Object>> images = (List<Map<String, Object>>) MapUtils.getObject(evaluate, "images", new ArrayList<Map<String, Object>>());
        String imgPath = "";
        imgPath = MapUtils.getString(images.get(4), "img_url", "");
        Intent intent = new Intent(this, ShowImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        ArrayList<String> filePaths = new ArrayList<>();
        filePaths.add(imgPath);
        bundle.putStringArrayList("picPaths", filePaths);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

    /**
     * 获取服务流程
     */
    public void getServiceProcess() {
        ServiceManager.getInstance().getTaskService().getServiceProcess(acntid, svcc_id,userid,
                new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult result, Object response) {
                        if (result.isSuccess()) {
                            // The list is cleared before refilling, so each load replaces the
                            // timeline instead of adding to it, and the shared adapter list stays
                            // the same object.
                            dataArray.clear();
                            reportList.clear();
                            last = true;
                            // The success response arrives as a JSON string; JsonUtils turns it
                            // into a map, and the steps are then read from data.processlist.
                            Map<String, Object> responseMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) response);
                            Map<String, Object> dataMap = MapUtils.getMap(responseMap, "data");
                            List<Map<String, Object>> processList = (List<Map<String, Object>>) MapUtils.getObject(dataMap, "processlist");
                            // Each step gets a "last" flag for the adapter. With ids [1, 6, 3, 6]
                            // the flags are [0, 1, 0, 0], because last turns false after the first
                            // match.
                            for (Map<String, Object> map : processList) {
                                if (MapUtils.getIntValue(map, "id", 0) == 6 && last == true) {
                                    map.put("last", 1);
                                    last = false;
                                } else {
                                    map.put("last", 0);
                                }
                                dataArray.add(map);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // On failure the old rows stay in the list and the service's
                            // description is shown as a toast.
                            ToastUtil.makeText(result.getDesc());
                        }
                        closeWating();
                    }
                });
    }

    /**
     * The back arrow on the left closes the screen. The right text is set here, but no handler for
     * it is attached in this method.
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("时间轴");
        titleView.setRightViewText("确定");
        titleView.setLeftImgBackground(R.drawable.title_return);

        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Every pull-down, including the one started from initData, reloads the whole timeline.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getServiceProcess();
    }

    /**
     * Ends both pull states, marks that there is no more data and hides the progress indicator;
     * getServiceProcess calls it after every reply.
     */
    public void closeWating() {
        timeAxislist.onPullDownRefreshComplete();
        timeAxislist.onPullUpRefreshComplete();
        timeAxislist.setHasMoreData(false);
        ProgressUtil.hide();
    }

}
