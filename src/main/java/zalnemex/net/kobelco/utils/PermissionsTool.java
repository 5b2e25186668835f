/*
 * Asks the user for permissions through a BaseActivity and reports the outcome to a
 * PerMissionCallBack as an array of names plus a pass flag. The runtime flow registers a result
 * hook on the activity first. It then either issues a system request or calls back at once when
 * nothing needs asking. The install flow checks whether this app may install packages. If it may
 * not, it opens this app's unknown-sources settings page and checks again when that screen
 * returns.
 */
package zalnemex.net.kobelco.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.base.ui.BaseActivity;

public class PermissionsTool {

    /**
     * Request code for the unknown-sources settings screen; onResult ignores any activity result
     * that carries a different code.
     */
    public static final int requestInstall = 123;

    /**
     * Runtime permission flow. missInterface is tested for null only inside the result hook, while
     * the immediate paths below call it directly, so it must be non-null whenever no system
     * request is issued.
     */
    public static void requestPermiss(final String[] permiss, final PerMissionCallBack missInterface, BaseActivity baseActivity) {
        baseActivity.setOnPermissionsResultCallBack(new BaseActivity.OnRequestPermissionsResultCallBack() {
            // requestCode is never compared here, so any permission result delivered to this hook
            // is treated as the answer to this request.
            @Override
            public void onRequestPermissionResult(final int requestCode, String[] permissions, int[] grantResults) {
                // Sums the result codes. PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so
                // the sum stays 0 only if every entry was granted. An empty grantResults is
                // reported as not passed.
                int temp = 0;
                List<String> deniListStrings = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    temp = temp + grantResults[i];
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        try {
                            deniListStrings.add(permissions[i]);
                        } catch (Exception e) {
                        }
                    }
                }

                if (missInterface != null) {
                    // On success the full requested array is reported; on failure only the denied
                    // names are, and an interrupted request reports every requested name.
                    if (temp == 0 && grantResults.length > 0){
                        missInterface.permissIsPass(permissions, true);
                    }else if (grantResults.length == 0){
                        missInterface.permissIsPass(permiss, false);
                    }else {
                        String[] deniStrings  = new String[deniListStrings.size()];
                        for (int i=0;i<deniListStrings.size();i++){
                            deniStrings[i] = deniListStrings.get(i);
                        }
                        missInterface.permissIsPass(deniStrings, false);
                    }
                }
            }
        });
        // A null or empty array asks for nothing and is reported as (null, false).
        if (permiss != null && permiss.length != 0) {
            // Only API 17 and above check anything; on older versions every requested name is
            // reported as granted without asking.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                boolean i = false;
                // Stops at the first permission not yet held. For example, with two names where
                // only the second is held, the loop breaks at the first with i set to true.
                for (int index = 0; index < permiss.length; ++index) {
                    if (ActivityCompat.checkSelfPermission(baseActivity, permiss[index]) !=
                            PackageManager.PERMISSION_GRANTED) {
                        i = true;
                        break;
                    }
                }
                if (i) {
                    // The whole array is requested with request code 1, including names that are
                    // already held; the answer comes back through the hook registered above.
                    ActivityCompat.requestPermissions(baseActivity, permiss, 1);
                } else {
                    // Everything is already held, so no request is made and success is reported at
                    // once with the requested array.
                    missInterface.permissIsPass(permiss, true);
                }
            } else {
                missInterface.permissIsPass(permiss, true);
            }
        } else {
            missInterface.permissIsPass(null, false);
        }
    }


    //8.0需要的权限请求 安装apk
    public static void requestPermiss(final BaseActivity baseActivity,final PerMissionCallBack perMissInterface) {
        // Install flow: below Android O, success is reported at once with a null array and nothing
        // is checked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            boolean b  = baseActivity.getPackageManager().canRequestPackageInstalls();
            if (b){
                perMissInterface.permissIsPass(null, true);
            }else {

                // The package: URI opens the settings page for this app only, not the full list of
                // apps.
                Uri packageURI = Uri.parse("package:" +  baseActivity.getPackageName());
                 baseActivity.startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageURI),requestInstall);
                baseActivity.setOnActivityResultCallBack(new BaseActivity.OnActivityResultCallBack() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // On return from the settings screen canRequestPackageInstalls is checked
                        // again; resultCode is not checked.
                        if (requestCode==requestInstall){
                            perMissInterface.permissIsPass(null, baseActivity.getPackageManager().canRequestPackageInstalls());
                        }
                    }
                });


            }
        }else {
            perMissInterface.permissIsPass(null, true);
        }

    }


    /**
     * One callback serves both flows. permiss is null for the install flow and for empty input;
     * otherwise it carries the requested, granted or denied names, as chosen in the result hook.
     */
    public interface PerMissionCallBack {
        /**
         * 权限请求结果的回调方法
         *
         * @param permiss     权限字符串数组
         * @param permissIsPass 权限请求是否通过
         */
        void permissIsPass(String[] permiss, boolean permissIsPass);
    }

}
