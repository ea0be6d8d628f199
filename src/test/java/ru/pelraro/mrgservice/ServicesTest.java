/*
 * Robolectric tests for the rest of the MRGServiceCpp bridge: saved settings, Firebase start-up,
 * server data, MRGS adverts, game-centre and support callbacks, users, analytics and device
 * queries. Each test clears the native calls recorded by ShadowNativeGame and re-inits the bridge
 * on the application. Answers come either as those calls or as log lines of the stub SDK classes,
 * read by tag.
 */
package ru.pelraro.mrgservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.mrgservice.ShadowNativeGame.calls;
import static ru.pelraro.mrgservice.ShadowNativeGame.last;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.my.zbs.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import ru.pelraro.mrgservice.gc.MRGSGameCenter;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        calls.clear();
        MRGServiceCpp.init(app, "app", "secret");
    }

    @Test
    public void useSslIsSaved() {
        MRGServiceCpp.setUseSSL(true);
        // The setting is kept in the MRGSHost preferences under useSSL; false is the default, so
        // only a saved true passes.
        assertTrue(app.getSharedPreferences("MRGSHost", 0).getBoolean("useSSL", false));
    }

    @Test
    public void initStartsFirebaseAndHandsServerDataToTheGame() {
        assertSame(app, FirebaseApp.getInstance().getApplicationContext());
        MRGSMap data = new MRGSMap();
        data.put("version", 3);
        MRGService.instance().getServerDataDelegate().loadServerDataDidFinished(data);
        // Server data reach the game as a JSON string of the map, so version 3 becomes
        // {"version":3} and an empty map gives {}.
        assertEquals(Arrays.asList("{\"version\":3}"), last("onLoadServerDataDidFinished"));
        MRGService.instance().getServerDataDelegate().loadPromoBannersDidFinished(new MRGSMap());
        assertEquals(Arrays.asList("{}"), last("onLoadPromoBannersDidFinished"));
    }

    @Test
    public void mrgsVideoAdvertFinishes() {
        MRGServiceCpp.initAd();
        // No video-only advert is ready right after initAd.
        assertFalse(MRGServiceCpp.canShowOnlyVideoAd());
        MRGServiceCpp.showMrgsAd();
        assertEquals(Arrays.asList(true), last("onMrgsAdvertisingFinished"));
    }

    @Test
    public void mrgsVideoAdvertIsSkippedWhenMadeBeforeTheServiceStarts() throws Exception {
        // Clears the started MRGService and the cached advert by reflection, so initAd runs as if
        // before the service started. The stub factory then throws, and the test passes only if
        // initAd keeps that exception inside.
        Field service = MRGService.class.getDeclaredField("sInstance");
        Field advert = MRGServiceCpp.class.getDeclaredField("advVideo");
        service.setAccessible(true);
        advert.setAccessible(true);
        Object started = service.get(null);
        service.set(null, null);
        advert.set(null, null);
        try {
            MRGServiceCpp.initAd();
            assertFalse(MRGServiceCpp.canShowOnlyVideoAd());
            MRGServiceCpp.showMrgsAdVideoOnly();
            assertNull(last("onMrgsAdvertisingFinished"));
        } finally {
            // Put back so later tests see a started service.
            service.set(null, started);
        }
    }

    @Test
    public void gameCentreReportsNewContent() {
        MRGServiceCpp.initGameCentre();
        MRGSGameCenter.getInstance().getNewContentDelegate().onNewGCContent();
        // An empty list, not null, means the callback came with no arguments.
        assertEquals(Arrays.asList(), last("onMrgsNewGCContent"));
    }

    @Test
    public void supportDialogAndTicketsReachTheGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
        MRGServiceCpp.initMyComSupport("support-secret");
        MRGServiceCpp.openMyComSupportWithCategoryAndText("Billing", "Lost gems");
        MRGSMyComSupportDialog dialog = (MRGSMyComSupportDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getListener().onMyComSupportError(new Exception("offline"));
        assertEquals(Arrays.asList("offline"), last("onMyComSupportError"));
        dialog.dismiss();
        // Dismissal reaches the game only after the main looper runs its pending messages.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(), last("onMyComSupportClose"));

        MRGServiceCpp.checkMyComSupportTickets(2.5);
        // 2.5 seconds becomes 2500 ms: nothing has arrived at 2400 ms, and the next 100 ms bring
        // one response with false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(last("onMyComSupportTicketResponse"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList(false), last("onMyComSupportTicketResponse"));
    }

    @Test
    public void usersAuthorizeAndCheatersAreReportedInTheShortFormWithoutComment() {
        MRGServiceCpp.authUser("");
        // An empty user id leaves the bridge unauthorized.
        assertFalse(MRGServiceCpp.isAuthorized());
        MRGServiceCpp.authUser("user1");
        assertTrue(MRGServiceCpp.isAuthorized());
        assertEquals("user1", MRGServiceCpp.getCurrentUser());

        MRGServiceCpp.markUserAsCheater(1, 2, "");
        MRGServiceCpp.markUserAsCheater(1, 2, "speed hack");
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("MRGSUsers");
        // An empty comment is left out of the report; a non-empty one is appended after a comma.
        assertEquals("cheater report: user user1, type 1, action 2", reports.get(0).msg);
        assertEquals("cheater report: user user1, type 1, action 2, speed hack", reports.get(1).msg);
    }

    @Test
    public void analyticsEventsAndExceptionReportsAreSent() {
        MRGServiceCpp.sendAFEvent("level_up", "5");
        // The single value is sent as param1 of the AppsFlyer event map.
        assertEquals("AppsFlyer event level_up {\"param1\":\"5\"}", ShadowLog.getLogsForTag("MRGSAnalytics").get(0).msg);
        MRGServiceCpp.addMetric(1, 2, 3, 4);
        assertEquals("metric type 1 group 2 key 3 value 4", ShadowLog.getLogsForTag("MRGSMetrics").get(0).msg);

        MRGServiceCpp.sendHandleException("crash", "");
        MRGServiceCpp.sendHandleException("crash", "stack");
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("MRGService");
        // Read from the end because the tag can hold earlier lines; an empty stack is left out, as
        // with cheater comments.
        assertEquals("handled exception report: crash", reports.get(reports.size() - 2).msg);
        assertEquals("handled exception report: crash, stack", reports.get(reports.size() - 1).msg);
    }

    @Test
    public void deviceReportsLocaleAndReachability() {
        assertEquals("en", MRGServiceCpp.getLanguage());
        assertEquals("US", MRGServiceCpp.getCountry());
        assertEquals("", MRGServiceCpp.getAdvertisingIdentifier());
        // The result is 2 with Robolectric's default active network and 0 once there is none.
        assertEquals(2, MRGServiceCpp.getReachability());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(0, MRGServiceCpp.getReachability());
    }
}
