/*
 * Makes the status bar translucent and tints it, and sizes a placeholder view so page content
 * starts below the bar. Every public entry follows the same order: set the window flag, enable
 * tinting through SystemBarTintManager, and read the bar height from its config. It then stretches
 * the view with id statusView to that height and applies the colour last. The activity layout must
 * hold statusView directly inside a LinearLayout, or the lookup or the cast fails.
 */
package zalnemex.net.kobelco.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import zalnemex.net.kobelco.R;

public class StatusBarUtil {
    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS with a bit mask so the other window flags are kept,
     * then writes the attributes back so the change takes effect.
     */
    public void setTranslucentStatus(boolean on,Activity activity) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * colorId goes to setStatusBarTintResource, so callers pass a colour resource id such as
     * R.color.bi_them.
     */
    public static void setLegworkStatusBar(Activity activity,int colorId) {
        StatusBarUtil statusBarUtil = new StatusBarUtil();

        statusBarUtil.setTranslucentStatus(true,activity);

        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);

        // 1. 获取状态栏的高度；
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        // 2.获得顶部占位View
        View mTopView = activity.findViewById(R.id.statusView);
        // 3. 设置View的高度为状态栏的高度;就会自动占用空间;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTopView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mTopView.setLayoutParams(layoutParams);
        // The minimum height is set too, so the placeholder keeps the bar height even if its
        // content would measure smaller.
        mTopView.setMinimumHeight(statusBarHeight);

        tintManager.setStatusBarTintResource(colorId);
    }
    /**
     * Same steps as setLegworkStatusBar, except the last one, which hands colorId to
     * setStatusBarTintColor instead of the resource setter.
     */
    public static void  setStatusBarColor(Activity activity, int colorId){
        StatusBarUtil statusBarUtil = new StatusBarUtil();

        statusBarUtil.setTranslucentStatus(true,activity);

        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);

        // 1. 获取状态栏的高度；
        int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        // 2.获得顶部占位View
        View mTopView = activity.findViewById(R.id.statusView);
        // 3. 设置View的高度为状态栏的高度;就会自动占用空间;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTopView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mTopView.setLayoutParams(layoutParams);
        mTopView.setMinimumHeight(statusBarHeight);
        tintManager.setStatusBarTintColor(colorId);
    }

    /**
     * Fixed-colour overloads: this one uses the legwork title colour and setBiStatusBar uses the
     * bi theme colour, both through the resource path.
     */
    public static void setLegworkStatusBar(Activity activity) {
        setLegworkStatusBar(activity, R.color.bg_legwork_title);

    }

    public static void setBiStatusBar(Activity activity) {
        setLegworkStatusBar(activity, R.color.bi_them);

    }
}
