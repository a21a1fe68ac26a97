// Stand-in for a loading-indicator library's style (not served by the registries) under the name LYMLoadingDialog uses.
package indicator;

import indicatorbase.MarqueeTrigger;

public class IndicatorStyle5 extends MarqueeTrigger {
    public IndicatorStyle5() {
        super(1, Layout.CENTER, Motion.SCALE, false);
    }
}
