/*
 * Plain mutable holder of four view-state flags, read through final getters; enabled starts false,
 * while focusable, clickable and visible start true. Both setup getters return null, so callers
 * must handle null.
 */
package app.viewstate;

import app.viewsetup.ViewSetup;
import app.viewsetup.ViewSetupHandler;

public final class ViewFlags {
    public boolean enabled;
    public boolean focusable = true;
    public boolean clickable = true;
    public boolean visible = true;

    public final boolean isEnabled() { return enabled; }
    public final boolean isFocusable() { return focusable; }
    public final boolean isClickable() { return clickable; }
    public final boolean isVisible() { return visible; }
    public final ViewSetup getViewSetup() { return null; }
    public final ViewSetupHandler getViewSetupHandler() { return null; }
}
