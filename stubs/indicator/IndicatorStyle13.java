// Stand-in for a loading-indicator library's style (not served by the registries) under the name LYMLoadingDialog uses.
package indicator;

import indicatorbase.MarqueeTrigger;

public class IndicatorStyle13 extends MarqueeTrigger {
    public IndicatorStyle13() {
        super(3, Layout.CENTER, Motion.FADE, false);
    }
}
