// Stand-in for the OneSignal SDK class OneSignal (4.x init pair): it records the context and app id; no push service.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    static Context appContext;
    static String appId;

    public static void initWithContext(Context context) { appContext = context.getApplicationContext(); }
    public static void setAppId(String id) { appId = id; }
}
