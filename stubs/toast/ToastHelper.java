// Stand-in for a toast library (not served by the registries) under the name FunctionSettingActivity calls.
package toast;

public final class ToastHelper {
    private ToastHelper() {}

    public static void show(CharSequence text) {
        ToastUtils.showToast(text);
    }
}
