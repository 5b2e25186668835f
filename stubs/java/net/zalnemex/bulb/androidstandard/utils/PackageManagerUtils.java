// Stand-in for the maker's utility library (net.zalnemex.bulb.androidstandard.utils.PackageManagerUtils),
// written from its callers: facts about the running application.
package net.zalnemex.bulb.androidstandard.utils;

import android.content.Context;

public class PackageManagerUtils {

    private final Context context;

    private PackageManagerUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PackageManagerUtils getInstance(Context context) {
        return new PackageManagerUtils(context);
    }

    /** 应用名称（清单中的 label） */
    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
