// Stand-in for a loading-indicator library's style (not served by the registries) under the name LYMLoadingDialog uses.
package indicator;

import indicatorbase.MarqueeTrigger;

public class DefaultIndicator extends MarqueeTrigger {
    public DefaultIndicator() {
        super(6, Layout.RING, Motion.FADE, true);
    }
}
