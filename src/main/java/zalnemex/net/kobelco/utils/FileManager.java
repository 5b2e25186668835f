/*
 * Builds the app's storage directory path by appending /Kobelco/ to CommonUtil's SD card root.
 */
package zalnemex.net.kobelco.utils;

import zalnemex.net.kobelco.base.util.CommonUtil;

public class FileManager {

	/**
	 * 获取sd卡路径
	 * 
	 * @return
	 */
	public static String getSaveFilePath() {

		String dir = CommonUtil.getSDCardRootPath();

		return dir + "/Kobelco/";
	}
}
