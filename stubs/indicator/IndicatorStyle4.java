// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class IndicatorStyle4 extends IndicatorDrawable {
    public IndicatorStyle4() {
        super(2, Layout.RING, Motion.ORBIT, true);
    }
}
