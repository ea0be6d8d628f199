/*
 * Connects a native game layer to a Java service SDK. Static methods called from native code
 * forward to the billing, push, advertising, support, user and device singletons, and SDK
 * callbacks come back through delegate objects that convert their data and call the private native
 * methods. Most callbacks bound for native code go through threadHelper, while SDK calls that need
 * the main thread go through invokeUiThreadIfNeeded. init has to run first, because it starts the
 * service with the server-data delegate and installs the billing delegate. State shared across
 * calls: advVideo from initAd, the support secret from initMyComSupport, and PushDelegate's
 * id-to-Bundle map.
 */
package ru.pelraro.mrgservice;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.firebase.FirebaseApp;
import com.my.mcsocial.AppEvents;
import com.my.target.nativeads.banners.NativeAppwallBanner;
import com.my.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxHelper;

import ru.pelraro.mrgservice.advertising.MRGSAdvert;
import ru.pelraro.mrgservice.gc.MRGSGameCenter;

public class MRGServiceCpp
{
    private static final String LOG_TAG = "[JAVA] MRGServiceCpp";

    /**
     * Public and non-final, so the host can swap in its own ThreadHelper to choose the thread that
     * native callbacks run on. The billing, server-data, support and push callbacks go through it.
     * The advertising and game-centre callbacks call native methods directly.
     */
    static public ThreadHelper threadHelper = new ThreadHelper(){

        @Override
        public void runOnNecessaryThread(Runnable aRunnable) {
            // The default runs the task at once on the caller's thread, so native code receives
            // each callback on whichever thread the SDK used to deliver it.
            aRunnable.run();
        }
    };
    // admanSlot Deprecated
    private static final int ADMAN_SHOWCASE = 1;
    private static final int ADMAN_FULLSCREEN_BANNER = 2;
    private static final int ADMAN_INTERSTITIAL = 3;


    /**
     * Stays null until initAd creates it, and is left as it was if creation throws.
     * canShowOnlyVideoAd, showMrgsAd and showMrgsAdVideoOnly all test it for null, so before a
     * successful initAd they do nothing or return false.
     */
    private static MRGSAdvert advVideo;
    /**
     * Определение ID устройства "unique device identifier".
     */
    static public String udid;

    private static List<NativeAppwallBanner> bannersList;
    /**
     * initMyComSupport replaces this value, and each dialog built in
     * openMyComSupportWithCategoryAndText reads it at that moment. A dialog opened before init
     * gets the initial value.
     */
    private static String myComSupportSecret = "";

    /**
     * Changes the shared host object and then calls save with the application context, in that
     * order, so the saved state includes the new flag.
     */
    static public void setUseSSL(boolean useSSL)
    {
        MRGService.getMRGSHost().setUseSSL(useSSL);
        MRGService.getMRGSHost().save(MRGService.getAppContext());
    }

    static public void init(Context aContext, String aBillingId, String aSecret)
    {
        // Firebase's default app must be initialized before any Firebase API is used, so this call
        // comes before the service is started.
        FirebaseApp.initializeApp(aContext);
        MRGService.service(aContext, mServerDataDelegate,aBillingId, aSecret);
        // The billing instance lookup and setDelegate may throw. The exception is only logged,
        // which leaves billing callbacks unregistered and native code gets no billing results.
        try {
            MRGSBilling.instance().setDelegate(mBillingDelegate);
        } catch (Exception e) {
            Log.v("MRGSBilling", "setDelegate");
        }
    }
    static public void initGameCentre() {
        // The content callback calls the native onMrgsNewGCContent directly, without threadHelper,
        // so it runs on the game-centre SDK's callback thread.
        MRGSGameCenter.getInstance().setNewContentDelegate(new MRGSGameCenter.MRGSGameCenterNewContentDelegate() {
            @Override
            public void onNewGCContent() {
                onMrgsNewGCContent();
            }
        });
    }
    static public void openGameCentre() {
        Activity activity = MRGService.instance().getCurrentActivity();
        MRGSGameCenter.getInstance().open(activity);
    }
    static public void initPush() {
        MRGSLocalPushService.setDelegate(PushDelegate.instance());
        // The return value is discarded; the call only makes sure the game-centre singleton
        // exists.
        MRGSGameCenter.getInstance();
    }

