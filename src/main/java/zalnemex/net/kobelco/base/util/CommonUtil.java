/*
 * Stateless static helpers that read package, display and storage information through the given
 * Context. The only shared state they touch is AppCommonControl.managerList, which getTopActivity
 * scans.
 */
package zalnemex.net.kobelco.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 创建并显示等待对话框
     */
    public static Dialog showProgressDialog(Context context, int msgRes) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(msgRes));
        // Touching outside does not dismiss the dialog, but the back key is not blocked here, and
        // the caller must dismiss the returned Dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 当前时间戳（毫秒）
     */
    public static String getTimestamps() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 应用版本名，取不到时为 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            // Flags 0 are enough because only versionName of the app's own package is read.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5, and 10.3 dp at density 2 gives 21.1, which truncates to 21.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 最上层还活着的界面（BaseActivity 登记在 AppCommonControl.managerList），没有时为 null
     */
    public static Activity getTopActivity() {
        // Scans from the end of the list, so the most recently registered activity that is still
        // alive wins.
        for (int i = AppCommonControl.managerList.size() - 1; i >= 0; i--) {
            Activity activity = AppCommonControl.managerList.get(i);
            if (activity != null && !activity.isFinishing()
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed())) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 外部存储根目录，结尾不带 "/"
     */
    public static String getSDCardRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
