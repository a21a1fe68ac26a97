// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class IndicatorStyle6 extends IndicatorDrawable {
    public IndicatorStyle6() {
        super(2, Layout.RING, Motion.ORBIT, false);
    }
}
