// Stand-in for XPopup (com.lxj.xpopup) under the name popup.PopupFactory that its callers use.
package popup;

import android.content.Context;

import com.lxj.xpopup.XPopup;

public final class PopupFactory {
    private PopupFactory() {}

    public static class Builder extends XPopup.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
