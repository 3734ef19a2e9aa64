/*
 * Holds an SDK configuration: credentials, server address, channel, device ID, debug and enabled
 * flags, and free-form extra parameters. AppConfigBuilder collects the values through its
 * constructors, and build() copies them field by field into a new AppConfig. All fields stay
 * public and mutable afterwards.
 */
package com.bravavik.android.device;

public class AppConfig {
    /**
     * Four string slots that default to empty strings, so an ExtraParams created with its default
     * constructor never holds null text.
     */
    public static class ExtraParams {
        public String label = "";
        public String value = "";
        public String primaryPath = "";
        public String secondaryPath = "";
    }

    public boolean enabled = false;

    /**
     * 自定义扩展参数
     */
    public ExtraParams extras = new ExtraParams();

    /**
     * App ID
     */
    public String appId;

    public String appKey;

    public String appSecret;

    /**
     * 服务器地址
     */
    public String serverUrl;

    /**
     * 渠道号
     */
    public String channel;

    public String deviceId;

    /**
     * 是否开启调试模式
     */
    public boolean debug;

    /**
     * Copies every builder field, including extras, so the field's default ExtraParams is replaced
     * by whatever the builder holds, which may be null.
     */
    public AppConfig(AppConfigBuilder builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
        this.serverUrl = builder.serverUrl;
        this.channel = builder.channel;
        this.deviceId = builder.deviceId;
        this.debug = builder.debug;
        this.enabled = builder.enabled;
        this.extras = builder.extras;
    }

    public static class AppConfigBuilder {
        public String appId;
        public String appKey;
        public String appSecret;
        public String serverUrl;
        public String channel;
        public String deviceId;
        public boolean debug;
        public boolean enabled;
        public ExtraParams extras;

        public AppConfigBuilder(String appId,
                                String appKey,
                                String appSecret,
                                String serverUrl,
                                String channel,
                                String deviceId,
                                boolean debug,
                                boolean enabled) {
            // Delegates with extras set to null, so a config built through this constructor has a
            // null extras field despite the field's default value.
            this(appId, appKey, appSecret, serverUrl, channel, deviceId, debug, enabled, null);
        }

        /**
         * Each call creates a separate AppConfig from the builder's current values, so later
         * changes to the builder's fields do not reach configs already built; the extras object,
         * however, is shared by reference.
         */
        public AppConfig build() {
            return new AppConfig(this);
        }

        public AppConfigBuilder(String appId,
                                String appKey,
                                String appSecret,
                                String serverUrl,
                                String channel,
                                String deviceId,
                                boolean debug,
                                boolean enabled,
                                ExtraParams extras) {
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.serverUrl = serverUrl;
            this.channel = channel;
            this.deviceId = deviceId;
            this.debug = debug;
            this.enabled = enabled;
            this.extras = extras;
        }
    }
}
