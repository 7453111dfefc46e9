package com.zenvilix.app;

/**
 * Build-time configuration constants.
 */
public final class BuildConfig {

    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.zenvilix.app";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";

    /** Host the app treats as its own. */
    public static final String ALLOWED_HOST = "app-host.example";

    /** Start URL of the web app. */
    public static final String WEB_URL = "https://app-host.example/";

    /** OneSignal App ID (placeholder). */
    public static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
}
