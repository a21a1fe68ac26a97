/*
 * Runs the screen where the user turns four island features (message, headset, charge, custom
 * text) on or off, edits the custom text, and saves. initView fills the switches from
 * FloatIslandSettings and only then attaches listeners. Turning the message or headset switch on
 * may request a permission through XXPermissions. The headset permission always goes through an
 * explanation dialog first. Switch states are written back only by saveSettings, but custom text
 * is stored as soon as its popup is confirmed.
 */
package com.nordevio.lindong.ui.activity

import app.permission.PermissionFactory
import databinding.ActivityFunctionSettingBinding
import app.island.FloatIslandSettings
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import toast.ToastHelper
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lxj.xpopup.core.CenterPopupView
import com.nordevio.lindong.AppConfig
import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.nordevio.lindong.permission.ExampleNotificationListenerService
import com.nordevio.lindong.permission.PermissionInterceptor
import com.nordevio.lindong.permission.PermissionRationale
import com.zalsalin.jdvda.helper.DJAdsUtils

/**
 * 功能设置页 (activity_function_setting)
 */
class FunctionSettingActivity : BaseActivity() {

    /**
     * Assigned in initView; every handler below reads it, so none may run before initView.
     */
    private lateinit var binding: ActivityFunctionSettingBinding

    companion object Launcher {
        /**
         * Opens this screen with an explicit intent carrying no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FunctionSettingActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_function_setting

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Binds to the root view handed in, which is expected to be the layout from getLayoutId.
        binding = ActivityFunctionSettingBinding.bind(view)

        binding.ivBack.setOnClickListener { onBackClick(it) }

        // 自定义文案初始显示
        val defaultText = "我刚刚看到一家新开的火锅店，评价超赞！"
        // Passes the same literal that onEditCustomTextClick passes, so the label and the edit
        // dialog show the same text when nothing else is returned.
        binding.tvCustomText.text = FloatIslandSettings.getCustomTextValue(defaultText)

        // 刚打开时，如果没有附近设备权限，耳机连接状态岛为关闭态
        val hasNearbyPermission = hasNearbyPermission()
        // Writes false straight away so the stored value matches the switch, which shows off here
        // even if it was saved as on before the permission was lost.
        if (!hasNearbyPermission) {
            FloatIslandSettings.setHeadsetEnabled(false)
        }

        // 初始化开关状态
        binding.switchMsg.isChecked = FloatIslandSettings.isMsgEnabled()
        // On only when both hold. For example, a stored true without the permission shows off.
        binding.switchHeadset.isChecked =
            hasNearbyPermission && FloatIslandSettings.isHeadsetEnabled()
        binding.switchCharge.isChecked = FloatIslandSettings.isChargeEnabled()
        binding.switchCustomText.isChecked = FloatIslandSettings.isCustomTextEnabled()

        // 通知权限开关监听
        binding.switchMsg.setOnCheckedChangeListener(::onNotificationSwitchChanged)

        // 附近设备权限开关监听
        binding.switchHeadset.setOnCheckedChangeListener(::onNearbySwitchChanged)

        // 应用设置
        binding.layoutAppSetting.setOnClickListener(::onAppSettingsClick)

        // 编辑自定义文案
        binding.layoutEditCustomText.setOnClickListener {
            // Keep this literal identical to defaultText above.
            onEditCustomTextClick(
                "我刚刚看到一家新开的火锅店，评价超赞！",
                it
            )
        }

        // 保存设置：开启耳机岛但没有附近设备权限时先申请权限
        binding.btnSave.setOnClickListener { onSaveClick(it) }

        // 初始化动画
        binding.lottieHeadset.setAnimation("anim_island_headset.json")
        binding.lottieHeadset.playAnimation()
        binding.lottieBattery.setAnimation("anim_island_battery.json")
        binding.lottieBattery.playAnimation()

        // 广告
        AppConfig.cacheEnabled = true
        DJAdsUtils.showSimple1(this, "功能设置界面", binding.adContainer)
        DJAdsUtils.showInterstitial1(this, "功能设置界面")
    }

    /**
     * The bluetooth connect permission from PermissionFactory serves as the "nearby device"
     * permission across this screen.
     */
    private fun hasNearbyPermission(): Boolean {
        return XXPermissions.isGrantedPermission(
            this,
            PermissionFactory.bluetoothConnectPermission()
        )
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onAppSettingsClick(view: View) {
        FunctionSettingAppActivity.launcher.start(this)
    }

    private fun onEditCustomTextClick(defaultText: String, view: View) {
        showEditCustomTextDialog(defaultText)
    }

    /**
     * Saves at once when the headset switch is off or the permission is held. Otherwise it shows
     * the dialog and requests the permission. A grant saves all switches. A denial clears the
     * headset switch and setting, then stays on the screen without saving the others.
     */
    private fun onSaveClick(view: View) {
        // 用户主动“申请耳机连接状态岛”时才申请权限
        if (!binding.switchHeadset.isChecked || hasNearbyPermission()) {
            saveSettings()
            return
        }
        showNearbyPermissionDialog {
            requestNearbyPermissions(
                onGranted = { saveSettings() },
                onDenied = {
                    binding.switchHeadset.isChecked = false
                    FloatIslandSettings.setHeadsetEnabled(false)
                    ToastHelper.show("请先开启附近设备权限")
                }
            )
        }
    }

    /**
     * Runs on programmatic changes too. onGranted setting the switch to true re-enters here, but
     * hasNearbyPermission is then true, so it returns. Unchecking re-enters with false and also
     * returns.
     */
    private fun onNearbySwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!isChecked || hasNearbyPermission()) return
        showNearbyPermissionDialog {
            requestNearbyPermissions(
                onGranted = { binding.switchHeadset.isChecked = true },
                onDenied = {
                    binding.switchHeadset.isChecked = false
                    FloatIslandSettings.setHeadsetEnabled(false)
                    ToastHelper.show("请先开启附近设备权限")
                }
            )
        }
    }

