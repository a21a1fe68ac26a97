package app.permission;

public enum PermissionRequestType
{
    /**
     * 请求一系列权限
     *
     * @see #START_ACTIVITY
     */
    REQUEST_PERMISSIONS,
    /**
     * 启动 Activity
     *
     * @see #REQUEST_PERMISSIONS
     */
    START_ACTIVITY;
}
