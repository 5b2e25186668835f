/*
 * Shows a short toast with the application instance as context, so callers need no Activity.
 */
package zalnemex.net.kobelco.utils;

import android.widget.Toast;

import zalnemex.net.kobelco.app.KobelcoApp;

public class ToastUtil {

    public static void makeText(String text)
    {

        Toast toast = Toast.makeText(KobelcoApp.getInstance(), text,
                Toast.LENGTH_SHORT);
        toast.show();


    }
}
