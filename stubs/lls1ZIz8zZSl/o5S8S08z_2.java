// Stand-in for XPopup (com.lxj.xpopup) under the obfuscated name its callers use: o5S8S08z_3 opens a builder.
package lls1ZIz8zZSl;

import android.content.Context;

import com.lxj.xpopup.XPopup;

public final class o5S8S08z_2 {
    private o5S8S08z_2() {}

    public static XPopup.Builder o5S8S08z_3(Context context) {
        return new XPopup.Builder(context);
    }
}
