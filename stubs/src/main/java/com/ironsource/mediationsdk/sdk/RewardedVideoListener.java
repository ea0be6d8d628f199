// Stand-in for the rewarded-video SDK's listener type: the one callback that the stand-in SDK makes.
package com.ironsource.mediationsdk.sdk;

/**
 * The real interface has several more callbacks; only this one is here.
 */
public interface RewardedVideoListener {
    void onRewardedVideoAvailabilityChanged(boolean available);
}
