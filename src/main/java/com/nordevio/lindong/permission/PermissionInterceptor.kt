package com.nordevio.lindong.permission

import com.hjq.permissions.OnPermissionInterceptor

/**
 * The interceptor every permission request of the app passes to XXPermissions.
 */
class PermissionInterceptor : OnPermissionInterceptor
