/*
 * Lets the user search the part catalogue, page through the results and pick parts to return to
 * the caller. onCreate reads the account id from the login cache and the optional "type" and
 * "partidList" extras, then starts the first load. A pull-down resets to page 1 and a pull-up
 * advances the page, and both call getPartList with the current account, category, keyword and
 * page. The callback either replaces or extends partList and then calls closeWating. Type 1 allows
 * several parts to be checked and returned with the title's confirm button, and any other type
 * returns the single tapped part at once. Either way the result is JSON under "partsResult" with
 * result code 2.
 */
package zalnemex.net.kobelco.task.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.adapter.AddpartsAdapter;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class AddpartsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {

    // Views are bound by AddpartsActivity$$ViewBinder
    TitleView titleView;
    Spinner seachCategory;
    EditText seachEdtInfo;
    ImageView seachImgFind;
    PullToRefreshListView searchlistview;
    /**
     * Backs the adapter and is changed in place so the adapter sees every update. Each row map
     * also holds the "isCheck" selection mark.
     */
    private List<Map<String, Object>> partList = new ArrayList<>();
    private AddpartsAdapter addpartsAdapter;
    /**
     * The parts to hand back, rebuilt on every row tap.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Part ids the caller already holds; in type 1 these cannot be selected again.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * The page to request, counted from 1. Pull-up raises it before the request and a failed
     * request lowers it again.
     */
    private int page = 1;
    private String acntid = "";
    private String parttypeid = "";
    private String partname = "";
    /**
     * The row count of the last successful page, which closeWating compares against the page size.
     */
    private int hasjiazai = 0;
    /**
     * A value of 1 means multi-select with a confirm button; anything else means one tap returns
     * immediately.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addparts);
        // Must follow setContentView, because the generated binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type", 0);
            list = getIntent().getExtras().getStringArrayList("partidList");
        }
        initTitleView();
        searchlistview.setPullLoadEnabled(true);
        searchlistview.setOnRefreshListener(this);
        searchlistview.setFocusable(true);
        searchlistview.setFocusableInTouchMode(true);
        searchlistview.requestFocus();
        searchlistview.requestFocusFromTouch();
        addpartsAdapter = new AddpartsAdapter(partList, AddpartsActivity.this);
        searchlistview.setAdapter(addpartsAdapter);
        seachImgFind.setOnClickListener(this);

        // Loads the first page through the same refresh path that the spinner and search button
        // use.
        searchlistview.doPullRefreshing(true, 200);
        // Category spinner selection
        seachCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //选择分类
                //获得选中项的资源ID
                int vclid = (int) seachCategory.getSelectedItemId();
                if (vclid == 0) {
                    parttypeid = "";
                } else {
                    parttypeid = String.valueOf(vclid);
                }
                // Takes the current keyword too, so changing the category keeps any typed search
                // text.
                partname = seachEdtInfo.getText().toString();
                searchlistview.doPullRefreshing(true, 200);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Requests one page with the current filters. Success fills partList, and failure shows the
     * server's message; both paths end in closeWating.
     */
    public void getPartList() {
        ServiceManager.getInstance().getTaskService().getPartList(acntid, parttypeid, partname, page, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object obj) {
                String backData = (String) obj;
                if (serviceResult.isSuccess()) {
                    // A case-insensitive map lets "data" and "partlist" match whatever key casing
                    // the server sends.
                    Map<String, Object> backDataMap = JsonUtils.fromJsonToCaseInsensitiveMap(backData);
                    Map<String, Object> data = MapUtils.getMap(backDataMap, "data");
                    List<Map<String, Object>> partlist = (List<Map<String, Object>>) MapUtils.getObject(data, "partlist");
                    hasjiazai = partlist.size();
                    // Page 1 replaces the list, so a fresh search or pull-down drops the old rows,
                    // and later pages append.
                    if (page == 1) {
                        partList.clear();
                        partList.addAll(partlist);
                    } else {
                        partList.addAll(partlist);
                    }
                    addpartsAdapter.notifyDataSetChanged();
                    closeWating();
                } else {
                    // Undoes the pull-up increment so the next pull-up asks for the same page
                    // again. For example, if page 3 fails, page goes back to 2 and the next
                    // pull-up requests 3. Page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.makeText(serviceResult.getDesc());
                    closeWating();
                }
            }
        });
    }

    /**
     * Ends both refresh indicators because either gesture may have started the request. It turns
     * off loading more when the last page came back short of Constants.PAGESIZE and rows exist.
     */
    public void closeWating() {
        searchlistview.onPullDownRefreshComplete();
        searchlistview.onPullUpRefreshComplete();
        if (hasjiazai < Constants.PAGESIZE && partList.size() > 0) {
            searchlistview.setHasMoreData(false);
        }
        ProgressUtil.hide();
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("添加零件");
        // Only multi-select mode shows a confirm text on the right of the title.
        if (type == 1) {
            titleView.setRightViewText("确定");
        } else {
            titleView.setRightViewText("");
        }
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Confirm sends back every checked part, collected in dataList, as JSON under "list" and
        // then closes.
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> dataMap3 = new HashMap<>();
                dataMap3.put("list", dataList);
                String ProblemArrays3 = JsonUtils.toJson(dataMap3);
                Intent intent = new Intent(AddpartsActivity.this, RepairFaultypartsFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("partsResult", ProblemArrays3);
                intent.putExtras(bundle);
                setResult(2, intent);
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

    }

    @Override
    public void onClick(View v) {
        // The tapped row's tag is read as its index into partList.
        if (v.getId() == R.id.parts_rl) {
            int tag = (int) v.getTag();
            dataList.clear();
            if (type == 1) {
                int flag = MapUtils.getInteger(partList.get(tag), "isCheck", 0);
                String partid = MapUtils.getString(partList.get(tag), "partid", "");
                // Selecting a part checks it against the caller's ids first; a match shows a toast
                // and leaves the row unchecked.
                if (flag == 0) {
                    boolean isshijiazai = true;
                    for (int i = 0; i < list.size(); i++) {
                        if (partid.equals(list.get(i))) {
                            ToastUtil.makeText("零件已添加，请重新选择");
                            isshijiazai = false;
                        }
                    }
                    if (!isshijiazai) {
                        return;
                    }
                    partList.get(tag).put("isCheck", 1);
                    addpartsAdapter.notifyDataSetChanged();
                } else {
                    partList.get(tag).put("isCheck", 0);
                    addpartsAdapter.notifyDataSetChanged();
                }
                // Rebuilds the selection from every checked row, so dataList matches the check
                // marks in list order.
                for (int i = 0; i < partList.size(); i++) {
                    int isCheck = MapUtils.getIntValue(partList.get(i), "isCheck", 0);
                    if (isCheck == 1) {
                        dataList.add(partList.get(i));
                    }
                }
            } else {
                // In single mode the check mark is toggled, but the tapped part is returned either
                // way and the screen closes.
                int flag = MapUtils.getInteger(partList.get(tag), "isCheck", 0);
                if (flag == 0) {
                    partList.get(tag).put("isCheck", 1);
                    addpartsAdapter.notifyDataSetChanged();
                } else {
                    partList.get(tag).put("isCheck", 0);
                    addpartsAdapter.notifyDataSetChanged();
                }
                dataList.add(partList.get(tag));
                Map<String, Object> dataMap3 = new HashMap<>();
                dataMap3.put("list", dataList);
                String ProblemArrays3 = JsonUtils.toJson(dataMap3);
                Intent intent = new Intent(AddpartsActivity.this, RepairFaultypartsFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("partsResult", ProblemArrays3);
                intent.putExtras(bundle);
                setResult(2, intent);
                finish();
            }
        }
        // Applies the same filter reading as the spinner, then reloads from page 1 through the
        // refresh path.
        if (v.getId() == R.id.seach_img_find) {
            //选择分类
            //获得选中项的资源ID
            int vclid = (int) seachCategory.getSelectedItemId();
            if (vclid == 0) {
                parttypeid = "";
            } else {
                parttypeid = String.valueOf(vclid);
            }
            partname = seachEdtInfo.getText().toString();
            searchlistview.doPullRefreshing(true, 200);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to page 1 makes the callback replace rows instead of appending them.
        page = 1;
        getPartList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before the request; getPartList lowers it again if the request fails.
        page++;
        getPartList();
    }

    /**
     * Left empty; row taps are handled in onClick by view id instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
