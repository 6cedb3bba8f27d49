// Stand-in for the Mobile Ads SDK's reward: what a watched rewarded ad earns.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
