// Stand-in for the AppLovin MAX interface MaxAd (never handed out: no ads are served).
package com.applovin.mediation;

public interface MaxAd {
}