    static public void initAd() {
        try {
            // If creation throws, the method logs and returns before any delegate is attached.
            // advVideo keeps its earlier value, which is null on the first call.
            advVideo   = MRGSAdvertisingFactory.createMRGSAdvertising(true);

        } catch (Exception e) {
            Log.w("initAd","MRGServiceNotInitializedException");
            return;
        }

        advVideo.setLoadDelegate(new MRGSAdvert.LoadDelegate()
        {

            @Override
            public void onAdvertisingLoaded()
            {
                Log.w("MRGSAdvert.LoadDelegate", "onAdvertisingLoaded VIDEO!");
            }

            @Override
            public void onAdvertisingLoadingError()
            {}
        });
        advVideo.setShowDelegate(new MRGSAdvert.ShowDelegate()
        {

            @Override
            public void onAdvertisingFinished(boolean aComplete)
            {
                onMrgsAdvertisingFinished(true);
            }
        });
        // Loading starts only after both delegates are attached, so load and show events from this
        // load reach them.
        advVideo.loadContent();
    }
    static public  boolean canShowOnlyVideoAd(){
        // Returns true only when initAd produced an instance and that instance reports content
        // ready to show.
        if( advVideo != null && advVideo.canShowContent() ) {
            Log.w("MRGSAdvert.LoadDelegate", "Have video!");
            return true;

        } else {

            return false;
        }
    }

    static public void initLocalPush() {
        MRGSLocalPushService.setDelegate(PushDelegate.instance());
    }
    static public void uninitLocalPush() {
        // Clears the delegate that initLocalPush and initPush install, so push events stop
        // reaching PushDelegate and native code.
        MRGSLocalPushService.setDelegate(null);
    }


    static public void onStart(Activity activity) {
        MRGService.instance().onStart(activity);
    }

    static public void onStop(Activity activity) {
        MRGService.instance().onStop(activity);
    }


    static public void showMrgsAd(){
        Log.w("MRGSAdvert", "showMrgsAd");
        // Any exception from showContent is caught and logged. showMrgsAdVideoOnly makes the same
        // call without a try, so there the exception reaches the caller.
        try {
            if(advVideo != null) {
                advVideo.showContent();
            }
        } catch (Exception e) {
            Log.w("showMrgsAd", "MRGServiceNotInitializedException");
        }
    }
    static public void showMrgsAdVideoOnly(){
        Log.w("MRGSAdvert", "showMrgsAdVideoOnly");
        if (advVideo != null) {
            advVideo.showContent();
        }
    }

