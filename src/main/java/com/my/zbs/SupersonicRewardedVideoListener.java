/*
 * Keeps the last rewarded-video availability that the ad SDK reported, so callers can poll it.
 */
package com.my.zbs;

import android.util.Log;

import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class SupersonicRewardedVideoListener implements RewardedVideoListener {

    private static final String LOG_TAG = SupersonicRewardedVideoListener.class.getSimpleName();
    /**
     * Volatile so a value written on the SDK's callback thread is seen by readers on other
     * threads; false until the first report.
     */
    private volatile boolean mVideoAvailable = false;

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        Log.v(LOG_TAG, "onRewardedVideoAvailabilityChanged " + available);
        mVideoAvailable = available;
    }

    public boolean isVideoAvailable() {
        return mVideoAvailable;
    }
}
