/*
 * Shows the account's vehicles in a pull-to-refresh list with a search box, lets each row toggle
 * its subscription, and opens a detail screen when a row is tapped. A pull down resets the shared
 * page counter Constants.PAGE to 1 and a pull up increments it. Both then call initData, which
 * fetches that page filtered by the typed text and merges it into equipmentModelList, the list the
 * adapter was built over. A non-empty page then goes to getLocationInfo, which asks the task
 * service for place descriptions and writes them onto those same row objects before refreshing the
 * adapter. Every path ends in closeWating, which stops the spinners and turns off loading more
 * once a page comes back short.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.equipment.adapter.DeviceSubscriptionAdapter;
import zalnemex.net.kobelco.equipment.model.EquipmentResultModel;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.model.LoationDecBean;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class DeviceSubscriptionActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener
{

    EditText equipmentEdtSearch;
    ImageView equipmentImgFind;
    PullToRefreshListView equipmentList;
    TitleView titleView;
    /**
     * Row count of the last page received; closeWating compares it with Constants.PAGESIZE to tell
     * whether more pages exist. A failed or empty reply leaves the previous value in place.
     */
    private int hasjiazai = 0;
    View view;
    /**
     * Rows on screen: a page-1 load clears it before adding, later pages are appended, and the
     * adapter is notified after each change.
     */
    private List<EquipmentResultModel.DataBean.VclListBean> equipmentModelList = new ArrayList<>();
    private LayoutInflater inflater;
    DeviceSubscriptionAdapter deviceSubscriptionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_subscription);
        // The title and list setup use the bound view fields, so they run only after the layout is
        // set.
        initTitleView();
        initView();
    }

    private void initTitleView()
    {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("订阅");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // The right title button closes the screen just like the left one.
        titleView.setRightViewClickEvent(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    /**
     * Fetches the page named by Constants.PAGE, of size Constants.PAGESIZE, for the logged-in
     * account, so callers must set PAGE first. The search text, when not empty, is sent as the vin
     * filter.
     */
    private void initData()
    {
        LoginInfo info = KobelcoSharePreference.getInstance().getLoginInfo();
        String vin = "";
        if (!equipmentEdtSearch.getText().toString().equals(""))
        {
            vin = equipmentEdtSearch.getText().toString();
        }
        String uid = "";
        // Stored login info and its data must be present; a blank account id is sent as an empty
        // uid.
        if (!StringUtil.isBlank(info.getData().getAcntid()))
        {
            uid = info.getData().getAcntid();
        }
        ServiceManager.getInstance().getEquipmentService()
                .getVclList(uid, vin, "", String.valueOf(Constants.PAGESIZE), String.valueOf(Constants.PAGE), new ServiceBackObjectListener()
                {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object obj)
                    {
                        EquipmentResultModel model = new EquipmentResultModel();
                        model = (EquipmentResultModel) obj;
                        // A missing model, data or vehicle list is treated like an empty page: the
                        // counter is stepped back and the spinners stop, leaving the shown rows
                        // untouched.
                        if (null != model && null != model.getData() && null != model.getData().getVcl_list())
                        {
                            // With a PAGESIZE of 10, a page of 7 rows here makes closeWating turn
                            // off loading more.
                            hasjiazai = model.getData().getVcl_list().size();
                            List<EquipmentResultModel.DataBean.VclListBean> itemList = model.getData().getVcl_list();
                            // Page 1 replaces the shown rows; any later page is appended after
                            // them.
                            if (Constants.PAGE == 1)
                            {
                                equipmentModelList.clear();
                            }
                            equipmentModelList.addAll(itemList);
                            if(null != deviceSubscriptionAdapter)
                            {
                                deviceSubscriptionAdapter.notifyDataSetChanged();
                            }
                            if (itemList != null && itemList.size() > 0)
                            {
                                getLocationInfo(itemList);
                            } else
                            {
                                // An empty later page undoes the pull-up's increment, so PAGE 3
                                // coming back empty sets PAGE to 2 and the next pull-up asks for
                                // page 3 again.
                                if (Constants.PAGE > 1)
                                {
                                    Constants.PAGE = Constants.PAGE - 1;
                                }
                                closeWating();
                            }
                        } else
                        {
                            if (Constants.PAGE > 1)
                            {
                                Constants.PAGE = Constants.PAGE - 1;
                            }
                            closeWating();
                        }
                    }
                });
    }
    /**
     * Builds one request from the page's coordinates as "lo,la" pairs joined by "|", with any
     * blank value or one starting with "0" sent as "0". Two rows (120.1, 31.2) and (empty, 30.5)
     * give "120.1,31.2|0,30.5". Spinners stop once the reply is handled, or at once for an empty
     * page.
     */
    private void getLocationInfo(final List<EquipmentResultModel.DataBean.VclListBean> itemList)
    {
        if(itemList != null && itemList.size() > 0)
        {
            String latLo = "";
            for(EquipmentResultModel.DataBean.VclListBean bean : itemList)
            {
                String lo = (TextUtils.isEmpty(bean.getVcl_lo()) || bean.getVcl_lo().startsWith("0"))?"0": bean.getVcl_lo();
                String la = (TextUtils.isEmpty(bean.getVcl_la()) || bean.getVcl_la().startsWith("0"))?"0": bean.getVcl_la();
                latLo = latLo + lo+ "," + la + "|";
            }
            // Drops the separator the loop leaves after the last pair.
            if(latLo.endsWith("|"))
            {
                latLo = latLo.substring(0,latLo.length() -1) ;
            }
            ServiceManager.getInstance().getTaskService().getLocationListInfo(latLo, new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult serviceResult, Object obj) {
                    Log.e("位置信息","---=="+obj);
                    try
                    {
                        // The reply is turned into text and parsed as JSON; a null reply or bad
                        // JSON throws and lands in the catch below, leaving descriptions as they
                        // were.
                        LoationDecBean bean = new Gson().fromJson(obj.toString(),LoationDecBean.class);
                        // Descriptions are applied only when the reply's status flag is true.
                        if(bean!= null && bean.isStatus())
                        {
                            List<LoationDecBean.DescdataBean> item = bean.getDescdata();
                            if(item != null && item.size() > 0)
                            {
                                // Descriptions are matched to vehicles by position. A null entry
                                // blanks that vehicle's description, and entries beyond the page
                                // are ignored.
                                for(int i = 0; i < item.size() && i < itemList.size(); i++)
                                {
                                    if(item.get(i) == null)
                                    {
                                        itemList.get(i).setVcl_des("");
                                    }else
                                    {
                                        itemList.get(i).setVcl_des(item.get(i).getDescription());
                                    }
                                }
                            }
                        }
                    }catch (Exception e)
                    {
                        // location descriptions are optional; keep the list as it is
                    }
                    // itemList holds the very objects the list shows, so the descriptions land
                    // on their own rows; rows of a page no longer shown change nothing
                    if (deviceSubscriptionAdapter != null)
                    {
                        deviceSubscriptionAdapter.notifyDataSetChanged();
                    }
                    closeWating();
                }
            });

        }else
        {
            closeWating();
        }
    }
    /**
     * 关闭等待
     */
    public void closeWating()
    {
        // Both the pull-down and the pull-up animation are ended, whichever one started the load.
        if (equipmentList != null)
        {
            equipmentList.onPullDownRefreshComplete();
            equipmentList.onPullUpRefreshComplete();
            // Loading more is turned off only when some rows are shown and the last page was
            // shorter than PAGESIZE; hasjiazai 0 with an empty list keeps it enabled.
            if (hasjiazai < Constants.PAGESIZE && equipmentModelList.size() > 0)
            {
                equipmentList.setHasMoreData(false);
            }
        }
    }

    private void initView()
    {
        // Turns on pull-up paging and starts the first refresh; the adapter is built over
        // equipmentModelList, and its row button passes the row's position to subscripDevice.
        equipmentList.setPullLoadEnabled(true);
        equipmentList.setOnRefreshListener(this);
        equipmentList.setFocusable(true);
        equipmentList.setFocusableInTouchMode(true);
        equipmentList.requestFocus();
        equipmentList.requestFocusFromTouch();
        equipmentList.doPullRefreshing(true, 200L);
        equipmentList.setOnItemClickListener(this);
        deviceSubscriptionAdapter = new DeviceSubscriptionAdapter(this, equipmentModelList, new DeviceSubscriptionAdapter.OnClickListener()
        {
            @Override
            public void onClick(View v, int postion)
            {
                subscripDevice(postion);
            }
        });
        equipmentList.setAdapter(deviceSubscriptionAdapter);

        // The search icon does not query by itself; it starts a pull refresh, and the search box
        // is read when initData runs.
        equipmentImgFind.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                equipmentList.doPullRefreshing(true, 200L);
            }
        });
    }

    /**
     * 订阅或取消订阅设备
     */
    private void subscripDevice(final int postion)
    {
        // Flips the row's isform flag: "1" sends "0", "0" sends "1", and any other value sends an
        // empty string. postion must be a valid index into equipmentModelList; only an empty list
        // is guarded. On failure the service's description is shown as a toast.
        if (null != equipmentModelList && equipmentModelList.size() > 0)
        {
            LoginInfo info = KobelcoSharePreference.getInstance().getLoginInfo();
            String enable = equipmentModelList.get(postion).getIsform();
            if (enable.equals("1"))
            {
                enable = "0";
            } else if (equipmentModelList.get(postion).getIsform().equals("0"))
            {
                enable = "1";
            } else
            {
                enable = "";
            }
            ServiceManager.getInstance().getEquipmentService()
                    .setForm(info.getData().getAcntid(), equipmentModelList.get(postion).getVcl_id(), enable, new ServiceBackObjectListener()
                    {
                        @Override
                        public void onServiceBackObject(ServiceResult serviceResult, Object obj)
                        {
                            // The row's flag is still its value from before the change, so "0"
                            // reports a new subscription and "1" a cancellation; the list is
                            // reloaded from page 1 only after the toast.
                            if (serviceResult.isSuccess())
                            {
                                if (equipmentModelList.get(postion).getIsform().equals("0"))
                                {
                                    ToastUtil.makeText("订阅成功");
                                    equipmentList.doPullRefreshing(true, 200L);
                                } else if (equipmentModelList.get(postion).getIsform().equals("1"))
                                {
                                    ToastUtil.makeText("取消订阅");
                                    equipmentList.doPullRefreshing(true, 200L);
                                }
                            } else
                            {
                                ToastUtil.makeText(serviceResult.getDesc());
                            }
                        }
                    });
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        // A pull down always restarts at page 1, which also makes initData clear the shown rows.
        Constants.PAGE = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        // A pull up asks for the next page; initData steps PAGE back if that page comes back
        // empty.
        Constants.PAGE = Constants.PAGE + 1;
        initData();
    }

    /**
     * ListView item的点击事件
     *
     * @param adapterView
     * @param view
     * @param i           (item的索引，从0开始)
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {

        // The tapped row's model goes to the detail screen as a Serializable under the key "data".
        Intent in = new Intent(mContext, EquipmentDetilActivity.class);
        EquipmentResultModel.DataBean.VclListBean bean = equipmentModelList.get(i);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        in.putExtras(bundle);
        startActivity(in);
    }

    /**
     * Reloads the list the same way the search icon does, starting a pull refresh.
     */
    public void mainRefrush()
    {
        equipmentList.doPullRefreshing(true, 200L);
    }
}
