/*
 * Shows one service order's header details above a pull-to-refresh timeline of its process steps.
 * onCreate takes the order from the intent's "data" extra, whose class depends on the "type"
 * extra, and copies its fields into strings. It takes the account and user ids from the stored
 * login, then initData fills the header and triggers a refresh. On a pull-down, getServiceProcess
 * replaces the rows of dataArray, a list shared with the adapter, from the server's processlist.
 * onClick reads a row position from the clicked view's tag and opens either a report screen or an
 * image viewer for that row.
 */
package zalnemex.net.kobelco.taskrepair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import zalnemex.net.kobelco.task.model.TaskModel;
import zalnemex.net.kobelco.task.ui.ShowImageActivity;
import zalnemex.net.kobelco.taskcheck.ui.NewUploadCheckReportActivity;
import zalnemex.net.kobelco.taskrepair.adapter.NewDashlineCommonAdapter;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class NewTimeAxisActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
    TitleView titleView;
    PullToRefreshListView timeAxislist;//时间轴列表
    TextView orderNumber;// 工单号
    TextView vclNo;//设备编号
    TextView userName;//用户名
    TextView phone;//联系电话
    TextView serviceType;//业务类型
    TextView serviceContent;//业务内容
    TextView state;//工单状态
    TextView mBigstateNum;//待执行次数
    private NewDashlineCommonAdapter adapter;
    /**
     * Account id sent with the process request; onCreate fills it from the cached login.
     */
    private String acntid = "";
    private String svcc_id = "";
    private String userid = "";
    private String svcc_no = "";
    private String vcl_no = "";
    private String clnt_name = "";
    private String clnt_mobile = "";
    private String svcc_type = "";
    private String fault_des = "";
    private String status = "";
    private String matntypename = "";
    private String LogId = "";
    private String svco_id = "";
    private String vcl_id = "";
    private String vcl_des = "";
    private String substatus="";
    /**
     * Count string for the badge shown when status is 3; initData parses it as an int.
     */
    private String mDostatustimes="";
    /**
     * Only the type 2 branch fills this, so for type 1 an empty model is passed to the report
     * screen.
     */
    private String mrmodel = "";
    private String sort_type ="1";
    /**
     * 1 means the "data" extra is a ManagerModel bean and 2 a TaskModel bean; any other value
     * leaves every order field at its empty default.
     */
    private int type=0;
    /**
     * Lets only the first step with id 6 in each load be flagged as last.
     */
    private boolean last=true;//  布尔变量是否是最后一个操作
    /**
     * Timeline rows. The adapter holds this same list, so loads clear and refill it in place
     * rather than assigning a new list.
     */
    private List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();
    private List<Integer> reportList = new ArrayList<Integer>();
    private ManagerModel.DataBean.ServiceListBean managerListBean;
    private TaskModel.DataBean.ServiceListBean taskListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_axis2);
        // Binding must come before initTitleView and initData, because both use the bound views.
        ButterKnife.bind(this);

        Bundle data= getIntent().getExtras();
        // getInt gives 0 when the key is absent, and 0 matches neither branch below.
        type=data.getInt("type");

        // Both branches copy the same fields from beans of different types; only the task bean
        // also supplies mrmodel.
        if (type==1){
            managerListBean = (ManagerModel.DataBean.ServiceListBean) data.getSerializable("data");
            svcc_id = managerListBean.getSvcc_id();
            svco_id = managerListBean.getSvco_id();
            LogId = managerListBean.getLog_id();
            vcl_des= managerListBean.getVcl_des();
            vcl_id= managerListBean.getVcl_id();
            svcc_no = managerListBean.getSvcc_no();
            vcl_no = managerListBean.getVcl_no();
            clnt_name = managerListBean.getClnt_name();
            clnt_mobile= managerListBean.getClnt_mobile();
            svcc_type = managerListBean.getSvcc_type();
            matntypename = managerListBean.getMatntypename();
            fault_des = managerListBean.getFault_des();
            status = managerListBean.getStatus();
            substatus=managerListBean.getSubstatus();
            mDostatustimes=managerListBean.getDostatustimes();
        }else if (type==2){
            taskListBean = (TaskModel.DataBean.ServiceListBean) data.getSerializable("data");
            svcc_id = taskListBean.getSvcc_id();
            svco_id = taskListBean.getSvco_id();
            LogId = taskListBean.getLog_id();
            vcl_id = taskListBean.getVcl_id();
            vcl_des = taskListBean.getVcl_des();
            svcc_no = taskListBean.getSvcc_no();
            vcl_no = taskListBean.getVcl_no();
            clnt_name = taskListBean.getClnt_name();
            clnt_mobile = taskListBean.getClnt_mobile();
            svcc_type = taskListBean.getSvcc_type();
            matntypename = taskListBean.getMatntypename();
            fault_des = taskListBean.getFault_des();
            status = taskListBean.getStatus();
            substatus=taskListBean.getSubstatus();
            mDostatustimes = taskListBean.getDostatustimes();
            mrmodel = taskListBean.getMrmodel();
        }


        // Ids for the process request come from the cached login, not from the intent.
        acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
        userid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getUserid();

        // initData must follow the copies above, since it displays those fields and passes
        // svcc_type and status to the adapter.
        initTitleView();
        initData();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        orderNumber.setText(svcc_no);
        vclNo.setText(vcl_no);
        userName.setText(clnt_name);
        phone.setText(clnt_mobile);

        // Type 1 is labelled as an inspection and shows the maintenance type name; type 2 is
        // labelled as a fault report and shows the fault description. Any other value leaves both
        // labels as the layout has them.
        if (svcc_type.equals("1")) {
            serviceType.setText("点检类型:");
            serviceContent.setText(matntypename);
        } else if (svcc_type.equals("2")) {
            serviceType.setText("故障报修:");
            serviceContent.setText(fault_des);
        }

        // Maps status codes 1 to 5 to their labels; any other code leaves the label unchanged.
        switch (status) {
            case "1":
                state.setText("待确认");
                break;
            case "2":
                state.setText("待派工");
                break;
            case "3":
                state.setText("待执行");
                // The badge shows only for a non-blank count other than "0". For example, "4"
                // shows 4 and "12" is capped to 9+.
                if (!StringUtil.isBlank(mDostatustimes)&&!mDostatustimes.equals("0")){
                    mBigstateNum.setVisibility(View.VISIBLE);
                    int num=Integer.parseInt(mDostatustimes);
                    if (num<=9) {
                        mBigstateNum.setText(num + "");
                    }else {
                        mBigstateNum.setText(9 + "+");
                    }
                }
                break;
            case "4":
                state.setText("待审核");
                break;
            case "5":
                state.setText("已完成");
                break;
        }

        //设置listView上拉下拉事件
        timeAxislist.setPullLoadEnabled(true);
        // With this activity as listener, a pull-down reaches onPullDownToRefresh; pull-up is
        // enabled, but onPullUpToRefresh does nothing.
        timeAxislist.setOnRefreshListener(this);
        timeAxislist.setFocusable(true);
        timeAxislist.setFocusableInTouchMode(true);
        timeAxislist.requestFocus();
        timeAxislist.requestFocusFromTouch();
        // The adapter gets dataArray itself plus the current svcc_type and status; later row
        // changes reach it through notifyDataSetChanged.
        adapter = new NewDashlineCommonAdapter(this, dataArray, svcc_type, status);
        timeAxislist.setAdapter(adapter);
        // Starts a refresh as soon as the screen opens, so the timeline loads without a user
        // gesture.
        timeAxislist.doPullRefreshing(true, 200);
    }

    /**
     * 时间轴外层view接口
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The base class sees the click first; after that, the view id decides what opens.
        super.onClick(view);
        if (view.getId() == R.id.service_report) {
            Intent intent = null;
            // The tag must be the row's position as an Integer, set where the row is built.
            int mPosition = (Integer) view.getTag();
            Map<String, Object> map = dataArray.get(mPosition);
            // The order's svcc_type picks the report screen; for any other value the method
            // returns without opening anything.
            if (svcc_type.equals("1")) {
                //点检
                intent = new Intent(this, NewUploadCheckReportActivity.class);
            } else if (svcc_type.equals("2")) {
                ////点修
                intent = new Intent(this, NewUploadRepairReportActivity.class);
            } else {
                return;
            }
            // Only log_id comes from the tapped row, empty if absent. The other extras describe
            // the whole order, so each row opens the report for its own step.
            intent.putExtra("log_id", MapUtils.getString(map, "log_id", ""));
            intent.putExtra("svcc_id", svcc_id);
            intent.putExtra("svco_id", svco_id);
            intent.putExtra("vcl_id", vcl_id);
            intent.putExtra("vcl_des", vcl_des);
            intent.putExtra("svcc_no", svcc_no);
            intent.putExtra("ischecked", "1");
            // These fixed extras, such as flag "axis", tell the report screen it was opened from
            // the timeline.
            intent.putExtra("flag", "axis");
            intent.putExtra("isDisable", false);
            intent.putExtra("mrmodel",mrmodel);// 机型
            startActivity(intent);
        }

        // The five image handlers differ only in the index they read from the row's evaluate
        // images list: image1 reads index 0, and so on up to image5 at index 4. The tapped
        // thumbnail therefore needs a matching entry.
        if (view.getId() == R.id.item_grida_image1) {
            int mPosition = (Integer) view.getTag();
            Map<String, Object> map = dataArray.get(mPosition);
            Map<String, Object> mDataListmap =  MapUtils.getMap(map, "evaluate");
            // A missing images key yields an empty list.
            List<Map<String, Object>> mDataList = (List<Map<String, Object>>) MapUtils.getObject(mDataListmap, "images", new ArrayList<Map<String, Object>>());
            String mImageUrl1 = MapUtils.getString(mDataList.get(0), "img_url", "");
            Intent intent = new Intent(this, ShowImageActivity.class);
            Bundle bundle = new Bundle();
            // The viewer always receives a one-path list, so its start position is 0 whichever
            // thumbnail was tapped.
            bundle.putInt("position", 0);
            ArrayList<String> picPaths = new ArrayList<String>();
            picPaths.add(mImageUrl1);
            bundle.putStringArrayList("picPaths", picPaths);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (view.getId() == R.id.item_grida_image2) {
            int mPosition = (Integer) view.getTag();
            Map<String, Object> map = dataArray.get(mPosition);
            Map<String, Object> mDataListmap =  MapUtils.getMap(map, "evaluate");
            List<Map<String, Object>> mDataList = (List<Map<String, Object>>) MapUtils.getObject(mDataListmap, "images", new ArrayList<Map<String, Object>>());
            // Second thumbnail, index 1; otherwise the same as image1.
            String mImageUrl1 = MapUtils.getString(mDataList.get(1), "img_url", "");
            Intent intent = new Intent(this, ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> picPaths = new ArrayList<String>();
            picPaths.add(mImageUrl1);
            bundle.putStringArrayList("picPaths", picPaths);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (view.getId() == R.id.item_grida_image3) {
            int mPosition = (Integer) view.getTag();
            Map<String, Object> map = dataArray.get(mPosition);
            Map<String, Object> mDataListmap =  MapUtils.getMap(map, "evaluate");
            List<Map<String, Object>> mDataList = (List<Map<String, Object>>) MapUtils.getObject(mDataListmap, "images", new ArrayList<Map<String, Object>>());
            // Third thumbnail, index 2.
            String mImageUrl1 = MapUtils.getString(mDataList.get(2), "img_url", "");
            Intent intent = new Intent(this, ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> picPaths = new ArrayList<String>();
            picPaths.add(mImageUrl1);
            bundle.putStringArrayList("picPaths", picPaths);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (view.getId() == R.id.item_grida_image4) {
            int mPosition = (Integer) view.getTag();
            Map<String, Object> map = dataArray.get(mPosition);
            Map<String, Object> mDataListmap =  MapUtils.getMap(map, "evaluate");
            List<Map<String, Object>> mDataList = (List<Map<String, Object>>) MapUtils.getObject(mDataListmap, "images", new ArrayList<Map<String, Object>>());
            // Fourth thumbnail, index 3.
            String mImageUrl1 = MapUtils.getString(mDataList.get(3), "img_url", "");
            Intent intent = new Intent(this, ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> picPaths = new ArrayList<String>();
            picPaths.add(mImageUrl1);
            bundle.putStringArrayList("picPaths", picPaths);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (view.getId() == R.id.item_grida_image5) {
            int mPosition = (Integer) view.getTag();
            Map<String, Object> map = dataArray.get(mPosition);
            Map<String, Object> mDataListmap =  MapUtils.getMap(map, "evaluate");
            List<Map<String, Object>> mDataList = (List<Map<String, Object>>) MapUtils.getObject(mDataListmap, "images", new ArrayList<Map<String, Object>>());
            // Fifth thumbnail, index 4.
            String mImageUrl1 = MapUtils.getString(mDataList.get(4), "img_url", "");
            Intent intent = new Intent(this, ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            ArrayList<String> picPaths = new ArrayList<String>();
            picPaths.add(mImageUrl1);
            bundle.putStringArrayList("picPaths", picPaths);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Left empty; actions inside a row go through onClick instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Every pull-down refetches the whole process list instead of appending to it.
        getServiceProcess(); //重新请求数据,初始化数组。
    }

    /**
     * 获取服务流程
     */
    public void getServiceProcess() {
        // The result arrives later in this listener. closeWating runs on success and on failure,
        // so the refresh indicator stops either way.
        ServiceManager.getInstance().getTaskService().getServiceProcess(acntid, svcc_id, userid, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (result.isSuccess()) {
                    // Clearing in place keeps the adapter's list reference valid. Resetting last
                    // lets each load flag its own first id-6 step.
                    dataArray.clear();//数组清空
                    reportList.clear();
                    last=true;
                    Map<String, Object> userMap = JsonUtils.fromJsonToCaseInsensitiveMap((String) object);
                    Map<String, Object> mData= MapUtils.getMap(userMap, "data");
                    List<Map<String, Object>> processlist =( List<Map<String, Object>>) MapUtils.getObject( mData, "processlist");
                    // Each step gets a last flag for the adapter. For example, ids 3, 6, 6 give 0,
                    // 1, 0, because only the first id 6 is marked.
                    for (Map<String ,Object> itemMap : processlist){
                        int aa=MapUtils.getIntValue(itemMap,"id",0);
                        if (aa==6&&last){
                            itemMap.put("last",1);
                            last=false;
                        }else {
                            itemMap.put("last",0);
                        }
                        dataArray.add(itemMap);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure the previous rows stay on screen and the server's description is
                    // shown.
                    ToastUtil.makeText(result.getDesc());
                }
                closeWating(); //关闭正在等待对话框。
            }
        });
    }

    /**
     * 初始化title
     */
    private void initTitleView() {
        // Style, title, right text, back icon and colour are set here; the left control closes the
        // activity.
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("时间轴");
        titleView.setRightViewText("确定");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewTimeAxisActivity.this.finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    /**
     * Nothing loads on pull-up; closeWating marks the list as having no more data.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    //关闭滚动Bar。
    public void closeWating() {
        // Ends both pull states and marks no more data, since one response carries the whole list.
        // Then it hides the progress view.
        timeAxislist.onPullDownRefreshComplete(); //表示刷新完成
        timeAxislist.onPullUpRefreshComplete(); //表示加载更多完成
        timeAxislist.setHasMoreData(false);

        ProgressUtil.hide(); //隐藏正在加载界面。
    }
}
