/*
 * Runs the whole host side in one Robolectric test and prints what happens instead of asserting
 * it. A local ObbDownloadServer stays open only while the activity launches and the downloader
 * runs. After the server closes, the test prints the saved file's size, gives the billing stub one
 * product, and calls the Java bridges in a game's order, printing each return value.
 */
package com.my.zbs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import ru.pelraro.mrgservice.MRGSBilling;
import ru.pelraro.mrgservice.MRGSPurchaseItem;
import ru.pelraro.mrgservice.MRGSPushNotification;
import ru.pelraro.mrgservice.MRGServiceCpp;

/**
 * The hosts' part, run by {@code mvn -q test -Dtest=HostExample}: the download server serves the
 * OBB file, Android launches the app, and the C++ game calls the bridges. Prints the app's log,
 * each answer and each native callback.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to stdout, so the app's log lines appear between the
        // printed answers.
        ShadowLog.stream = System.out;
        byte[] obb = new byte[5000];
        // A fixed seed gives the same 5000 bytes on every run.
        new Random(4149).nextBytes(obb);
        try (ObbDownloadServer server = new ObbDownloadServer("main.4149.com.my.zbs.obb", obb)) {
            System.out.println("== Android launches AppActivity");
            AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            // Robolectric only records startService, so the recorded intent, which carries the
            // activity's receiver, is fed to the service here while the server is still open.
            Intent download = shadowOf(activity).getNextStartedService();
            Robolectric.buildIntentService(LocalOBBDownloaderService.class, download).create().startCommand(0, 1);
        }
        // This is the same path AppActivity checks, so the printed length is 5000 when the
        // download worked and 0 when no file was written.
        File file = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.my.zbs/main.4149.com.my.zbs.obb");
        System.out.println("== OBB file " + file + ": " + file.length() + " bytes");

        System.out.println("== the store offers one product");
        MRGSPurchaseItem gems = new MRGSPurchaseItem();
        gems.sku = "gems";
        gems.dictionary.put("price_amount_micros", "1490000");
        gems.dictionary.put("price_currency_code", "USD");
        // The billing stub answers only for products added this way; gems is never marked paid, so
        // the buyItem call below ends in a purchase failure.
        MRGSBilling.instance().addProduct(gems);

        System.out.println("== the game calls the bridges");
        JWSupersonicCpp.init("appKey", "user1");
        answer("JWSupersonicCpp.isVideoAdAvailable()", JWSupersonicCpp.isVideoAdAvailable());
        MRGServiceCpp.authUser("user1");
        answer("isAuthorized()", MRGServiceCpp.isAuthorized());
        answer("getCurrentUser()", MRGServiceCpp.getCurrentUser());
        ArrayList<Pair<String, String>> skus = new ArrayList<>();
        skus.add(Pair.create("gems", "inapp"));
        MRGServiceCpp.getProductsInfo(skus);
        MRGServiceCpp.buyItem("gems", "order-1");
        MRGServiceCpp.addLocalPush(new MRGSPushNotification(1, "Energy", "Your energy is full again", 3600));
        for (MRGSPushNotification push : MRGServiceCpp.getAllLocalPushes()) {
            answer("getAllLocalPushes() item", push.getJson());
        }
        answer("getLanguage()", MRGServiceCpp.getLanguage());
        answer("getCountry()", MRGServiceCpp.getCountry());
        answer("getReachability()", MRGServiceCpp.getReachability());
    }

    private static void answer(String call, Object value) {
        System.out.println("answer " + call + " = " + value);
    }
}
