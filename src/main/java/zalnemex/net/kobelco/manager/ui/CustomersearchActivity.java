/*
 * Shows a paged, pull-to-refresh list of vehicle search results for the typed text, from which the
 * user picks one entry to hand back to the caller. A pull-down resets page to 1 and a pull-up
 * advances it. Both then call getSearchVcl_No, which fetches that page, replaces or extends mlist,
 * and passes the page's entries to getLocationInfo. getLocationInfo sends their coordinates to the
 * task service and writes the returned place descriptions into the same entries. closeWating ends
 * both refresh animations and marks the list as exhausted once a page comes back short. Tapping a
 * row returns that entry with result code 2 and finishes.
 */
package zalnemex.net.kobelco.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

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
import zalnemex.net.kobelco.main.model.LoationDecBean;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.adapter.SearchAdapter;
import zalnemex.net.kobelco.manager.model.SearchModel;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class CustomersearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener,AdapterView.OnItemClickListener,View.OnClickListener{
    TitleView titleView;


    EditText        seachEdtInfo;
    ImageView       seachImgFind;


    PullToRefreshListView searchlistview;




    private SearchAdapter adapter;
    /**
     * The adapter is built on this list. The code below only mutates it in place and then calls
     * notifyDataSetChanged, and never reassigns it.
     */
    private List<SearchModel.DataBean.VclListBean> mlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customersearch);
        ButterKnife.bind(this);
        initTitleView();

        // Enabling pull-up is what lets onPullUpToRefresh request the next page.
        searchlistview.setPullLoadEnabled(true);
        searchlistview.setOnRefreshListener(this);
        searchlistview.setFocusable(true);
        searchlistview.setFocusableInTouchMode(true);
        searchlistview.requestFocus();
        searchlistview.requestFocusFromTouch();
        adapter = new SearchAdapter(this, mlist);
        searchlistview.setAdapter(adapter);


        seachImgFind.setOnClickListener(this);
        searchlistview.setOnItemClickListener(this);



        // The first load goes through the list's own pull-down refresh rather than a direct call
        // to getSearchVcl_No.
        searchlistview.doPullRefreshing(true, 300);

    }


    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("选择客户");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

    }

    /**
     * One-based number of the page to request. It is raised before a pull-up request and lowered
     * again if that request fails.
     */
    private     int page =1;
    /**
     * Size of the last page received, or 0 for a null or empty page. closeWating compares it with
     * the page size.
     */
    private     int hasjiazai =0;



    public  void getSearchVcl_No(){
        // The search text is read when the request is sent, so edits made after a refresh only
        // take effect on the next refresh.
        ServiceManager.getInstance().getManagerService().searchVcl_No(page,seachEdtInfo.getText().toString(), new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult requestResult, Object object) {
                if(requestResult.isSuccess()){

                    List<SearchModel.DataBean.VclListBean> list = ((SearchModel)object).getData().getVcl_list();
                    if(list!=null&&list.size()>0){
                        hasjiazai=list.size();

                    }else{
                        hasjiazai=0;
                    }

                    // Example: page 1 with 10 results replaces mlist with those 10. Page 2 with 4
                    // results then appends them, giving 14.
                    if (page == 1) { // 如果是加载第一页 一般用于下拉刷新
                        mlist.clear();
                        if (list != null) mlist.addAll(list);

                    } else {
                        if (list != null) mlist.addAll(list);
                    }

                    adapter.notifyDataSetChanged();
                    // This runs with the raw page list, which may be null. For an empty page,
                    // getLocationInfo calls closeWating once more.
                    getLocationInfo(list);
                }else{
                    ToastUtil.makeText(requestResult.getDesc());
                    // Undoes the pull-up increment. Example: a failed request for page 3 leaves
                    // page at 2, so the next pull-up asks for page 3 again.
                    page--;
                }

                // Runs on both success and failure, so the refresh animations always stop once a
                // reply arrives.
                closeWating();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.seach_img_find:
                // Searching reuses the pull-down refresh, so a new query always restarts at page 1
                // with the current text.
                searchlistview.doPullRefreshing(true, 200);
                break;
            default:
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        getSearchVcl_No();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page++;
        getSearchVcl_No();
    }


    public void closeWating(){
        searchlistview.onPullDownRefreshComplete(); // 关闭下拉刷新
        searchlistview.onPullUpRefreshComplete(); // 关闭上拉刷新

        // Example: with a page size of 10, a page of 7 entries while mlist is non-empty means
        // there is nothing further to load. The list is then marked as having no more data.
        if (hasjiazai<Constants.PAGESIZE&&mlist.size()>0){
            searchlistview.setHasMoreData(false);
        }
        ProgressUtil.hide();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchModel.DataBean.VclListBean model = mlist.get(position);
        // The intent only carries the chosen entry under the "searchModel" key back to the caller,
        // together with result code 2.
        Intent intent = new Intent(this, CheckFragment.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchModel", model);
        intent.putExtras(bundle);
        setResult(2, intent);
        finish();
    }






    /**
     * Fetches place descriptions for one page of results and writes them into those same entry
     * objects. The entries are matched to the descriptions by index.
     */
    private void getLocationInfo(final List<SearchModel.DataBean.VclListBean> list) {
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (SearchModel.DataBean.VclListBean bean : list) {
                // A blank coordinate becomes "0", so every entry still adds one pair and the
                // reply's positions stay aligned with the list.
                String    lo = StringUtil.isBlank(bean.getLo()) ? "0" : bean.getLo();
                String    la = StringUtil.isBlank(bean.getLa()) ? "0" : bean.getLa();
                sb.append(lo + "," + la + "|");
            }
            String params = sb.toString();
            // Example: two entries, one at 120.1 and 30.2 and one with blank coordinates, build
            // "120.1,30.2|0,0|". Trimming the trailing bar leaves "120.1,30.2|0,0".
            if (params.endsWith("|")) {
                params = params.substring(0, params.length() - 1);
            }
            ServiceManager.getInstance().getTaskService().getLocationListInfo(params, new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult requestResult, Object object) {
                    Log.e("位置信息","---=="+object.toString());

                    try {
                       LoationDecBean bean= new Gson().fromJson(object.toString(),LoationDecBean.class);
                        if (bean != null){
                            if(bean.isStatus()){
                                List<LoationDecBean.DescdataBean> list1 = bean.getDescdata();
                                if (list1 != null && list1.size() > 0) {
                                    //给定位添加位置信息，方便UI添加数据
                                    for (int i = 0; i < list1.size(); i++) {
                                        // A null description entry clears that row's place text
                                        // instead of skipping it, so the indexes stay paired.
                                        if (list1.get(i) == null) {
                                            list.get(i).setPstnDes("");
                                        } else {
                                            list.get(i).setPstnDes(list1.get(i).getDescription());
                                        }
                                    }
                                    if (Constants.PAGE == 1) {
                                        mlist.clear();
                                        mlist.addAll(list);
                                    } else {
                                        // Writes the page's entries back over the last list.size()
                                        // slots of mlist. Example: with 25 entries in mlist and 5
                                        // on the page, i=5 gives m=20 for index 0, and i=1 gives
                                        // m=24 for index 4.
                                        int index = 0;
                                        for (int i = list.size(); i > 0; i--) {
                                            //当前页元素在总列表中的位置
                                            int m = mlist.size() - i;
                                            mlist.remove(m);
                                            mlist.add(m, list.get(index));
                                            index += 1;
                                        }

                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            // An empty or null page sends no location request, so the refresh animations are
            // closed here.
            closeWating();
        }

    }













}
