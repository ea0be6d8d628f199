// Stand-in for the Unity Ads SDK: only its version.
package com.unity3d.ads.android;

public class UnityAds {
    /**
     * Fixed text here; the real call gives the SDK version.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }
}
