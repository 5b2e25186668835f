// Replacement for xUtils3 (org.xutils.common.util.LogUtil): logs only when x.Ext.setDebug(true).
package org.xutils.common.util;

import android.util.Log;

import org.xutils.x;

public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        if (x.isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
