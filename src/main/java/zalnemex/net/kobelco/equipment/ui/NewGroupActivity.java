/*
 * Screen for creating a service group: it lists people passed in through the intent, lets the user
 * tick them and name the group, then submits the group to the equipment service. onCreate reads
 * the account id and the person list, and initView builds the list and its adapter. onClick keeps
 * the row flags in mLists and the chosen ids in personlist in step. The title bar's right button
 * checks the name and selection before submit, and a successful reply closes the screen.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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

public class NewGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<View> {
    private NewGroupAdapter mGroupAdapter = null;
    /**
     * Rows shown in the list, shared with the adapter; each row map is changed in place, its isAdd
     * key set to "1" or "0" as its box is ticked.
     */
    private List<Map<String, Object>> mLists = null;
    /**
     * Chosen people as maps holding only personid; created in initView, so it exists before any
     * click, and sent as the persons argument of submit.
     */
    private List<Map<String,Object>> personlist;
    private String acntid = "";
    @Bind(R.id.statusView)
    View mStatusView;
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.activity_new_group)
    LinearLayout mActivityNewGroup;
    @Bind(R.id.new_group_edt)
    EditText mNewGroupEdt;
    @Bind(R.id.new_group_pl)
    PullToRefreshListView mGroupmgp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        ButterKnife.bind(this);
        initTitleView();
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        if(!StringUtil.isBlank(loginInfo.getData().getAcntid())){
            acntid = loginInfo.getData().getAcntid();
        }
        // The extra is parsed into a case-insensitive map, so a key spelled PersonList also
        // matches; a missing key yields a new empty list rather than null.
        Map<String, Object> mapObj = JsonUtils.fromJsonToCaseInsensitiveMap(getIntent().getStringExtra("personlist"));
        mLists = (List<Map<String,Object>>)MapUtils.getObject(mapObj, "personlist", new ArrayList<>());
        // initView must follow the mLists assignment because it builds the adapter over mLists,
        // and initData must follow initView because it uses that adapter.
        initView();
        initData();
    }

    private void initTitleView() {
        //设置导航栏样式
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("新增小组");
        titleView.setRightViewText("确认");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String groupName = mNewGroupEdt.getText().toString().trim();
                // The name is trimmed first, so a name of only spaces counts as blank; checks run
                // in this order, so with a blank name and nobody selected only the selection
                // message shows.
                if(!StringUtil.isBlank(groupName) && personlist.size()!=0){
                    submit(groupName,"1",personlist);
                }else if(personlist.size()==0){
                    ToastUtil.show(NewGroupActivity.this,"请至少选择一名服务人员");
                }else if(StringUtil.isBlank(groupName)){
                    ToastUtil.show(NewGroupActivity.this,"请输入小组名称");
                }
            }
        });
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    //初始化页面布局
    public void initView() {
        personlist = new ArrayList<>();
        mNewGroupEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires only when a change leaves exactly 15 characters: typing the 15th or
                // deleting from 16 to 15 shows it, but a paste jumping from 14 to 20 shows
                // nothing.
                if(charSequence.length() ==15){
                    ToastUtil.show(NewGroupActivity.this,"字数已达上限");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mGroupmgp.setOnItemClickListener(this);
        /*设置下拉刷新*/

        mGroupmgp.setPullLoadEnabled(true);
        // The listener is set before doPullRefreshing so that a refresh it starts is handled by
        // this activity.
        mGroupmgp.setOnRefreshListener(this);
        mGroupmgp.setFocusable(true);
        mGroupmgp.setFocusableInTouchMode(true);
        mGroupmgp.requestFocus();
        mGroupmgp.requestFocusFromTouch();
        mGroupmgp.doPullRefreshing(true, 200);
        mGroupAdapter = new NewGroupAdapter(this, mLists);
        mGroupmgp.setAdapter(mGroupAdapter);
        mGroupAdapter.notifyDataSetChanged();
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The box's tag must be a Bundle holding the row index under pos, used to index mLists,
        // and the person id under personid, used to key personlist.
        if (v.getId() == R.id.new_group_item_cb){
            CheckBox mCb = (CheckBox) v;
            Bundle bundle = (Bundle) v.getTag();
            int pos = bundle.getInt("pos");
            String personid = bundle.getString("personid");
            // The checked state is read after the click, so a tick adds one personlist entry and
            // marks the row "1".
            if(mCb.isChecked()){
                mLists.get(pos).put("isAdd","1");
                Map<String, Object> map = new HashMap<>();
                map.put("personid",personid);
                personlist.add(map);
            }else{
                mLists.get(pos).put("isAdd","0");
                // Removes every entry with that id through the iterator; removing from the list
                // inside a for-each loop would throw ConcurrentModificationException.
                Iterator<Map<String, Object>> iterator = personlist.iterator();
                while (iterator.hasNext()) {
                    Map<String, Object> shop = iterator.next();
                    String personId1 = (String) shop.get("personid");
                    if(personid.equals(personId1)){
                        iterator.remove();
                    }
                }
            }
            mGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes no request: it only redraws the current mLists and ends the indicators, so pulling
     * down or up shows the same people.
     */
    public void initData() {
        mGroupAdapter.notifyDataSetChanged();
        closeWating();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> view) {
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> view) {
        initData();
    }

    /**
     * Ends both pull directions, whichever is running, then hides the progress indicator.
     */
    public void closeWating() {
        mGroupmgp.onPullDownRefreshComplete();
        mGroupmgp.onPullUpRefreshComplete();
        ProgressUtil.hide();
    }

    //新增小组
    public void submit(String groupName,String type,List persons) {
        ServiceManager.getInstance().getEquipmentService().addSvcGroup(acntid,
                type, "", groupName, persons,new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object s) {
                        if(serviceResult.isSuccess()){
                            // A successful call carries JSON whose data.result is blank when the
                            // group was created; any other text is the server's message, shown as
                            // is while the screen stays open.
                            Map<String, Object> returnmap = JsonUtils.fromJsonToCaseInsensitiveMap((String)s);
                            Map<String, Object> map = MapUtils.getMap(returnmap, "data");
                            String result = MapUtils.getString(map, "result");
                            if(StringUtil.isBlank(result)){
                                ToastUtil.show(NewGroupActivity.this,"小组创建成功");
                                // finish only schedules the close, so the preference write below
                                // still runs.
                                finish();
                                KobelcoSharePreference.getInstance().setStringValue("restart","2");
                            }else {
                                ToastUtil.show(NewGroupActivity.this,result);
                            }
                        }else {
                            ToastUtil.show(NewGroupActivity.this,serviceResult.getDesc());
                        }
                    }}
        );
    }
}
