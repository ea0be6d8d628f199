// Stand-in for the game-services SDK's local push scheduler (nothing is scheduled here): it keeps
// the delegate and the pushes by id.
package ru.pelraro.mrgservice;

import java.util.LinkedHashMap;
import java.util.Map;

public class MRGSLocalPushService {
    private static MRGSPushNotificationHandler.MRGSPushNotificationDelegate sDelegate;
    private static final Map<Integer, MRGSPushNotification> sPushes = new LinkedHashMap<>();

    public static void setDelegate(MRGSPushNotificationHandler.MRGSPushNotificationDelegate delegate) {
        sDelegate = delegate;
    }

    public static MRGSPushNotificationHandler.MRGSPushNotificationDelegate getDelegate() {
        return sDelegate;
    }

    /**
     * The push is only stored: no notification is shown at its time, and the delegate is never
     * called from here.
     */
    public static void addLocalPush(MRGSPushNotification push) {
        sPushes.put(push.getId(), push);
    }

    public static void removeLocalPush(int id) {
        sPushes.remove(id);
    }

    public static MRGSPushNotification getLocalPush(int id) {
        return sPushes.get(id);
    }

    public static MRGSList getAllLocalPushes() {
        MRGSList pushes = new MRGSList();
        pushes.addAll(sPushes.values());
        return pushes;
    }
}
