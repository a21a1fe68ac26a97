// Stand-in for a loading-indicator library's style (not served by the registries) under the name LYMLoadingDialog uses.
package indicator;

import indicatorbase.MarqueeTrigger;

public class IndicatorStyle14 extends MarqueeTrigger {
    public IndicatorStyle14() {
        super(3, Layout.ROW, Motion.BOUNCE, false);
    }
}
