// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): what every ad
// shares. An ad loads on the main looper and reports onAdLoaded; a blank placement id reports an
// error instead. destroy releases it.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class AdRequest<L extends AdListener> implements Ad {
    final String placementId;
    final Handler handler = new Handler(Looper.getMainLooper());
    L listener;
    boolean loaded;
    boolean destroyed;

    AdRequest(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (placementId == null || placementId.trim().isEmpty()) {
                listener.onError(this, new AdError("No placement id"));
                return;
            }
            loaded = true;
            onLoaded();
        });
    }

    void onLoaded() {
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
