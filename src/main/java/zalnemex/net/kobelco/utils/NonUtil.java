/*
 * Treats null, an empty String, an empty List and a WeakReference whose referent is cleared as
 * absent, and any other object as present.
 */
package zalnemex.net.kobelco.utils;

import java.lang.ref.WeakReference;
import java.util.List;

public class NonUtil {

	public static boolean checkNonNull(Object vo) {
		if (vo == null)
			return false;
		if (vo instanceof String) {
			return "".equals(String.valueOf(vo)) ? false : true;
		} else if (vo instanceof List) {
			return ((List) vo).size() > 0 ? true : false;
		} else if (vo instanceof WeakReference) {
			return ((WeakReference) vo).get() != null ? true : false;
		} else {
			return true;
		}
	}
}
