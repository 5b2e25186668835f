/*
 * Shows the time axis screen with a back-button title bar and a translucent, tinted status bar.
 * onCreate inflates the layout, then initTitleView styles the title bar and sizes a spacer view so
 * the content sits below the status bar.
 */
package zalnemex.net.kobelco.manager.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.utils.StatusBarUtil;
import zalnemex.net.kobelco.utils.SystemBarTintManager;
import zalnemex.net.kobelco.views.TitleView;

public class TimeAxisActivity extends BaseActivity {
    TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_axis);
        initTitleView();
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText(getResources().getString(R.string.time_axis));
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.color_5088ff));

        // With the status bar translucent the layout draws under it, so the spacer statusView is
        // given the bar's height and the tint uses the same color as the title bar.
        StatusBarUtil statusBarUtil = new StatusBarUtil();
        statusBarUtil.setTranslucentStatus(true,this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // 获取状态栏高度
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        View statusView = findViewById(R.id.statusView);
        //设置状态栏的间距的距离
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        // Both the layout height and the minimum height are set to the measured status bar height;
        // statusView's layout params must be LinearLayout.LayoutParams for the cast above to work.
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        statusView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintResource(R.color.color_5088ff);
    }
}
