// Stand-in for the game-services SDK's billing (no store here). It answers unpaid: products, and a
// paid mark, are only set by a test's own call (addProduct, markPaid).
package ru.pelraro.mrgservice;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MRGSBilling {
    private static final MRGSBilling sInstance = new MRGSBilling();

    private MRGSBillingDelegate mDelegate;
    private final Map<String, MRGSPurchaseItem> mProducts = new HashMap<>();
    private final Set<String> mPaid = new HashSet<>();
    private final Map<String, MRGSPurchaseItem> mUnclosed = new LinkedHashMap<>();
    private int mTransactions;

    public static MRGSBilling instance() {
        return sInstance;
    }

    public void setDelegate(MRGSBillingDelegate delegate) {
        mDelegate = delegate;
    }

    public String getBillingName() {
        return "stand-in store";
    }

    public void addProduct(MRGSPurchaseItem item) {
        mProducts.put(item.sku, item);
    }

    public void markPaid(String sku) {
        mPaid.add(sku);
    }

    public MRGSPurchaseItem getProductInfo(String sku) {
        return mProducts.get(sku);
    }

    public void getProductsInfoWithTypes(ArrayList<Pair<String, String>> skuToType) {
        ArrayList<MRGSPurchaseItem> items = new ArrayList<>();
        for (Pair<String, String> sku : skuToType) {
            if (mProducts.containsKey(sku.first)) {
                items.add(mProducts.get(sku.first));
            }
        }
        mDelegate.loadProductsDidFinished(this, items);
    }

    public void buyItem(MRGSPurchaseItem item) {
        if (!mPaid.contains(item.sku)) {
            mDelegate.purchaseFail(this, item, "");
            return;
        }
        // The delegate hears the result before buyItem returns, with an empty signature, where a
        // store purchase answers later, after the store's own flow.
        item.transactionId = "transaction-" + (++mTransactions);
        mUnclosed.put(item.transactionId, item);
        mDelegate.purchaseComplete(this, item, "");
    }

    public void restoreTransaction() {
        for (MRGSPurchaseItem item : new ArrayList<>(mUnclosed.values())) {
            mDelegate.purchaseComplete(this, item, "");
        }
    }

    public void closePayment(MRGSPurchaseItem item) {
        mUnclosed.remove(item.transactionId);
    }
}
