/*
 * Static typed accessors over SharedPrefs, with one fixed key string per value. Each read supplies
 * its own default: an empty string for text, 0 for the click time and false for the tag. A getter
 * only sees a setter's value when both use the same key, so renaming a key string hides values
 * that were already stored.
 */
package app.storage;

public abstract class AppSettings {

    public static void setOaid(String oaid) {
        SharedPrefs.getInstance().putString("oaid", oaid);
    }

    public static String getOaid() {
        return SharedPrefs.getInstance().getStringOrDefault("oaid", "");
    }

    public static long getClickJlTime() {
        // Returns 0 until setClickJlTime has stored a value.
        return SharedPrefs.getInstance().getLongOrZero("click_jl_time");
    }

    public static void setClickJlTime(long time) {
        SharedPrefs.getInstance().putLong("click_jl_time", time);
    }

    /**
     * A null Boolean throws NullPointerException when it is unboxed into putBoolean's primitive
     * parameter.
     */
    public static void setShtag(Boolean tag) {
        SharedPrefs.getInstance().putBoolean("shtag", tag);
    }


    public static String getDeviceOutNetId() {
        return SharedPrefs.getInstance().getStringOrDefault("device_out_net_id", "");
    }

    /**
     * getStringOrEmpty already falls back to "". orEmpty additionally keeps the result non-null.
     */
    public static String getDjId() {
        return NullToEmpty.orEmpty(SharedPrefs.getInstance().getStringOrEmpty("djId"));
    }

    public static Boolean getShtag() {
        // Returns false until setShtag has stored a value.
        return SharedPrefs.getInstance().getBooleanOrDefault("shtag", false);
    }

    public static String getSaveAdJson() {
        return NullToEmpty.orEmpty(SharedPrefs.getInstance().getStringOrEmpty("save_ad_json"));
    }

    public static String getAppId() {
        return SharedPrefs.getInstance().getStringOrDefault("appid", "");
    }

    public static void setAppId(String id) {
        SharedPrefs.getInstance().putString("appid", id);
    }

    public static void setDeviceOutNetId(String deviceOutNetId) {
        SharedPrefs.getInstance().putString("device_out_net_id", deviceOutNetId);
    }

    public static void setSaveAdJson(String json) {
        SharedPrefs.getInstance().putString("save_ad_json", json);
    }
}
