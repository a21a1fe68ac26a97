// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class IndicatorStyle1 extends IndicatorDrawable {
    public IndicatorStyle1() {
        super(1, Layout.CENTER, Motion.ROTATE, true);
    }
}
