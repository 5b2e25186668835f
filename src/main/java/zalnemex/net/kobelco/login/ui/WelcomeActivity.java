/*
 * Shows a three-page swipe guide built from plain TextViews, with one button whose label switches
 * on the last page. Tapping the button on any page records firstLogin = 1, opens LoginActivity and
 * finishes this screen.
 */
package zalnemex.net.kobelco.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;

/**
 * 首次启动的引导页。看完（或跳过）后记下firstLogin并进入登录页面
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * The page count follows this array. Both getCount and the last-page check in onPageSelected
     * use its length.
     */
    private static final String[] PAGES = {"服务工单  随时掌握", "设备档案  一目了然", "统计报表  轻松查看"};
    private TextView enterBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        enterBtn = (TextView) findViewById(R.id.welcome_btn);
        enterBtn.setOnClickListener(this);
        ViewPager pager = (ViewPager) findViewById(R.id.welcome_vp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so the view is also its own key
                // object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(WelcomeActivity.this);
                page.setText(PAGES[position]);
                page.setTextSize(24);
                page.setGravity(Gravity.CENTER);
                // The adapter must add the page to the container itself before returning it.
                // destroyItem removes the same view.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, position 2 shows the start label and positions 0 and 1 show
                // skip. This runs only on a page change, so the first page keeps whatever text the
                // layout gives the button.
                enterBtn.setText(position == PAGES.length - 1 ? "立即体验" : "跳过");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.welcome_btn) {
            // Written whether the guide was finished or skipped.
            KobelcoSharePreference.getInstance().setIntValue("firstLogin", 1);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