    /**
     * Cancel only unchecks the headset switch. From the save path, this means nothing is saved and
     * the screen stays open.
     */
    private fun showNearbyPermissionDialog(onConfirm: () -> Unit) {
        AlertDialog.Builder(this)
            .setTitle("附近设备权限使用说明")
            .setMessage("为了在蓝牙耳机连接时切换灵动岛效果，需要申请附近设备权限。该权限仅用于识别耳机连接状态，不会扫描或上传你的设备信息。")
            .setPositiveButton("继续") { dialog, _ ->
                dialog.dismiss()
                onConfirm.invoke()
            }
            .setNegativeButton("取消") { dialog, _ ->
                binding.switchHeadset.isChecked = false
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Both callers pass both callbacks. The request counts as granted only when deniedList is
     * empty.
     */
    private fun requestNearbyPermissions(
        onGranted: () -> Unit = {},
        onDenied: () -> Unit = {}
    ) {
        // The interceptor and the rationale come from this package's permission classes.
        XXPermissions.with(this)
            .permission(PermissionFactory.bluetoothConnectPermission())
            .interceptor(PermissionInterceptor())
            .description(PermissionRationale(6))
            .request { _, deniedList ->
                if (deniedList.isEmpty()) {
                    onGranted.invoke()
                } else {
                    onDenied.invoke()
                }
            }
    }

    /**
     * Turning the switch off writes nothing here. The off state reaches settings only through
     * saveSettings.
     */
    private fun onNotificationSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // 只在开关被打开时处理
        if (!isChecked) return

        // The permission is tied to ExampleNotificationListenerService, the same component that
        // enableNotificationListener toggles.
        val permission = PermissionFactory.bindNotificationListenerServicePermission(
            ExampleNotificationListenerService::class.java
        )

        if (XXPermissions.isGrantedPermission(this, permission)) {
            enableNotificationListener()
        } else {
            // 弹出权限申请
            XXPermissions.with(this)
                .permission(permission)
                .interceptor(PermissionInterceptor())
                .request { _, deniedList ->
                    if (deniedList.isEmpty()) {
                        enableNotificationListener()
                        binding.switchMsg.isChecked = true
                    } else {
                        // Unchecking re-enters this listener with false, which returns at once.
                        binding.switchMsg.isChecked = false
                        ToastHelper.show("请先开启通知权限")
                    }
                }
        }
    }

    /**
     * Sets the listener component disabled and then enabled, both with DONT_KILL_APP, so it ends
     * enabled after passing through the disabled state.
     */
    private fun enableNotificationListener() {
        packageManager.setComponentEnabledSetting(
            ComponentName(this, ExampleNotificationListenerService::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        packageManager.setComponentEnabledSetting(
            ComponentName(this, ExampleNotificationListenerService::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    private fun showEditCustomTextDialog(defaultText: String) {
        // One limit drives both the input filter and the counter.
        val maxLen = 20
        val popup = object : CenterPopupView(this) {
            override fun getImplLayoutId(): Int = R.layout.popup_edit_custom_text

            override fun onCreate() {
                super.onCreate()
                val etContent = findViewById<EditText>(R.id.et_content)
                val tvCount = findViewById<TextView>(R.id.tv_count)
                val tvCancel = findViewById<TextView>(R.id.tv_cancel)
                val tvConfirm = findViewById<TextView>(R.id.tv_confirm)

                // 设置最大字数
                etContent.filters = arrayOf(InputFilter.LengthFilter(maxLen))
                etContent.setText(FloatIslandSettings.getCustomTextValue(defaultText))
                etContent.setSelection(etContent.text?.length ?: 0)
                // Needed because the watcher is added after setText and so never sees the initial
                // text.
                updateCount(etContent, tvCount, maxLen)

                // 字数监听
                etContent.addTextChangedListener(CountTextWatcher(etContent, tvCount, maxLen))

                tvCancel.setOnClickListener { dismiss() }

                tvConfirm.setOnClickListener {
                    // Stores the text right away, apart from the Save button, and an empty field
                    // stores an empty string. The page label is then read back through
                    // getCustomTextValue with the default.
                    val newText = etContent.text?.toString() ?: ""
                    FloatIslandSettings.setCustomTextValue(newText)
                    // 同步页面上显示的当前文案
                    binding.tvCustomText.text =
                        FloatIslandSettings.getCustomTextValue(defaultText)
                    dismiss()
                }
            }
        }

        // Back press or an outside tap closes the popup without storing anything.
        XPopup.Builder(this)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .asCustom(popup)
            .show()
    }

    /**
     * Refreshes the counter after each edit. It is an inner class only to reach updateCount.
     */
    private inner class CountTextWatcher(
        private val et: EditText,
        private val tv: TextView,
        private val max: Int
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            updateCount(et, tv, max)
        }
    }

    /**
     * Shows current length over the limit. For example, 7 characters with max 20 gives "7/20", and
     * a null text counts as 0.
     */
    private fun updateCount(et: EditText, tv: TextView, max: Int) {
        val len = et.text?.length ?: 0
        tv.text = "$len/$max"
    }

    /**
     * Reached only from onSaveClick. Leaving by the back button skips it, so the stored switch
     * states stay as they were, apart from the headset writes made at open or on denial.
     */
    private fun saveSettings() {
        FloatIslandSettings.setMsgEnabled(binding.switchMsg.isChecked)
        FloatIslandSettings.setHeadsetEnabled(binding.switchHeadset.isChecked)
        FloatIslandSettings.setChargeEnabled(binding.switchCharge.isChecked)
        FloatIslandSettings.setCustomTextEnabled(binding.switchCustomText.isChecked)
        finish()
    }
}
