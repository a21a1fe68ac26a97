// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class IndicatorStyle8 extends IndicatorDrawable {
    public IndicatorStyle8() {
        super(12, Layout.RING, Motion.FADE, false);
    }
}
