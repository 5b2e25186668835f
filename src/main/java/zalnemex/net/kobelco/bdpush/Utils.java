/*
 * Reads string meta-data declared on the application element of the app's own manifest.
 */
package zalnemex.net.kobelco.bdpush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 推送相关工具
 */
public class Utils {

    /**
     * 读取 AndroidManifest 中 application 的 meta-data，没有时为 null
     */
    public static String getMetaValue(Context context, String metaKey) {
        // Null inputs return null before any package lookup.
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            // metaData is null when no meta-data is declared, and getString also returns null for
            // a missing key or a non-string value.
            return metaData == null ? null : metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
