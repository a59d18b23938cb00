// Stand-in for the AppLovin MAX interface MaxReward (never handed out: no ad is shown).
package com.applovin.mediation;

public interface MaxReward {
}
