/*
 * Robolectric tests for the launch path. They cover what AppActivity sets up on create and clears
 * on stop, and how LocalOBBDownloaderService writes the file and reports through its receiver
 * against a local ObbDownloadServer. They also check that the OBB name keeps Latin digits. The
 * download helper returns the reports collected by the time startCommand comes back, and the
 * download assertions depend on that.
 */
package com.my.zbs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.pelraro.mrgservice.MRGService;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static final String OBB = "main.4149.com.my.zbs.obb";

    @Test
    public void launchStartsMrgsTracksTheActivityAndStartsTheObbDownload() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        assertSame(activity.getApplicationContext(), MRGService.getAppContext());
        assertSame(activity, MRGService.instance().getCurrentActivity());
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(LocalOBBDownloaderService.class.getName(), started.getComponent().getClassName());

        // Pausing then stopping runs onStop, which must leave MRGService with no current activity.
        controller.pause().stop();
        assertNull(MRGService.instance().getCurrentActivity());
    }

    @Test
    public void downloadWritesTheObbFileAndReportsProgress() throws Exception {
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) {
            // The cast to byte wraps every 256, so index 300 holds 44; any reordered or skipped
            // chunk shows up in the file content.
            bytes[i] = (byte) i;
        }
        List<Object[]> results;
        try (ObbDownloadServer server = new ObbDownloadServer(OBB, bytes)) {
            results = download();
        }
        File file = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.my.zbs/" + OBB);
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        assertEquals(LocalOBBDownloaderService.DOWNLOADING_STARTED, results.get(0)[0]);
        Object[] update = results.get(1);
        assertEquals(LocalOBBDownloaderService.UPDATE, update[0]);
        assertEquals(3000, ((Bundle) update[1]).getInt("total"));
        // The entry just before the final COMPLETED report is the last UPDATE, whose progress must
        // have reached the total of 3000.
        Object[] lastUpdate = results.get(results.size() - 2);
        assertEquals(3000, ((Bundle) lastUpdate[1]).getInt("progress"));
        assertEquals(LocalOBBDownloaderService.DOWNLOADING_COMPLETED, results.get(results.size() - 1)[0]);
    }

    @Test
    public void downloadReportsFailureWhenTheServerAnswers404() throws Exception {
        List<Object[]> results;
        // The server serves only other.obb, so the request for the real name gets no file. The
        // service reports STARTED then FAILED and leaves nothing on storage.
        try (ObbDownloadServer server = new ObbDownloadServer("other.obb", new byte[10])) {
            results = download();
        }
        assertEquals(2, results.size());
        assertEquals(LocalOBBDownloaderService.DOWNLOADING_STARTED, results.get(0)[0]);
        assertEquals(LocalOBBDownloaderService.DOWNLOADING_FAILED, results.get(1)[0]);
        assertTrue(((Bundle) results.get(1)[1]).getString("message").contains("failed to load obb"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/obb/com.my.zbs/" + OBB).exists());
    }

    @Test
    public void obbNameKeepsLatinDigitsUnderAnArabicLocale() {
        Locale locale = Locale.getDefault();
        // Under an Arabic locale, a locale-aware number format can print the version with
        // non-Latin digits; the name must still match the served file.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            assertEquals(OBB, LocalOBBDownloaderService.getOBBName());
        } finally {
            // Restores the JVM default so later tests keep their locale.
            Locale.setDefault(locale);
        }
    }

    private static List<Object[]> download() {
        final List<Object[]> results = new ArrayList<>();
        // A null handler makes each send call onReceiveResult at once, so results holds the
        // reports in the order sent.
        Intent intent = new Intent().putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                results.add(new Object[]{resultCode, resultData});
            }
        });
        Robolectric.buildIntentService(LocalOBBDownloaderService.class, intent).create().startCommand(0, 1);
        return results;
    }
}
