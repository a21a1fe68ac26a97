/*
 * Runs one floating overlay window that shows a custom text and, for five seconds at a time, a
 * headset, message or charging panel in its place. show reads FloatIslandSettings, builds the
 * window, sizes and places it in bindContent, then registers battery and Bluetooth receivers.
 * Those receivers and showMessage all go through showType, which sets displayType, redraws through
 * applyDisplayType and schedules the return to the custom text on the main handler. release undoes
 * all of this: the pending return, the window, ForegroundNotificationService and both receivers.
 * All state lives in singleton fields, so show calls release first to start from a clean state.
 */
package com.nordevio.lindong.utils

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.island.FloatIslandSettings
import app.permission.PermissionFactory
import com.airbnb.lottie.LottieAnimationView
import com.nordevio.lindong.APP
import com.nordevio.lindong.R
import com.hjq.permissions.XXPermissions
import floating.FloatConfig
import floating.FloatEvents
import overlay.ForegroundNotificationService
import overlay.FloatWindow

object FloatUtils {
    val TAG = "FloatUtils"

    /**
     * Bound to the main looper, so the delayed return to the custom text runs on the UI thread and
     * can touch the views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    enum class DisplayType { Custom, Headset, Message, Charge }

    /**
     * The panel applyDisplayType renders. show resets it to Custom; showType and resetToCustom
     * change it.
     */
    private var displayType: DisplayType = DisplayType.Custom
    /**
     * messageTitle and messageContent keep the last values accepted by showMessage and are read
     * only while displayType is Message.
     */
    private var messageTitle: String = ""
    private var messageContent: String = ""
    /**
     * The single pending return to Custom, kept so that showType and release can cancel it.
     */
    private var resetRunnable: Runnable? = null

    @JvmStatic
    fun showMessage(title: String?, content: String?) {
        // Returns without changing anything when messages are disabled or no window is shown. Null
        // title or content becomes empty, and the message is dropped only when both are empty;
        // title null with content "hi" still shows, with the default title.
        if (!FloatIslandSettings.isMsgEnabled) return
        if (floatWindow?.getContentView() == null) return
        val msgTitle = title ?: ""
        val msgContent = content ?: ""
        if (msgTitle.isEmpty() && msgContent.isEmpty()) return
        messageTitle = msgTitle
        messageContent = msgContent
        showType(DisplayType.Message)
    }

    private fun showType(type: DisplayType) {
        // Cancels any earlier return so that each new panel gets its full 5 seconds. For example,
        // charge at t=0 and a message at t=3 s return to Custom at t=8 s, not t=5 s.
        resetRunnable?.let { mainHandler.removeCallbacks(it) }
        resetRunnable = null

        displayType = type
        refreshContent()
        // Fall back to the custom text after 5 seconds
        resetRunnable = Runnable { resetToCustom() }
        mainHandler.postDelayed(resetRunnable!!, 5000)
    }

    private fun resetToCustom() {
        displayType = DisplayType.Custom
        refreshContent()
    }

    private fun refreshContent() {
        // Looks the views up again on each call and does nothing once the window is gone, so a
        // delayed reset after release is harmless.
        val view = floatWindow?.getContentView() ?: return
        val customTv = view.findViewById<TextView>(R.id.tv_custom_text)
        val headsetLl = view.findViewById<LinearLayout>(R.id.wuxingerji_ll)
        val msgLl = view.findViewById<LinearLayout>(R.id.wxqq_ll)
        val chargeLl = view.findViewById<LinearLayout>(R.id.charge_ll)
        val tvMsgTitle = view.findViewById<TextView>(R.id.tv_msg_title)
        val tvMsgContent = view.findViewById<TextView>(R.id.tv_msg_content)
        applyDisplayType(customTv, headsetLl, msgLl, chargeLl, tvMsgTitle, tvMsgContent)
    }

    /**
     * Non-null exactly while a window is shown; refresh, showMessage and both receivers test it.
     */
    private var floatWindow: FloatWindow? = null

    /**
     * Guards against registering the receivers twice. lastCharging stays null until the first
     * battery broadcast after registration. release clears lastCharging but not lastTriggerTime.
     */
    private var receiversRegistered = false
    private var chargeReceiver: BroadcastReceiver? = null
    private var bluetoothReceiver: BroadcastReceiver? = null
    private var lastCharging: Boolean? = null
    private var lastTriggerTime = 0L

