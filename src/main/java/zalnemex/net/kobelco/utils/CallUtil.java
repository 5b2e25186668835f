/*
 * Starts a direct phone call to a given number. It shows a toast instead when the number is blank
 * or the call cannot be started.
 */
package zalnemex.net.kobelco.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话（调用方已取得 CALL_PHONE 权限）
 */
public class CallUtil {

    public static void intentCall(Context context, String phone) {
        if (context == null || phone == null || phone.trim().length() == 0) {
            ToastUtil.makeText("电话号码为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim()));
        // Starting an activity from a non-Activity context such as the application context needs a
        // new task, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastUtil.makeText("无法拨打电话");
        }
    }
}
