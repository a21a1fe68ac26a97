/*
 * Lists three permissions, each with a request button and a done label. Tapping a button asks
 * XXPermissions for that permission through PermissionInterceptor. The answer, and every onResume,
 * redraws all rows, so grants made in system settings show up on return.
 */
package com.nordevio.lindong.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.permission.PermissionFactory
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.nordevio.lindong.permission.ExampleNotificationListenerService
import com.nordevio.lindong.permission.PermissionInterceptor

/**
 * The permissions the Home tab's effects use, each with its state and a button that asks for it.
 */
class PermissionSettingActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PermissionSettingActivity::class.java))
        }
    }

    /**
     * Each triple holds a button id, a done-label id and a permission. initView and refresh both
     * walk this list to wire and redraw the rows.
     */
    private val rows by lazy {
        listOf(
            Triple(R.id.btn_overlay, R.id.tv_overlay_done, PermissionFactory.systemAlertWindowPermission()),
            Triple(
                R.id.btn_notification, R.id.tv_notification_done,
                PermissionFactory.bindNotificationListenerServicePermission(ExampleNotificationListenerService::class.java)
            ),
            Triple(R.id.btn_phone_state, R.id.tv_phone_state_done, PermissionFactory.readPhoneStatePermission())
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_permission_setting

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        rows.forEach { (button, _, permission) ->
            findViewById<View>(button).setOnClickListener { request(permission) }
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun request(permission: IPermission) {
        // refresh runs whatever the outcome, granted or denied, because the callback's arguments
        // are ignored.
        XXPermissions.with(this)
            .permission(permission)
            .interceptor(PermissionInterceptor())
            .request { _, _ -> refresh() }
    }

    private fun refresh() {
        rows.forEach { (button, done, permission) ->
            val granted = XXPermissions.isGrantedPermission(this, permission)
            // Exactly one of the two views shows: the button while the permission is missing, the
            // label once it is granted.
            findViewById<View>(button).visibility = if (granted) View.GONE else View.VISIBLE
            findViewById<View>(done).visibility = if (granted) View.VISIBLE else View.GONE
        }
    }
}
