/*
 * Shows a bottom sheet that requires the system overlay permission, using the shared guide layout
 * with the notification row hidden. A local refresh reads the grant from XXPermissions, toggles
 * the request button against the done marker, and enables the primary button only when the
 * permission is granted. The request button hands refresh to the caller's requester. The primary
 * button re-runs refresh at click time and only then closes and calls onAllGranted. Cancel always
 * closes the sheet, and it calls onAllGranted only if the grant already holds.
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
import com.hjq.permissions.XXPermissions

class PermissionGuidePopupView(
    context: Context,
    private val requestOverlayPermission: ((Boolean) -> Unit) -> Unit,
    private val onAllGranted: () -> Unit
) : BottomPopupView(context) {

    /**
     * Host popup to dismiss; stays null until setPopup is called, and then dismissing does
     * nothing.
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

        // The notification row belongs to the other guide that shares this layout, so it is hidden
        // here.
        llNotificationRow.visibility = View.GONE
        tvTitle.text = "开启悬浮窗权限"

        fun refresh() {
            val overlayGranted = XXPermissions.isGrantedPermission(context, PermissionFactory.systemAlertWindowPermission())

            btnOverlay.visibility = if (overlayGranted) View.GONE else View.VISIBLE
            tvOverlayDone.visibility = if (overlayGranted) View.VISIBLE else View.GONE

            // onDoneClick reads this flag back after refresh, so this line is what gates
            // completion.
            btnPrimary.isEnabled = overlayGranted
        }

        // Sets the initial state so the primary button starts disabled unless overlay is already
        // granted.
        refresh()

        tvCancel.setOnClickListener { onCancelClick(it) }

        // Refresh runs when the requester calls back, which re-enables the primary button once the
        // grant is present.
        btnOverlay.setOnClickListener { onRequestClick(btnOverlay, tvOverlayDone, btnPrimary, it) { refresh() } }

        // Refresh is passed in so the grant is checked again at the moment of the click, not taken
        // from an older state.
        btnPrimary.setOnClickListener { onDoneClick(it, btnOverlay, tvOverlayDone, btnPrimary) { refresh() } }

        // 行区域的点击不做处理
        llOverlayRow.setOnClickListener { consumeClick(it) }
    }

    /** 点击取消：关闭弹窗，若已授权则回调 onAllGranted */
    private fun onCancelClick(v: View) {
        // The grant is read before dismissing. If the user already enabled overlay and then taps
        // cancel, onAllGranted still fires.
        val overlayGranted = XXPermissions.isGrantedPermission(context, PermissionFactory.systemAlertWindowPermission())
        popup?.dismiss()
        if (overlayGranted) onAllGranted()
    }

    /** 点击开启：请求权限，完成后刷新 UI */
    private fun onRequestClick(
        btnOverlay: View,
        tvOverlayDone: View,
        btnPrimary: View,
        v: View,
        refresh: () -> Unit
    ) {
        // The callback's Boolean is ignored; the grant is read from XXPermissions during
        // refresh.
        requestOverlayPermission { refresh() }
    }

    /** 点击完成：需权限已开启才可用 */
    private fun onDoneClick(v: View, btnOverlay: View, tvOverlayDone: View, btnPrimary: View, refresh: () -> Unit) {
        // The permission can change outside the app after the last refresh, so the state is
        // re-read before deciding.
        refresh()
        val enabled = btnPrimary.isEnabled
        // When still not granted, nothing is dismissed or reported and the sheet stays open.
        if (enabled) {
            popup?.dismiss()
            onAllGranted()
        }
    }

    /** 空的点击处理 */
    private fun consumeClick(v: View) { }
}
