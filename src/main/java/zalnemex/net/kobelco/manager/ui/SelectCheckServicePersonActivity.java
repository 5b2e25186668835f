/*
 * Lets the user pick one person for a check job from a server list and hands that person back to
 * the caller as the activity result. onCreate reads the current selection, the caller tag and the
 * vehicle id from the launching intent, sets up the title bar and requests the list; the search
 * button repeats that request with the typed name. Each successful reply replaces personModels and
 * rebuilds the adapter through instance(), whose selection callback builds the result and finishes
 * the screen.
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
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.adapter.ServiceCheckPersonListAdapter;
import zalnemex.net.kobelco.manager.model.ServicePersonModel;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;

/**
 * @描述 选择点检服务人员
 */
public class SelectCheckServicePersonActivity extends BaseActivity {
    /**
     * Last person tapped; set only inside the adapter callback, where it is flagged as the main
     * person before being returned.
     */
    ServicePersonModel.DataBean.SvcerListBean serviceMainPerson = null;
    /**
     * Starts empty but is replaced by the caller's list in onCreate; this same list object is
     * handed to the adapter, so the adapter and the selection callback work on one list.
     */
    List<ServicePersonModel.DataBean.SvcerListBean> selectPersons = new ArrayList<>();
    TitleView titleView;
    ListView personList;
    ServiceCheckPersonListAdapter personListAdapter;
    List<ServicePersonModel.DataBean.SvcerListBean> personModels = new ArrayList<>();
    EditText etSearchName;
    FrameLayout flSearch;
    private String activityFlag;
    private String vcl_id = "";
    private String user_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_check_service_person);
        Intent intent = getIntent();
        if (intent != null) {
            selectPersons = (List<ServicePersonModel.DataBean.SvcerListBean>) intent.getSerializableExtra("selectServicePerson");
            activityFlag = intent.getStringExtra("activityFlag");
            vcl_id = intent.getStringExtra("vcl_id");
        }

        initTitleView();
        initView();
        initData();

        // Builds the adapter at once over whatever personModels holds now, the initial empty list,
        // because the reply to initData arrives later and rebuilds it.
        instance();
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText(getResources().getString(R.string.select_service_person));
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

        flSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    //服务人员列表
    private void initData() {
        // Sends the logged-in account id and sale id, the vehicle id from the intent and the
        // current search text; an empty search box sends an empty string.
        ProgressUtil.show(this);
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        ServiceManager.getInstance().getManagerService().selectServicePerson(loginInfo.getData().getAcntid(), loginInfo.getData().getSaleid(), vcl_id, etSearchName.getText().toString(), new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object obj) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    ServicePersonModel servicePersonModel = (ServicePersonModel) obj;
                    personModels = servicePersonModel.getData().getSvcer_list();
                    // A fresh adapter is built on every reply instead of updating the old one, so
                    // the list always shows the latest search result.
                    instance();
                } else {
                    ToastUtil.makeText(serviceResult.getDesc());
                }
            }
        });
    }

    //listview instance
    private void instance() {
        personListAdapter = new ServiceCheckPersonListAdapter(SelectCheckServicePersonActivity.this, personModels, selectPersons, new ServiceCheckPersonListAdapter.OnClickSelected() {
            @Override
            public void selected(int pos) {
                serviceMainPerson = personModels.get(pos);
                // Selection is single: clearing first means the result always holds exactly one
                // person, flagged main with "1".
                selectPersons.clear();
                serviceMainPerson.setIsMain("1");
                selectPersons.add(serviceMainPerson);

                Intent intent = null;
                // The caller tag only chooses the result intent's component class; "check" and
                // "checkInfo" are the two tags handled.
                if (activityFlag.equals("check")) {
                    intent = new Intent(SelectCheckServicePersonActivity.this, CheckFragment.class);
                } else if (activityFlag.equals("checkInfo")) {
                    intent = new Intent(SelectCheckServicePersonActivity.this, CheckInfoFragment.class);
                }

                Bundle bun = new Bundle();
                intent.putExtra("selectServicePerson", (Serializable) selectPersons);
                // Result code 1 with the list under "selectServicePerson", the same key the
                // selection was read from in onCreate.
                setResult(1, intent);
                finish();

            }
        });
        personList.setAdapter(personListAdapter);
    }

    private void initView() {

    }
}
