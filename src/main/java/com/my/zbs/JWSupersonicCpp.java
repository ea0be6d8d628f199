/*
 * Static bridge that sets up the rewarded-video ad SDK on the current activity, passes activity
 * resume and pause to it, and shows videos by placement. init checks its inputs, then runs SDK
 * setup on the main thread; showVideoAd is routed the same way. The resumed flag is shared state:
 * the lifecycle calls keep it current, so an init that arrives after the activity resumed still
 * delivers the resume the SDK missed.
 */
package com.my.zbs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.unity3d.ads.android.UnityAds;

import ru.pelraro.mrgservice.MRGService;

public class JWSupersonicCpp {

    private static final String LOG_TAG = JWSupersonicCpp.class.getSimpleName();
    /**
     * Records whether the last lifecycle call was a resume; init reads it to replay a resume that
     * happened before setup.
     */
    private static boolean mActivityResumed = false;

    /**
     * A single listener for the process, registered in init and queried by isVideoAdAvailable.
     */
    private static final SupersonicRewardedVideoListener mRewardVideoListener = new SupersonicRewardedVideoListener();

    /**
     * Returns without any SDK call if there is no current activity or if either string is null or
     * empty.
     */
    public static void init(final String appKey, final String userId){
        final Activity activity = MRGService.instance().getCurrentActivity();
        if ( null == activity ){
            Log.e(LOG_TAG,"Fail to initialize Supersonic. Activity is null");
            return;
        }
        if ( null == appKey || appKey.isEmpty()){
            Log.e(LOG_TAG,"Fail to initialize Supersonic. AppKeu is null or empty");
            return;
        }
        if ( null == userId || userId.isEmpty()){
            Log.e(LOG_TAG,"Fail to initialize Supersonic. AppKeu is null or empty");
            return;
        }

        invokeUiThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                IronSource.setUserId(userId);
                IronSource.init(activity, appKey);
                IronSource.setRewardedVideoListener(mRewardVideoListener);
                // The activity may have resumed before this setup ran, so the resume is replayed
                // here.
                if ( mActivityResumed )
                {
                    onActivityResume( activity );
                }
                try {
                    // check unity version
                    Log.e(LOG_TAG, "UnityAds version: "+ UnityAds.getSDKVersion());
                }
                catch (Throwable t) {}
            }
        });
        // Runs on the calling thread right after scheduling, so when init is called off the main
        // thread this can run before the posted setup.
        IntegrationHelper.validateIntegration(activity);
    }

    public static void onActivityResume(Activity activity){
        mActivityResumed = true;
        IronSource.onResume(activity);
    }
    public static void onActivityPause(Activity activity){
        IronSource.onPause(activity);
        mActivityResumed = false;
    }

    public static boolean isVideoAdAvailable(){
        return mRewardVideoListener.isVideoAvailable();
    }
    public static void showVideoAd(final String placement){

        invokeUiThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                IronSource.showRewardedVideo(placement);
            }
        });
    }


    /**
     * Runs the task synchronously when already on the main thread; otherwise posts it to the main
     * looper and returns at once.
     */
    private static void invokeUiThreadIfNeeded(Runnable runnable){

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static String getVersion()
    {
        return "0";
    }
}
