/*
 * Lists the inspection types for one vehicle and hands the tapped type back to the caller.
 * onCreate binds the views, reads the vehicle id and a user name from the extras, hooks the item
 * click, and requests the maintenance cycles for that vehicle with a progress indicator shown. The
 * reply sets maintainList and maintain_date and installs a new adapter. When userName is empty,
 * the list is cut down to one fixed entry if the reply contains that cycle, and emptied otherwise.
 * Tapping a row returns the entry and the date with result code 3.
 */
package zalnemex.net.kobelco.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.adapter.MaintainAdapter;
import zalnemex.net.kobelco.manager.model.MaintainModel;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;

public class MoldActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    TitleView           titleView;


    ListView            moldListView;


    /**
     * Replaced by the list from the service reply, which the filter below then edits in place.
     */
    private List<MaintainModel.DataBean.MaintainListBean> maintainList = new ArrayList<>();
    private MaintainAdapter maintainAdapter;
    private String          vcl_id         = "";
    /**
     * Rows only appear once the reply has set an adapter, and the same reply sets this date, so
     * onItemClick never sees it before that.
     */
    private String          maintain_date;
    private String          userName       = "";





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mold);
        ButterKnife.bind(this);
        initTitleView();
        initData();
        initView();
        getMaintainCycle();

    }


    private void initData() {
        Bundle bunde = getIntent().getExtras();
        // Defaults of "" keep both fields non-null when a key is absent from the extras.
        vcl_id = bunde.getString("vcl_id","");
        userName = bunde.getString("userName","");
    }



    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("点检类型");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }



    public void initView() {
       moldListView.setOnItemClickListener(this);

    }


    public  void getMaintainCycle(){
        ProgressUtil.show(this);
        ServiceManager.getInstance().getManagerService().getMaintainCycle(vcl_id, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult requestResult, Object object) {
                ProgressUtil.hide();
                if ( requestResult.isSuccess()) {
                    MaintainModel maintainModel = (MaintainModel)object;
                    maintainList = maintainModel.getData().getMaintain_list();
                    maintain_date = maintainModel.getData().getMaintain_date() ;
                    // Filtering only happens when no user name was passed.
                    if(TextUtils.isEmpty(userName)){
                        // Example: [A, stock check, B] matches at i=1 and becomes one entry with
                        // id "1". [A, B] reaches the last index without a match and is emptied. An
                        // empty reply skips the loop and stays empty.
                        for (int i = 0;i < maintainList.size(); i++) {
                            if (maintainList.get(i).getMaintain_cycle().equals("库存车点检") ) {
                                maintainList.clear();
                                MaintainModel.DataBean.MaintainListBean maintainListBean = new MaintainModel.DataBean.MaintainListBean();
                                maintainListBean.setMaintain_cycle("库存车点检");
                                maintainListBean.setMaintain_cycle_id("1");
                                maintainList.add(maintainListBean);
                                // The list was just cleared and refilled, so the loop must stop
                                // here rather than keep indexing into the changed list.
                                break;
                            }else if (i == maintainList.size() - 1) {
                                maintainList.clear();
                            }
                        }
                    }

                    // A new adapter is built on each reply, so it always points at the current
                    // maintainList.
                    maintainAdapter = new MaintainAdapter(MoldActivity.this,maintainList);
                    moldListView.setAdapter(maintainAdapter);



                } else {
                    // On failure no adapter is set, so the list stays empty and no row can be
                    // tapped.
                    ToastUtil.makeText(requestResult.getDesc());
                }

            }
        });
    }





    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes maintainList directly, because the adapter was built on that same
        // list.
        MaintainModel.DataBean.MaintainListBean maintainListBean = maintainList.get(position);
        Intent intent1 = new Intent(this, CheckFragment.class);
        Bundle b = new Bundle();
        b.putSerializable("maintain", maintainListBean);
        b.putString("maintainDate",maintain_date);
        intent1.putExtras(b);
        // Result code 3 and the "maintain" and "maintainDate" keys are what the caller reads back.
        setResult(3, intent1);
        finish();
    }
}