    class ShowCallback : FloatConfig.ShowListener {
    }

    class DismissCallback : FloatEvents.DismissListener {
    }

    @SuppressLint("SuspiciousIndentation")
    fun show() {
        // Without overlay permission, show does nothing: no window and no receivers.
        if (XXPermissions.isGrantedPermission(
                APP.instance,
                PermissionFactory.systemAlertWindowPermission()
            )
        ) {
            displayType = DisplayType.Custom
            // Removes any earlier window and its receivers, so repeated show or refresh calls
            // never stack windows. ensureReceivers registers the receivers again below.
            release()

            val config = FloatConfig(0)
            config.setDraggable(false)
            config.setShowListener(ShowCallback())
            config.setDismissListener(DismissCallback())

            val window = FloatWindow.with(APP.instance)
                .setContentView(R.layout.layout_floating_info)
                .setGravity(Gravity.CENTER_VERTICAL)

            // Content is bound before show, so size, text size and margins are already set when
            // the window first appears.
            window.getContentView()?.let { view ->
                bindContent(view)
            }

            // The horizontal setting is turned into a fraction here, e.g. 50 becomes 0.5.
            val positionX = FloatIslandSettings.horizontal / 100f
            window.setLocation(Gravity.TOP or Gravity.CENTER_HORIZONTAL, positionX, 0f).show()
            floatWindow = window
            ensureReceivers()
        }
    }

    fun showFloat() = show()

    /** Takes the window down, like release. */
    fun hide() = release()

    /** Rebuilds a shown window with the current settings. */
    fun refresh() {
        // Does nothing if no window is shown. Otherwise show rebuilds it, which also resets the
        // panel to Custom and drops any pending return.
        if (floatWindow != null) show()
    }

    /**
     * Runs with or without overlay permission, so a window shown before the permission was revoked
     * is still taken down.
     */
    fun release() {
        resetRunnable?.let { mainHandler.removeCallbacks(it) }
        resetRunnable = null
        floatWindow?.cancel()
        floatWindow = null
        ForegroundNotificationService.stop()

        if (receiversRegistered) {
            // Each unregister has its own try, so if one fails the other still runs and the flags
            // below are still reset.
            try {
                chargeReceiver?.let { APP.instance.unregisterReceiver(it) }
            } catch (_: Throwable) {
            }
            try {
                bluetoothReceiver?.let { APP.instance.unregisterReceiver(it) }
            } catch (_: Throwable) {
            }
            chargeReceiver = null
            bluetoothReceiver = null
            receiversRegistered = false
            // Cleared so that after the next registration the first charging broadcast counts as a
            // new plug-in.
            lastCharging = null
        }
    }

