// Stand-in for the game-services SDK's Samsung store prices: keeps the prices by sku.
package ru.pelraro.mrgservice;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class MRGSSamsungPrice {
    private static final MRGSSamsungPrice sInstance = new MRGSSamsungPrice();
    private final Map<String, Pair<String, Double>> mPrices = new HashMap<>();

    public static MRGSSamsungPrice instance() {
        return sInstance;
    }

    public void addProductPrice(String sku, String currency, double price) {
        mPrices.put(sku, new Pair<>(currency, price));
    }

    public Pair<String, Double> getProductPrice(String sku) {
        return mPrices.get(sku);
    }
}
