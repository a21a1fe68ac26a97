/*
 * Shows the countdown template picker: initView binds the layout, fills an in-memory list of
 * template beans and wires the tiles. Each tile click hands a bean to an edit activity. The
 * classic and large tiles look up their bean in templateList by templateType and change it in
 * place before launching, so those changes stay on the shared entries for later clicks. The
 * second-layout tile builds a fresh bean on each click instead. Both lists live only in this
 * activity instance and are filled from initView.
 */
package com.nordevio.lindong.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import databinding.ActivityCountdownListBinding
import com.gyf.immersionbar.ImmersionBar
import com.nordevio.lindong.AppConfig
import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.nordevio.lindong.bean.CountdownBean
import com.nordevio.lindong.bean.CountdownTemplateBean
import com.zalsalin.jdvda.helper.DJAdsUtils

class CountdownListActivity : BaseActivity() {

    private lateinit var binding: ActivityCountdownListBinding
    /**
     * Holds four entries with types 1, 2, 3 and 5. No entry uses TEMPLATE_TYPE_4, so a lookup for
     * type 4 returns null.
     */
    private val templateList = mutableListOf<CountdownTemplateBean>()
    private val countdownList = mutableListOf<CountdownBean>()

    companion object {
        // These values are matched against CountdownTemplateBean.templateType by the firstOrNull
        // lookups below.
        const val TEMPLATE_TYPE_CLASSIC = 1
        const val TEMPLATE_TYPE_PINK = 2
        const val TEMPLATE_TYPE_BLUE = 3
        const val TEMPLATE_TYPE_4 = 4
        const val TEMPLATE_TYPE_LARGE = 5

        // These are written into widgetSize just before launch: the classic tile forces 1 and the
        // large tile forces 2.
        const val WIDGET_SIZE_SMALL = 1
        const val WIDGET_SIZE_MEDIUM = 2

        fun start(context: Context) {
            context.startActivity(Intent(context, CountdownListActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_countdown_list

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // bind expects the view inflated from the layout named in getLayoutId. binding must be set
        // before any later step here reads it.
        binding = ActivityCountdownListBinding.bind(view)
        binding.backButton.setOnClickListener { finishOnClick(it) }
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).transparentNavigationBar()
            .init()
        // Templates are loaded before the listeners are set, so the first click already finds its
        // entry in templateList.
        loadTemplates()
        loadCountdowns()

        setupClickListeners()
        AppConfig.cacheEnabled = true;
        // Both ad calls get the same page label and run after the listeners and the cache flag are
        // set.
        DJAdsUtils.showSimple1(this,"倒计时页面",binding.adContainer)
        DJAdsUtils.showInterstitial1(this,"倒计时页面")

    }

    private fun loadTemplates() {
        // Clearing first keeps the list at four entries even if this runs again on the same
        // instance.
        templateList.clear()
        templateList.add(
            CountdownTemplateBean(
                id = 1,
                imageUrl = "mipmap://ic_launcher",
                templateType = TEMPLATE_TYPE_CLASSIC,
                title = "纪念日还有",
                days = 243,
                date = "2026-12-21"
            )
        )

        templateList.add(
            CountdownTemplateBean(
                id = 2,
                imageUrl = "mipmap://ic_launcher",
                templateType = TEMPLATE_TYPE_PINK,
                title = "粉色纪念日",
                days = 180,
                date = "2026-10-01"
            )
        )

        templateList.add(
            CountdownTemplateBean(
                id = 3,
                imageUrl = "mipmap://ic_launcher",
                templateType = TEMPLATE_TYPE_BLUE,
                title = "蓝色纪念日",
                days = 90,
                date = "2026-08-01"
            )
        )

        templateList.add(
            CountdownTemplateBean(
                id = 5,
                imageUrl = "mipmap://ic_launcher",
                templateType = TEMPLATE_TYPE_LARGE,
                title = "大尺寸纪念日",
                days = 365,
                date = "2027-05-04"
            )
        )
    }

    private fun loadCountdowns() {
        // addAll runs without a clear, so each call appends three more entries.
        countdownList.addAll(
            listOf(
                CountdownBean(id = 1, title = "纪念日1还有", date = "2026-10-01", 0),
                CountdownBean(id = 2, title = "纪念日1还有", date = "2026-10-01", 0),
                CountdownBean(id = 3, title = "纪念日1还有", date = "2026-10-01", 0)
            )
        )
    }

    private fun setupClickListeners() {
        binding.classicTemplate.setOnClickListener { openClassicEditor(it) }
        binding.countdown2Template.setOnClickListener { openZjCountdown2Editor(it) }

        // 「大尺寸纪念日」-> 打开大尺寸倒计时编辑界面
        binding.largeTemplate.setOnClickListener { openLargeEditor(it) }
    }

    /**
     * 点击「经典模板」-> 打开经典模板编辑界面（templateType = TEMPLATE_TYPE_CLASSIC）
     */
    private fun openClassicEditor(view: View) {
        // Takes the first entry with type 1, which is id 1 as loaded. If no such entry exists, the
        // click does nothing.
        val template = templateList.firstOrNull { it.templateType == TEMPLATE_TYPE_CLASSIC }
        template?.let {
            // 强制指定 widgetSize 为小尺寸
            it.widgetSize = WIDGET_SIZE_SMALL
            // The image is replaced on the list entry itself, so the change stays for the life of
            // this activity.
            it.imageUrl = "mipmap://zj_countdown1"
            CountdownEditActivity.launch(this, it)
        }
    }

    /**
     * 点击「大尺寸纪念日」-> 打开大尺寸编辑界面（templateType = TEMPLATE_TYPE_LARGE）
     */
    private fun openLargeEditor(view: View) {
        // Same lookup for type 5, which is id 5 as loaded. A null result skips the launch without
        // any message.
        val template = templateList.firstOrNull { it.templateType == TEMPLATE_TYPE_LARGE }
        template?.let {
            // 强制指定 widgetSize 为中尺寸
            it.widgetSize = WIDGET_SIZE_MEDIUM
            it.imageUrl = "mipmap://zj_countdown_large"
            CountdownLargeEditActivity.launch(this, it)
        }
    }

    private fun openTemplateEditor(templateType: Int, widgetSize: Int) {
        val template = templateList.firstOrNull { it.templateType == templateType }
        if (template != null) {
            template.widgetSize = widgetSize
            CountdownEditActivity.launch(this, template)
        } else {
            val newTemplate = CountdownTemplateBean(
                id = templateType,
                imageUrl = "mipmap://ic_launcher",
                templateType = templateType,
                title = "纪念日还有",
                widgetSize = widgetSize
            )
            CountdownLargeEditActivity.launch(this, newTemplate)
        }
    }

    // 以 zj_countdown2 图片新建一个小尺寸模板并打开编辑界面
    private fun openZjCountdown2Editor(view: View) {
        // A new bean is built on every click, so the pink entry in templateList is never changed
        // here.
        val template = CountdownTemplateBean(
            id = 6,
            imageUrl = "mipmap://zj_countdown2",
            templateType = TEMPLATE_TYPE_PINK,
            title = "纪念日还有",
            widgetSize = WIDGET_SIZE_SMALL,
            isSecondLayout = true
        )
        // Passes id 6, which no entry in templateList uses, so the editor never receives a bean
        // that shares an id with a list entry.
        CountdownEditActivity.launch(this, template)
    }

    private fun finishOnClick(view:View){
        // finish closes this screen. The clicked view argument is not used.
        finish()
    }
}
