/*
 * Shows the logged-in account's service groups. A popup lists the groups, and a pull-to-refresh
 * list shows the members of the selected group. Buttons delete the group or a member, add persons,
 * distribute, or create a new group. initData fetches the group list, and initMsg then picks the
 * current group by the name shown in mGroupMagTv, falling back to "默认小组" when that name is blank.
 * initMsg also keeps groupId, mLists and mMoRenXiaozuRenyuan in step with that group. After a
 * deletion succeeds, after the activity restarts and after a group is picked, the code calls
 * doPullRefreshing, and the refresh callbacks reload through initData.
 */
package zalnemex.net.kobelco.equipment.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import zalnemex.net.kobelco.equipment.adapter.GroupAdapter;
import zalnemex.net.kobelco.equipment.adapter.PopwindowAdapter;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.listview.PullToRefreshBase;
import zalnemex.net.kobelco.views.listview.PullToRefreshListView;

/**
 * onClick and onLongClick override handlers from BaseActivity. The list's own item-click handler
 * is empty, and rows react only through their buttons.
 */
public class GroupManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<View> {
    /**
     * A new PopupWindow is created on each tap of the group name and wraps the shared mPopLayout.
     * It is dismissed after a group is picked.
     */
    private PopupWindow mPopupWindow;
    private View mPopLayout;
    private ListView mListView;
    private PopwindowAdapter mFarmAdaper;
    View mStatusView;
    TitleView titleView;
    LinearLayout mActivityGroupManager;
    PullToRefreshListView mGroupmgp;
    TextView mGroupMagTv;
    Button mGroupMagDelete;
    Button mGroupMagFenpei;
    private GroupAdapter mGroupAdapter = null;
    /**
     * Each successful fetch replaces this with the server's group_list. At first it is the same
     * list object handed to PopwindowAdapter, and after a fetch initMsg passes the new list
     * through setList.
     */
    private List<Map<String, Object>> mGroup_list;
    /**
     * Stays empty unless onCreate finds a non-blank account id in the stored login info. It is
     * sent with every group service call.
     */
    String acntid = "";
    /**
     * Member rows of the selected group. GroupAdapter displays this same instance, so the code
     * clears and refills it in place instead of replacing it.
     */
    private List<Map<String,Object>> mLists = null;
    Button mGroupMagBtXinzeng;
    /**
     * Id of the group currently shown. It is sent with group and member deletion, with add-person
     * and with distribute.
     */
    private String groupId = "";
    private String defaultGroupid = "";
    //新增人员
    private List<Map<String, Object>> mMoRenXiaozuRenyuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager);
        // Binding must come before initTitleView and initView, because both use the bound fields.
        ButterKnife.bind(this);
        initTitleView();
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        if (!StringUtil.isBlank(loginInfo.getData().getAcntid())) {
            acntid = loginInfo.getData().getAcntid();
        }
        // initView creates the lists and adapters that the callback started by initData writes
        // into, so it runs first.
        initView();
        initData();
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("分组管理");
        titleView.setRightViewText("新增");
        titleView.setLeftImgBackground(R.drawable.title_return);
        // The right-hand title action starts a group-list fetch whose callback refreshes
        // mMoRenXiaozuRenyuan. It then starts NewGroupActivity immediately, with an extra built
        // from that list as it stands when the click runs.
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceManager.getInstance().getEquipmentService().getSvcGroupList(acntid, new ServiceBackObjectListener() {
                    @Override
                    public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                        if (!serviceResult.isSuccess()) {
                            return;
                        }
                        // Keys are matched case-insensitively. A missing "group_list" under "data"
                        // yields an empty list.
                        Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                        Map<String, Object> data_map = org.apache.commons.collections.MapUtils.getMap(map, "data");
                        mGroup_list = (List<Map<String, Object>>) MapUtils.getObject(data_map,"group_list",new ArrayList<Map<String, Object>>());

                        for (int i = 0; i < mGroup_list.size(); i++) {
                            Map<String, Object> map_i = mGroup_list.get(i);
                            String moRenQingKuan = MapUtils.getString(map_i, "groupname");
                            // Only the group whose name is exactly "默认小组" replaces the contents of
                            // mMoRenXiaozuRenyuan.
                            if (moRenQingKuan.equals("默认小组")) {
                                mMoRenXiaozuRenyuan.clear();
                                mMoRenXiaozuRenyuan.addAll((List<Map<String, Object>>) MapUtils.getObject(map_i,"personlist",new ArrayList<Map<String, Object>>()));
                            }
                        }
                    }
                });
                Intent intent = new Intent(GroupManagerActivity.this, NewGroupActivity.class);
                // The extra is JSON shaped as {"personlist": [ ...person maps... ]}.
                Map<String, List<Map<String, Object>>> map = new HashMap<>();
                map.put("personlist", mMoRenXiaozuRenyuan);
                intent.putExtra("personlist", JsonUtils.toJson(map));
                startActivity(intent);
            }
        });
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    public void  initView() {
        // These lists must exist before the adapters below are built on them. PopwindowAdapter
        // receives the current mGroup_list object.
        mGroup_list = new ArrayList<Map<String, Object>>();
        mMoRenXiaozuRenyuan = new ArrayList<Map<String, Object>>();
        // The popup content is inflated once here and reused by each PopupWindow that onClick
        // creates.
        mPopLayout = LayoutInflater.from(this).inflate(R.layout.popwindow_item, null);
        mListView = (ListView) mPopLayout.findViewById(R.id.popwindow_lv);
        mFarmAdaper = new PopwindowAdapter(this, mGroup_list);
        mListView.setAdapter(mFarmAdaper);
        // Passing this as the listener routes all four buttons into the id switch in onClick.
        mGroupMagBtXinzeng.setOnClickListener(this);
        mLists = new ArrayList<Map<String, Object>>();
        mGroupMagTv.setOnClickListener(this);
        mGroupMagDelete.setOnClickListener(this);
        mGroupMagFenpei.setOnClickListener(this);
        mGroupmgp.setOnItemClickListener(this);
        mGroupmgp.setPullLoadEnabled(true);
        mGroupmgp.setOnRefreshListener(this);
        mGroupmgp.setFocusable(true);
        mGroupmgp.setFocusableInTouchMode(true);
        mGroupmgp.requestFocus();
        mGroupmgp.requestFocusFromTouch();
        mGroupmgp.doPullRefreshing(true, 200);
        // The member list is bound to mLists, which initMsg fills later.
        mGroupAdapter = new GroupAdapter(this,mLists);
        mGroupmgp.setAdapter(mGroupAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_mag_tv:
                // A transparent background, together with outside-touchable and focusable, lets a
                // touch outside the window or the back key close the popup.
                mPopupWindow = new PopupWindow(mPopLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setFocusable(true);
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.showAsDropDown(mGroupMagTv);
                }
                break;
            case R.id.group_mag_delete:
                // Deleting a group is refused while "默认小组" is shown. Otherwise type "1" deletes
                // the whole groupId, and the person id is empty.
                if (mGroupMagTv.getText().toString().trim().equals("默认小组")) {
                    ToastUtil.show(this, "默认小组不可删除");
                } else {
                    deleteSomething("1", "");
                }
                break;
            case R.id.group_mag_btXinzeng:
                // The add-person screen receives the "默认小组" members as {"personlist": [...]} JSON,
                // plus the current groupId.
                Map<String, List<Map<String, Object>>> groupMap = new HashMap<String, List<Map<String, Object>>>();
                groupMap.put("personlist", mMoRenXiaozuRenyuan);
                Intent intent = new Intent(this, AddPersonActivity.class);
                intent.putExtra("personlist", JsonUtils.toJson(groupMap));
                intent.putExtra("groupid", groupId);
                startActivity(intent);
                break;
            case R.id.group_mag_fenpei:
                Intent intent1 = new Intent(this, DistributeActivity.class);
                intent1.putExtra("groupid", groupId);
                intent1.putExtra("groupName",mGroupMagTv.getText().toString().trim());
                startActivity(intent1);
                break;
            // This is the per-row delete button, and its tag is read as the person id. When the
            // group has one member left, the dialog shows the other message, and confirming it
            // deletes the whole group instead.
            case R.id.group_item_btDelete:
                if (mGroupMagTv.getText().equals("默认小组")) {
                    ToastUtil.show(this, "默认小组不可进行此操作");
                } else {
                    String personid3 = (String) v.getTag();
                    if (mLists.size()==1){
                        showSureDialog("删除最后一位小组人员，此小组也会删除！确认删除此小组人员？", "").show();
                    }else {
                        showSureDialog("确认删除此小组人员？", personid3).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on a row's delete layout applies the same rules as the row delete button,
        // and then the result of the superclass handler is returned.
        if (v.getId() == R.id.group_item_llDelete) {
            if (mGroupMagTv.getText().equals("默认小组")) {
                ToastUtil.show(this, "默认小组不可进行此操作");
            } else {
                String personid2 = (String) v.getTag();
                if (mLists.size()==1){
                    showSureDialog("删除最后一位小组人员，此小组也会删除！确认删除此小组人员？", "").show();
                }else {
                    showSureDialog("确认删除此小组人员？", personid2).show();
                }

            }
        }
        return super.onLongClick(v);
    }

    /**
     * Type "1" deletes group groupId and type "2" removes one person from it. The id list always
     * holds exactly one entry, which is "" for a group deletion.
     */
    private void deleteSomething(final String type, String personid) {
        List<String> personsId = new ArrayList<String>();
        personsId.add(personid);
        ProgressUtil.show(this);
        ServiceManager.getInstance().getEquipmentService().delSvcGroup(acntid, type, groupId, personsId, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    if (type.equals("2")) {
                        ToastUtil.show(GroupManagerActivity.this, "删除组内人员成功");
                        mGroupmgp.doPullRefreshing(true, 200);
                    }
                    if (type.equals("1")) {
                        ToastUtil.show(GroupManagerActivity.this, "删除分组成功");
                        // Clearing the name makes the next initMsg fall back to "默认小组", because
                        // the deleted group can no longer be matched by name.
                        mGroupMagTv.setText("");
                        mGroupmgp.doPullRefreshing(true, 200);
                    }

                } else {
                    // On failure the server's description is shown and nothing is reloaded.
                    ToastUtil.show(GroupManagerActivity.this, serviceResult.getDesc());
                }
                // Ends both refresh indicators and the progress spinner on success and on failure.
                closeWating();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 确认对话框
     */
    private Dialog showSureDialog(String tishiyu, final String personid) {
        // A custom-layout dialog that is not cancelable, so only its two buttons close it.
        final View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_for_sure, null);
        final AlertDialog dialog2 = new AlertDialog.Builder(this).create();
        dialog2.setView(viewDialog);
        dialog2.show();
        dialog2.setCancelable(false);
        TextView tisiyu = (TextView) viewDialog.findViewById(R.id.tishiyu);
        TextView confrimBtn = (TextView) viewDialog.findViewById(R.id.depart_txt_ok);
        TextView resetBtn = (TextView) viewDialog.findViewById(R.id.depart_txt_reset);
        tisiyu.setText(tishiyu);
        confrimBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The action is chosen by the message text. The exact member message leads to a
                // type "2" delete of personid, and any other message, which is the last-member
                // warning, leads to a type "1" delete of the whole group.
                if (tishiyu.equals("确认删除此小组人员？")) {
                    deleteSomething("2", personid);
                } else {
                    deleteSomething("1", "");
                }
                dialog2.dismiss();
            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        return dialog2;
    }
    public void initData(){
        // The old contents are cleared before the request. While mGroup_list is still the list the
        // popup adapter holds, the popup empties until the reply arrives.
        ProgressUtil.show(this);
        if (mGroup_list!=null){
            mGroup_list.clear();
        }
        ServiceManager.getInstance().getEquipmentService().getSvcGroupList(acntid, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()){
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap((String) o);
                    Map<String, Object> data_map = org.apache.commons.collections.MapUtils.getMap(map, "data");
                    // The field now points to a new list from the response, which is why initMsg
                    // has to hand it to the popup adapter again.
                    mGroup_list = (List<Map<String, Object>>) MapUtils.getObject(data_map,"group_list",new ArrayList<Map<String, Object>>());
                    initMsg();
                }else {
                    ToastUtil.show(GroupManagerActivity.this,serviceResult.getDesc());
                }
                closeWating();
            }
        });
    }

    public void initMsg(){
        // The popup adapter is switched to the freshly fetched list before the member list is
        // rebuilt.
        mFarmAdaper.setList(mGroup_list);
        mLists.clear();
        // The shown group name decides the branch. A blank name selects "默认小组", and a non-blank
        // name is matched against each groupname.
        String groupName = mGroupMagTv.getText().toString().trim();
        for (int i = 0; i < mGroup_list.size(); i++) {
            Map<String, Object> map = mGroup_list.get(i);
            if (StringUtil.isBlank(groupName)){
                String groupName2 = MapUtils.getString(map, "groupname");
                if (groupName2.equals("默认小组")) {
                    mMoRenXiaozuRenyuan.clear();
                    defaultGroupid = MapUtils.getString(map, "groupid");
                    // groupId falls back to "0" when the default group has no groupid.
                    groupId = MapUtils.getString(map, "groupid","0");
                    String group_name = MapUtils.getString(map, "groupname");
                    mGroupMagTv.setText(group_name);
                    mLists.addAll((List<Map<String,Object>>)MapUtils.getObject(map,"personlist",new ArrayList<Map<String,Object>>()));
                    mMoRenXiaozuRenyuan.addAll((List<Map<String, Object>>) MapUtils.getObject(map,"personlist",new ArrayList<Map<String, Object>>()));
                    // Add-person and delete-group are hidden while the default group is shown.
                    mGroupMagBtXinzeng.setVisibility(View.GONE);
                    mGroupMagDelete.setVisibility(View.GONE);
                    mGroupAdapter.notifyDataSetChanged();
                }
            }else {
                // For example, with the text "A" and groups [默认小组 with id 1, A with id 2],
                // mMoRenXiaozuRenyuan is filled from id 1, groupId becomes "2" and mLists gets A's
                // members. If no name matches, mLists stays empty and groupId keeps its earlier
                // value.
                String groupName2 = MapUtils.getString(map, "groupname");
                if (groupName2.equals("默认小组")) {
                    mMoRenXiaozuRenyuan.clear();
                    mMoRenXiaozuRenyuan.addAll((List<Map<String, Object>>) MapUtils.getObject(map, "personlist", new ArrayList<Map<String, Object>>()));
                }
                if (groupName2.equals(groupName)) {
                    groupId = MapUtils.getString(map, "groupid");
                    mLists.addAll((List<Map<String, Object>>) MapUtils.getObject(map, "personlist", new ArrayList<Map<String, Object>>()));
                    mGroupAdapter.notifyDataSetChanged();
                }
            }
        }
        // The popup's item listener is reassigned on every initMsg. Its position indexes
        // mGroup_list, the list that was just given to the popup adapter.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String groupName = (String) mGroup_list.get(position).get("groupname");
                String groupId2 = (String ) mGroup_list.get(position).get("groupid");
                // Picking the group that is already selected skips the rebuild, but the refresh
                // and the dismiss below still run.
                if (!groupId2.equals(groupId)) {
                    if (groupName.equals("默认小组")) {
                        mGroupMagBtXinzeng.setVisibility(View.GONE);
                        mGroupMagDelete.setVisibility(View.GONE);
                    } else {
                        mGroupMagBtXinzeng.setVisibility(View.VISIBLE);
                        mGroupMagDelete.setVisibility(View.VISIBLE);
                    }
                    groupId = groupId2;
                    mLists.clear();
                    mGroupMagTv.setText(groupName);
                    // The members are found by matching groupid, not the name, so groups that
                    // share a name do not mix.
                    for (int i = 0; i < mGroup_list.size(); i++) {
                        Map<String, Object> map = mGroup_list.get(i);
                        if (MapUtils.getString(map, "groupid").equals(groupId2)) {
                            List<Map<String, Object>> personlist = (List<Map<String, Object>>) MapUtils.getObject(map, "personlist", new ArrayList<Map<String, Object>>());
                            if (groupName.equals("默认小组")) {
                                mMoRenXiaozuRenyuan.clear();
                                mMoRenXiaozuRenyuan.addAll(personlist);
                            }
                            mLists.addAll(personlist);
                            mGroupAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // A refresh is requested after any pick, and its reload matches the group again by
                // the name just written to mGroupMagTv.
                mGroupmgp.doPullRefreshing(true, 200);
                mPopupWindow.dismiss();
            }
        });

    }
    /**
     * Both pull directions reload the full group list. The code does no paging.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
        initData();
    }
    /**
     * Called from every fetch and delete callback, so the pull indicators and the spinner end
     * however the request turns out.
     */
    public void closeWating() {
        mGroupmgp.onPullDownRefreshComplete();
        mGroupmgp.onPullUpRefreshComplete();
        ProgressUtil.hide();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A stored "restart" value of "2" clears the shown name, so the next initMsg falls back to
        // "默认小组". The value is then reset to "1" so this happens only once.
        String flag = KobelcoSharePreference.getInstance().getStringValue("restart", "1");
        if (flag.equals("2")){
            mGroupMagTv.setText("");
            KobelcoSharePreference.getInstance().setStringValue("restart","1");
        }
        // Each return to this activity requests a refresh of the groups.
        mGroupmgp.doPullRefreshing(true, 200);
    }
}
