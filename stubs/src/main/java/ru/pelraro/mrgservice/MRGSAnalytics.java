// Stand-in for the game-services SDK's analytics (no AppsFlyer here): logs the events it would send.
package ru.pelraro.mrgservice;

import android.util.Log;

public class MRGSAnalytics {
    private static final MRGSAnalytics sInstance = new MRGSAnalytics();
    private final AppsFlyer mAppsFlyer = new AppsFlyer();

    public static MRGSAnalytics getInstance() {
        return sInstance;
    }

    public AppsFlyer getAppsFlyer() {
        return mAppsFlyer;
    }

    public static class AppsFlyer {
        public void sendEvent(String key, MRGSMap params) {
            Log.i("MRGSAnalytics", "AppsFlyer event " + key + " " + MRGSJson.stringWithMap(params));
        }
    }
}
