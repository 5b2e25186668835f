/*
 * Shows one group's vehicles in a pull-to-refresh list and lets the user assign a vehicle to the
 * group, or remove it, by tapping its check box. Pull-down and the search icon reset the page to
 * 1, and pull-up moves to the next page. Each of these calls initData, which fetches a page of
 * vehicles. getLocationInfo then looks up a place description for each vehicle's coordinates
 * before adding the page to mLists. The fields pag, hasjiazai, mCb, mPos and mIsform carry state
 * between the click handlers and the asynchronous callbacks. closeWating ends the refresh and
 * progress indicators after every request.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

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
import zalnemex.net.kobelco.base.util.ToastUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.equipment.adapter.DistributeAdapter;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.model.LoationDecBean;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

/**
 * 分配车辆
 */
public class DistributeActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<View> {

    // 视图由 DistributeActivity$$ViewBinder 绑定
    TitleView titleView;
    PullToRefreshListView mGroupmgp;// 小组成员列表
    EditText mEquipmentEdtSearch; // 搜索
    ImageView mEquipmentImgFind; //搜索图标
    private DistributeAdapter mDistributeAdapter = null;
    /**
     * The adapter is built on this same list object, so clearing it or adding to it and then
     * calling notifyDataSetChanged updates the rows.
     */
    private List<Map<String, Object>> mLists = null; // 存放所有成员数据
    /**
     * Holds the size of the last page received; closeWating compares it with Constants.PAGESIZE to
     * decide whether more pages remain.
     */
    private int hasjiazai = 0; // 判断是否是加载
    /**
     * Starts at 1. Pull-up raises it before the request, and a failed request lowers it only while
     * it is above 1.
     */
    private int pag = 1; // 页码
    private String mGroupid; // 小组id
    private String mGroupName; // 小组名字
    /**
     * Stays "" unless the stored login info has a non-blank account id.
     */
    private String acntid = ""; // 用户id
    /**
     * mCb, mPos and mIsform hold the last clicked check box, its row and its target state. The
     * service callbacks read these fields when the reply arrives, not values captured at click
     * time.
     */
    private CheckBox mCb = null;
    private int mPos = 0;
    private String mIsform;
    View mStatusView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initTitleView and initView, because both use the bound fields.
        // initData calls equals on mGroupName, so the "groupName" extra has to be present.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diatribute);
        ButterKnife.bind(this);
        initTitleView();
        LoginInfo loadCurrentLoginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        if (!StringUtil.isBlank(loadCurrentLoginInfo.getData().getAcntid())) {
            acntid = loadCurrentLoginInfo.getData().getAcntid();
        }
        mGroupid = getIntent().getStringExtra("groupid");
        mGroupName = getIntent().getStringExtra("groupName");
        initView();
    }

    /**
     * 初始化标题
     */
    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("分配车辆");
        titleView.setLeftImgBackground(R.drawable.title_return);
        // The right-side title button gets a listener that does nothing.
        titleView.setRightViewClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KobelcoSharePreference.getInstance().setStringValue("restart","1");
                DistributeActivity.this.finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    public void initView() {
        // mLists is created before the adapter, so the adapter and this activity share one list.
        mLists = new ArrayList<>();
        mEquipmentImgFind.setOnClickListener(this);
        mGroupmgp.setOnItemClickListener(this);
        mGroupmgp.setPullLoadEnabled(true);
        mGroupmgp.setOnRefreshListener(this);
        mGroupmgp.setFocusable(true);
        mGroupmgp.setFocusableInTouchMode(true);
        mGroupmgp.requestFocus();
        mGroupmgp.requestFocusFromTouch();
        // Requests a pull-down refresh after a 200 ms delay to start the first load.
        mGroupmgp.doPullRefreshing(true, 200);
        mDistributeAdapter = new DistributeAdapter(this, mLists);
        mGroupmgp.setAdapter(mDistributeAdapter);
    }


    /**
     * Fetches page pag of the group's vehicles, filtered by text. On success it stores the page
     * size in hasjiazai and passes the rows to getLocationInfo, which adds them to the list. On
     * failure it steps pag back so the next pull-up asks for the same page again, then shows the
     * service message and ends the refresh.
     */
    public void initData(String text) {
        ProgressUtil.show(this);
        // For the group named "默认小组", mGroupid is overwritten with "0", so deleteSomething and
        // upfenpei also send "0" from then on.
        if (mGroupName.equals("默认小组")) {
            mGroupid = "0";
        }
        ServiceManager.getInstance().getEquipmentService().getGroupVclList(acntid, mGroupid, text, pag, new ServiceBackObjectListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onServiceBackObject(ServiceResult serviceResult,
                                            Object result) {
                if (serviceResult.isSuccess()) {
                    // Keys are matched without regard to case. If "data" or "vcl_list" is missing,
                    // the default empty list is used and hasjiazai becomes 0.
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) result);
                    Map<String, Object> returnMap = MapUtils.getMap(map, "data");
                    List<Map<String, Object>> vcl_list = (List<Map<String, Object>>) MapUtils
                            .getObject(returnMap, "vcl_list",
                                    new ArrayList<Map<String, Object>>());
                    hasjiazai = vcl_list.size();
                    getLocationInfo(vcl_list);
                } else {
                    if (pag > 1) {
                        pag = pag - 1;
                    }
                    ToastUtil.show(DistributeActivity.this, serviceResult.getDesc());
                    closeWating();
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        // The search icon restarts from page 1 with the trimmed search text. For a check box, its
        // tag holds the row position, and an "isform" of "0" or "0.0" counts as not assigned.
        switch (v.getId()) {
            case R.id.equipment_img_find:
                pag = 1;
                initData(mEquipmentEdtSearch.getText().toString().trim());
                break;
            case R.id.fenpei_item_cb:
                // For the default group no request is sent. The click has already toggled the box,
                // so the box is set back to the row's stored state.
                if (mGroupName.equals("默认小组")) {
                    ToastUtil.show(this, "默认小组不可进行此操作");
                    mCb = (CheckBox) v;
                    mPos = (int) mCb.getTag();
                    mIsform = MapUtils.getString(mLists.get(mPos), "isform", "");
                    if (mIsform.equals("0") || mIsform.equals("0.0")) {
                        mCb.setChecked(false);
                    } else {
                        mCb.setChecked(true);
                    }
                } else {
                    mCb = (CheckBox) v;
                    mPos = (int) mCb.getTag();
                    mIsform = MapUtils.getString(mLists.get(mPos), "isform", "");
                    String oos_id = MapUtils.getString(mLists.get(mPos), "vcl_id", "");
                    // An assigned row goes to deleteSomething with type "3", and an unassigned row
                    // goes to upfenpei. mIsform is first switched to the target state, which the
                    // callbacks read. For example, "1.0" becomes "0" and the vehicle is removed.
                    if (!mIsform.equals("0") && !mIsform.equals("0.0")) {
                        mIsform = "0";
                        deleteSomething("3", oos_id);
                    } else {
                        mIsform = "1";
                        upfenpei(oos_id);
                    }
                }
                break;
        }
    }


    /**
     * 取消分配或者删除车辆组的车辆
     */
    private void deleteSomething(String type, String vin) {
        List<String> vinAry = new ArrayList<>();
        vinAry.add(vin);
        ProgressUtil.show(this);
        ServiceManager.getInstance().getEquipmentService().delSvcGroup(acntid, type, mGroupid, vinAry, new ServiceBackObjectListener() {

            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object result) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    if (mIsform.equals("1")) {
                        ToastUtil.show(DistributeActivity.this, "分配成功");
                        mCb.setChecked(true);
                        mCb.setText("已分配");
                    } else {
                        ToastUtil.show(DistributeActivity.this, "已取消分配");
                        mCb.setChecked(false);
                        mCb.setText("分配");
                    }
                    mGroupmgp.doPullRefreshing(true, 0);
                } else {
                    // mIsform holds the target state here, so "1" means an assignment failed and
                    // the box returns to "分配".
                    if (mIsform.equals("1") || mIsform.equals("1.0")) {
                        mCb.setChecked(false);
                        mCb.setText("分配");
                    } else if (mIsform.equals("0") || mIsform.equals("0.0")) {
                        mCb.setChecked(true);
                        mCb.setText("已分配");
                    }
                    ToastUtil.show(DistributeActivity.this, serviceResult.getDesc());
                }
                // Besides hiding progress, closeWating ends any running refresh and may mark the
                // list as having no more data.
                closeWating();
            }

        });
    }

    /**
     * Follows the same flow as deleteSomething, but uses addSvcGroupVcl and shows no progress
     * first. onClick has set mIsform to "1" before this call, so success normally takes the "分配成功"
     * branch.
     */
    public void upfenpei(String vin) {
        List<String> vinAry = new ArrayList<>();
        vinAry.add(vin);
        ServiceManager.getInstance().getEquipmentService().addSvcGroupVcl(acntid, mGroupid, vinAry, new ServiceBackObjectListener() {

            @Override
            public void onServiceBackObject(ServiceResult serviceResult,
                                            Object result) {
                if (serviceResult.isSuccess()) {
                    if (mIsform.equals("1") || mIsform.equals("1.0")) {
                        ToastUtil.show(DistributeActivity.this, "分配成功");
                        mCb.setChecked(true);
                        mCb.setText("已分配");
                    } else {
                        ToastUtil.show(DistributeActivity.this, "已取消分配");
                        mCb.setChecked(false);
                        mCb.setText("分配");
                    }
                    // Reloads from page 1, so mLists is replaced by the server's current rows and
                    // their "isform" values.
                    mGroupmgp.doPullRefreshing(true, 0);
                } else {
                    if (mIsform.equals("1") || mIsform.equals("1.0")) {
                        mCb.setChecked(false);
                        mCb.setText("分配");
                    } else if (mIsform.equals("0") || mIsform.equals("0.0")) {
                        mCb.setChecked(true);
                        mCb.setText("已分配");
                    }
                    ToastUtil.show(DistributeActivity.this, serviceResult.getDesc());
                }
                closeWating();
            }
        });
    }

    /**
     * Row clicks are registered in initView, but this handler does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
        // With page 1, getLocationInfo clears mLists before adding the fetched rows.
        pag = 1;
        initData(mEquipmentEdtSearch.getText().toString().trim());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
        // The page number rises before the request and is lowered again if the request fails.
        pag = pag + 1;
        initData(mEquipmentEdtSearch.getText().toString().trim());
    }

    public void closeWating() {
        // Ends both refresh indicators and hides progress. A short last page stops further
        // pull-up, but only when the list is not empty. For example, a last page of 7 rows ends
        // paging, while a full page leaves it open. Nothing here turns paging back on.
        mGroupmgp.onPullDownRefreshComplete();
        mGroupmgp.onPullUpRefreshComplete();
        if (hasjiazai < Constants.PAGESIZE && mLists.size() > 0) {// 有数据且加载数少于20条时，标记没有更多数据
            mGroupmgp.setHasMoreData(false);
        }
        ProgressUtil.hide();
    }

    /**
     * Looks up a place description for each vehicle and stores it as "vcl_des", then adds the page
     * to the list. With an empty or null page, no lookup is made, and mLists is cleared only for page 1.
     */
    private void getLocationInfo(List<Map<String, Object>> vcl_list) {
        if (vcl_list != null && vcl_list.size() > 0) {
            //1、拼接 坐标
            String searchLoationString = "";
            for (Map<String, Object> mapInfo : vcl_list) {
                // A blank coordinate becomes "0", so every vehicle keeps a slot and the i-th
                // description matches the i-th vehicle. For example, two vehicles, the second
                // without a position, give "120.1,30.2|0,0" once the trailing "|" is cut.
                String lon = StringUtil.isBlank(MapUtils.getString(mapInfo, "lo")) ? "0" : MapUtils.getString(mapInfo, "lo");
                String lat = StringUtil.isBlank(MapUtils.getString(mapInfo, "la")) ? "0" : MapUtils.getString(mapInfo, "la");
                searchLoationString += lon + "," + lat + "|";
            }
            if (searchLoationString.endsWith("|")) {
                searchLoationString = searchLoationString.substring(0, searchLoationString.length() - 1);
            }
            // 2、获取位置信息
            ServiceManager.getInstance().getTaskService().getLocationListInfo(searchLoationString, new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult serviceResult, Object object) {
                    Log.e("位置信息", "---==" + object);
                    // If parsing fails for any reason, including a null reply, the exception is
                    // swallowed and the page is still added without descriptions.
                    try {
                        Gson gson = new Gson();
                        LoationDecBean loationDecBean = gson.fromJson(object.toString(), LoationDecBean.class);
                        if (loationDecBean != null && loationDecBean.isStatus()) {
                            List<LoationDecBean.DescdataBean> descdata = loationDecBean.getDescdata();
                            if (descdata != null && descdata.size() > 0) {
                                // Descriptions are matched to vehicles by index, and a null entry
                                // gives an empty "vcl_des".
                                for (int i = 0; i < descdata.size(); i++) {
                                    if (descdata.get(i) == null) {
                                        vcl_list.get(i).put("vcl_des", "");
                                    } else {
                                        vcl_list.get(i).put("vcl_des", descdata.get(i).getDescription());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    // pag is read when the reply arrives, so page 1 replaces the list and later
                    // pages are appended to it.
                    if (pag == 1) {
                        mLists.clear();
                    }
                    mLists.addAll(vcl_list);
                    mDistributeAdapter.notifyDataSetChanged();
                    closeWating();
                }
            });
        } else {
            // An empty page 1 clears the shown rows, while an empty later page leaves them
            // unchanged.
            if (pag == 1) {
                mLists.clear();
                mDistributeAdapter.notifyDataSetChanged();
            }
            closeWating();
        }
    }
}
