/*
 * Builds a screen for creating a work order, with two tabs backed by CheckFragment and
 * RepairFragment inside newWork_fl. initView reads the vehicle and fault extras and passes them to
 * the repair fragment alone. If a vehicle number or flag arrived, it locks the screen onto the
 * repair tab. The title bar's right button submits by calling getcreateWorkOrder on whichever
 * fragment's radio button is checked.
 */
package zalnemex.net.kobelco.manager.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.main.adapter.FragmentTabAdapter;
import zalnemex.net.kobelco.views.TitleView;

public class NewWorkActivity extends BaseActivity{
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.newWork_rb_check)
    RadioButton newWorkRbCheck;
    @Bind(R.id.newWork_rb_repair)
    RadioButton newWorkRbRepair;
    @Bind(R.id.newWork_rg_type)
    RadioGroup newWorkRgType;
    @Bind(R.id.newWork_fl)
    FrameLayout newWorkFl;

    /**
     * Each extra starts as an empty string, so these hold that value when the intent has no
     * extras.
     */
    private String vcl_no="";
    private String flag = "";
    private String fltid = "";
    private String fltname = "";

    private List<Fragment> fragmentList;

    private CheckFragment checkFragment;
    private RepairFragment repairFrament;
    FragmentTabAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_work);
        ButterKnife.bind(this);

        initTitleView();
        initView();
    }

    /**
     * Must run after ButterKnife.bind, since it sets checked and enabled states on the bound radio
     * buttons.
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            vcl_no=bundle.getString("vcl_no");
            flag = bundle.getString("flag");
            fltid = bundle.getString("fltid");
            fltname = bundle.getString("fltname");
        }
        fragmentList = new ArrayList<>();
        checkFragment = new CheckFragment();
        repairFrament = new RepairFragment();
        Bundle bundle1=new Bundle();
        bundle1.putString("vcl_no",vcl_no);
        bundle1.putString("flag",flag);
        bundle1.putString("fltid",fltid);
        bundle1.putString("fltname",fltname);
        // Only the repair fragment receives arguments; CheckFragment is created without any.
        repairFrament.setArguments(bundle1);
        fragmentList.add(checkFragment);
        fragmentList.add(repairFrament);
        // The last FragmentTabAdapter argument is 0 or 1, matching the position of checkFragment
        // or repairFrament in fragmentList. So with no vcl_no and no flag the check tab starts
        // shown.
        if (StringUtil.isBlank(vcl_no)&&StringUtil.isBlank(flag)){
            fragmentAdapter=new FragmentTabAdapter(getFragmentManager(),fragmentList,R.id.newWork_fl,newWorkRgType,0);
        }else {
            // With either value present, repair is selected and the check button is disabled, so
            // the user cannot switch away from repair.
            newWorkRbCheck.setChecked(false);
            newWorkRbRepair.setChecked(true);
            newWorkRbCheck.setEnabled(false);
            fragmentAdapter=new FragmentTabAdapter(getFragmentManager(),fragmentList,R.id.newWork_fl,newWorkRgType,1);
        }

    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("新增派工");
        titleView.setRightViewText("提交");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission goes to whichever fragment's radio button is checked; with the check
                // button disabled, that is always the repair fragment.
                if (newWorkRbCheck.isChecked()){
                    checkFragment.getcreateWorkOrder();
                }else {
                    repairFrament.getcreateWorkOrder();
                }
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }
}
