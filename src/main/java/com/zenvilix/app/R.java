package com.zenvilix.app;

/**
 * Resource identifiers.
 */
public final class R {

    private R() {}

    public static final class string {
        private string() {}
        public static int app_name = 0x7f10001c;

        // Offline / error panel copy.
        public static int offline_title = 0x7f1000c5;
        public static int offline_message = 0x7f1000c4;
        public static int error_title = 0x7f100049;
        public static int error_message = 0x7f100048;
        public static int try_again = 0x7f1000d6;

        public static int exit_confirm = 0x7f10004a;

        public static int download_started = 0x7f100044;
        public static int downloading = 0x7f100045;

        public static int default_notification_channel_id = 0x7f100042;
        public static int default_notification_channel_name = 0x7f100043;

        // Firebase configuration values.
        public static int gcm_defaultSenderId = 0x7f100052;
        public static int google_app_id = 0x7f100054;
        public static int google_api_key = 0x7f100053;
        public static int google_storage_bucket = 0x7f100056;
        public static int project_id = 0x7f1000ce;
        public static int google_crash_reporting_api_key = 0x7f100055;
    }

    public static final class color {
        private color() {}
        public static int brand_primary = 0x7f050022;
        public static int brand_on_primary = 0x7f050021;
        public static int surface = 0x7f050314;
        public static int on_surface = 0x7f050303;
        public static int brand_secondary = 0x7f050023;
        public static int ic_launcher_background = 0x7f050071;

        public static int splash_bg = 0x7f050312;
        public static int status_bar = 0x7f050313;
        public static int nav_bar = 0x7f050300;
    }

    public static final class drawable {
        private drawable() {}
        public static int splash_brand = 0x7f0700fc;

        public static int no_internet = 0x7f0700ee;
        public static int error_screen = 0x7f070099;

        public static int ic_notification = 0x7f0700af;

        public static int ic_launcher_foreground = 0x7f0700a7;
        public static int ic_launcher = 0x7f0700a6;

        public static int splash_system_icon = 0x7f0700fd;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0001;
    }

    public static final class id {
        private id() {}
        public static int splashRoot = 0x7f0801ae;
        public static int splashBrand = 0x7f0801ad;
        public static int mainRoot = 0x7f080100;
        public static int webView = 0x7f08020c;
        public static int offlinePanel = 0x7f08014f;
        public static int progressBar = 0x7f080177;
        public static int stateRoot = 0x7f0801c0;
        public static int stateImage = 0x7f0801bd;
        public static int stateTitle = 0x7f0801c1;
        public static int stateMessage = 0x7f0801be;
        public static int stateRetry = 0x7f0801bf;
    }

    public static final class layout {
        private layout() {}
        public static int activity_splash = 0x7f0b001d;
        public static int activity_main = 0x7f0b001c;
        public static int panel_state = 0x7f0b006c;
    }

    public static final class style {
        private style() {}
        public static int Theme_ZenviLix = 0x7f110274;
        public static int Theme_ZenviLix_Splash = 0x7f110275;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths = 0x7f130000;
        public static int network_security_config = 0x7f130002;
    }

}
