// Stand-in for the game-services SDK's push handler: only its delegate type.
package ru.pelraro.mrgservice;

public class MRGSPushNotificationHandler {
    public interface MRGSPushNotificationDelegate {
        void clickOnNotification(int id, String title, String message, boolean isLocal);

        void receivedNotification(int id, String title, String message, boolean isLocal);
    }
}
