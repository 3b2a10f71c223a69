package com.sd.darkmode.app;

/**
 * The ad unit ids of one ad slot: the main id, the low id tried when the main one fails, and the
 * Google id. "NA" marks a missing id.
 */
public class AdUnitIds {
    private final String adId;
    private final String lowAdId;
    private final String googleAdId;

    public AdUnitIds(String adId, String lowAdId, String googleAdId) {
        this.adId = adId;
        this.lowAdId = lowAdId;
        this.googleAdId = googleAdId;
    }

    public String getAdId() {
        return adId;
    }

    public String getLowAdId() {
        return lowAdId;
    }
}
