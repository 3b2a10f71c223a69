// Stand-in for Google Mobile Ads (an ad service, not served here): a native ad, under the name its
// callers use; a() destroys it.
package com.google.android.gms.ads.formats;

public abstract class g_2 {
    public abstract void a();
}
