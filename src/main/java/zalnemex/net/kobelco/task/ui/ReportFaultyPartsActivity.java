/*
 * Shows a parts-and-costs screen whose content is one ReportFaultyPartsFragment placed in
 * fl_fragment_content. The activity supplies the title bar and forwards key events and title-bar
 * clicks to that fragment. The submit button on the right appears only when the intent extra
 * isDisable is true. Leaving through the left button asks for confirmation when the fragment's
 * parts list differs from its temporary copy.
 */
package zalnemex.net.kobelco.task.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.utils.NonUtil;
import zalnemex.net.kobelco.utils.StatusBarUtil;
import zalnemex.net.kobelco.utils.SystemBarTintManager;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.TwoButtonDialog;

public class ReportFaultyPartsActivity extends BaseActivity {
    ReportFaultyPartsFragment fragment;
    private String logId = "";

    TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_faulty_parts);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            logId = bundle.getString("log_id");
        }
        initTitleView();
        // After recreation the framework restores the fragment itself, so it is looked up by
        // container id instead of being added a second time.
        if (savedInstanceState != null) {
            fragment = (ReportFaultyPartsFragment) getFragmentManager().findFragmentById(R.id.fl_fragment_content);
        }
        if (fragment == null) {
            fragment = new ReportFaultyPartsFragment();
            Bundle bundle1 = getIntent().getExtras();
            fragment.setArguments(bundle1);
            // commitAllowingStateLoss lets the add go through even after the state has been saved,
            // but the transaction can then be lost if the activity is restored.
            getFragmentManager().beginTransaction().add(R.id.fl_fragment_content, fragment).show(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (fragment != null) {
            // The fragment sees every key event first, and the default handling still runs
            // afterwards whatever the fragment does.
            fragment.onKeyDownChild(keyCode, keyEvent);
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("零件及费用");
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

        if(getIntent().getBooleanExtra("isDisable", false)){
            titleView.setRightViewText(getResources().getString(R.string.submit));
            titleView.setRightViewClickEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves first, then verifies against logId. endWorkLog runs only when the
                    // result is null or empty; any other result is shown as a toast.
                    fragment.saveData();
                    String verifyResults = fragment.verifyFaultPartsData(logId);
                    if (TextUtils.isEmpty(verifyResults)) {
                        fragment.endWorkLog();
                    } else {
                        ToastUtil.makeText(verifyResults);
                    }
                }
            });
        }

        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true, this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // The statusView placeholder is sized to the system status bar height so that the title
        // bar sits below the translucent status bar.
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        View statusBar = findViewById(R.id.statusView);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = statusBarHeight;
        statusBar.setLayoutParams(params);
        statusBar.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.title_bg_color);
    }

    /**
     * Both lists are compared as Gson JSON text. Equal text closes the screen, and different text
     * opens the confirm dialog. If either list fails NonUtil.checkNonNull, the screen closes
     * without asking. With no fragment, the button does nothing.
     */
    private void back() {
        if(fragment!=null){
            if(NonUtil.checkNonNull(fragment.getPartsListModels())&&NonUtil.checkNonNull(fragment.getTempPartsListModels())){
               String saveData=new Gson().toJson(fragment.getPartsListModels());
               String tempData=new Gson().toJson(fragment.getTempPartsListModels());
                if(saveData.equals(tempData)){
                    finish();
                }else {
                    backPage();
                }
            }else {
                finish();
            }
        }
    }

    private void backPage() {
        // Only the dialog's back callback finishes the activity.
        TwoButtonDialog dialog = new TwoButtonDialog(this,
                "有未提交的信息返回数据会丢失", new TwoButtonDialog.OnCustomDialogListener() {
            @Override
            public void back() {
               finish();
            }
        });
        dialog.show();
    }
}
