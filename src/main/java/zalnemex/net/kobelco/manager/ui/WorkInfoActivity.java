/*
 * Hosts the handling screen for one work order, passed as the "work" extra with a "handleFlag"
 * extra. onCreate picks a detail fragment from the order's svcc_type, or reuses the fragment
 * restored after recreation. The flag sets the title text. The title bar's submit button forwards
 * the order and flag to that fragment's handleData.
 */
package zalnemex.net.kobelco.manager.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.views.TitleView;

/**
 * 工单处理：派工（"1"）、转派（"2"）、无需派工（"3"）、取消派工（"4"）。
 * 点检工单由CheckInfoFragment、维修工单由RepairInfoFragment处理，标题栏"提交"交给fragment
 */
public class WorkInfoActivity extends BaseActivity {
    private ManagerModel.DataBean.ServiceListBean work;
    private String handleFlag;
    private CheckInfoFragment checkInfoFragment;
    private RepairInfoFragment repairInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_info);
        // Both extras are read first because the fragment arguments and the title depend on them;
        // the same objects go into the fragment's Bundle.
        work = (ManagerModel.DataBean.ServiceListBean) getIntent().getSerializableExtra("work");
        handleFlag = getIntent().getStringExtra("handleFlag");
        Bundle bundle = new Bundle();
        bundle.putSerializable("work", work);
        bundle.putString("handleFlag", handleFlag);
        // A null or empty svcc_type is replaced with Constants.SELECTFLAG, so the comparison below
        // never runs on null.
        String type = work.getSvcc_type() == null || work.getSvcc_type().equals("") ? Constants.SELECTFLAG : work.getSvcc_type();
        // After recreation the framework has already restored the fragment into work_info_fl, so
        // it is looked up rather than added again, which would stack a second fragment in the
        // container; on first creation the lookup is skipped.
        Fragment fragment = savedInstanceState == null ? null : getFragmentManager().findFragmentById(R.id.work_info_fl);
        if (fragment instanceof RepairInfoFragment) {
            repairInfoFragment = (RepairInfoFragment) fragment;
        } else if (fragment instanceof CheckInfoFragment) {
            checkInfoFragment = (CheckInfoFragment) fragment;
        } else {
            // Only "2" selects the repair fragment; any other type, including the fallback, gets
            // the check fragment.
            if (type.equals("2")) {
                fragment = repairInfoFragment = new RepairInfoFragment();
            } else {
                fragment = checkInfoFragment = new CheckInfoFragment();
            }
            fragment.setArguments(bundle);
            getFragmentManager().beginTransaction().add(R.id.work_info_fl, fragment).commit();
        }
        initTitleView();
    }

    private void initTitleView() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        // An unknown flag leaves the center title unset, but the submit button is still shown.
        if (handleFlag.equals(Constants.WORK)) {
            titleView.setCenterTitleText("派工");
        } else if (handleFlag.equals(Constants.TRUN)) {
            titleView.setCenterTitleText("转派");
        } else if (handleFlag.equals(Constants.NOWORK)) {
            titleView.setCenterTitleText("无需派工");
        } else if (handleFlag.equals(Constants.CANCELWORK)) {
            titleView.setCenterTitleText("取消派工");
        }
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
                // onCreate sets exactly one of the two fragment fields, so submit goes to
                // whichever fragment is showing.
                if (checkInfoFragment != null) {
                    checkInfoFragment.handleData(work, handleFlag);
                } else {
                    repairInfoFragment.handleData(work, handleFlag);
                }
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }
}
