/*
 * Checks that JWSupersonicCpp.init refuses an empty app key and, given a key, registers a listener
 * whose availability isVideoAdAvailable reads back.
 */
package com.my.zbs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupersonicTest {

    @Test
    public void initRefusesAnEmptyKeyThenKeepsTheVideoAvailability() {
        Robolectric.buildActivity(AppActivity.class).setup();

        JWSupersonicCpp.init("", "user1");
        // No listener is registered, so the empty key stopped init before the listener was set.
        assertNull(IronSource.getRewardedVideoListener());

        JWSupersonicCpp.init("appKey", "user1");
        // The stub SDK's init reports no video at once; the test then plays the SDK's callback
        // itself.
        assertFalse(JWSupersonicCpp.isVideoAdAvailable());
        IronSource.getRewardedVideoListener().onRewardedVideoAvailabilityChanged(true);
        assertTrue(JWSupersonicCpp.isVideoAdAvailable());
    }
}