    private fun bindContent(view: View) {
        val type = FloatIslandSettings.type
        val size = FloatIslandSettings.size
        val offsetX = FloatIslandSettings.horizontal
        val offsetY = FloatIslandSettings.vertical
        val isAnimationDisabled = FloatIslandSettings.isAnimationPreviewDisabled
        val displayText = FloatIslandSettings.displayText

        val allLl = view.findViewById<LinearLayout>(R.id.float_all_content)
        val customTv = view.findViewById<TextView>(R.id.tv_custom_text)
        val headsetLl = view.findViewById<LinearLayout>(R.id.wuxingerji_ll)
        val msgLl = view.findViewById<LinearLayout>(R.id.wxqq_ll)
        val tvMsgTitle = view.findViewById<TextView>(R.id.tv_msg_title)
        val tvMsgContent = view.findViewById<TextView>(R.id.tv_msg_content)
        val chargeLl = view.findViewById<LinearLayout>(R.id.charge_ll)

        val headerAnimFrame = view.findViewById<LinearLayout>(R.id.llHeaderAnimation)
        val lottiePreviewII = view.findViewById<LottieAnimationView>(R.id.lottie_head)
        // displayText is used as a Lottie asset name. An empty value hides the header frame.
        if (displayText.isNotEmpty()) {
            headerAnimFrame.visibility = View.VISIBLE
            lottiePreviewII.setAnimation(displayText)
            lottiePreviewII.playAnimation()
        } else {
            headerAnimFrame.visibility = View.GONE
        }

        val lottieHeadset = view.findViewById<LottieAnimationView>(R.id.lottie_erji)
        val lottieCharge = view.findViewById<LottieAnimationView>(R.id.lottie_charge_right)
        // When animations are disabled, the headset and charge animations are stopped and hidden.
        if (isAnimationDisabled) {
            lottieHeadset.cancelAnimation()
            lottieHeadset.visibility = View.GONE
            lottieCharge.cancelAnimation()
            lottieCharge.visibility = View.GONE
        } else {
            lottieHeadset.visibility = View.VISIBLE
            lottieCharge.visibility = View.VISIBLE
            lottieHeadset.setAnimation("anim_island_headset.json")
            lottieHeadset.playAnimation()
            lottieCharge.setAnimation("anim_island_battery.json")
            lottieCharge.playAnimation()
        }

        applyDisplayType(
            customTv,
            headsetLl,
            msgLl,
            chargeLl,
            tvMsgTitle,
            tvMsgContent
        )

        // Type 0 selects one background; every other value selects the other.
        allLl.setBackgroundResource(
            if (type == 0) R.drawable.zj_bg_yaowan_type_30 else R.drawable.zj_bg_liuhai_type_30
        )

        val dm = APP.instance.resources.displayMetrics
        val screenWidthDp = dm.widthPixels / dm.density
        val screenHeightPx = dm.heightPixels
        val minWidthDp = 200f
        val maxWidthDp = screenWidthDp
        val minHeightDp = 40f
        val maxHeightDp = 60f
        // Height and width are scaled linearly by size. Height runs from 40 dp to 60 dp; width
        // runs from 200 dp to the full screen width. Example: size 50 on a 400 dp wide screen
        // gives 50 dp by 300 dp.
        val islandHeightDp = minHeightDp + (maxHeightDp - minHeightDp) / 100f * size
        val islandWidthDp = minWidthDp + (maxWidthDp - minWidthDp) * size / 100f

        val density = dm.density
        var p = allLl.layoutParams
        p.width = (islandWidthDp * density).toInt()
        p.height = (islandHeightDp * density).toInt()
        allLl.layoutParams = p

        p = headerAnimFrame.layoutParams
        p.width = (islandWidthDp * density).toInt()
        headerAnimFrame.layoutParams = p

        // Text size runs from height/20 to height/15 as size goes from 0 to 100. Example: size 50
        // and height 50 dp give 2.5 + (3.33 − 2.5) × 0.5 ≈ 2.92, which is then multiplied by
        // density and applied to every TextView in the island.
        val minTextDp = islandHeightDp / 20f
        val maxTextDp = islandHeightDp / 15f
        val textSizeDp = minTextDp + (maxTextDp - minTextDp) * (size / 100f)
        val textSizePx = textSizeDp * dm.density
        val textViews = mutableListOf<TextView>()
        collectTextViews(allLl, textViews)
        textViews.forEach { it.textSize = textSizePx }

        // Integer arithmetic, evaluated left to right with truncation at each step. Example: 2400
        // px height and vertical 50 give 2400/80 = 30, then 30 × 50 / 100 = 15 px.
        val topMargin = screenHeightPx / 80 * offsetY / 100
        val allWidthPx = (islandWidthDp * density).toInt()
        val screenWidthPx = dm.widthPixels
        // Spreads the free horizontal space by percentage. Example: 1080 px screen, 810 px island
        // and horizontal 50 give 270 × 50 / 100 = 135 px.
        val leftMargin = (screenWidthPx - allWidthPx) * offsetX / 100
        // The cast requires the root view's layout params to be MarginLayoutParams; any other type
        // throws.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(leftMargin, topMargin, 0, 0)
        view.layoutParams = params
    }

    private fun applyDisplayType(
        customTv: TextView,
        headsetLl: LinearLayout,
        msgLl: LinearLayout,
        chargeLl: LinearLayout,
        tvMsgTitle: TextView,
        tvMsgContent: TextView
    ) {
        // All four panels are hidden first, so at most one is visible afterwards. If the setting
        // for the current type is off, none are shown.
        customTv.visibility = View.GONE
        headsetLl.visibility = View.GONE
        msgLl.visibility = View.GONE
        chargeLl.visibility = View.GONE

        when (displayType) {
            DisplayType.Custom -> {
                if (FloatIslandSettings.isCustomTextEnabled) {
                    customTv.text = FloatIslandSettings.getCustomTextValue(
                        "我刚刚看到一家新开的火锅店，评价超赞！"
                    )
                    customTv.visibility = View.VISIBLE
                }
            }
            DisplayType.Headset -> {
                if (FloatIslandSettings.isHeadsetEnabled) headsetLl.visibility = View.VISIBLE
            }
            DisplayType.Message -> {
                if (FloatIslandSettings.isMsgEnabled) {
                    // An empty title falls back to a fixed default title, while an empty content
                    // is shown as is.
                    tvMsgTitle.text = if (messageTitle.isNotEmpty()) messageTitle else "消息通知"
                    tvMsgContent.text = messageContent
                    msgLl.visibility = View.VISIBLE
                }
            }
            DisplayType.Charge -> {
                if (FloatIslandSettings.isChargeEnabled) chargeLl.visibility = View.VISIBLE
            }
        }
    }

