// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): a native ad,
// its texts made from its placement id.
package com.facebook.ads;

import android.graphics.Color;
import android.view.View;

import java.util.List;

public abstract class NativeAdBase extends AdRequest<NativeAdListener> {

    NativeAdBase(String placementId) {
        super(placementId);
    }

    @Override
    void onLoaded() {
        listener.onMediaDownloaded(this);
        super.onLoaded();
    }

    public String getAdvertiserName() {
        return "Ad " + placementId;
    }

    public String getAdSocialContext() {
        return "Placement " + placementId;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /** Colours the icon and media views and reports clicks on the given views. */
    void register(View adView, View media, View icon, List<View> clickableViews) {
        if (media != null) {
            media.setBackgroundColor(Color.LTGRAY);
        }
        if (icon != null) {
            icon.setBackgroundColor(Color.rgb(29, 161, 242));
        }
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
        }
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }
}
