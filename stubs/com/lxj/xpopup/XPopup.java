// Stand-in for XPopup (com.lxj.xpopup, not served by the registries): the builder, readable and called names.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private boolean hasShadowBg = true;
        private boolean autoOpenSoftInput = false;
        private boolean autoFocusEditText = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder Ol85l8ZISO55(Boolean value) {
            return dismissOnBackPressed(value);
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder bos1Zzl5zO(Boolean value) {
            return dismissOnTouchOutside(value);
        }

        public Builder hasShadowBg(Boolean value) {
            hasShadowBg = value;
            return this;
        }

        public Builder setHasShadowBg(Boolean value) {
            return hasShadowBg(value);
        }

        public Builder autoOpenSoftInput(Boolean value) {
            autoOpenSoftInput = value;
            return this;
        }

        public Builder autoFocusEditText(Boolean value) {
            autoFocusEditText = value;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            popup.hasShadowBg = hasShadowBg;
            popup.autoOpenSoftInput = autoOpenSoftInput;
            popup.autoFocusEditText = autoFocusEditText;
            return popup;
        }

        public BasePopupView b0Ol22I5So5I(BasePopupView popup) {
            return asCustom(popup);
        }

        public BasePopupView asCenterList(CharSequence title, String[] data, OnSelectListener listener) {
            return asCustom(new CenterListPopupView(context, title, data, listener));
        }

        public BasePopupView o5S8S08z(CharSequence title, String[] data, OnSelectListener listener) {
            return asCenterList(title, data, listener);
        }
    }
}
