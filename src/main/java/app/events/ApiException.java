/*
 * An exception that carries only a message, which it passes on to BaseException.
 */
package app.events;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class ApiException extends BaseException {
    @KeepForSdk
    public ApiException(String str) {
        super(str);
    }
}
