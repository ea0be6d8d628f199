// Stand-in for the rewarded-video SDK's integration check: there is nothing to check here.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    /**
     * Checks nothing here; the real helper checks the SDK's integration.
     */
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "stand-in SDK, nothing to validate");
    }
}
