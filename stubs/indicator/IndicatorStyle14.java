// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class IndicatorStyle14 extends IndicatorDrawable {
    public IndicatorStyle14() {
        super(3, Layout.ROW, Motion.BOUNCE, false);
    }
}
