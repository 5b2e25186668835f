/*
 * Holds process-wide static state: an app type flag, a temporarily stored part id and a list of
 * Activity instances, plus helpers that build the package and main activity class names from a
 * Context. Every member is static, so all callers share the same values, and getTempPartId returns
 * 0 until setTempPartId has run.
 */
package zalnemex.net.kobelco.base.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppCommonControl {

	public static int appType = 1;
	/**
	 * 工厂版安装路径
	 */
	private static String factoryPath = "/data/app/net.zalnemex.zhinengwei.Zhinengwei.apk";
	/**
	 * 用户版安装路径
	 */
	private static String userPath = "/data/app/net.zalnemex.zhinengwei.Zhinengweiuser.apk";
	/**
	 * 暂存的partID
	 */
	private static int tempPartId = 0;
	/**
	 * activity管理
	 */
	public static List<Activity> managerList = new ArrayList<Activity>();

	/**
	 * Renders appType as a decimal string, so the default 1 becomes "1".
	 */
	public static String getAppType() {
		return appType + "";
	}

	/**
	 * Both branches build the same string, so the result is the application package name followed
	 * by ".main.ui.MainActivity_" whatever appType holds; appPackageStr below likewise returns the
	 * package name in either branch.
	 */
	public static String appMainActivityStr(Context context) {
		if (appType == 1) {
			return context.getApplicationContext().getPackageName()+".main.ui.MainActivity_";
		} else {
			return context.getApplicationContext().getPackageName()+".main.ui.MainActivity_";
		}
	}

	public static String appPackageStr(Context context) {
		if (appType == 1) {
			return context.getApplicationContext().getPackageName();
		} else {
			return context.getApplicationContext().getPackageName();
		}
	}

	public static void setTempPartId(int tempPartId) {
		AppCommonControl.tempPartId = tempPartId;
	}

	public static int getTempPartId() {
		return tempPartId;
	}

}
