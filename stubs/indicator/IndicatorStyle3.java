// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class IndicatorStyle3 extends IndicatorDrawable {
    public IndicatorStyle3() {
        super(5, Layout.ROW, Motion.SCALE, true);
    }
}
