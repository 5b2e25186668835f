/*
 * Keeps at most one progress dialog in a static field. Both methods lock the class, so show and
 * hide never interleave.
 */
package zalnemex.net.kobelco.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import zalnemex.net.kobelco.R;

/**
 * 全局共用的一个等待对话框：show 先关掉上一个，hide 在没有对话框、已关闭或窗口已失效时什么也不做
 */
public class ProgressUtil {

    private static Dialog dialog;

    public static synchronized void show(Context context) {
        hide();
        // A null context or a finishing activity gets no dialog, and the field stays null.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        try {
            dialog = CommonUtil.showProgressDialog(context, R.string.wait_loading);
        } catch (Exception e) {
            // If showing throws, the field stays null, so hide has nothing to dismiss.
            dialog = null;
        }
    }

    public static synchronized void hide() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // 窗口已经不在了
        }
        dialog = null;
    }
}
