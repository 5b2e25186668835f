/*
 * Lets the user choose one main repairer and any number of assistant repairers from a server list,
 * then returns them to the caller. onCreate reads the earlier selection, caller tag and vehicle id
 * from the intent and requests the list; each reply merges the earlier selection into it and
 * rebuilds the adapter. Tapping a row's main control flags that person through the adapter
 * callback, checkboxes are tracked by the adapter, and the confirm button in the title bar
 * combines both into the result.
 */
package zalnemex.net.kobelco.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.adapter.ServiceRepairPersonListAdapter;
import zalnemex.net.kobelco.manager.model.ServicePersonModel;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;

/**
 * @描述 选择修理服务人员
 */
public class SelectRepairServicePersonActivity extends BaseActivity {
    TitleView titleView;
    private ServiceRepairPersonListAdapter serviceRepairPersonListAdapter;
    /**
     * Row position to checked state, copied from the adapter's static getIsSelected when confirm
     * is pressed; its keys are indexes into the current personModels.
     */
    Map<Integer,Boolean> checkBoxSelect = new HashMap<>();
    HashMap<String,Boolean> states = new HashMap<String,Boolean>();
    Map<String, Integer> selectMap = new HashMap<>();
    Map<String, Integer> selectMainMap = new HashMap<>();

    ListView personList;
    EditText etSearchName;
    FrameLayout flSearch;
    private String activityFlag;
    List<ServicePersonModel.DataBean.SvcerListBean> personModels = new ArrayList<>();
    /**
     * Selection passed in by the caller; its entries are put back into every new server list so
     * their flags carry over.
     */
    List<ServicePersonModel.DataBean.SvcerListBean> selectedPersonModels = new ArrayList<>();
    ServicePersonModel.DataBean.SvcerListBean serviceMainPerson = null;
    private String vcl_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_repair_service_person);
        Intent intent = getIntent();
        if (intent != null) {
            selectedPersonModels = (List<ServicePersonModel.DataBean.SvcerListBean>) intent.getSerializableExtra("selectServicePerson");
            activityFlag = intent.getStringExtra("activityFlag");
            vcl_id= intent.getStringExtra("vcl_id");

        }
        initTitleView();
        initView();
        initData();
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText(getResources().getString(R.string.select_service_person));
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        titleView.setRightViewText(getResources().getString(R.string.confirm));
        titleView.setRightViewTextColor(getResources().getColor(R.color.white));
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取选择修理服务人员列表
                checkBoxSelect = ServiceRepairPersonListAdapter.getIsSelected();
                // Every checked position marks the person at that index as an assistant with
                // isFuxiu "2"; unchecked entries keep whatever flag they had.
                if(checkBoxSelect!=null&&checkBoxSelect.size()>0){
                    for (Integer key:checkBoxSelect.keySet()){
                        if(checkBoxSelect.get(key)){
                            personModels.get(key).setIsFuxiu("2");
                        }
                    }
                }
                //获取列表中勾选的主修人信息
                for (ServicePersonModel.DataBean.SvcerListBean svcerListBean : personModels) {
                    // Scans the whole list and keeps the last entry flagged main "1"; the callback
                    // sets that flag without clearing it on other rows, so several can carry it,
                    // and if none does the field keeps any earlier value.
                    if (svcerListBean.getIsMain() != null && svcerListBean.getIsMain().equals("1")) {
                        serviceMainPerson = svcerListBean;
                    }
                }
                Intent intent = null;
                // The caller tag only sets the result intent's component: "repair" or
                // "repairInfo".
                if (activityFlag.equals("repair")) {
                    intent = new Intent(SelectRepairServicePersonActivity.this,RepairFragment.class);
                } else if (activityFlag.equals("repairInfo")) {
                    intent = new Intent(SelectRepairServicePersonActivity.this,RepairInfoFragment.class);
                }
                // Confirming needs a main person; the result holds every entry flagged main or
                // assistant, in list order, so main B with checked A and C gives [A, B, C].
                if (serviceMainPerson != null) {
                    List<ServicePersonModel.DataBean.SvcerListBean> listSelect = new ArrayList<ServicePersonModel.DataBean.SvcerListBean>();
                    for (ServicePersonModel.DataBean.SvcerListBean svcerListBean : personModels) {
                        if ((svcerListBean.getIsMain() != null && svcerListBean.getIsMain().equals("1"))|| (svcerListBean.getIsFuxiu() != null && svcerListBean.getIsFuxiu().equals("2"))) {
                            listSelect.add(svcerListBean);
                        }
                    }
                    intent.putExtra("selectServicePerson", (Serializable) listSelect);
                    setResult(1, intent);
                    finish();
                } else {
                    // The screen stays open with a prompt to pick the main repairer.
                    ToastUtil.makeText("请选择主修人员！");
                }
            }
        });
        flSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    //获取服务人员列表,包含已选中人员
    private void initData() {
        ProgressUtil.show(this);
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        // Sends the logged-in account and sale ids, the vehicle id and the search box text.
        ServiceManager.getInstance().getManagerService().selectServicePerson(loginInfo.getData().getAcntid(), loginInfo.getData().getSaleid(), vcl_id, etSearchName.getText().toString(), new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object obj) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    ServicePersonModel servicePersonModel = (ServicePersonModel) obj;
                    // Each reply brings new objects, so marks made on rows during this visit are
                    // lost after a search unless the row came from the caller's list.
                    personModels = servicePersonModel.getData().getSvcer_list();
                    //查询用户已选的服务人员
                    if (selectedPersonModels != null && selectedPersonModels.size() > 0) {
                        for (ServicePersonModel.DataBean.SvcerListBean selectedBean : selectedPersonModels) {
                            for (int i = 0; i < personModels.size(); i++) {
                                // Matching is by svcer_id: the server's copy at index i is swapped
                                // for the caller's object, so its isMain and isFuxiu flags show in
                                // the list. Example: server [A, B, C] with earlier [B'] gives [A,
                                // B', C]. Removing then inserting at the same index keeps the size
                                // and the loop index unchanged.
                                if (selectedBean.getSvcer_id().equals(personModels.get(i).getSvcer_id())) {
                                    personModels.remove(i);
                                    personModels.add(i,selectedBean);//用已选的服务人员信息替换列表中人员信息
                                }
                            }
                        }
                    }
                    instance();
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }

    //列表adapter
    private void instance() {
        // A new adapter per reply, built over personModels so the flags set by the callback and by
        // confirm land on the same objects.
        serviceRepairPersonListAdapter = new ServiceRepairPersonListAdapter(SelectRepairServicePersonActivity.this, personModels, new ServiceRepairPersonListAdapter.OnClickSelected() {
            @Override
            public void selected(View v, int pos) {
                // Only sets this row's flag; rows flagged earlier keep "1", which the confirm scan
                // then resolves.
                personModels.get(pos).setIsMain("1");
                serviceMainPerson = personModels.get(pos);
            }
        });
        personList.setAdapter(serviceRepairPersonListAdapter);
    }

    private void initView() {

    }
}
