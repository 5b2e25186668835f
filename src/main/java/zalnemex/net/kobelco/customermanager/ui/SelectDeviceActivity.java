/*
 * Shows a paged, pull-to-refresh list of machines found by a keyword search and returns the tapped
 * machine to the calling screen as a result. onCreate binds the views, sets up the title bar and
 * list, then initData reads the caller's "type" extra and starts a pull refresh. A pull-down, a
 * pull-up or a tap on the search area sets the page and calls searchMachine, which replaces the
 * shared vcl_list on page 1 or appends to it otherwise. getLocationInfo then sends that batch's
 * coordinates to a second service and writes the returned descriptions onto the same rows.
 * closeWating ends the refresh indicators and uses the last batch size to tell the list whether
 * more pages exist.
 */
package zalnemex.net.kobelco.customermanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.customermanager.adapter.ShowMachineAdapter;
import zalnemex.net.kobelco.main.model.LoationDecBean;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.model.SearchModel;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

/**
 * 选取机器界面
 */
public class SelectDeviceActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
    TitleView titleView;//标题栏
    EditText searchEt;//搜索机器
    ImageView searchButton;//搜索
    PullToRefreshListView machineLv;//机器列表
    LinearLayout listTitleRl;//列表标题
    RelativeLayout searchLl;
    TextView workingHoursTv;
    /*---全局变量---*/
    int page = 1;
    /**
     * Filled from the "type" extra; onItemClick compares it with "check" and "repair" to pick the
     * result Intent.
     */
    String intentType = "";
    private SearchModel searchModel;//搜索Model
    private ShowMachineAdapter showMachineAdapter;//机器展示Adapter
    /**
     * Set true whenever the page resets to 1 and false on a pull-up, while searchMachine decides
     * clearing by page == 1.
     */
    private boolean isClear = true;
    /**
     * The adapter holds this same list object, so searchMachine changes it in place and then
     * notifies the adapter, and onItemClick indexes it by tapped position.
     */
    private List<SearchModel.DataBean.VclListBean> vcl_list = new ArrayList<>();
    /**
     * Reset to 0 at the start of every search callback, so a failed request counts as an empty
     * batch in closeWating.
     */
    private int hasjiazai = 0;//最近一次加载的条数
    // 消息 1：刷新列表并显示列表标题
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showMachineAdapter.notifyDataSetChanged();
                listTitleRl.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);
        ButterKnife.bind(this);
        initTitleView();
        initView();
        initData();
    }

    /**
     * Must run after initView because it starts a refresh on machineLv, and it stores the type
     * before any row can be tapped.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        intentType = bundle.getString("type");
        isClear = true;
        machineLv.doPullRefreshing(true, 300);
    }

    private void initView() {
        machineLv.setOnItemClickListener(this);
        searchLl.setOnClickListener(this);
        // 设置 是否有上拉加载更多
        machineLv.setPullLoadEnabled(true);
        // 设置 刷新和加载更多的监听事件
        machineLv.setOnRefreshListener(this);
        // 列表获取焦点
        machineLv.setFocusable(true);
        machineLv.setFocusableInTouchMode(true);
        machineLv.requestFocus();
        machineLv.requestFocusFromTouch();
        // Hidden until a search returns, when searchMachine shows the column titles.
        listTitleRl.setVisibility(View.GONE);
        machineLv.doPullRefreshing(true, 200);
        showMachineAdapter = new ShowMachineAdapter(this, vcl_list);
        machineLv.setAdapter(showMachineAdapter);
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText(getResources().getString(R.string.select_device));
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_ll:
                machineLv.doPullRefreshing(true, 200);
                page = 1;
                isClear = true;
                searchMachine();
                break;
        }
    }

    /**
     * 搜索机器
     */
    private void searchMachine() {
        // The raw text goes to the service unchanged, so empty text is sent as an empty key.
        String key = searchEt.getText().toString();
        Log.e("", "page=" + page + "---info==" + key);
        ServiceManager.getInstance().getManagerService().searchVcl_No(page, key, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object response) {
                // A failed request keeps this at 0.
                hasjiazai = 0;
                if (result.isSuccess()) {
                    searchModel = (SearchModel) response;
                    // This local list shadows the field; the field is reached through
                    // SelectDeviceActivity.this.
                    List<SearchModel.DataBean.VclListBean> vcl_list = searchModel.getData().getVcl_list();
                    if (vcl_list != null && vcl_list.size() > 0) {
                        hasjiazai = searchModel.getData().getVcl_list().size();
                    }
                    // Page 1 replaces the rows and later pages append: page 1 with 10 rows leaves
                    // 10, then a page 2 with 4 rows leaves 14 and sets hasjiazai to 4.
                    if (page == 1) {
                        SelectDeviceActivity.this.vcl_list.clear();
                    }
                    if (vcl_list != null) {
                        SelectDeviceActivity.this.vcl_list.addAll(vcl_list);
                    }
                    showMachineAdapter.notifyDataSetChanged();
                    listTitleRl.setVisibility(View.VISIBLE);
                    // Only the newly fetched batch is passed on, so earlier pages keep the
                    // descriptions they already have.
                    getLocationInfo(vcl_list);
                } else {
                    ToastUtil.makeText(result.getDesc());
                    // Undoes the pull-up increment, so the next pull-up asks for the same page
                    // again.
                    page--;
                }
                // Runs on success and on failure alike.
                closeWating();
            }
        });
    }

    /**
     * Returns the tapped machine under the "Info" extra with result code 1 and closes the screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        if (intentType.equals("check")) {//点检
            intent = new Intent(this, CheckFragment.class);
        } else if (intentType.equals("repair")) {//抢修
            intent = new Intent(this, RepairFragment.class);
        } else {
            intent = null;
        }
        Bundle bundle = new Bundle();
        // position indexes vcl_list directly, the list the adapter shows.
        bundle.putSerializable("Info", vcl_list.get(position));
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        isClear = true;
        searchMachine();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page++;
        isClear = false;
        searchMachine();

    }

    /**
     * Ends both pull indicators and hides the progress display. A batch with fewer rows than
     * Constants.PAGESIZE, which includes a failed or empty request, marks the end of the data, but
     * only while the list already holds rows.
     */
    public void closeWating() {
        machineLv.onPullDownRefreshComplete();
        machineLv.onPullUpRefreshComplete();
        if (hasjiazai < Constants.PAGESIZE) {
            if (vcl_list.size() > 0) {
                machineLv.setHasMoreData(false);
            }
        }
        ProgressUtil.hide();
    }

    /**
     * 获取位置信息
     */
    private void getLocationInfo(final List<SearchModel.DataBean.VclListBean> itemList) {
        if (itemList != null && itemList.size() > 0) {
            String info = "";
            for (SearchModel.DataBean.VclListBean item : itemList) {
                String lo = StringUtil.isBlank(item.getLo()) ? "0" : item.getLo();
                String la = StringUtil.isBlank(item.getLa()) ? "0" : item.getLa();
                info = info + lo + "," + la + "|";
            }
            if (info.endsWith("|")) {// 以|结尾  去掉|
                info = info.substring(0, info.length() - 1);
            }
            ServiceManager.getInstance().getTaskService().getLocationListInfo(info, new
                    ServiceBackObjectListener() {
                        @Override
                        public void onServiceBackObject(ServiceResult result, Object response) {
                            Log.e("位置信息", "---==" + response.toString());
                            try {
                                // The response text is parsed as LoationDecBean; rows change only
                                // when status is true and descdata is not empty.
                                LoationDecBean bean = new Gson().fromJson(response.toString(), LoationDecBean.class);
                                if (bean != null && bean.isStatus()) {
                                    List<LoationDecBean.DescdataBean> descdata = bean.getDescdata();
                                    if (descdata != null && descdata.size() > 0) {
                                        // Descriptions are matched to rows by position: entry i
                                        // belongs to itemList item i, and a null entry gives that
                                        // row an empty description.
                                        for (int i = 0; i < descdata.size(); i++) {
                                            if (descdata.get(i) == null) {
                                                itemList.get(i).setPstnDes("");
                                            } else {
                                                itemList.get(i).setPstnDes(descdata.get(i).getDescription());
                                            }
                                        }

                                        // itemList holds the very objects the list shows, so the
                                        // descriptions land on their own rows; rows of a batch no
                                        // longer shown change nothing.
                                        if (showMachineAdapter != null) {
                                            showMachineAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }

                        }
                    });
        } else {
            // With an empty batch there is nothing to look up, so loading ends here.
            closeWating();
        }
    }

}
