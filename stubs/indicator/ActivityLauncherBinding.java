// Stand-in for a loading-indicator library's style (not served by the registries) under the name LYMLoadingDialog uses.
package indicator;

import indicatorbase.MarqueeTrigger;

public class ActivityLauncherBinding extends MarqueeTrigger {
    public ActivityLauncherBinding() {
        super(5, Layout.ROW, Motion.SCALE, true);
    }
}
