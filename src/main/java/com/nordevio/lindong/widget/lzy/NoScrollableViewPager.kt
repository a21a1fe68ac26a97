/*
 * Pages move only from code, such as setCurrentItem. Both touch hooks return false, so swipes go
 * to child views and never turn the page.
 */
package com.nordevio.lindong.widget.lzy

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollableViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * 重写此方法，永远不拦截事件
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * 重写此方法，忽略所有触摸事件
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
