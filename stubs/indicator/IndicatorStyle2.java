// Stand-in for a loading-indicator library's style (not served by the registries) under the name LYMLoadingDialog uses.
package indicator;

import indicatorbase.MarqueeTrigger;

public class IndicatorStyle2 extends MarqueeTrigger {
    public IndicatorStyle2() {
        super(2, Layout.CENTER, Motion.SCALE, false);
    }
}
