// Stand-in for a loading-indicator library's style (not served by the registries) under the name LYMLoadingDialog uses.
package indicator;

import indicatorbase.MarqueeTrigger;

public class IndicatorStyle9 extends MarqueeTrigger {
    public IndicatorStyle9() {
        super(9, Layout.GRID, Motion.SCALE, true);
    }
}
