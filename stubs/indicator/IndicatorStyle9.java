// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class IndicatorStyle9 extends IndicatorDrawable {
    public IndicatorStyle9() {
        super(9, Layout.GRID, Motion.SCALE, true);
    }
}
