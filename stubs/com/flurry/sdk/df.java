// Stand-in for the Flurry SDK (not served here): a module that the agent starts and stops.
package com.flurry.sdk;

import android.content.Context;

public interface df {
    void init(Context context);

    void destroy();
}
