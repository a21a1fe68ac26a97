// Stand-in for a loading-indicator library's style (not served by the registries) under the name LYMLoadingDialog uses.
package indicator;

import indicatorbase.MarqueeTrigger;

public class AdLauncher extends MarqueeTrigger {
    public AdLauncher() {
        super(12, Layout.RING, Motion.SCALE, false);
    }
}
