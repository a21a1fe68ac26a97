/*
 * Shows a settings screen whose only wiring is a back button that finishes it, followed by the two
 * DJAdsUtils calls that share one page label.
 */
package com.nordevio.lindong.ui.activity

import databinding.ActivityFunctionSettingAppBinding
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.zalsalin.jdvda.helper.DJAdsUtils

class FunctionSettingAppActivity : BaseActivity() {

    private lateinit var binding: ActivityFunctionSettingAppBinding

    override fun getLayoutId(): Int = R.layout.activity_function_setting_app

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding  = ActivityFunctionSettingAppBinding.bind(view)
        binding.backButton.setOnClickListener { finishOnClick(it) }

        DJAdsUtils.showSimple1(this,"功能设置界面-设置应用",binding.adContainer)
        DJAdsUtils.showInterstitial1(this,"功能设置界面-设置应用")

    }

    /**
     * Naming the companion launcher lets callers write either
     * FunctionSettingAppActivity.start(...) or FunctionSettingAppActivity.launcher.start(...).
     */
    companion object launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, FunctionSettingAppActivity::class.java))
        }
    }

    private fun finishOnClick(view:View){
        finish()
    }
}
