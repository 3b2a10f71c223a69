// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): a native ad
// with a body and media.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public String getAdBodyText() {
        return "An ad for placement " + placementId;
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        register(adView, mediaView, iconView, clickableViews);
    }
}
