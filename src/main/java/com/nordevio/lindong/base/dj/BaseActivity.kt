/*
 * Sets up each screen in a fixed order. After the base creation it may block screenshots and
 * screen recording, then inflates the subclass layout, styles the status bar and hands the
 * inflated layout view to initView. Subclasses supply the layout id and the view setup, and can
 * override initImmersionBar to change the bar style.
 */
package com.nordevio.lindong.base.dj

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.gyf.immersionbar.ImmersionBar
import com.nordevio.lindong.AppConfig
import com.nordevio.lindong.R

abstract class BaseActivity : RootActivity() {
    private fun initRootView(savedInstanceState: Bundle?) {
        val rootView = this.findViewById<ViewGroup>(android.R.id.content)
        if (rootView.childCount>0){
            // The last child of android.R.id.content is the view that setContentView just added;
            // with no child, initView is not called.
            val contentView = rootView.getChildAt(rootView.childCount-1)
            initView(contentView, savedInstanceState)
        }
    }

    /**
     * FLAG_SECURE 阻止录屏
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag is added before the layout is set, and only while the VIP check passes.
        if(AppConfig.isVipActive()){
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        setContentView(getLayoutId())
        initImmersionBar()
        initRootView(savedInstanceState)
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * 获取布局id.
     *
     * @return 布局id
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化视图.
     *
     */
    abstract fun initView(rootView: View, savedInstanceState: Bundle?)
}
