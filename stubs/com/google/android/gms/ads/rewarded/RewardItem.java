// Stand-in for the AdMob SDK interface RewardItem (never handed out: no ad is shown).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
