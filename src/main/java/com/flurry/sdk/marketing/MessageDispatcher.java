package com.flurry.sdk.marketing;

import com.flurry.sdk.db;
import com.flurry.sdk.eo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class MessageDispatcher<T> {
    static final String logTag = "com.flurry.sdk.marketing.j";
    /**
     * Concurrent maps let listeners and filters change while a main-thread task iterates over
     * them.
     */
    Map<String, MessageFilter<T>> filters = new ConcurrentHashMap<>();

    Map<String, MessageListener<T>> listeners = new ConcurrentHashMap<>();

    abstract JSONObject toJson(T message);

    /**
     * Adding a listener under an existing id replaces the previous one.
     */
    public void addListener(String listenerId, MessageListener<T> listener) {
        listeners.put(listenerId, listener);
    }

    public void removeListener(String listenerId) {
        listeners.remove(listenerId);
    }

    /**
     * Each filter gets a random UUID key, so adding the same filter twice registers it twice.
     */
    public String addFilter(MessageFilter<T> filter) {
        String filterId = UUID.randomUUID().toString();
        filters.put(filterId, filter);
        return filterId;
    }

    public void removeFilter(String filterId) {
        filters.remove(filterId);
    }

    /**
     * This walks filter.path from position, one key per level. It returns false on a null object,
     * an empty or missing path, or a position past the end.
     */
    final boolean matchesFilter(JSONObject messageObj, MessageFilter<T> filter, int position) {
        if (messageObj == null) {
            return false;
        }

        List<String> path = filter.path;
        if (path == null || path.isEmpty() || position >= path.size()) {
            return false;
        }

        String key = path.get(position);

        // If current position is the last one on the path, it means that the current filter
        // is designed on a specific key of the message
        if (position == path.size() - 1) {
            String val = messageObj.optString(key, null);
            String specifiedValue = filter.value;
            return val != null && (specifiedValue == null || specifiedValue.equals(val));
        }

        // Otherwise, we assume the key in the filter's path is an object or array.
        // Currently we don't support the case that the value of the key is a
        // primitive object which has more child objects.
        JSONArray array = messageObj.optJSONArray(key);
        // An array matches if any element that is an object matches the rest of the path.
        // Non-object elements give null and fail.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Any object in the array may match the rest of the path
                if (matchesFilter(array.optJSONObject(i), filter, position + 1)) {
                    return true;
                }
            }
        }

        // Otherwise, we treat the value of the key as a object.
        JSONObject object = messageObj.optJSONObject(key);
        if (object != null && matchesFilter(object, filter, position + 1)) {
            return true;
        }

        return false;
    }

    /**
     * Listener callbacks are always posted to the main thread, never run on the caller's thread.
     */
    protected final void notifyTokenRefreshed(final String token) {
        MarketingUtils.postToMainThread(new eo() {
            @Override
            public void a() {
                db.a(android.util.Log.INFO, logTag, "Notify that token is refreshed");
                for (Map.Entry<String, MessageListener<T>> entry : listeners.entrySet()) {
                    entry.getValue().onTokenRefreshed();
                }
            }
        });
    }

    final protected void notifyIntegrationType(final boolean autoIntegration) {
        MarketingUtils.postToMainThread(new eo() {
            @Override
            public void a() {
                for (Map.Entry<String, MessageListener<T>> entry : listeners.entrySet()) {
                    entry.getValue().onIntegrationType(autoIntegration);
                }
            }
        });
    }

    final protected void notifyNotificationStatus(final boolean allowed) {
        MarketingUtils.postToMainThread(new eo() {
            @Override
            public void a() {
                for (Iterator<Map.Entry<String, MessageListener<T>>> it = listeners.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, MessageListener<T>> entry = it.next();
                    entry.getValue().onNotificationStatus(allowed);
                }
            }
        });
    }
}
