// Stand-in for XXPermissions (com.hjq.permissions): the description shown with a request; the app's rationale overrides none.
package com.hjq.permissions;

public interface OnPermissionDescription {
}
