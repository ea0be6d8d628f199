// Stand-in for the rewarded-video SDK (no ad network here): it keeps its listener, init reports no
// video available, and showing a video does nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static final String TAG = "IronSource";
    private static RewardedVideoListener sListener;

    public static void setUserId(String userId) {
        Log.i(TAG, "user " + userId);
    }

    /**
     * In this stub, init only logs and at once reports no video to a listener already set; the
     * real SDK starts loading ads.
     */
    public static void init(Activity activity, String appKey) {
        Log.i(TAG, "init " + appKey);
        if (sListener != null) {
            sListener.onRewardedVideoAvailabilityChanged(false);
        }
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        sListener = listener;
    }

    public static RewardedVideoListener getRewardedVideoListener() {
        return sListener;
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "resume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "pause");
    }

    public static void showRewardedVideo(String placement) {
        Log.i(TAG, "no video to show at " + placement);
    }
}
