// Stand-in for the game-services SDK's device info: language and country from the default locale,
// reachability (0 none, 1 Wi-Fi, 2 mobile) from the ConnectivityManager. The advertising id needs
// Google Play services, which are not here: empty.
package ru.pelraro.mrgservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class MRGSDevice {
    private static final MRGSDevice sInstance = new MRGSDevice();

    public static MRGSDevice instance() {
        return sInstance;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public int getReachability() {
        ConnectivityManager manager = (ConnectivityManager) MRGService.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return 0;
        }
        return (network.getType() == ConnectivityManager.TYPE_WIFI) ? 1 : 2;
    }

    public String getAdvertisingId() {
        return "";
    }
}
