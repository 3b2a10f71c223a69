package com.flurry.sdk.marketing;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

/**
 * Reads the marketing settings from the app's manifest meta-data, through the context that the
 * Flurry start keeps.
 */
final class MetaDataReader {
    static final String AUTO_INTEGRATION_KEY = "marketingAutoIntegrationType";
    static final String FCM_TOKEN_KEY = "marketingFcmToken";

    private MetaDataReader() {
    }

    /** Null when the setting is not in the manifest. */
    static Boolean getAutoIntegrationSetting() {
        Bundle metaData = metaData();
        return metaData != null && metaData.containsKey(AUTO_INTEGRATION_KEY) ? metaData.getBoolean(AUTO_INTEGRATION_KEY) : null;
    }

    static String getFcmToken() {
        Bundle metaData = metaData();
        return metaData != null ? metaData.getString(FCM_TOKEN_KEY) : null;
    }

    private static Bundle metaData() {
        Context context = FlurryAgent.getContext();
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
