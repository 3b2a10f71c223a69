// Stand-in for the Facebook Audience Network SDK (an ad service, not served here): why an ad failed.
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
