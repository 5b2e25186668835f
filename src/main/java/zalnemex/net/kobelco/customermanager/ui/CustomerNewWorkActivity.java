/*
 * Hosts the inspection and repair fragments behind a radio group and submits whichever one the
 * inspection button's state points to. The extras vcl_no, flag, fltid and fltname are copied to
 * the repair fragment. When vcl_no or flag is non-blank, the repair tab is preselected and the
 * inspection tab is disabled.
 */
package zalnemex.net.kobelco.customermanager.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.main.adapter.FragmentTabAdapter;
import zalnemex.net.kobelco.views.TitleView;

/**
 * 客户新建工单：点检、报修两个页签，标题栏"提交"提交当前页签。
 * 从故障报警进入时（vcl_no、flag等）只能报修
 */
public class CustomerNewWorkActivity extends BaseActivity {
    private RadioButton newWorkRbCheck;
    private CheckFragment checkFragment;
    private RepairFragment repairFragment;
    FragmentTabAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_work);
        newWorkRbCheck = (RadioButton) findViewById(R.id.newWork_rb_check);
        initTitleView();
        initView();
    }

    private void initView() {
        // extras is null when the activity starts without extras, and the loop below handles that
        // case.
        Bundle extras = getIntent().getExtras();
        Bundle bundle = new Bundle();
        // Missing extras become empty strings, so the fragment never reads null for these keys.
        for (String key : new String[]{"vcl_no", "flag", "fltid", "fltname"}) {
            bundle.putString(key, extras == null || extras.getString(key) == null ? "" : extras.getString(key));
        }
        checkFragment = new CheckFragment();
        repairFragment = new RepairFragment();
        // 只有报修页签接收传入的值
        repairFragment.setArguments(bundle);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(checkFragment);
        fragmentList.add(repairFragment);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.newWork_rg_type);
        // This branch passes 0, and the other passes 1, which are the positions of checkFragment
        // and repairFragment in fragmentList.
        if (StringUtil.isBlank(bundle.getString("vcl_no")) && StringUtil.isBlank(bundle.getString("flag"))) {
            fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.newWork_fl, radioGroup, 0);
        } else {
            // Unchecking inspection and checking repair keeps the submit handler's check
            // consistent with the repair page that is shown.
            newWorkRbCheck.setChecked(false);
            ((RadioButton) findViewById(R.id.newWork_rb_repair)).setChecked(true);
            // Once disabled, the inspection button cannot be chosen, so only repair can be
            // submitted.
            newWorkRbCheck.setEnabled(false);
            fragmentAdapter = new FragmentTabAdapter(getFragmentManager(), fragmentList, R.id.newWork_fl, radioGroup, 1);
        }
    }

    private void initTitleView() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("新建工单");
        titleView.setRightViewText("提交");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen without submitting.
                finish();
            }
        });
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit target follows the inspection button's checked state, and any other
                // state means repair.
                if (newWorkRbCheck.isChecked()) {
                    checkFragment.uploadDataCheck();
                } else {
                    repairFragment.uploadDataRepair();
                }
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }
}
