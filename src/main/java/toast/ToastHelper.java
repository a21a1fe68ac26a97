// The app's toast helper under the name FunctionSettingActivity calls: hands on to ToastUtils.
package toast;

public final class ToastHelper {
    private ToastHelper() {}

    public static void show(CharSequence text) {
        ToastUtils.showToast(text);
    }
}
