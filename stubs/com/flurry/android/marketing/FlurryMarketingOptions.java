// Stand-in for the Flurry SDK (not served here): the marketing module's options.
package com.flurry.android.marketing;

import com.flurry.android.marketing.messaging.FlurryMessagingListener;

/**
 * A builder gathers the marketing module's messaging settings (auto integration flag, default
 * notification channel, icon, accent colour, listener), and build() copies them into final fields;
 * settings never set stay false, null or 0.
 */
public class FlurryMarketingOptions {
    final boolean autoIntegration;
    final String channelId;
    final int iconResourceId;
    final int iconAccentColor;
    final FlurryMessagingListener listener;

    FlurryMarketingOptions(Builder builder) {
        autoIntegration = builder.autoIntegration;
        channelId = builder.channelId;
        iconResourceId = builder.iconResourceId;
        iconAccentColor = builder.iconAccentColor;
        listener = builder.listener;
    }

    public static class Builder {
        private boolean autoIntegration;
        private String channelId;
        private int iconResourceId;
        private int iconAccentColor;
        private FlurryMessagingListener listener;

        public Builder setupMessagingWithAutoIntegration() {
            autoIntegration = true;
            return this;
        }

        public Builder withDefaultNotificationChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder withDefaultNotificationIconResourceId(int resourceId) {
            iconResourceId = resourceId;
            return this;
        }

        public Builder withDefaultNotificationIconAccentColor(int color) {
            iconAccentColor = color;
            return this;
        }

        public Builder withFlurryMessagingListener(FlurryMessagingListener listener) {
            this.listener = listener;
            return this;
        }

        public FlurryMarketingOptions build() {
            return new FlurryMarketingOptions(this);
        }
    }
}
