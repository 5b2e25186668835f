/*
 * Builds the app's storage paths under the external storage root once, when the class loads. init
 * creates the database, image and image-cache folders if they are missing. Nothing is created when
 * FileUtil reports that no external storage is present.
 */
package zalnemex.net.kobelco.config;

import android.os.Environment;

import java.io.File;

import zalnemex.net.kobelco.base.util.FileUtil;

public class AppConfig {
	public static final String APP_NAME = "kobelco";
	public static String SD_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath();// 获取外部存储卡根路径
	public static String DBNAME = "kobelco_db2";
	public static int DBVERSION = 6;// 数据库版本号
	// 默认应用的数据库名的路径
	public static String DBPATH = SD_PATH + "/" + APP_NAME + "/" + DBNAME;

	public static String IMAGEPATH = SD_PATH + "/" + APP_NAME + "/image";
	public static String IMAGE_CACHE_PATH = SD_PATH + "/" + APP_NAME
			+ "/image_cache";

	public static void init() {
		if (FileUtil.isExternalStorage()) {
			File file = new File(DBPATH);
			if (!file.exists()) {
				// mkdirs also creates any missing parent folders, so on first run the kobelco
				// folder appears along with this one.
				file.mkdirs();// 创建文件夹
			}
			file = new File(IMAGEPATH);
			if (!file.exists()) {
				file.mkdirs();// 创建文件夹
			}
			file = new File(IMAGE_CACHE_PATH);
			if (!file.exists()) {
				file.mkdirs();// 创建文件夹
			}
		}
	}
}
