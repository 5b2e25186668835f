/*
 * dip2px forwards to CommonUtil.dp2px, so both round identically.
 */
package zalnemex.net.kobelco.base.util;

import android.content.Context;

public class Utils {

    public static int dip2px(Context context, float dp) {
        return CommonUtil.dp2px(context, dp);
    }
}
