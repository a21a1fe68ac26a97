package com.nordevio.lindong.utils.date;

import com.nordevio.lindong.R;

import app.context.AppContextHolder;
import app.storage.SharedPrefs;

/**
 * Start and install settings. The keys app.storage.AppSettings already holds (appid, djId) are
 * read through it; the rest live in the same preferences file.
 */
public final class AppSettings {

    private AppSettings() {
    }

    /** True until the first start has finished consent and activation. */
    public static boolean getIsFirstTime() {
        return SharedPrefs.getInstance().getBooleanOrDefault("is_first_time", true);
    }

    public static void setIsFirstTime(boolean first) {
        SharedPrefs.getInstance().putBoolean("is_first_time", first);
    }

    public static void setLaunched(boolean launched) {
        SharedPrefs.getInstance().putBoolean("is_launched", launched);
    }

    public static String getInstallId() {
        return SharedPrefs.getInstance().getStringOrDefault("install_id", "");
    }

    public static void setInstallId(String installId) {
        SharedPrefs.getInstance().putString("install_id", installId);
    }

    /** Whether a start without an install id waits for the install report. */
    public static boolean getIsInfoMainactivity() {
        return SharedPrefs.getInstance().getBooleanOrDefault("is_info_mainactivity", false);
    }

    public static void setIsInfoMainactivity(boolean info) {
        SharedPrefs.getInstance().putBoolean("is_info_mainactivity", info);
    }

    /** "Original" mode, given by the server's answer: splash ads and the full content. */
    public static boolean getIsOriginal() {
        return SharedPrefs.getInstance().getBooleanOrDefault("is_original", false);
    }

    public static void setIsOriginal(boolean original) {
        SharedPrefs.getInstance().putBoolean("is_original", original);
    }

    public static void setRiskCheckDone(boolean done) {
        SharedPrefs.getInstance().putBoolean("risk_check_done", done);
    }

    public static void setHasRiskInfo(boolean has) {
        SharedPrefs.getInstance().putBoolean("has_risk_info", has);
    }

    public static long getStartTime() {
        return SharedPrefs.getInstance().getLongOrZero("start_time");
    }

    /** Stores the first start's time once; later calls keep it. */
    public static void markStartTime() {
        if (getStartTime() == 0L) {
            SharedPrefs.getInstance().putLong("start_time", System.currentTimeMillis());
        }
    }

    public static String getAppId() {
        return app.storage.AppSettings.getAppId();
    }

    public static String getDjid() {
        return app.storage.AppSettings.getDjId();
    }

    public static String getAppName() {
        return SharedPrefs.getInstance().getStringOrDefault("app_name",
                AppContextHolder.provider.getContext().getString(R.string.app_name));
    }
}
