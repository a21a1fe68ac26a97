/*
 * Presents four tool items, and each one opens AppWidgetEditActivity with a fixed type from 1 to 4
 * and a widgetSize. A back button finishes the screen. initView binds the layout, wires the clicks
 * and then makes the two DJAdsUtils calls with one page label.
 */
package com.nordevio.lindong.ui.activity

import databinding.ActivityEfficiencyToolsBinding
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.zalsalin.jdvda.helper.DJAdsUtils

class EfficiencyToolsActivity : BaseActivity() {

    private lateinit var binding: ActivityEfficiencyToolsBinding

    override fun getLayoutId(): Int = R.layout.activity_efficiency_tools

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // This must run first because every later step reads binding.
        binding  = ActivityEfficiencyToolsBinding.bind(view)
        binding.backButton.setOnClickListener { finishOnClick(it) }
        setupClickListeners()
        DJAdsUtils.showSimple1(this,"效率工具界面",binding.adContainer)
        DJAdsUtils.showInterstitial1(this,"效率工具界面")
    }

    private fun setupClickListeners() {
        // Item N maps to type N. This mapping exists only in these four handlers, so a reordered
        // layout needs the matching handler moved too.
        binding.widgetType1Item.setOnClickListener { openWidgetEditorType1(it) }
        binding.widgetType2Item.setOnClickListener { openWidgetEditorType2(it) }
        binding.widgetType3Item.setOnClickListener { openWidgetEditorType3(it) }
        binding.widgetType4Item.setOnClickListener { openWidgetEditorType4(it) }
    }

    // ===== 第一个 item -> 编辑桌面挂件（类型1） =====
    private fun openWidgetEditorType1(view: View) {
        AppWidgetEditActivity.start(this, type = 1, widgetSize = 0)
    }

    // ===== 第二个 item -> 编辑桌面挂件（类型2） =====
    private fun openWidgetEditorType2(view: View) {
        AppWidgetEditActivity.start(this, type = 2, widgetSize = 0)
    }

    // ===== 第三个 item -> 编辑桌面挂件（类型3） =====
    private fun openWidgetEditorType3(view: View) {
        AppWidgetEditActivity.start(this, type = 3, widgetSize = 0)
    }

    // ===== 第四个 item -> 编辑桌面挂件（类型4） =====
    private fun openWidgetEditorType4(view: View) {
        // Type 4 is the only item that passes widgetSize = 1. The other three pass 0.
        AppWidgetEditActivity.start(this, type = 4, widgetSize = 1)
    }

    companion object {
        /**
         * Starts the screen with no extras, so nothing from the caller reaches it. The type and
         * size values come from the click handlers.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, EfficiencyToolsActivity::class.java))
        }
    }

    private fun finishOnClick(view:View){
        finish()
    }
}
