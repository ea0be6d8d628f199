// Stand-in for the game-services SDK's push notification: its fields and custom view values, as JSON.
package ru.pelraro.mrgservice;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class MRGSPushNotification {
    private final int mId;
    private String mTitle;
    private final String mMessage;
    private final long mTime;
    private String mLargeIcon = "";
    private final Map<String, Object> mCustom = new LinkedHashMap<>();

    public MRGSPushNotification(int id, String title, String message, long time) {
        mId = id;
        mTitle = title;
        mMessage = message;
        mTime = time;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getLargeIcon() {
        return mLargeIcon;
    }

    public void setLargeIcon(String largeIcon) {
        mLargeIcon = largeIcon;
    }

    public void setCustomImage(int viewId, int drawableId) {
        mCustom.put(String.valueOf(viewId), drawableId);
    }

    public void setCustomTextString(int viewId, String text) {
        mCustom.put(String.valueOf(viewId), text);
    }

    public String getJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", mId);
        json.put("title", mTitle);
        json.put("message", mMessage);
        json.put("time", mTime);
        json.put("largeIcon", mLargeIcon);
        json.put("custom", mCustom);
        return new JSONObject(json).toString();
    }
}
