/*
 * Reports whether external storage is mounted with read and write access by comparing its state
 * with MEDIA_MOUNTED.
 */
package zalnemex.net.kobelco.base.util;

import android.os.Environment;

public class FileUtil {

    /**
     * 外部存储是否已挂载可用
     */
    public static boolean isExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
