// Stand-in for a loading-indicator library's style (not served by the registries) under the name LYMLoadingDialog uses.
package indicator;

import indicatorbase.MarqueeTrigger;

public class IndicatorStyle6 extends MarqueeTrigger {
    public IndicatorStyle6() {
        super(2, Layout.RING, Motion.ORBIT, false);
    }
}
