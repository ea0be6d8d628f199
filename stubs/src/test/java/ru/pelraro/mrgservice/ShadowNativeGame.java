// Stand-in for the C++ game's native side of MRGServiceCpp: a Robolectric shadow whose static
// methods record each native callback (its name and arguments) and print it.
package ru.pelraro.mrgservice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(MRGServiceCpp.class)
public class ShadowNativeGame {
    /** The callbacks in the order they came: the name first, then the arguments. */
    public static final List<List<Object>> calls = new ArrayList<>();

    /** The arguments of the last callback of that name, or null when none came. */
    public static List<Object> last(String name) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).get(0).equals(name)) {
                return calls.get(i).subList(1, calls.get(i).size());
            }
        }
        return null;
    }

    private static void record(String name, Object... args) {
        List<Object> call = new ArrayList<>();
        call.add(name);
        call.addAll(Arrays.asList(args));
        calls.add(call);
        System.out.println("native " + name + Arrays.toString(args));
    }

    /**
     * Each shadowed callback only records its arguments; the C++ game never receives it, so
     * nothing it would do in reply happens.
     */
    @Implementation
    protected static void onPurchaseComplete(String sku, String transactionId, String signature) {
        record("onPurchaseComplete", sku, transactionId, signature);
    }

    @Implementation
    protected static void onPurchaseFail(String sku, String signature) {
        record("onPurchaseFail", sku, signature);
    }

    @Implementation
    protected static void onLoadProductsDidFinished(List<MRGServiceCpp.MRGSPurchaseItemCpp> goods) {
        record("onLoadProductsDidFinished", goods);
    }

    @Implementation
    protected static void onClickOnNotification(int id, String title, String message, boolean isLocal, String params) {
        record("onClickOnNotification", id, title, message, isLocal, params);
    }

    @Implementation
    protected static void onReceivedNotification(int id, String title, String message, boolean isLocal) {
        record("onReceivedNotification", id, title, message, isLocal);
    }

    @Implementation
    protected static void onMyComSupportTicketResponse(boolean hasNotifications) {
        record("onMyComSupportTicketResponse", hasNotifications);
    }

    @Implementation
    protected static void onMyComSupportClose() {
        record("onMyComSupportClose");
    }

    @Implementation
    protected static void onMyComSupportError(String error) {
        record("onMyComSupportError", error);
    }

    @Implementation
    protected static void onMrgsAdvertisingFinished(boolean hasBanner) {
        record("onMrgsAdvertisingFinished", hasBanner);
    }

    @Implementation
    protected static void onMrgsNewGCContent() {
        record("onMrgsNewGCContent");
    }

    @Implementation
    protected static void onLoadServerDataDidFinished(String json) {
        record("onLoadServerDataDidFinished", json);
    }

    @Implementation
    protected static void onLoadPromoBannersDidFinished(String json) {
        record("onLoadPromoBannersDidFinished", json);
    }
}
