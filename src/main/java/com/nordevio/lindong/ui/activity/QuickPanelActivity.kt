/*
 * Screen that offers three quick panel templates and opens QuickPanelEditActivity with the chosen
 * one. initView binds the layout first, then wires the close button and the style buttons, then
 * shows a banner ad in adContainer and an interstitial ad. Each style button builds a fixed
 * QuickPanelBean from the companion constants.
 */
package com.nordevio.lindong.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.nordevio.lindong.bean.QuickPanelBean
import com.zalsalin.jdvda.helper.DJAdsUtils
import databinding.ActivityQuickPanelBinding

/**
 * @describe 快捷面板界面
 */
class QuickPanelActivity : BaseActivity() {

    private lateinit var binding: ActivityQuickPanelBinding

    companion object QuickPanelCompanion {
        /**
         * TYPE_* values (1 to 3) go into templateType, and STYLE_* values (1 or 2) go into
         * widgetSize.
         */
        const val STYLE_LARGE = 2
        const val TYPE_LARGE = 3
        const val TYPE_MEDIUM = 2
        const val TYPE_SMALL = 1
        const val STYLE_NORMAL = 1

        /**
         * 启动快捷面板界面
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, QuickPanelActivity::class.java))
        }
    }

    /**
     * Must run after binding is assigned, since it reads the lateinit binding.
     */
    private fun bindClickListeners() {
        binding.style1Button.setOnClickListener {
            onStyle1Click(it)
        }
        binding.style2Button.setOnClickListener {
            onStyle2Click(it)
        }
        binding.style3Button.setOnClickListener {
            onStyle3Click(it)
        }
    }

    private fun onStyle2Click(view: View) {
        // Style 2 uses the medium template at the normal size.
        val quickPanelBean = QuickPanelBean(
            id = 2,
            templateType = TYPE_MEDIUM,
            widgetSize = STYLE_NORMAL
        )
        QuickPanelEditActivity.start(this, quickPanelBean)
    }

    private fun onStyle1Click(view: View) {
        // Style 1 uses the small template at the normal size.
        val quickPanelBean = QuickPanelBean(
            id = 1,
            templateType = TYPE_SMALL,
            widgetSize = STYLE_NORMAL
        )
        QuickPanelEditActivity.start(this, quickPanelBean)
    }

    private fun onStyle3Click(view: View) {
        // Style 3 is the only preset that uses STYLE_LARGE, pairing the large template with the
        // large size.
        val quickPanelBean = QuickPanelBean(
            id = 3,
            templateType = TYPE_LARGE,
            widgetSize = STYLE_LARGE
        )
        QuickPanelEditActivity.start(this, quickPanelBean)
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_quick_panel

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Must come before bindClickListeners, which reads this binding.
        binding = ActivityQuickPanelBinding.bind(view)
        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }
        bindClickListeners()
        // 在广告容器中展示广告
        DJAdsUtils.showSimple1(
            this,
            "快捷面板界面",
            binding.adContainer
        )
        // 显示插屏广告
        DJAdsUtils.showInterstitial1(this, "快捷面板界面")
    }
}