    private fun ensureReceivers() {
        // Double-checked locking: a fast unlocked test, then the same test again inside the lock,
        // so two callers cannot both register.
        if (receiversRegistered) return
        synchronized(this) {
            if (receiversRegistered) return
            val appCtx = APP.instance
            val pReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (floatWindow?.getContentView() == null) return
                    val charging = isCharging(intent)
                    val prev = lastCharging
                    lastCharging = charging
                    // Only a change into charging shows the panel. With prev null or false and
                    // charging true, the panel shows; with prev true, later battery broadcasts
                    // while charging do nothing.
                    if (charging && prev != true) {
                        showChargeIfPlugged()
                    }
                }
            }
            val bReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (floatWindow?.getContentView() == null) return
                    if (isBluetoothConnectedIntent(intent)) {
                        // Ignore repeated connection broadcasts within 3 seconds
                        val now = System.currentTimeMillis()
                        // One connection can send several of the three actions below. Only the
                        // first within 3000 ms shows the panel; the first ever passes because
                        // lastTriggerTime starts at 0.
                        if (now - lastTriggerTime > 3000) {
                            lastTriggerTime = now
                            showHeadsetIfEnabled()
                        }
                    }
                }
            }

            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // state at once. If the device is already charging, the charge panel appears right
            // after show.
            appCtx.registerReceiver(
                pReceiver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )

            val filter = IntentFilter().apply {
                addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
                addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")
                addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
            }
            appCtx.registerReceiver(
                bReceiver,
                filter
            )

            chargeReceiver = pReceiver
            bluetoothReceiver = bReceiver
            receiversRegistered = true
            // Covers a headset that was connected before registration, since no connect broadcast
            // will arrive for it.
            if (isBluetoothHeadsetConnected()) showHeadsetIfEnabled()
        }
    }

    private fun showChargeIfPlugged() {
        if (!FloatIslandSettings.isChargeEnabled) return
        if (floatWindow?.getContentView() == null) return
        showType(DisplayType.Charge)
    }

    private fun showHeadsetIfEnabled() {
        if (!FloatIslandSettings.isHeadsetEnabled) return
        if (floatWindow?.getContentView() == null) return
        showType(DisplayType.Headset)
    }

    private fun isCharging(intent: Intent): Boolean {
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A status of charging or full is enough. Otherwise any nonzero plugged source counts as
        // charging.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) return true
        val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        return plugged != 0
    }

    private fun isBluetoothConnectedIntent(intent: Intent): Boolean {
        return when (intent.action) {
            BluetoothDevice.ACTION_ACL_CONNECTED -> true
            "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED",
            "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED" -> {
                // For profile state changes only STATE_CONNECTED counts; disconnects and a missing
                // state extra give false.
                intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0) == BluetoothProfile.STATE_CONNECTED
            }
            else -> false
        }
    }

    private fun isBluetoothHeadsetConnected(): Boolean {
        // Returns false without the Bluetooth connect permission instead of querying the adapter.
        if (!XXPermissions.isGrantedPermission(APP.instance, PermissionFactory.bluetoothConnectPermission())) {
            return false
        }
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return false
        return adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED ||
            adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
    }

    /**
     * Walks the tree depth-first and collects TextView instances, including subclasses. A
     * TextView's own children, if any, are not visited.
     */
    private fun collectTextViews(v: View, out: MutableList<TextView>) {
        if (v is TextView) {
            out.add(v)
        } else if (v is ViewGroup) {
            for (i in 0 until v.childCount) collectTextViews(v.getChildAt(i), out)
        }
    }
}
