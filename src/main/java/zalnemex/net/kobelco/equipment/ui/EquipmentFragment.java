/*
 * Shows the signed-in account's equipment as a paged pull-to-refresh list with a keyword search. A
 * pull-down sets the shared Constants.PAGE to 1 and a pull-up advances it; both call initData,
 * whose reply replaces or extends equipmentModelList. For a non-empty page the reply then goes to
 * getLocationInfo, which fills each new row's location description, and closeWating ends the
 * refresh states when that chain finishes. Tapping a row opens a detail screen, and the adapter's
 * own click opens FaultAlarmActivity for that machine. The view is inflated once and kept, but the
 * widgets are rebound and initView runs again each time the view is created.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.equipment.adapter.EquipmentListAdapter;
import zalnemex.net.kobelco.equipment.model.EquipmentResultModel;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.model.LoationDecBean;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

/**
 * 设备列表fragment
 */
public class EquipmentFragment extends Fragment implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    EditText equipmentEdtSearch;
    ImageView equipmentImgFind;
    PullToRefreshListView equipmentList;
    private LayoutInflater inflater;
    private EquipmentListAdapter equipmentListAdapter;
    View view;
    /**
     * Size of the page the server returned most recently; closeWating compares it with
     * Constants.PAGESIZE to decide whether more pages can exist.
     */
    private int hasjiazai = 0;

    /**
     * The adapter is built over this same list, so rows are changed in place and the list object
     * is never replaced.
     */
    private List<EquipmentResultModel.DataBean.VclListBean> equipmentModelList = new ArrayList<>();

    public static EquipmentFragment newInstance() {
        return new EquipmentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // Only the first call inflates; later calls return the same view, so the widgets and their
        // text outlive a destroyed view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_equipmnet, null);
        }

        // Binding runs on every call because onDestroyView unbinds the fields each time.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here, after onCreateView has bound the widgets it uses.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 获取数据的方法
     */

    private void initData() {
        // Expects a stored login with data; its account id scopes the request.
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        String searchWord = "";
        if (!equipmentEdtSearch.getText().toString().equals("")) {
            searchWord = equipmentEdtSearch.getText().toString();
        }
        // Page size and page number come from Constants and are sent as strings; the page is the
        // one the pull handlers have just set.
        ServiceManager.getInstance().getEquipmentService().getVclList(loginInfo.getData().getAcntid(), searchWord, "1", String.valueOf(Constants.PAGESIZE), String.valueOf(Constants.PAGE), new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object responeObj) {
                EquipmentResultModel equipmentModel = (EquipmentResultModel) responeObj;
                if (equipmentModel != null && equipmentModel.getData() != null && equipmentModel.getData().getVcl_list() != null) {
                    // Dropping the old rows only on page 1 makes a pull-down replace the list,
                    // while later pages append to it.
                    if (Constants.PAGE == 1) {
                        equipmentModelList.clear();
                        if (equipmentListAdapter != null)
                            equipmentListAdapter.notifyDataSetChanged();
                    }
                    // Recorded for closeWating; for example, if PAGESIZE were 10 and 4 rows came
                    // back, no further page would be offered.
                    hasjiazai = equipmentModel.getData().getVcl_list().size();
                    List<EquipmentResultModel.DataBean.VclListBean> dataBean = equipmentModel.getData().getVcl_list();
                    equipmentModelList.addAll(dataBean);
                    if (equipmentListAdapter != null)
                        equipmentListAdapter.notifyDataSetChanged();
                    // Only a non-empty page needs location lookups, and getLocationInfo ends the
                    // refresh in its own callback, so closeWating is not called on this branch.
                    if (dataBean != null && dataBean.size() > 0) {
                        getLocationInfo(dataBean);
                    } else {
                        // An empty later page steps the page back, so it is asked for again.
                        if (Constants.PAGE > 1)
                            Constants.PAGE--;
                        closeWating();//关闭等待框
                    }
                } else {
                    // A response without data clears the whole list only when page 1 was
                    // being loaded. A later page steps the page back, so it is asked for again.
                    if (Constants.PAGE == 1) {
                        equipmentModelList.clear();
                        if (equipmentListAdapter != null)
                            equipmentListAdapter.notifyDataSetChanged();
                    } else {
                        Constants.PAGE--;
                    }
                    closeWating();//关闭等待框
                }
            }
        });
    }

    /**
     * 获取经纬度描述信息
     */
    private void getLocationInfo(final List<EquipmentResultModel.DataBean.VclListBean> itemList) {
        // Builds one request for the whole page. Each row contributes "lo,la", and rows are joined
        // by "|". A missing value, or one starting with "0", is sent as "0". Example: rows (113.2,
        // 23.1) and (empty, 0.5) give "113.2,23.1|0,0".
        if (itemList != null && itemList.size() > 0) {
            String info = "";
            for (EquipmentResultModel.DataBean.VclListBean alarmListBean : itemList) {
                String vcl_lo = "0";
                if (!TextUtils.isEmpty(alarmListBean.getVcl_lo())) {
                    if (!alarmListBean.getVcl_lo().startsWith("0")) {
                        vcl_lo = alarmListBean.getVcl_lo();
                    }
                }
                String vcl_la = "0";
                if (!TextUtils.isEmpty(alarmListBean.getVcl_la())) {
                    if (!alarmListBean.getVcl_la().startsWith("0")) {
                        vcl_la = alarmListBean.getVcl_la();
                    }
                }
                info = info + vcl_lo + "," + vcl_la + "|";
            }

            // Removes the trailing separator the loop leaves after the last row.
            if (info.endsWith("|")) {
                info = info.substring(0, info.length() - 1);
            }
            ServiceManager.getInstance().getTaskService().getLocationListInfo(info, new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult result, Object responeObj) {
                    try {
                        // The reply is turned into text and parsed with Gson; any exception from
                        // this block lands in the catch, which logs it, and closeWating still
                        // runs.
                        LoationDecBean loationDecBean = new Gson().fromJson(responeObj.toString(), LoationDecBean.class);
                        if (loationDecBean != null && loationDecBean.isStatus()) {
                            List<LoationDecBean.DescdataBean> arr = loationDecBean.getDescdata();
                            if (arr != null && arr.size() > 0) {
                                // Descriptions are matched to rows by index, and the loop stops at
                                // the shorter list, so extra entries on either side are ignored; a
                                // null entry gives its row an empty description.
                                for (int i = 0; i < arr.size() && i < itemList.size(); i++) {
                                    if (arr.get(i) == null) {
                                        itemList.get(i).setVcl_des("");
                                    } else {
                                        String desc = arr.get(i).getDescription();
                                        itemList.get(i).setVcl_des(desc);
                                    }
                                }
                            }
                        }
                        // itemList holds the very objects the list shows, so the descriptions
                        // land on their own rows; rows of a page no longer shown change nothing.
                        if (equipmentListAdapter != null)
                            equipmentListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.e("EquipmentFragment", "location description update failed", e);
                    }
                    // Placed after the try so the refresh indicators stop on success and on
                    // failure alike.
                    closeWating();//关闭等待框
                }
            });
        } else {
            // An empty or null list has nothing to look up, so the refresh is ended here.
            closeWating();//关闭等待框
        }
    }

    /**
     * 关闭等待框
     */
    public void closeWating() {
        // The widget is null after the view is unbound, for example when a reply arrives after
        // onDestroyView; the check skips all UI work in that case.
        if (equipmentList != null) {
            equipmentList.onPullDownRefreshComplete();
            equipmentList.onPullUpRefreshComplete();
            // A short page on a non-empty list turns off further loading, while an empty list
            // leaves it on. Example: with PAGESIZE 10, if page 3 returns 6 rows,
            // setHasMoreData(false) is called.
            if (hasjiazai < Constants.PAGESIZE && equipmentModelList.size() > 0) {
                equipmentList.setHasMoreData(false);
            }
        }
    }

    /**
     * 初始化界面,添加适配器
     */
    private void initView() {
        // Enables pull-up loading, which reaches onPullUpToRefresh through the listener registered
        // next.
        equipmentList.setPullLoadEnabled(true);
        //设置刷新回调
        equipmentList.setOnRefreshListener(this);
        equipmentList.setFocusable(true);
        equipmentList.setFocusableInTouchMode(true);
        equipmentList.requestFocus();
        equipmentList.requestFocusFromTouch();
        //设置列表点击事件
        equipmentList.setOnItemClickListener(this);
        // The adapter's own click, separate from row clicks, opens FaultAlarmActivity with the
        // extras "software", "vcl_id" and "vcl_no", the keys that activity reads in onCreate.
        equipmentListAdapter = new EquipmentListAdapter(getActivity(), equipmentModelList, new EquipmentListAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent intent = new Intent(getActivity(), FaultAlarmActivity.class);
                intent.putExtra("software", equipmentModelList.get(position).getSoftware());
                intent.putExtra("vcl_id", equipmentModelList.get(position).getVcl_id());
                intent.putExtra("vcl_no", equipmentModelList.get(position).getVcl_no());
                getActivity().startActivity(intent);
            }
        });
        equipmentList.setAdapter(equipmentListAdapter);
        equipmentImgFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search does not call initData directly; it starts a pull-down refresh, so the
                // page resets to 1 and initData reads the box.
                equipmentList.doPullRefreshing(true, 200);
            }
        });
        // Starts the first load as soon as the list is wired.
        equipmentList.doPullRefreshing(true, 200);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // With the page at 1, initData's callback clears the list before adding rows.
        Constants.PAGE = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request and is stepped back in initData if the request
        // fails or the page is empty.
        Constants.PAGE++;
        // If the page is empty or the request fails, the callback steps the page back, and
        // closeWating then ends the pull-up.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from page 1, on top of the load that initView
        // starts.
        equipmentList.doPullRefreshing(true, 200);
    }

    /**
     * 设备列表数据刷新
     */
    public void mainRefrush() {
        // Lets a caller outside the fragment force a reload from the first page.
        equipmentList.doPullRefreshing(true, 200);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), EquipmentDetilActivity.class);
        // The position indexes equipmentModelList directly, and the whole row object goes to the
        // detail screen as a Serializable under "data".
        EquipmentResultModel.DataBean.VclListBean mData = equipmentModelList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mData);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
