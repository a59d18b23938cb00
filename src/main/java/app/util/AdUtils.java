package app.util;

import java.util.Date;

/** Clock of the ad freshness checks. */
public final class AdUtils {
    private AdUtils() {
    }

    public static long now() {
        return new Date().getTime();
    }
}
