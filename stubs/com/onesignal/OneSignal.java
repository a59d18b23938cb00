// Stand-in for the OneSignal SDK class OneSignal (4.x init pair): both calls are accepted; no push service.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static void initWithContext(Context context) {}
    public static void setAppId(String id) {}
}
