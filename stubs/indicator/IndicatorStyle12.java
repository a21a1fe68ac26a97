// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class IndicatorStyle12 extends IndicatorDrawable {
    public IndicatorStyle12() {
        super(8, Layout.RING, Motion.ORBIT, false);
    }
}
