// Plain stand-in for the custom camera device library (com.jianjin.camera.CustomCameraAgent): no camera
// library is available here, so init and openLog do nothing; the app can start without it.
package com.jianjin.camera;

import android.content.Context;

public class CustomCameraAgent {

    public static void init(Context context) {
    }

    public static void openLog() {
    }
}
