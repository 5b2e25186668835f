// Plain stand-in for the Baidu push service client (com.baidu.android.pushservice.PushManager): no
// push service is reachable here, so starting it registers nothing and delivers no messages.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i("PushManager", "startWork(" + loginType + ", \"" + apiKey + "\"): push service not available, nothing registered");
    }
}
