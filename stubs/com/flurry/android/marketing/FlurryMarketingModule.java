// Stand-in for the Flurry SDK (not served here): the marketing module, which is the project's own
// MarketingCore, so that FlurryAgent.Builder.build runs its init.
package com.flurry.android.marketing;

import com.flurry.sdk.marketing.MarketingCore;

public class FlurryMarketingModule extends MarketingCore {
    private final FlurryMarketingOptions options;

    public FlurryMarketingModule(FlurryMarketingOptions options) {
        this.options = options;
    }
}
