// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): a full-screen
// ad. show() reports it displayed, then dismissed; a shown ad is used up.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends AdRequest<InterstitialAdListener> {
    private boolean shown;

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean isAdInvalidated() {
        return shown || destroyed;
    }

    public boolean show() {
        if (!isAdLoaded() || shown) {
            return false;
        }
        shown = true;
        InterstitialAdListener l = listener;
        handler.post(() -> {
            l.onInterstitialDisplayed(this);
            l.onLoggingImpression(this);
            handler.post(() -> l.onInterstitialDismissed(this));
        });
        return true;
    }
}
