/*
 * Robolectric tests for the billing bridge in MRGServiceCpp, run against the MRGSBilling stub,
 * whose products and paid marks come only from the test. ShadowNativeGame takes the native game's
 * place: calls, cleared before each test, holds the native callbacks made, and last(name) gives
 * the arguments of the newest callback by that name, or null.
 */
package ru.pelraro.mrgservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.pelraro.mrgservice.ShadowNativeGame.calls;
import static ru.pelraro.mrgservice.ShadowNativeGame.last;

import android.util.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Before
    public void setUp() {
        calls.clear();
        MRGServiceCpp.init(RuntimeEnvironment.getApplication(), "app", "secret");
    }

    @Test
    public void productsReachTheGameWithPriceAndCurrency() throws Exception {
        MRGSBilling.instance().addProduct(product("gems", "1490000", "USD"));
        MRGSBilling.instance().addProduct(product("plain", null, null));
        ArrayList<Pair<String, String>> skus = new ArrayList<>();
        skus.add(Pair.create("gems", "inapp"));
        skus.add(Pair.create("plain", "inapp"));

        MRGServiceCpp.getProductsInfo(skus);

        // The products callback carries the found items in the order of the requested skus.
        List<?> items = (List<?>) last("onLoadProductsDidFinished").get(0);
        assertEquals(2, items.size());
        assertEquals("gems", ((MRGSPurchaseItem) items.get(0)).sku);
        // 1490000 micros divided by one million gives 1.49.
        assertEquals(1.49, (double) field(items.get(0), "priceValue"), 1e-9);
        assertEquals("USD", field(items.get(0), "currencyCode"));
        // A product with no price entries gets 0.0 and an empty currency, not null.
        assertEquals(0.0, (double) field(items.get(1), "priceValue"), 0);
        assertEquals("", field(items.get(1), "currencyCode"));
    }

    @Test
    public void purchaseFailsUnpaidCompletesPaidAndIsRestoredUntilClosed() {
        MRGSBilling.instance().addProduct(product("coins", "990000", "EUR"));

        MRGServiceCpp.buyItem("unknown", "payload");
        // An sku unknown to the store makes no native call at all.
        assertTrue(calls.isEmpty());

        MRGServiceCpp.buyItem("coins", "payload");
        // The sku is not marked paid, so the store fails the purchase and the game gets the sku
        // and an empty second argument.
        assertEquals(Arrays.asList("coins", ""), last("onPurchaseFail"));

        MRGSBilling.instance().markPaid("coins");
        MRGServiceCpp.buyItem("coins", "payload");
        List<Object> complete = last("onPurchaseComplete");
        assertEquals("coins", complete.get(0));
        assertEquals("payload", MRGSBilling.instance().getProductInfo("coins").developerPayload);
        // 990000 micros give 0.99, logged by the app-events call for a completed purchase.
        assertEquals("purchase 0.99 EUR", ShadowLog.getLogsForTag("AppEvents").get(0).msg);

        calls.clear();
        MRGServiceCpp.restoreTransaction();
        // The transaction is still open, so restore reports it again with the same arguments. The
        // second argument is the transaction id that closePayment then takes.
        assertEquals(complete, last("onPurchaseComplete"));
        MRGServiceCpp.closePayment("coins", (String) complete.get(1));
        calls.clear();
        MRGServiceCpp.restoreTransaction();
        assertNull(last("onPurchaseComplete"));

        MRGServiceCpp.addSamsungProductPrice("coins", "KRW", 1200.0);
        assertEquals(Pair.create("KRW", 1200.0), MRGSSamsungPrice.instance().getProductPrice("coins"));
    }

    private static MRGSPurchaseItem product(String sku, String micros, String currency) {
        MRGSPurchaseItem item = new MRGSPurchaseItem();
        item.sku = sku;
        if (micros != null) {
            item.dictionary.put("price_amount_micros", micros);
            item.dictionary.put("price_currency_code", currency);
        }
        return item;
    }

    /** Reads a field as the native side does, by its name. */
    private static Object field(Object item, String name) throws Exception {
        // The field is read from MRGSPurchaseItemCpp, so the listed items must be instances of
        // that class; setAccessible reaches non-public fields.
        Field field = MRGServiceCpp.MRGSPurchaseItemCpp.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(item);
    }
}
