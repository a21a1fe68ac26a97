// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class IndicatorStyle10 extends IndicatorDrawable {
    public IndicatorStyle10() {
        super(12, Layout.RING, Motion.SCALE, false);
    }
}
