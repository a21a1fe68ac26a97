/*
 * A bottom popup for choosing one of two tabs and setting horizontal position, vertical position
 * and size with three seek bars. On create it binds the layout, passes the bars' maximums to
 * FloatIslandSettings.initPosition, then copies the stored values into local fields and onto the
 * bars. Tab clicks and bar moves change only the local fields. Confirm writes all four back and
 * calls FloatUtils.refresh, while cancel discards the edits. Each time the popup is shown, an ad
 * is loaded into its container.
 */
package com.nordevio.lindong.widget

import android.app.Activity
import android.widget.SeekBar
import app.island.FloatIslandSettings
import databinding.PopupIslandPositionBinding
import com.lxj.xpopup.core.BottomPopupView
import com.nordevio.lindong.R
import com.nordevio.lindong.utils.FloatUtils
import com.zalsalin.jdvda.helper.DJAdsUtils

class IslandPositionPopupView(activity: Activity) : BottomPopupView(activity) {

    private lateinit var binding: PopupIslandPositionBinding

    /**
     * Tab index, where 0 is the left tab and any other value styles the right tab; it is saved
     * only on confirm.
     */
    private var mode = 0
    private var xProgress = 50
    private var yProgress = 50
    private var sizeProgress = 10

    override fun getImplLayoutId(): Int = R.layout.popup_island_position

    override fun onCreate() {
        super.onCreate()
        // Must run first, because loadSettings and setListeners both reach views through binding.
        binding = PopupIslandPositionBinding.bind(popupImplView)
        loadSettings()
        setListeners()
    }

    private fun loadSettings() {
        // Runs before the settings are read below, so the values read come after this call.
        FloatIslandSettings.initPosition(
            binding.sizeSeekBar.max,
            binding.xSeekBar.max,
            binding.ySeekBar.max
        )

        mode = FloatIslandSettings.type
        xProgress = FloatIslandSettings.horizontal
        yProgress = FloatIslandSettings.vertical
        sizeProgress = FloatIslandSettings.size

        // The listeners are attached only later in setListeners, so setting progress here fires
        // none of them.
        binding.xSeekBar.progress = xProgress
        binding.ySeekBar.progress = yProgress
        binding.sizeSeekBar.progress = sizeProgress

        selectTab(mode)
    }

    private fun setListeners() {
        binding.cancelButton.setOnClickListener { dismiss() }
        // All four fields are written before refresh, so refresh runs after the new values are
        // stored.
        binding.confirmButton.setOnClickListener {
            FloatIslandSettings.type = mode
            FloatIslandSettings.size = sizeProgress
            FloatIslandSettings.horizontal = xProgress
            FloatIslandSettings.vertical = yProgress
            FloatUtils.refresh()
            dismiss()
        }
        binding.leftTab.setOnClickListener { selectTab(0) }
        binding.rightTab.setOnClickListener { selectTab(1) }

        binding.xSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so any progress change updates the field.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                xProgress = progress
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.ySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                yProgress = progress
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                sizeProgress = progress
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun selectTab(tab: Int) {
        // Stores the tab choice as well as restyling the tabs, so loadSettings reuses this to
        // apply the saved mode.
        mode = tab

        if (tab == 0) {
            // Select left tab
            binding.leftTab.setBackgroundResource(R.drawable.bg_button_pink)
            binding.leftTab.setTextColor(resources.getColor(android.R.color.white))

            binding.rightTab.setBackgroundResource(R.drawable.bg_button_gray)
            binding.rightTab.setTextColor(resources.getColor(R.color.gray))
        } else {
            // Select right tab
            binding.rightTab.setBackgroundResource(R.drawable.bg_button_pink)
            binding.rightTab.setTextColor(resources.getColor(android.R.color.white))

            binding.leftTab.setBackgroundResource(R.drawable.bg_button_gray)
            binding.leftTab.setTextColor(resources.getColor(R.color.gray))
        }
    }

    override fun onShow() {
        super.onShow()
        // This runs on every show, so a new ad request is made each time; it uses the binding set
        // in onCreate.
        DJAdsUtils.showSimple1(activity,"灵动岛位置弹窗",binding.adContainer);
    }

}
