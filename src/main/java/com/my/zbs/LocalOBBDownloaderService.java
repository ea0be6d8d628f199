/*
 * Background service that downloads this build's expansion file and streams it into the app's OBB
 * directory on external storage. onHandleIntent builds the URL from getOBBName, then reports to
 * the ResultReceiver passed in the intent under the key "receiver": STARTED, one UPDATE per chunk
 * read, then COMPLETED, or FAILED with a message on any IOException. Both the server path and the
 * local file name come from getOBBName, so they always match.
 */
package com.my.zbs;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class LocalOBBDownloaderService extends IntentService {

    /**
     * Result codes sent to the receiver; UPDATE bundles carry "progress" and "total", and FAILED
     * bundles carry "message".
     */
    public static final int UPDATE = 0;
    public static final int DOWNLOADING_STARTED = 1;
    public static final int DOWNLOADING_COMPLETED = 2;
    public static final int DOWNLOADING_FAILED = 3;

    /**
     * IntentService uses this name for its worker thread.
     */
    public LocalOBBDownloaderService() {
        super("LocalOBBDownloaderService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        URL url = getURL();
        // No receiver callback is sent when the URL can't be built.
        if (null == url) {
            return;
        }

        final ResultReceiver receiver = intent.getParcelableExtra("receiver");
        try {
            receiver.send(DOWNLOADING_STARTED, new Bundle());

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Requesting the identity encoding keeps the body uncompressed, so the byte count read
            // can match the reported content length.
            connection.setRequestProperty("Accept-Encoding", "identity");

            // HttpURLConnection gives -1 when the server reports no length, and that value is
            // passed unchanged in every update.
            final int totalLength = connection.getContentLength();
            Log.v("[ZBS]", "[LocalOBBDownloaderService] totalLength = " + totalLength );
            InputStream input = new BufferedInputStream(connection.getInputStream());

            String fileDir = Environment.getExternalStorageDirectory().toString() +
                    "/Android/obb/" + getBaseContext().getPackageName() +"/";
            File directory = new File(fileDir);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            Log.v("[ZBS]", "[LocalOBBDownloaderService] fileDir = " + fileDir + getOBBName() );
            OutputStream output = new FileOutputStream(fileDir + getOBBName());
            byte data[] = new byte[1024];
            int count; int countTotal = 0;
            // Reads up to 1024 bytes per call; for example, a 2500-byte body produces updates with
            // progress 1024, 2048, then 2500, each sent before its chunk is written.
            while ((count = input.read(data)) != -1) {

                countTotal += count;
                Bundle bundle = new Bundle();
                bundle.putInt("progress", countTotal);
                bundle.putInt("total", totalLength);
                receiver.send(UPDATE, bundle);

                output.write(data, 0, count);
            }
            Log.v("[ZBS]", "[LocalOBBDownloaderService] totalLength2 = " + countTotal );

            receiver.send(DOWNLOADING_COMPLETED, new Bundle());
            connection.disconnect();
            output.flush();
            output.close();
            input.close();

        } catch (IOException e) {
            final String message = "LocalOBBDownloaderService error, failed to load obb, exception " + e.getMessage();
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            receiver.send(DOWNLOADING_FAILED, bundle);

            e.printStackTrace();
        }
    }

    /**
     * Returns null if the assembled string is not a valid URL, which makes onHandleIntent return
     * without any callback.
     */
    private URL getURL(){
        URL url = null;
        try {
            String str_url = "https://downloads.example/shr/obb/" + getOBBName();
            Log.v("[ZBS]", "[LocalOBBDownloaderService]" + str_url);
            url = new URL(str_url);
        }
        catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        return url;
    }


    /**
     * With VERSION_CODE 4149 and the application id this gives "main.4149.com.my.zbs.obb";
     * Locale.ROOT keeps the digits ASCII whatever the device locale.
     */
    static String getOBBName(){
        return String.format(Locale.ROOT, "main.%d.%s.obb", BuildConfig.VERSION_CODE, BuildConfig.APPLICATION_ID);
    }
}
