// Stand-in for a loading-indicator library's style (not served by the registries) under the name LYMLoadingDialog uses.
package indicator;

import indicatorbase.MarqueeTrigger;

public class IndicatorStyle11 extends MarqueeTrigger {
    public IndicatorStyle11() {
        super(4, Layout.GRID, Motion.FADE, true);
    }
}
