/*
 * Opens a point in any installed map app through a geo: URI. If no app can take it, it optionally
 * shows a toast and returns false.
 */
package zalnemex.net.kobelco.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import zalnemex.net.kobelco.R;

public class TYMapUtil {
    /**
     * 调用第三方地图
     *
     * @param context     上下文
     * @param lat         维度
     * @param lng         经度
     * @param label       标签
     * @param toastMsg    跳转不到第三地图时的提示信息,空则提示"请先安装第三方地图"
     * @param isNeedToast 是否需要弹出toast
     * @return
     */
    public static boolean openThirdPartMap(Context context, String lat, String lng, String label, String toastMsg, boolean isNeedToast) {
        Uri u = null;
        try {
            // With a label, the point is repeated as a query and the encoded label is added as its
            // name. For example, lat 31.2, lng 121.5 and label "A B" give
            // geo:31.2,121.5?q=31.2,121.5(A%20B).
            if (TextUtils.isEmpty(label)) {
                u = Uri.parse("geo:" + lat + "," + lng);
            } else {
                u = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(label) + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(u);
        // resolveActivity is null when no installed app handles ACTION_VIEW for this URI, so the
        // toast path runs; true is returned only after an activity has been started.
        if (u != null && intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        } else {
            if (isNeedToast) {
                String msg = TextUtils.isEmpty(toastMsg) ? context.getString(R.string.please_install_third_part_map_first) : toastMsg;
                ToastUtil.makeText(msg);
            }
            return false;
        }
    }


}
