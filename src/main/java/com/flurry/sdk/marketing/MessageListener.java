package com.flurry.sdk.marketing;

/**
 * Hears of the messages, tokens and settings that a MessageDispatcher passes on.
 */
public interface MessageListener<T> {
    void onMessageReceived(T message);

    /** The message matched no filter. */
    void onMessageUnhandled(T message);

    void onTokenRefreshed();

    void onIntegrationType(boolean autoIntegration);

    void onNotificationStatus(boolean allowed);
}
