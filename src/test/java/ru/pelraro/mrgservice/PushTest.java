/*
 * Robolectric tests for the push parts of MRGServiceCpp: notification channels, stored local
 * pushes, and the delegate that hands clicks and receipts to the native game, as recorded by
 * ShadowNativeGame. Each test starts with cleared calls and a fresh MRGServiceCpp.init on the
 * application.
 */
package ru.pelraro.mrgservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static ru.pelraro.mrgservice.ShadowNativeGame.calls;
import static ru.pelraro.mrgservice.ShadowNativeGame.last;

import android.app.Application;
import android.app.NotificationManager;
import android.net.Uri;
import android.os.Bundle;

import com.my.zbs.AppActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        calls.clear();
        MRGServiceCpp.init(app, "app", "secret");
    }

    @Test
    public void notificationChannelIsCreatedRenamedAndSkippedForAnEmptyName() {
        Robolectric.buildActivity(AppActivity.class).setup();
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        MRGServiceCpp.addNotificationChannel("news", "", "ding");
        // An empty channel name creates no channel.
        assertNull(manager.getNotificationChannel("news"));

        MRGServiceCpp.addNotificationChannel("news", "News", "ding");
        assertEquals("News", manager.getNotificationChannel("news").getName());
        // The sound is set as an android.resource URI of the app package; for the name ding, the
        // id part is 0.
        assertEquals(Uri.parse("android.resource://com.my.zbs/0"), manager.getNotificationChannel("news").getSound());

        MRGServiceCpp.addNotificationChannel("news", "Latest news", "ding");
        // Adding the same id again renames the existing channel.
        assertEquals("Latest news", manager.getNotificationChannel("news").getName());
    }

    @Test
    public void localPushesAreKeptWithTheDefaultIconAndCustomViews() throws Exception {
        MRGSPushNotification push = new MRGSPushNotification(7, "Energy", "Full again", 3600);
        // An empty title is stored as null, as getTitle shows below.
        MRGSPushNotification untitled = new MRGSPushNotification(8, "", "Come back", 60);
        MRGServiceCpp.addLocalPush(push);
        MRGServiceCpp.addLocalPush(untitled);

        assertSame(push, MRGServiceCpp.getLocalPush(7));
        assertNull(untitled.getTitle());
        // Pushes made with no icon get ic_ldefaultnotification, which must exist as a drawable in
        // the app package.
        assertEquals("ic_ldefaultnotification", push.getLargeIcon());
        int icon = app.getResources().getIdentifier("ic_ldefaultnotification", "drawable", "com.my.zbs");
        assertNotEquals(0, icon);
        // The custom JSON maps view ids, written as decimal strings, to their content. big_icon
        // maps to the icon's drawable id, content_title to the title, and the library R's text to
        // the body.
        JSONObject custom = new JSONObject(push.getJson()).getJSONObject("custom");
        assertEquals(icon, custom.getInt(String.valueOf(com.my.zbs.R.id.big_icon)));
        assertEquals("Energy", custom.getString(String.valueOf(com.my.zbs.R.id.content_title)));
        assertEquals("Full again", custom.getString(String.valueOf(R.id.text)));

        // The list keeps insertion order, and removeLocalPush drops only the given id.
        assertEquals(Arrays.asList(push, untitled), MRGServiceCpp.getAllLocalPushes());
        MRGServiceCpp.removeLocalPush(7);
        assertEquals(Arrays.asList(untitled), MRGServiceCpp.getAllLocalPushes());
    }

    @Test
    public void pushDelegateReportsClicksWithTheirTypeAndOnlyLocalReceipts() {
        MRGServiceCpp.initPush();
        // uninitLocalPush clears the delegate even after initPush; initLocalPush sets it again.
        MRGServiceCpp.uninitLocalPush();
        assertNull(MRGSLocalPushService.getDelegate());
        MRGServiceCpp.initLocalPush();
        MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate = MRGSLocalPushService.getDelegate();

        Bundle data = new Bundle();
        data.putString("params", "{\"type\":\"chatMessage\"}");
        // Extra data is attached by id before the click, and its params string becomes the last
        // callback argument.
        MRGServiceCpp.PushDelegate.setData(5, data);
        delegate.clickOnNotification(5, "Chat", "Hi", false);
        assertEquals(Arrays.asList(14, "Chat", "Hi", false, "{\"type\":\"chatMessage\"}"), last("onClickOnNotification"));
        delegate.clickOnNotification(6, "Gift", "For you", true);
        // With no data stored for id 6, the id passes unchanged and the params argument is empty.
        assertEquals(Arrays.asList(6, "Gift", "For you", true, ""), last("onClickOnNotification"));

        delegate.receivedNotification(6, "Gift", "For you", false);
        // A receipt with the last flag false is not forwarded; one with the flag true is.
        assertNull(last("onReceivedNotification"));
        delegate.receivedNotification(6, "Gift", "For you", true);
        assertEquals(Arrays.asList(6, "Gift", "For you", true), last("onReceivedNotification"));
    }
}
