// Stand-in for the game-services SDK's metrics (no MRGS server here): logs the metric it would send.
package ru.pelraro.mrgservice;

import android.util.Log;

public class MRGSMetrics {
    public static void addMetric(int type, int group, int key, int value) {
        Log.i("MRGSMetrics", String.format("metric type %d group %d key %d value %d", type, group, key, value));
    }
}
