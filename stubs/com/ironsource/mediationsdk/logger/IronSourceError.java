// Stand-in for the IronSource SDK class IronSourceError; the stand-in hands out only "no fill" (509).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int code;
    private final String message;

    public IronSourceError(int code, String message) { this.code = code; this.message = message; }
    public int getErrorCode() { return code; }
    public String getErrorMessage() { return message; }

    public static IronSourceError noFill() { return new IronSourceError(509, "No ads to show"); }
}
