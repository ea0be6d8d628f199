// Stand-in for the game-services SDK's MRGService (no MRGS server here): it keeps the app context,
// the server-data delegate, the app id and secret, the current activity and the host settings.
package ru.pelraro.mrgservice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class MRGService {
    private static final String TAG = "MRGService";
    private static final MRGSHost sHost = new MRGSHost();
    private static MRGService sInstance;

    private final Context mAppContext;
    private final MRGSServerData.MRGSServerDataDelegate mServerDataDelegate;
    private final String mAppId;
    private final String mSecret;
    private Activity mCurrentActivity;

    private MRGService(Context context, MRGSServerData.MRGSServerDataDelegate delegate, String appId, String secret) {
        mAppContext = context.getApplicationContext();
        mServerDataDelegate = delegate;
        mAppId = appId;
        mSecret = secret;
    }

    public static void service(Context context, MRGSServerData.MRGSServerDataDelegate delegate, String appId, String secret) {
        sInstance = new MRGService(context, delegate, appId, secret);
        Log.i(TAG, "service started for app " + appId);
    }

    public static MRGService instance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance.mAppContext;
    }

    public static MRGSHost getMRGSHost() {
        return sHost;
    }

    public MRGSServerData.MRGSServerDataDelegate getServerDataDelegate() {
        return mServerDataDelegate;
    }

    public void onStart(Activity activity) {
        mCurrentActivity = activity;
    }

    public void onStop(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public static void sendHandleException(String error) {
        Log.i(TAG, "handled exception report: " + error);
    }

    public static void sendHandleException(String error, String text) {
        Log.i(TAG, "handled exception report: " + error + ", " + text);
    }

    /** The host settings; save keeps them in the app's preferences. */
    public static class MRGSHost {
        private boolean mUseSSL;

        public void setUseSSL(boolean useSSL) {
            mUseSSL = useSSL;
        }

        public void save(Context context) {
            context.getSharedPreferences("MRGSHost", Context.MODE_PRIVATE).edit().putBoolean("useSSL", mUseSSL).apply();
        }
    }
}
