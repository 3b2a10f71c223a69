// Stand-in for Google Mobile Ads (an ad service, not served here): a native ad, under the class name
// its caller uses.
package com.google.android.gms.ads.formats;

public abstract class g_2 {
    public abstract void destroy();
}
