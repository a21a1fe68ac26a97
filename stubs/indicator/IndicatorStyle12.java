// Stand-in for a loading-indicator library's style (not served by the registries) under the name LYMLoadingDialog uses.
package indicator;

import indicatorbase.MarqueeTrigger;

public class IndicatorStyle12 extends MarqueeTrigger {
    public IndicatorStyle12() {
        super(8, Layout.RING, Motion.ORBIT, false);
    }
}
