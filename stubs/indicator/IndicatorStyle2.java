// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class IndicatorStyle2 extends IndicatorDrawable {
    public IndicatorStyle2() {
        super(2, Layout.CENTER, Motion.SCALE, false);
    }
}
