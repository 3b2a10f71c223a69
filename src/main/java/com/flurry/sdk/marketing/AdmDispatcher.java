/*
 * Keeps one shared AdmDispatcher, made on first use; getInstance is synchronized, so threads
 * calling it at once still get a single instance.
 */
package com.flurry.sdk.marketing;

/**
 * Dispatches ADM messages.
 */
public final class AdmDispatcher extends AdmMessageHandler {
    private static AdmDispatcher instance;

    private AdmDispatcher() {
    }

    public static synchronized AdmDispatcher getInstance() {
        if (instance == null) {
            instance = new AdmDispatcher();
        }
        return instance;
    }
}