    /**
     * Each pair is logged as first and second, then handed unchanged to billing on the main
     * thread. Results come back through mBillingDelegate.loadProductsDidFinished.
     */
    static public void getProductsInfo(final ArrayList<Pair<String, String>> skuToType)
    {
        Log.v(LOG_TAG, "getProductsInfoWithTypes:");
        for (Pair<String, String> skuAndType : skuToType)
        {
            Log.v(LOG_TAG, String.format("%s - %s", skuAndType.first, skuAndType.second));
        }
        invokeUiThreadIfNeeded(new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    MRGSBilling.instance().getProductsInfoWithTypes(skuToType);
                } catch (Exception e) {
                    Log.w("MRGSBilling", "getProductsInfoWithTypes");
                }
            }
        });
    }

    /**
     * Installed by init. Each callback logs, converts its arguments and reaches native code
     * through threadHelper. The one exception is pending purchases, which are not forwarded.
     */
    private static final MRGSBillingDelegate mBillingDelegate = new MRGSBillingDelegate()
    {
        @Override
        public void loadProductsDidFinished(MRGSBilling theBilling,

                                            @Nullable final ArrayList<MRGSPurchaseItem> theItems)
        {
            // A null list is replaced with an empty one, so native code receives a list in both
            // cases.
            final ArrayList<MRGSPurchaseItem> items = (theItems == null) ? new ArrayList<MRGSPurchaseItem>() : theItems;
            Log.v(LOG_TAG, String.format("MRGSBillingDelegate.loadProductsDidFinished(%s, items.count = %d)", MRGSBilling.instance().getBillingName(), items.size()));
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    // Conversion happens inside the task, on the thread threadHelper chooses. Each
                    // item is copied into an MRGSPurchaseItemCpp, which also reads price and
                    // currency from the item's dictionary.
                    ArrayList<MRGSPurchaseItemCpp> cppItems = new ArrayList<>(items.size());
                    for (MRGSPurchaseItem item : items) {
                        cppItems.add(new MRGSPurchaseItemCpp(item));
                    }
                    onLoadProductsDidFinished(cppItems);
                }
            });

        }

        @Override
        public void purchaseComplete(MRGSBilling theBilling, final MRGSPurchaseItem purchaseItem, final String theSignature)
        {
            Log.v(LOG_TAG, String.format("MRGSBillingDelegate.purchaseComplete(%s, %s, %s)", MRGSBilling.instance().getBillingName(), purchaseItem, theSignature));
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {

                    String priceMicros     = purchaseItem.getPriceMicros();
                    // Micro-units become whole units as a float, so "4990000" gives 4.99 and null
                    // gives 0. A non-numeric string throws NumberFormatException inside the task,
                    // and then neither the event nor the native callback happens.
                    float price        = priceMicros != null ? Float.parseFloat(priceMicros) / 1000000.f : 0.f;
                    String currencyCode = purchaseItem.getCurrency();
                    // The purchase analytics event is sent before native code is told the purchase
                    // completed.
                    AppEvents.purchase(price, currencyCode);
                    onPurchaseComplete(purchaseItem.sku, purchaseItem.transactionId, theSignature);
                }
            });
        }

        @Override
        public void purchaseFail(MRGSBilling theBilling, final MRGSPurchaseItem purchaseItem, final String theSignature)
        {
            Log.v(LOG_TAG, String.format("MRGSBillingDelegate.purchaseFail(%s, %s, %s)", MRGSBilling.instance().getBillingName(), purchaseItem, theSignature));
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    // A null item becomes a null sku, so the native side must accept null for both
                    // arguments.
                    onPurchaseFail((purchaseItem != null) ? purchaseItem.sku : null, theSignature);
                }
            });
        }

        @Override
        public void purchaseIsPending(MRGSBilling mrgsBilling, MRGSPurchaseItem mrgsPurchaseItem) {

        }
    };


    /**
     * Looks up the product synchronously from the list already loaded by billing. If the lookup
     * throws or returns null, the method returns without any native callback, so native code sees
     * neither success nor failure.
     */
    static public void buyItem(final String aSku, final String theDeveloperPayload)
    {
        Log.v(LOG_TAG, String.format("buyItem(%s, %s)", aSku, theDeveloperPayload));
        MRGSPurchaseItem purchaseItem = null;
        try {
            purchaseItem = MRGSBilling.instance().getProductInfo(aSku);
        } catch (Exception e) {
            Log.v("MRGSBilling", "getProductInfo");
        }
        if (purchaseItem == null)
            return;
        // The payload is written onto the returned item before the purchase starts, so billing
        // sends it along with that item.
        purchaseItem.developerPayload = theDeveloperPayload;
        // The anonymous Runnable can only capture effectively final locals, and purchaseItem is
        // reassigned above.
        final MRGSPurchaseItem  purchaseItemFinal = purchaseItem;
        invokeUiThreadIfNeeded(new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    MRGSBilling.instance().buyItem(purchaseItemFinal);
                } catch (Exception e) {
                    Log.v("MRGSBilling", "buyItem");
                }
            }
        });
    }

    static public void restoreTransaction()
    {
        Log.v(LOG_TAG, "restoreTransaction()");
        // Restore runs on the main thread; this method itself reports nothing back to native code.
        invokeUiThreadIfNeeded(new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    MRGSBilling.instance().restoreTransaction();
                } catch (Exception e) {
                    Log.v("MRGSBilling", "restoreTransaction");
                }
            }
        });
    }

    /**
     * Builds a bare item carrying only the sku and transaction id, for example the pair native
     * code received in onPurchaseComplete. Unlike buyItem, it calls billing on the caller's
     * thread.
     */
    static public void closePayment(String sku, String transactionId)
    {
        Log.v(LOG_TAG, String.format("closePayment(%s, %s)", sku, transactionId));
        MRGSPurchaseItem purchaseItem = new MRGSPurchaseItem();
        purchaseItem.sku = sku;
        purchaseItem.transactionId = transactionId;
        try {
            MRGSBilling.instance().closePayment(purchaseItem);
        } catch (Exception e) {
            Log.v("MRGSBilling", "closePayment");
        }
    }
    static public void addSamsungProductPrice(String theSku, String theCurrency, double thePrice) {
        Log.v(LOG_TAG, String.format("addSamsungProductPrice(%s, %s, %f)", theSku, theCurrency, thePrice));
        // Passes the sku, currency and price unchanged to the price registry singleton, on the
        // caller's thread.
        MRGSSamsungPrice.instance().addProductPrice(theSku, theCurrency, thePrice);
    }

    /**
     * Acts only on API 26 and above, where notification channels exist, and only when the name is
     * non-empty. Otherwise the call is silently ignored.
     */
    static public void addNotificationChannel(String nId, String nName, String nPathToSound) {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !nName.isEmpty() ) {
            Activity activity = MRGService.instance().getCurrentActivity();
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // Looks the channel up by id first, so calling again with the same id updates the
            // channel instead of creating a duplicate.
            NotificationChannel channel = notificationManager.getNotificationChannel(nId);
            Context context = MRGService.getAppContext();
            String packageName = context.getPackageName();
            Resources resources = context.getResources();
            int soundRes = resources.getIdentifier(nPathToSound, "raw", packageName);
            Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + soundRes);
            if (channel == null) {
                channel = new NotificationChannel(nId, nName, NotificationManager.IMPORTANCE_HIGH);

                // A sound is attached only when a sound path was given. Without one, the channel
                // keeps the system default sound.
                if(!Uri.EMPTY.equals(soundUri) && !"".equals(nPathToSound)) {

                    channel.setSound(soundUri, new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build());

                }
                notificationManager.createNotificationChannel(channel);
            } else if( !nName.contentEquals(channel.getName())) {
                // Once a channel exists, Android lets an app change only its name and description
                // by calling createNotificationChannel again with the same id. Importance and
                // sound stay as they were first created, so only the name is updated here.
                channel.setName(nName);
                notificationManager.createNotificationChannel(channel);
            }
            Log.v(LOG_TAG, String.format("addNotificationChannel %s %s %s", nId, nName, nPathToSound));
        }
    }

    static public void addLocalPush(MRGSPushNotification thePush) {
        Log.v(LOG_TAG, String.format("addLocalPush(%s)", thePush.getJson()));
        if (thePush.getTitle().isEmpty())
        {
            // An empty title is replaced with null, so the push carries no title instead of an
            // empty one.
            thePush.setTitle(null);
        }

        if(thePush.getLargeIcon().isEmpty() && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Если иконка в push-е не задана и sdk > 23 то ставим иконку созданную плагином для нотификаций
            thePush.setLargeIcon("ic_ldefaultnotification");
        }

        if (Utils.canUseCustomPush()) {
            // Resolves the large-icon name, which may be the default set above, to a drawable in
            // this package.
            int resourceId = MRGService.getAppContext().getResources().getIdentifier(thePush.getLargeIcon(),
                    "drawable", MRGService.getAppContext().getPackageName());

            // getIdentifier returns 0 when no drawable has that name, so the custom image is set
            // only for a resolved resource.
            if (resourceId != 0)
                thePush.setCustomImage(com.my.zbs.R.id.big_icon, resourceId);

            thePush.setCustomTextString(com.my.zbs.R.id.content_title, thePush.getTitle());
            thePush.setCustomTextString(R.id.text, thePush.getMessage());
        }

        // The push is scheduled only after every change above is applied, so the stored push
        // includes them.
        MRGSLocalPushService.addLocalPush(thePush);
    }

    static public void removeLocalPush(int thePushId) {
        Log.v(LOG_TAG, String.format("removeLocalPush(%d)", thePushId));
        MRGSLocalPushService.removeLocalPush(thePushId);
    }

    static public MRGSPushNotification getLocalPush(int theId) {
        Log.v(LOG_TAG, String.format("getLocalPush(%d)", theId));
        return MRGSLocalPushService.getLocalPush(theId);
    }

    static public List<MRGSPushNotification> getAllLocalPushes() {
        Log.v(LOG_TAG, "getAllLocalPushes()");
        MRGSList pushNotifications = MRGSLocalPushService.getAllLocalPushes();
        // Copies the untyped MRGSList into a typed list, casting each element. An element that is
        // not an MRGSPushNotification would throw ClassCastException.
        List<MRGSPushNotification> retValue = new ArrayList<MRGSPushNotification>(pushNotifications.size());
        for (int i = 0; i < pushNotifications.size(); ++i) {
            retValue.add((MRGSPushNotification)pushNotifications.get(i));
        }
        return retValue;
    }

    /**
     * Only logs a deprecation warning; the slot argument is ignored.
     */
    static public void admanRelease(int admanSlot) {
        Log.w(LOG_TAG, "admanRelease() is DEPRECATED");
    }

    static public void sendAFEvent(String theKey, String theValues) {
        Log.v(LOG_TAG, String.format("sendAFEvent('%s', '%s')", theKey, theValues));
        // The whole value string is sent under the single key "param1", so sendAFEvent("level",
        // "5") sends the event "level" with the parameters {param1: "5"}.
        MRGSMap eventParams = new MRGSMap();
        eventParams.put("param1", theValues);
        MRGSAnalytics.getInstance().getAppsFlyer().sendEvent(theKey, eventParams);
    }

    static public void sendHandleException(String error, String text) {
        // Null or empty text selects the one-argument overload: ("E", "") calls
        // sendHandleException("E"), while ("E", "t") passes both strings.
        if ((text == null) || (text.length() == 0)) {
            Log.v(LOG_TAG, String.format("sendHandleException('%s')", error));
            MRGService.sendHandleException(error);
        }
        else {
            Log.v(LOG_TAG, String.format("sendHandleException('%s', '%s')", error, text));
            MRGService.sendHandleException(error, text);
        }
    }

    static public void markUserAsCheater(int type, int action, String comment) {
        // Same choice as in sendHandleException. A null or empty comment uses the two-argument
        // overload, and any other comment is passed as a third argument.
        if ((comment == null) || (comment.length() == 0)) {
            Log.v(LOG_TAG, String.format("markUserAsCheater(%d, %d)", type, action));
            MRGSUsers.instance().markUserAsCheater(type, action);
        }
        else {
            Log.v(LOG_TAG, String.format("markUserAsCheater(%d, %d, '%s')", type, action, comment));
            MRGSUsers.instance().markUserAsCheater(type,action,comment);
        }
    }

    /**
     * Installed by initMyComSupport. It forwards the has-notifications flag from ticket checks to
     * native code through threadHelper.
     */
    private static class MyComSupportTicketListener implements MRGSMyComSupport.TicketListener {

        @Override
        public void onTicketResponse(final boolean hasNotifications) {
            Log.v(LOG_TAG, String.format("MyComSupportTicketListener.onTicketResponse(%s)", hasNotifications));
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    onMyComSupportTicketResponse(hasNotifications);
                }
            });
        }
    }

    /**
     * A new instance is attached to each support dialog. Errors and closing are forwarded to
     * native code through threadHelper.
     */
    private static class MyComSupportListener implements MRGSMyComSupportDialog.MyComListener {

        @Override
        public boolean onMyComSupportError(final Exception ex) {
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    // Only the exception message reaches native code, and getMessage may return
                    // null.
                    MRGServiceCpp.onMyComSupportError(ex.getMessage());
                }
            });
            return true;
        }

        @Override
        public void onMyComSupportClose() {
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    MRGServiceCpp.onMyComSupportClose();
                }
            });
        }
    }


    /**
     * The secret is both stored for later dialogs and handed to the support singleton. Ticket
     * results from checkMyComSupportTickets reach native code only through the listener installed
     * here.
     */
    static public void initMyComSupport(String theSecret) {
        myComSupportSecret = theSecret;
        MRGSMyComSupport.setSecret(myComSupportSecret);
        MRGSMyComSupport.setTicketListener(new MyComSupportTicketListener());
    }

    static public void openMyComSupport() {
        // Opens the dialog with an empty category and empty text.
        openMyComSupportWithCategoryAndText("", "");
    }

    static public void openMyComSupportWithCategoryAndText(final String category, final String text) {
        Log.v(LOG_TAG, "openMyComSupport");
        invokeUiThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                // A new dialog is built on the main thread for each call. It uses whatever
                // activity is current when the posted task runs, not when this method was called.
                Activity activity = MRGService.instance().getCurrentActivity();
                MRGSMyComSupportDialog dlg = new MRGSMyComSupportDialog(activity, myComSupportSecret);
                dlg.setCategory(category);
                dlg.setText(text);
                dlg.setListener(new MyComSupportListener());
                dlg.setFullscreen(true);
                dlg.show();
            }
        });
    }

    static public void checkMyComSupportTickets(double theDelay) {
        Log.v(LOG_TAG, String.format("checkMyComSupportTickets(%f)", theDelay));
        // Multiplies theDelay by 1000 and truncates toward zero with the int cast, so 2.5 becomes
        // 2500 and 0.0004 becomes 0.
        MRGSMyComSupport.checkTicketsWithDelay(MRGService.getAppContext(), (int) (theDelay * 1000));
    }

    static public boolean isAuthorized() {
        Log.v(LOG_TAG, "isAuthorized");
        String userId = MRGSUsers.instance().getCurrentUserId();
        // True only for a non-null, non-empty id.
        return (userId != null)? userId.length() > 0 : false;
    }

    static public String getCurrentUser() {
        Log.v(LOG_TAG, "getAuthorizedUserId");
        return MRGSUsers.instance().getCurrentUserId();
    }

    /**
     * Only logs; no user is registered.
     */
    static public void registerNewUserIfNeed(String userId) {
        Log.v(LOG_TAG, String.format("registerNewUserIfNeed('%s')", userId));
    }

    /**
     * Only logs; the current user is left unchanged.
     */
    static public void removeCurrentUser() {
        Log.v(LOG_TAG, "removeCurrentUser");
    }

    static public void authUser(final String userId) {
        Log.v(LOG_TAG, String.format("authUser('%s')", userId));
        // The id is set on the main thread. When authUser is called from another thread,
        // isAuthorized and getCurrentUser can still return the old value until the posted task
        // runs.
        invokeUiThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                MRGSUsers.instance().setUserId(userId);
            }
        });
    }

    /**
     * Each private native method needs a matching native implementation that is loaded before it
     * is first called, or that call throws UnsatisfiedLinkError.
     */
    private native static void onPurchaseComplete(String theSku, String theTransactionId, String theSignature);

    private native static void onPurchaseFail(String theSku, String theSignature);

    private native static void onLoadProductsDidFinished(List<MRGSPurchaseItemCpp> theGoods);

    private native static void onClickOnNotification(int nId, String title, String message, boolean isLocal, String params);

    private native static void onReceivedNotification(int nId, String title, String message, boolean isLocal);

    private native static void onAdmanLoadComplete(int admanSlot, boolean isRotate, List<NativeAppwallBanner> banners);

    private native static void onAdmanViewComplete(int admanSlot);

    private native static void onAdmanNoAd(int admanSlot);

    private native static void onMyComSupportTicketResponse(boolean hasNotifications);

    private native static void onMyComSupportClose();

    private native static void onMyComSupportError(String errorStr);

    private native static void onMrgsAdvertisingFinished(boolean hasBanner);

    private native static void onMrgsAdvertisingLoaded();

    private native static void onMrgsNewGCContent();

    private native static void onLoadServerDataDidFinished(String jsonData);

    private native static void onLoadPromoBannersDidFinished(String jsonData);

    public static native void initMrgsGameCentre();

    /**
     * Passed to MRGService.service in init. Each callback turns the map into a JSON string on the
     * SDK's thread, then hands only the string to native code through threadHelper.
     */
    private static final MRGSServerData.MRGSServerDataDelegate mServerDataDelegate = new MRGSServerData.MRGSServerDataDelegate()
    {
        @Override
        public void loadServerDataDidFinished(MRGSMap data) {
            Log.v(LOG_TAG, "loadServerDataDidFinished");
            final String jsonData = MRGSJson.stringWithMap(data);
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    onLoadServerDataDidFinished(jsonData);
                }});
        }
        public void loadPromoBannersDidFinished(MRGSMap data) {
            Log.v(LOG_TAG, "loadPromoBannersDidFinished");
            final String jsonData = MRGSJson.stringWithMap(data);
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    onLoadPromoBannersDidFinished(jsonData);
                }});
        }
    };
    /**
     * Calls native code directly, without threadHelper, and reports true whatever value it
     * receives.
     */
    private static final MRGSAdvert.ShowDelegate   mShowDelegate = new MRGSAdvert.ShowDelegate() {
        @Override
        public void onAdvertisingFinished(boolean aComplete) {
            Log.w("MRGSAdvert.ShowDelegate", "onAdvertisingFinished");
            onMrgsAdvertisingFinished(true);
        }
    };
    /**
     * The loaded callback calls native code directly. The error callback only logs, so native code
     * is not told about load failures.
     */
    private static  final MRGSAdvert.LoadDelegate  mLoadDelegate = new MRGSAdvert.LoadDelegate() {

        @Override
        public void onAdvertisingLoaded() {

            Log.w("MRGSAdvert.LoadDelegate", "onAdvertisingLoaded");
            onMrgsAdvertisingLoaded();
        }

        @Override
        public void onAdvertisingLoadingError() {
            Log.w("MRGSAdvert.LoadDelegate", "onAdvertisingLoadingError");
        }
    };

    /**
     * Copies the common purchase fields from an SDK item and adds price and currency read from its
     * dictionary. These are the items passed to onLoadProductsDidFinished.
     */
    public static class MRGSPurchaseItemCpp extends MRGSPurchaseItem
    {
        private String currencyCode;
        private double priceValue;

        public MRGSPurchaseItemCpp(MRGSPurchaseItem item)
        {
            this.sku = item.sku;
            this.price = item.price;
            this.title = item.title;
            this.type = item.type;
            this.description = item.description;
            this.dictionary = item.dictionary;
            this.transactionId = item.transactionId;
            this.resultCode = item.resultCode;
            {
                Object value = item.dictionary.get("price_amount_micros");
                // Parsed as a double from the dictionary's micro-units, so "price_amount_micros" =
                // 1990000 gives 1.99. A missing key gives 0.
                this.priceValue = (value != null) ? Double.parseDouble(value.toString()) / 1000000.0: 0.;
            }
            {
                Object value = item.dictionary.get("price_currency_code");
                // A missing currency key gives an empty string instead of null.
                this.currencyCode = (value != null) ? value.toString() : "";
            }
        }
    }

    static public String getOpenUDID()
    {
        // Returns the static udid field, which stays null until other code assigns it.
        return udid;
    }
    static public String getLanguage()
    {
        return MRGSDevice.instance().getLanguage();
    }

    static public String getCountry()
    {
        return MRGSDevice.instance().getCountry();
    }

    static public int getReachability() {
        return MRGSDevice.instance().getReachability();
    }

    static public String getAdvertisingIdentifier() {
        return MRGSDevice.instance().getAdvertisingId();
    }

    static public void addMetric(int type, int group, int key, int value)
    {
        MRGSMetrics.addMetric(type, group, key, value);
    }

    /**
     * Compares the current thread with the main looper's thread. On the main thread the task runs
     * before this method returns. Otherwise the task is posted and the method returns at once, so
     * callers must not assume it has already run.
     */
    private static void invokeUiThreadIfNeeded(Runnable aTask)
    {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
        {
            aTask.run();
        } else
        {
            new Handler(Looper.getMainLooper()).post(aTask);
        }
    }

    @Nullable
    private static MRGSAdvert getAdvertising()
    {
        // Returns the existing instance if there is one. Otherwise it creates one only while a
        // current activity exists and is not finishing, so the result can be null.
        MRGSAdvert advert = MRGSAdvertisingFactory.getMRGSAdvertising();
        if (advert == null)
        {
            Activity activity = MRGService.instance().getCurrentActivity();
            if ((activity != null) && (!activity.isFinishing()))
            {
                advert = MRGSAdvertisingFactory.createMRGSAdvertising(true);
            }
        }
        return advert;
    }

    public interface ThreadHelper {
        void runOnNecessaryThread(Runnable runnable);
    }

    /**
     * Singleton that receives push callbacks from the local push service. Its static map links
     * notification ids to Bundles filled by setData, which clickOnNotification reads to find each
     * push's params.
     */
    public static class PushDelegate implements MRGSPushNotificationHandler.MRGSPushNotificationDelegate {

        private static PushDelegate mInstance;
        private static HashMap <Integer, Bundle> data;

        /**
         * The map is created on first use. A later call with the same id replaces the earlier
         * Bundle, and the shown code never removes entries.
         */
        public static void setData(int id, Bundle value){
            if (data == null) {
                data = new HashMap<>();
            }
            data.put(id, value);
        }

        private PushDelegate() {

        }

        /**
         * Synchronized so that concurrent first calls cannot create two instances.
         */
        static synchronized PushDelegate instance() {
            if (mInstance == null) {
                mInstance = new PushDelegate();
            }
            return mInstance;
        }

        @Override
        public void clickOnNotification(int nId, String title, String message, boolean isLocal) {
            Log.v(LOG_TAG, String.format("PushDelegate.clickOnNotification(%d, '%s', '%s', %s)", nId, title, message, (isLocal)? "local" : "server"));
            threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    // With no map, or no Bundle for this id, the reported type stays nId and the
                    // url stays empty.
                    Bundle dataBundle  = (data != null) ? data.get(nId) : null;

                    // type notification
                    // otherwise nId
                    // 11 - SocialGift
                    // 13 - контест
                    // 14 - чат
                    int  type   = nId;
                    String url = "";

                    if( dataBundle != null && dataBundle.get("params") != null) {
                        String params = dataBundle.get("params").toString();

                        url = params;

                        // The greedy leading ".*" makes the match land on the last type value in
                        // params. For example, {"type":"chatMessage","id":"5"} captures
                        // chatMessage and sets type to 14. Because "." does not match line breaks,
                        // params spanning several lines do not match, and type stays nId.
                        Pattern pattern = Pattern.compile(".*type\":\"(.*?)\".*");

                        Matcher matcher = pattern.matcher(params);
                        String typeName = "";

                        // Any type name other than the three checked below leaves type equal to
                        // nId.
                        if(matcher.matches() && matcher.groupCount() > 0) {
                            typeName = matcher.group(1);

                            if(typeName.equals("chatMessage")) {
                                type = 14;
                            }

                            if(typeName.equals("contestCallMembers")) {
                                type = 13;
                            }

                            if(typeName.equals("SocialGift")) {
                                type = 11;
                            }
                        }

                    }

                    // url carries the whole params string when it was present, not just a link.
                    onClickOnNotification(type, title, message, isLocal, url);

                }
            });
        }

        @Override
        public void receivedNotification(int nId, String title, String message, boolean isLocal) {
            Log.v(LOG_TAG, String.format("PushDelegate.receivedNotification(%d, '%s', '%s', %s)", nId, title, message, (isLocal)? "local" : "server"));
            // Only local notifications are forwarded; server notifications are only logged.
            if (isLocal) threadHelper.runOnNecessaryThread(new Runnable() {
                @Override
                public void run() {
                    onReceivedNotification(nId, title, message, isLocal);
                }
            });
        }

    }

    private static String getWritablePath() {
        String ret = "";
        String writablePath = Cocos2dxHelper.getCocos2dxWritablePath();
        // Adds a trailing slash only to a non-empty path, so "/data/x" becomes "/data/x/" and an
        // empty path stays empty.
        if (writablePath.length() > 0) {
            ret = ret.concat(writablePath).concat("/");
        }
        return ret;
    }

    public static  String getVersion() {
        // The version string is a fixed constant in this class.
        return "4.1.13";
    }


}
