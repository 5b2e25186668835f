/*
 * Lets the user tick persons from a list handed over by the caller and adds the ticked ones to an
 * existing service group. onCreate takes the account id from the stored login and the group id and
 * a person-list JSON from the intent, then binds the views and sets up the title bar and the list.
 * That order matters: the title setup hides a bound field, and the adapter wraps the list read
 * from the intent. Checkbox clicks keep the row flags and personlist in step, and the confirm
 * button sends personlist through addSvcGroup.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;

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
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.util.ToastUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.equipment.adapter.NewGroupAdapter;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

public class AddPersonActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<View> {
    View mStatusView;
    TitleView titleView;
    PullToRefreshListView mGroupmgp;
    EditText mNewGroupEdt;
    private NewGroupAdapter mGroupAdapter = null;
    private List<Map<String, Object>> mLists = new ArrayList<Map<String, Object>>();
    /**
     * The outgoing selection, one map per ticked person holding only "personid"; it is created in
     * initView and is null before then.
     */
    private List<Map<String, Object>> personlist;
    /**
     * Keeps the empty default when the stored account id is blank, and that empty value is then
     * sent as is.
     */
    private String acntid = "";
    private String mGroupid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        ButterKnife.bind(this);
        LoginInfo loginInfo = KobelcoSharePreference.getInstance()
                .getLoginInfo();
        // getLoginInfo and its data must be non-null; only a non-blank account id replaces the
        // default.
        if (!StringUtil.isBlank(loginInfo.getData().getAcntid())) {
            acntid = loginInfo.getData().getAcntid();
        }
        mGroupid = getIntent().getStringExtra("groupid");
        String personjson = getIntent().getStringExtra("personlist");
        Map map = JsonUtils.fromJsonToCaseInsensitiveMap(personjson);
        // MapUtils.getObject falls back to the empty list when the map or key gives nothing, so
        // the adapter always gets a list; the cast is unchecked, so wrong element types only fail
        // later, when rows are read.
        mLists =  (List<Map<String, Object>>)  MapUtils.getObject(map ,"personlist", new ArrayList<Map<String, Object>>());
        initTitleView();
        initView();
        initData();
    }

    /**
     * 初始化顶部标题
     */
    private void initTitleView() {
        mNewGroupEdt.setVisibility(View.GONE);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("新增人员");
        titleView.setRightViewText("确认");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setRightViewClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The personlist field is read at click time, so this sends the list made in
                // initView and filled by checkbox clicks.
                addPerson("2", personlist);
            }
        });
        titleView.setLeftViewClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AddPersonActivity.this.finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(
                R.color.title_bg_color));
    }

    private void addPerson(String type, List<Map<String, Object>> personlist) {
        // An empty group name is sent with mGroupid from the intent.
        ServiceManager.getInstance().getEquipmentService().addSvcGroup(acntid, type, mGroupid, "", personlist,
                new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object responseObject) {
                        if (serviceResult.isSuccess()) {
                            ToastUtil.show(AddPersonActivity.this, "添加成功");
                            AddPersonActivity.this.finish();
                            // Still runs after finish() is requested, since finish does not end
                            // this method, so "restart" is set to "1" on every success.
                            KobelcoSharePreference.getInstance().setStringValue("restart", "1");
                        } else {
                            ToastUtil.show(AddPersonActivity.this, serviceResult.getDesc());
                        }
                    }
                });
    }

    public void initView() {

        personlist = new ArrayList<Map<String, Object>>();
        mGroupmgp.setOnItemClickListener(this);
        mGroupmgp.setPullLoadEnabled(true);
        mGroupmgp.setOnRefreshListener(this);
        mGroupmgp.setFocusable(true);
        mGroupmgp.setFocusableInTouchMode(true);
        mGroupmgp.requestFocus();
        mGroupmgp.requestFocusFromTouch();
        mGroupmgp.doPullRefreshing(true, 200);
        // The adapter wraps mLists itself, so the isAdd flags set in onClick show up after
        // notifyDataSetChanged.
        mGroupAdapter = new NewGroupAdapter(this, mLists);
        mGroupmgp.setAdapter(mGroupAdapter);
    }

    public void initData() {
        // Loads nothing: it only ends both refresh indicators and hides the progress dialog, so
        // pulling either way just resets the list's refresh state.
        closeWating();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.new_group_item_cb:
                CheckBox checkbox = (CheckBox) v;
                // The checkbox's tag must be a Bundle with "pos", a valid index into mLists, and
                // "personid".
                Bundle bundle = (Bundle) v.getTag();
                int pos = bundle.getInt("pos");
                String personid = bundle.getString("personid");
                if (checkbox.isChecked()) {
                    // Ticking marks the row and appends a new map, so two ticks without an untick
                    // in between add the same id twice.
                    mLists.get(pos).put("isAdd", "1");
                    Map<String, Object> map = new HashMap<>();
                    map.put("personid", personid);
                    personlist.add(map);
                } else {
                    mLists.get(pos).put("isAdd", "0");
                    // entries are maps keyed by "personid", so match on that value
                    for (int j = personlist.size() - 1; j >= 0; j--) {
                        Object id = personlist.get(j).get("personid");
                        // The compare also works for a null id, and the loop runs from the end so
                        // removals do not shift entries still to check. Every match goes: with ids
                        // 4, 9 and 4 in the list, unticking 4 leaves only 9.
                        if (id == null ? personid == null : id.equals(personid)) {
                            personlist.remove(j);
                        }
                    }
                }
                mGroupAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
        initData();
    }

    public void closeWating() {
        // Both directions are closed at once, so this works whichever pull started the refresh.
        mGroupmgp.onPullDownRefreshComplete();
        mGroupmgp.onPullUpRefreshComplete();
        ProgressUtil.hide();
    }


}
