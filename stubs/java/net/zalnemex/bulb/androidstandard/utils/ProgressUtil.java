// Stand-in for the maker's utility library (net.zalnemex.bulb.androidstandard.utils.ProgressUtil),
// written from its callers: one modal progress dialog at a time.
package net.zalnemex.bulb.androidstandard.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressUtil {

    private static ProgressDialog dialog;

    public static void show(Activity activity) {
        hide();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (RuntimeException ignored) {
                // the activity is already gone
            }
            dialog = null;
        }
    }
}
