// Stand-in for a loading-indicator library's style (not served by the registries) for LYMLoadingDialog.
package indicator;

import indicatorbase.IndicatorDrawable;

public class IndicatorStyle13 extends IndicatorDrawable {
    public IndicatorStyle13() {
        super(3, Layout.CENTER, Motion.FADE, false);
    }
}
