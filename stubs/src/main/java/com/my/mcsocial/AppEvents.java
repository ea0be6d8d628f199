// Stand-in for the social SDK's app events (no analytics server here): logs the purchase event.
package com.my.mcsocial;

import android.util.Log;

public class AppEvents {
    public static void purchase(float price, String currency) {
        Log.i("AppEvents", "purchase " + price + " " + currency);
    }
}
