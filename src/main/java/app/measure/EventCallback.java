/*
 * Reporting callback: one method receives a named user property with its value, the other a named
 * event with a Bundle of parameters.
 */
package app.measure;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

public interface EventCallback {

    @KeepForSdk
    void onUserProperty(String name, String property, Object value);

    @KeepForSdk
    void onEvent(String name, String id, Bundle params);
}
