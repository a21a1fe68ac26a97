// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class IndicatorStyle7 extends IndicatorDrawable {
    public IndicatorStyle7() {
        super(3, Layout.ROW, Motion.SCALE, false);
    }
}
