// Stand-in for the game-services SDK's support service (no support server here): it keeps the
// secret and the ticket listener, and answers "no new tickets" after the delay.
package ru.pelraro.mrgservice;

import android.content.Context;
import android.os.Handler;

public class MRGSMyComSupport {
    private static String sSecret;
    private static TicketListener sTicketListener;

    public interface TicketListener {
        void onTicketResponse(boolean hasNotifications);
    }

    public static void setSecret(String secret) {
        sSecret = secret;
    }

    public static void setTicketListener(TicketListener listener) {
        sTicketListener = listener;
    }

    public static void checkTicketsWithDelay(Context context, int delayMillis) {
        final TicketListener listener = sTicketListener;
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTicketResponse(false);
                }
            }
        }, delayMillis);
    }
}
