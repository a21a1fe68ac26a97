// Stand-in for UtilCode's ToastUtils (com.blankj:utilcodex): the library's own class shows no platform toast under Robolectric; this one replaces it, with the members the app and the library call (showShort, cancel).
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {
    private static Toast last;

    private ToastUtils() {}

    public static void showShort(CharSequence text) {
        cancel();
        last = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
        last.show();
    }

    public static void cancel() {
        if (last != null) last.cancel();
        last = null;
    }
}
