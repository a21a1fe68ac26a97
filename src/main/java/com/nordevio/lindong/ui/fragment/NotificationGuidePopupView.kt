/*
 * Shows a bottom sheet offering the optional notification-listener permission, using the shared
 * guide layout with only the notification row visible. A local refresh reads the grant from
 * XXPermissions and swaps the request button for the done marker. It runs once at creation and
 * again each time the caller-supplied requester calls back. Cancel and the primary button both
 * close the host popup given through setPopup and then call onDismiss, whether or not the grant
 * was made.
 */
package com.nordevio.lindong.ui.fragment

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.permission.PermissionFactory
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.nordevio.lindong.R
import com.nordevio.lindong.permission.ExampleNotificationListenerService
import com.hjq.permissions.XXPermissions

/**
 * 通知权限开启引导弹窗
 * 允许用户跳过，点击取消/完成/跳过均为忽略操作。
 */
class NotificationGuidePopupView(
    context: Context,
    private val requestNotificationPermission: ((Boolean) -> Unit) -> Unit,
    private val onDismiss: () -> Unit
) : BottomPopupView(context) {

    /**
     * Host popup that the close actions dismiss; while null, cancel and primary clicks skip the
     * dismiss but still call onDismiss.
     */
    private var popup: BasePopupView? = null

    fun setPopup(popup: BasePopupView) {
        this.popup = popup
    }

    override fun getImplLayoutId(): Int = R.layout.popup_permission_guide

    override fun onCreate() {
        super.onCreate()
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val llOverlayRow = findViewById<LinearLayout>(R.id.ll_overlay_row)
        val btnOverlay = findViewById<View>(R.id.btn_overlay)
        val tvOverlayDone = findViewById<View>(R.id.tv_overlay_done)
        val llNotificationRow = findViewById<LinearLayout>(R.id.ll_notification_row)
        val btnNotification = findViewById<View>(R.id.btn_notification)
        val tvNotificationDone = findViewById<View>(R.id.tv_notification_done)
        val btnPrimary = findViewById<View>(R.id.btn_primary)

        // The layout is shared with the overlay guide, so the overlay row is hidden and only the
        // notification row is shown.
        llOverlayRow.visibility = View.GONE
        llNotificationRow.visibility = View.VISIBLE

        tvTitle.text = "开启通知权限（可选）"

        // 状态刷新（同步权限状态到 UI）
        fun refresh() {
            // The check is for the bind permission built for ExampleNotificationListenerService,
            // so the row reflects whether that listener service is allowed.
            val enabled = XXPermissions.isGrantedPermission(
                context,
                PermissionFactory.bindNotificationListenerServicePermission(ExampleNotificationListenerService::class.java)
            )

            // The request button and the done marker are always opposite: a grant hides the button
            // and shows the marker.
            btnNotification.visibility = if (enabled) View.GONE else View.VISIBLE
            tvNotificationDone.visibility = if (enabled) View.VISIBLE else View.GONE
            // 允许跳过，始终可用
            btnPrimary.isEnabled = true
        }

        // Syncs the row once before any click, so an already granted permission shows as done
        // immediately.
        refresh()

        tvCancel.setOnClickListener { onCancelClick(it) }

        // The requester is given a callback that reruns refresh, so the row updates after the
        // request returns.
        btnNotification.setOnClickListener { onRequestClick(btnNotification, tvNotificationDone, btnPrimary, it) { refresh() } }

        btnPrimary.setOnClickListener { onDoneClick(it) }

        // 行区域的点击不做处理
        llNotificationRow.setOnClickListener { consumeClick(it) }
    }

    /** 点击取消：关闭弹窗，忽略结果 */
    private fun onCancelClick(v: View) {
        popup?.dismiss()
        onDismiss.invoke()
    }

    /** 点击开启：请求权限，完成后刷新 UI */
    private fun onRequestClick(
        btnNotification: View,
        tvNotificationDone: View,
        btnPrimary: View,
        v: View,
        refresh: () -> Unit
    ) {
        // The requester's Boolean is dropped, and refresh reads the real state instead. For
        // example, a user who comes back without enabling it still sees the request button.
        requestNotificationPermission { refresh() }
    }

    /** 点击完成/跳过：关闭弹窗，忽略结果 */
    private fun onDoneClick(v: View) {
        popup?.dismiss()
        onDismiss.invoke()
    }

    /** 空的点击处理 */
    private fun consumeClick(v: View) { }
}
