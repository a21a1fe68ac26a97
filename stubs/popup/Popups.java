// Stand-in for XPopup (com.lxj.xpopup) under the name popup.Popups that its callers use.
package popup;

import android.content.Context;

import com.lxj.xpopup.XPopup;

public final class Popups {
    private Popups() {}

    public static class Builder extends XPopup.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
