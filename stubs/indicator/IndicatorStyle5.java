// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class IndicatorStyle5 extends IndicatorDrawable {
    public IndicatorStyle5() {
        super(1, Layout.CENTER, Motion.SCALE, false);
    }
}
