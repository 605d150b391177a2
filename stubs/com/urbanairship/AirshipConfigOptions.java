// Stand-in for Urban Airship's AirshipConfigOptions: the app keys, log level and notification channel given to takeOff.
package com.urbanairship;

public class AirshipConfigOptions {

    public final String developmentAppKey;
    public final String developmentAppSecret;
    public final int developmentLogLevel;
    public final String productionAppKey;
    public final String productionAppSecret;
    public final String notificationChannel;

    private AirshipConfigOptions(Builder builder) {
        developmentAppKey = builder.developmentAppKey;
        developmentAppSecret = builder.developmentAppSecret;
        developmentLogLevel = builder.developmentLogLevel;
        productionAppKey = builder.productionAppKey;
        productionAppSecret = builder.productionAppSecret;
        notificationChannel = builder.notificationChannel;
    }

    public static final class Builder {
        private String developmentAppKey;
        private String developmentAppSecret;
        private int developmentLogLevel = android.util.Log.DEBUG;
        private String productionAppKey;
        private String productionAppSecret;
        private String notificationChannel;

        public Builder setDevelopmentAppKey(String key) {
            developmentAppKey = key;
            return this;
        }

        public Builder setDevelopmentAppSecret(String secret) {
            developmentAppSecret = secret;
            return this;
        }

        public Builder setDevelopmentLogLevel(int logLevel) {
            developmentLogLevel = logLevel;
            return this;
        }

        public Builder setProductionAppKey(String key) {
            productionAppKey = key;
            return this;
        }

        public Builder setProductionAppSecret(String secret) {
            productionAppSecret = secret;
            return this;
        }

        public Builder setNotificationChannel(String channel) {
            notificationChannel = channel;
            return this;
        }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
