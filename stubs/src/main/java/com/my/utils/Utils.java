// Stand-in for the SDK's utilities: custom notification views from Android N on.
package com.my.utils;

import android.os.Build;

public class Utils {
    public static boolean canUseCustomPush() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
