// Stand-in for the game-services SDK's game centre (no game centre here): keeps its new-content
// delegate; opening it only logs.
package ru.pelraro.mrgservice.gc;

import android.app.Activity;
import android.util.Log;

public class MRGSGameCenter {
    private static final MRGSGameCenter sInstance = new MRGSGameCenter();
    private MRGSGameCenterNewContentDelegate mNewContentDelegate;

    public interface MRGSGameCenterNewContentDelegate {
        void onNewGCContent();
    }

    public static MRGSGameCenter getInstance() {
        return sInstance;
    }

    public void setNewContentDelegate(MRGSGameCenterNewContentDelegate delegate) {
        mNewContentDelegate = delegate;
    }

    public MRGSGameCenterNewContentDelegate getNewContentDelegate() {
        return mNewContentDelegate;
    }

    public void open(Activity activity) {
        Log.i("MRGSGameCenter", "open over " + activity);
    }
}
