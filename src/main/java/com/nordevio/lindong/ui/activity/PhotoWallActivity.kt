/*
 * Screen that offers two photo frame presets and opens PhotoFrameEditActivity with the chosen one.
 * It binds the views in initView, then wires the close and frame buttons, then shows a banner ad
 * in adContainer and an interstitial ad. Each button builds a fixed PhotoFrameBean and passes it
 * to the editor.
 */
package com.nordevio.lindong.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.nordevio.lindong.AppConfig
import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.nordevio.lindong.bean.PhotoFrameBean
import com.zalsalin.jdvda.helper.DJAdsUtils
import databinding.ActivityPhotoWallBinding

/**
 * @describe 照片墙
 */
class PhotoWallActivity : BaseActivity() {

    /**
     * Assigned in initView; any earlier access throws because it is lateinit.
     */
    private lateinit var binding: ActivityPhotoWallBinding

    /**
     * Callers open this screen through start instead of building the Intent themselves.
     */
    companion object PhotoWallCompanion {
        fun start(context: Context) {
            context.startActivity(Intent(context, PhotoWallActivity::class.java))
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onFrame1Click(view: View) {
        // Preset 1 passes widgetSize 3 to the editor.
        val frameBean = PhotoFrameBean(
            id = 1,
            imageUrl = R.mipmap.photo_wall_frame1,
            name = "甜萌小兔-中号",
            borderColor = 0xFFE91E63.toInt(),
            widgetSize = 3
        )
        PhotoFrameEditActivity.launchEditor(this, frameBean)
    }

    private fun onFrame2Click(view: View) {
        // Preset 2 passes widgetSize 1 and converts its color the same way as preset 1.
        val frameBean = PhotoFrameBean(
            id = 2,
            imageUrl = R.mipmap.photo_wall_frame2,
            name = "梦幻蝴蝶-大号",
            borderColor = 0xFF00BCD4.toInt(),
            widgetSize = 1
        )
        PhotoFrameEditActivity.launchEditor(this, frameBean)
    }

    override fun getLayoutId(): Int = R.layout.activity_photo_wall

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding = ActivityPhotoWallBinding.bind(view)
        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }

        binding.frame1Button.setOnClickListener {
            onFrame1Click(it)
        }

        binding.frame2Button.setOnClickListener {
            onFrame2Click(it)
        }
        // Sets the shared flag on every view init, before either ad call runs.
        AppConfig.isNoAD = true
        // 在广告容器中展示广告
        DJAdsUtils.showSimple1(
            this,
            "照片墙",
            binding.adContainer
        )
        // 显示插屏广告
        DJAdsUtils.showInterstitial1(this, "照片墙")
    }
}
