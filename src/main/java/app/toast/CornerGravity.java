/*
 * Maps each screen corner to a combined vertical and horizontal Gravity flag. LEFT and RIGHT are
 * absolute, so corners don't swap in right-to-left layouts.
 */
package app.toast;

import android.view.Gravity;

public enum CornerGravity {
    TOP_LEFT( Gravity.TOP | Gravity.LEFT),
    TOP_RIGHT(Gravity.TOP | Gravity.RIGHT),
    BOTTOM_LEFT(Gravity.BOTTOM | Gravity.LEFT),
    BOTTOM_RIGHT(Gravity.BOTTOM | Gravity.RIGHT);

    public final int gravity;
    CornerGravity(int gravity) {
        this.gravity = gravity;
    }

    public final int getGravity() {
        return gravity;
    }
}
