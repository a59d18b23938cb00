// Stand-in for the IronSource SDK class IronSourceError; the stand-in hands out only "no fill" (509).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public IronSourceError(int code, String message) {}

    public static IronSourceError noFill() { return new IronSourceError(509, "No ads to show"); }
}
