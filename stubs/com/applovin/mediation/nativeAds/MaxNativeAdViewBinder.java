// Stand-in for the AppLovin MAX class MaxNativeAdViewBinder: the layout and the view ids of a native ad.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    public final int layoutResourceId;
    public int titleTextViewId, bodyTextViewId, advertiserTextViewId, iconImageViewId, mediaContentViewGroupId, callToActionButtonId;

    MaxNativeAdViewBinder(int layoutResourceId) { this.layoutResourceId = layoutResourceId; }

    public static class Builder {
        private final MaxNativeAdViewBinder b;

        public Builder(int layoutResourceId) { b = new MaxNativeAdViewBinder(layoutResourceId); }
        public Builder setTitleTextViewId(int id) { b.titleTextViewId = id; return this; }
        public Builder setBodyTextViewId(int id) { b.bodyTextViewId = id; return this; }
        public Builder setAdvertiserTextViewId(int id) { b.advertiserTextViewId = id; return this; }
        public Builder setIconImageViewId(int id) { b.iconImageViewId = id; return this; }
        public Builder setMediaContentViewGroupId(int id) { b.mediaContentViewGroupId = id; return this; }
        public Builder setCallToActionButtonId(int id) { b.callToActionButtonId = id; return this; }
        public MaxNativeAdViewBinder build() { return b; }
    }
}
