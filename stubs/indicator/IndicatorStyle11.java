// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class IndicatorStyle11 extends IndicatorDrawable {
    public IndicatorStyle11() {
        super(4, Layout.GRID, Motion.FADE, true);
    }
}
