package com.sd.darkmode.app;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class JavascriptBridge {

    /**
     * This tag also names the log lines of every call from the page.
     */
    String tag = "WebAppInterface";

    /** Instantiate the interface */
    public JavascriptBridge(Context c) {
    }

    /** Called from the web page; only logs the request */
    @JavascriptInterface
    public void showToast(String toast) {
        // The toast text from the page is ignored; nothing is shown.
        Log.d(tag,"showing toast" );
    }
}
