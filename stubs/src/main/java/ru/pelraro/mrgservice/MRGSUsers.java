// Stand-in for the game-services SDK's users (no MRGS server here): keeps the current user id and
// logs the cheater reports it would send.
package ru.pelraro.mrgservice;

import android.util.Log;

public class MRGSUsers {
    private static final MRGSUsers sInstance = new MRGSUsers();
    private String mUserId;

    public static MRGSUsers instance() {
        return sInstance;
    }

    public String getCurrentUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void markUserAsCheater(int type, int action) {
        Log.i("MRGSUsers", String.format("cheater report: user %s, type %d, action %d", mUserId, type, action));
    }

    public void markUserAsCheater(int type, int action, String comment) {
        Log.i("MRGSUsers", String.format("cheater report: user %s, type %d, action %d, %s", mUserId, type, action, comment));
    }
}
