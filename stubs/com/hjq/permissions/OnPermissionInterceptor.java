// Stand-in for XXPermissions (com.hjq.permissions): hooks around a request; the app's interceptor overrides none.
package com.hjq.permissions;

public interface OnPermissionInterceptor {
}
