/*
 * Checks whether a service with the given class name appears in the system's list of running
 * services.
 */
package zalnemex.net.kobelco.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtil {

    /**
     * 指定类名的 Service 是否正在运行
     */
    public static boolean isWorked(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // MAX_VALUE asks for the whole list. On recent Android versions the system returns only
        // the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The match is exact on the fully qualified class name, so a simple class name never
            // matches.
            if (info.service != null && info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
