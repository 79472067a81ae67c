package com.jaltetro.lib.upgrade;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int btCancel = 2131361967;
        public static final int btSure = 2131361969;
        public static final int groupButtonGroup = 2131362311;
        public static final int groupDownloadGroup = 2131362313;
        public static final int nsvUpgradeDesc = 2131362709;
        public static final int space = 2131362931;
        public static final int tvDownloadProgress = 2131363092;
        public static final int tvUpgradeDesc = 2131363171;
        public static final int tvUpgradeTitle = 2131363172;
        public static final int view = 2131363263;
        public static final int pbDownload = 2131362748;
        public static final int appCompatImageView2 = 2131361897;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_fragment_upgrade = 2131558535;

        private layout() {
        }
    }

    public static final class color {

        public static final int upgrade_white = 2131100478;
        public static final int upgrade_black = 2131100475;
        public static final int upgrade_text = 2131100477;
        public static final int upgrade_yellow = 2131100479;
        public static final int upgrade_content = 2131100476;

        private color() {
        }
    }

    public static final class string {
        public static final int upgrade_cancel = 2131886947;
        public static final int upgrade_sure = 2131886967;

        public static final int upgrade_check_disk_tips = 2131886948;
        public static final int upgrade_check_network_tips = 2131886949;
        public static final int upgrade_dialog_download_progress_desc = 2131886950;
        public static final int upgrade_diff_patch_fail = 2131886951;
        public static final int upgrade_download_complete_desc = 2131886952;
        public static final int upgrade_download_complete_title = 2131886953;
        public static final int upgrade_download_desc = 2131886954;
        public static final int upgrade_download_start_desc = 2131886955;
        public static final int upgrade_download_start_title = 2131886956;
        public static final int upgrade_download_title = 2131886957;
        public static final int upgrade_exit = 2131886958;
        public static final int upgrade_force_fail_toast = 2131886959;
        public static final int upgrade_new_version_download_fail = 2131886960;
        public static final int upgrade_reason_apk_path_error = 2131886961;
        public static final int upgrade_reason_new_info_error = 2131886962;
        public static final int upgrade_status_already_least = 2131886963;
        public static final int upgrade_status_new_version = 2131886964;
        public static final int upgrade_status_nothing = 2131886965;
        public static final int upgrade_status_other_running = 2131886966;

        private string() {
        }

    }

    public static final class drawable {
        public static final int upgrade_dialog_progress_bar_progress_drawable = 2131231527;
        public static final int upgrade_dialog_progress_bar_drawable = 2131231526;
        public static final int bg_radius_60_storke_yellow = 2131231004;
        public static final int bg_radius_60_yellow = 2131231005;
        public static final int bg_radius_white_20 = 2131231006;
        public static final int upgrade_head = 2131231528;


        private drawable() {
        }
    }
}
