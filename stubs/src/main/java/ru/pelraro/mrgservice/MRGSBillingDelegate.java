// Stand-in for the game-services SDK's billing delegate type.
package ru.pelraro.mrgservice;

import java.util.ArrayList;

public interface MRGSBillingDelegate {
    void loadProductsDidFinished(MRGSBilling billing, ArrayList<MRGSPurchaseItem> items);

    void purchaseComplete(MRGSBilling billing, MRGSPurchaseItem item, String signature);

    void purchaseFail(MRGSBilling billing, MRGSPurchaseItem item, String signature);

    /**
     * MRGSBilling here never calls this.
     */
    void purchaseIsPending(MRGSBilling billing, MRGSPurchaseItem item);
}
