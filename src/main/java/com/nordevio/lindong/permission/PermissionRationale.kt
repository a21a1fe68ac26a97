package com.nordevio.lindong.permission

import com.hjq.permissions.OnPermissionDescription

/**
 * The description passed with a permission request; code tells which feature asks.
 */
class PermissionRationale(val code: Int) : OnPermissionDescription
