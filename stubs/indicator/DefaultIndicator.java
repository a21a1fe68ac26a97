// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class DefaultIndicator extends IndicatorDrawable {
    public DefaultIndicator() {
        super(6, Layout.RING, Motion.FADE, true);
    }
}
