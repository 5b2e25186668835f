/*
 * Colours translucent system bars by adding plain Views to the window's decor view, sized to the
 * platform's status and navigation bar heights and pinned to the top or bottom. The constructor
 * records which bars the window made translucent and reads their heights once through
 * SystemBarConfig. Enabling a bar creates its view lazily, and the colour setters act only on an
 * existing view, so enabling must come before setting a colour.
 */
package zalnemex.net.kobelco.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 透明状态栏/导航栏着色：在窗口的 DecorView 上放一块与系统栏等高的色块。
 * 只有窗口已设置 FLAG_TRANSLUCENT_STATUS（或 _NAVIGATION）时才生效，所以要在设置该标志之后构造。
 * （按 SystemBarTint 库的用法写，Apache-2.0）
 */
public class SystemBarTintManager {

    private final SystemBarConfig config;
    private final ViewGroup decorView;
    private final boolean statusBarAvailable;
    private final boolean navBarAvailable;
    private View statusBarTintView;
    private View navBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window window = activity.getWindow();
        decorView = (ViewGroup) window.getDecorView();
        int flags = window.getAttributes().flags;
        // The flags are read once here; changing them later does not affect this manager.
        statusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        navBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        config = new SystemBarConfig(activity.getResources());
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // The view is created only once, and only for a translucent bar. Later calls just toggle
        // visibility, and disabling a bar that was never created does nothing.
        if (enabled && statusBarAvailable && statusBarTintView == null) {
            statusBarTintView = addTintView(config.getStatusBarHeight(), Gravity.TOP);
        }
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (enabled && navBarAvailable && navBarTintView == null) {
            navBarTintView = addTintView(config.getNavigationBarHeight(), Gravity.BOTTOM);
        }
        if (navBarTintView != null) {
            navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintColor(int color) {
        // Has no effect until setStatusBarTintEnabled(true) has created the view.
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundColor(color);
        }
    }

    public void setStatusBarTintResource(int res) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundResource(res);
        }
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    private View addTintView(int height, int gravity) {
        View view = new View(decorView.getContext());
        // FrameLayout params carry the gravity that pins the view to the top or bottom edge at the
        // bar's height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        view.setLayoutParams(params);
        // Starts hidden; the enable methods set it visible right after creation.
        view.setVisibility(View.GONE);
        decorView.addView(view);
        return view;
    }

    /**
     * 系统栏尺寸
     */
    public static class SystemBarConfig {
        private final int statusBarHeight;
        private final int navigationBarHeight;

        SystemBarConfig(Resources res) {
            statusBarHeight = dimen(res, "status_bar_height");
            navigationBarHeight = dimen(res, "navigation_bar_height");
        }

        private static int dimen(Resources res, String name) {
            // Looks up the framework's own dimension by name. If it is missing, the id is 0 and
            // the height is 0, giving a zero-height tint view.
            int id = res.getIdentifier(name, "dimen", "android");
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        int getNavigationBarHeight() {
            return navigationBarHeight;
        }
    }
}
