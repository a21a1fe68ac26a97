// Stand-in for XXPermissions (com.hjq.permissions): a permission the user grants on a settings screen.
package com.hjq.permissions.permission.special;

import android.content.Context;

import com.hjq.permissions.permission.base.IPermission;

public abstract class SpecialPermission implements IPermission {
    private final String name;

    protected SpecialPermission(String name) {
        this.name = name;
    }

    @Override
    public String getPermissionName() {
        return name;
    }

    @Override
    public String getRequestName(Context context) {
        return null;
    }
}
