// Stand-in for UtilCode's ToastUtils (com.blankj:utilcodex), called as z1ObB2l2055 (= showShort); it replaces the library's class, so it keeps the members the library itself calls (showShort, cancel).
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

    public static void z1ObB2l2055(String text) {
        showShort(text);
    }

    public static void cancel() {
        if (last != null) last.cancel();
        last = null;
    }
}
