/*
 * Turns an FCM message's data map into the JSON object that MessageDispatcher matches filters
 * against, and holds the last FCM token on one shared instance made on first use. A value that
 * starts with { or [ is parsed into nested JSON, and every other value stays a string.
 */
package com.flurry.sdk.marketing;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Dispatches FCM messages. A data value that holds a JSON object or array is matched as one.
 */
public final class FcmDispatcher extends MessageDispatcher<RemoteMessage> {
    private static FcmDispatcher instance;
    private String token;

    private FcmDispatcher() {
    }

    public static synchronized FcmDispatcher getInstance() {
        if (instance == null) {
            instance = new FcmDispatcher();
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    JSONObject toJson(RemoteMessage message) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : message.getData().entrySet()) {
                String value = entry.getValue();
                // For example, "{"id":"7"}" becomes a nested object, so a filter path such as
                // campaign, id can reach it, while "promo" stays a plain string.
                boolean nested = value != null && (value.startsWith("{") || value.startsWith("["));
                json.put(entry.getKey(), nested ? new JSONTokener(value).nextValue() : value);
            }
        } catch (JSONException e) {
            // One malformed nested value, such as "{x", drops the whole message: the result is
            // null, not a partial object.
            return null;
        }
        return json;
    }
}
