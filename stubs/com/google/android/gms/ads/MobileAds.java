// Stand-in for Google Mobile Ads (an ad service, not served here): its start, written to the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.i("MobileAds", "initialized " + context.getPackageName() + " with app id " + appId);
    }
}
