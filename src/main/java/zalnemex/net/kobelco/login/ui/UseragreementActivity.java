/*
 * Shows one of three web documents chosen by the integer "policy" extra. It sets a matching
 * centered title with a back arrow, then loads the address into a StatisticsWebView placed inside
 * the `webview` container.
 */
package zalnemex.net.kobelco.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.views.StatisticsWebView;
import zalnemex.net.kobelco.views.TitleView;

public class UseragreementActivity extends BaseActivity {
    TitleView titleView;

    LinearLayout webview;
    private String url = "";
    private int policy= 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useragreement);
        // Must run before `titleView` or `webview` is used, since the generated binder assigns
        // them here.
        ButterKnife.bind(this);
        // `getExtras()` must be non-null. Policy 1, 2 and 3 select service terms, privacy policy
        // and an about page; any other value leaves `url` empty and no title.
        policy = getIntent().getExtras().getInt("policy",0);
        if (policy == 1){
            url = "https://api.machine-portal.example/docs/%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE_service.html";
        }else if(policy == 2){
            url = "https://api.machine-portal.example/docs/%E9%9A%90%E7%A7%81%E6%9D%83%E6%94%BF%E7%AD%96_service.html";
        }else if (policy == 3){
            url = "http://www.machine-portal.example/history.aspx";
        }
        initTitleView();
        // Clears the container so it holds only the newly created web view.
        webview.removeAllViews();
        StatisticsWebView statisticsWebView = new StatisticsWebView();
        View view = statisticsWebView.addView(this,url);
        webview.addView(view);
    }


    /**
     * 初始化标题栏
     */

    private void initTitleView() {
        // Sets the title style, picks the title text by `policy`, and makes the left back icon
        // finish the activity.
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        if (policy ==1){
            titleView.setCenterTitleText("服务协议");
        }else  if (policy ==2){
            titleView.setCenterTitleText("隐私政策");
        }else  if (policy ==3){
            titleView.setCenterTitleText("关于Machine Portal");
        }

        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }
}
