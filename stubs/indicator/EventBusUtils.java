// Stand-in for a loading-indicator library's style (not served by the registries) under the name LYMLoadingDialog uses.
package indicator;

import indicatorbase.MarqueeTrigger;

public class EventBusUtils extends MarqueeTrigger {
    public EventBusUtils() {
        super(12, Layout.RING, Motion.FADE, false);
    }
}
