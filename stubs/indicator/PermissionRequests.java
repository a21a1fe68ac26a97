// Stand-in for a loading-indicator library's style (not served by the registries) under the name LYMLoadingDialog uses.
package indicator;

import indicatorbase.MarqueeTrigger;

public class PermissionRequests extends MarqueeTrigger {
    public PermissionRequests() {
        super(1, Layout.CENTER, Motion.ROTATE, true);
    }
}
