/*
 * Launch activity that ties the native bridges to its lifecycle. On create it hands itself, the
 * app id and the secret key to MRGServiceCpp.init and, when the build uses an OBB that is not yet
 * on external storage, starts LocalOBBDownloaderService with a receiver that logs its reports.
 * Start and stop go to MRGServiceCpp, and resume and pause go to JWSupersonicCpp.
 */
package com.my.zbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.File;

import ru.pelraro.mrgservice.MRGServiceCpp;

public class AppActivity extends Activity {

    /**
     * Indexed by the receiver's result code, so only codes 0 to 3 can be logged.
     */
    private static final String[] OBB_RESULTS = {"UPDATE", "STARTED", "COMPLETED", "FAILED"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MRGServiceCpp.init(this, BuildConfig.MRGS_APP_ID, BuildConfig.MRGS_APP_SECRET_KEY);

        File obb = new File(Environment.getExternalStorageDirectory() + "/Android/obb/" + getPackageName() + "/" + LocalOBBDownloaderService.getOBBName());
        if (BuildConfig.USE_OBB && !obb.exists()) {
            Intent intent = new Intent(this, LocalOBBDownloaderService.class);
            // A null handler makes onReceiveResult run on whichever thread the service sends from.
            intent.putExtra("receiver", new ResultReceiver(null) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    Log.v("[ZBS]", "[AppActivity] OBB download " + OBB_RESULTS[resultCode] + " " + resultData);
                }
            });
            startService(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MRGServiceCpp.onStart(this);
    }

    @Override
    protected void onStop() {
        MRGServiceCpp.onStop(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JWSupersonicCpp.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        JWSupersonicCpp.onActivityPause(this);
        super.onPause();
    }
}
