/*
 * Pairs a paging container, whose four pages are created by position, with the bottom navigation.
 * The last tab is restored from AppConfig on start. selectTab keeps the two views in step: it
 * moves the page, checks the menu item, stores the index and posts the event. Both navigation taps
 * and the start-up restore go through it.
 */
package com.nordevio.lindong.ui.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nordevio.lindong.AppConfig
import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.nordevio.lindong.event.lzy.SimpleEvent
import com.nordevio.lindong.ui.fragment.BeautifyFragment
import com.nordevio.lindong.ui.fragment.ComposeFragment
import com.nordevio.lindong.ui.fragment.HomeFragment
import com.nordevio.lindong.ui.fragment.MineFragment
import com.nordevio.lindong.widget.lzy.NoScrollableViewPager
import org.greenrobot.eventbus.EventBus

/**
 * Home screen: four tabs (Home 0, Beautify 1, Compose 2, Mine 3) over the bottom navigation.
 * Each switch posts SimpleEvent(index) and is kept in AppConfig.selectedTab.
 */
class MainActivity : BaseActivity() {

    private lateinit var viewPager: NoScrollableViewPager
    private lateinit var bottomNav: BottomNavigationView
    /**
     * Menu ids in page order, so an id's index here is the page it selects.
     */
    private val tabIds = intArrayOf(R.id.main_tab_home, R.id.main_tab_beautify, R.id.main_tab_compose, R.id.main_tab_mine)

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        viewPager = rootView.findViewById(R.id.viewPager)
        bottomNav = rootView.findViewById(R.id.bottomNav)
        // All four pages keep their views, so each fragment hears its SimpleEvent.
        viewPager.offscreenPageLimit = 3
        // With this behavior, every page except the one shown stays below the RESUMED state.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = tabIds.size

            override fun getItem(position: Int): Fragment = when (position) {
                0 -> HomeFragment()
                1 -> BeautifyFragment()
                2 -> ComposeFragment()
                else -> MineFragment()
            }
        }
        // Every menu item must have an id in tabIds; an unknown id gives -1, and menu.getItem(-1)
        // throws.
        bottomNav.setOnItemSelectedListener { item ->
            selectTab(tabIds.indexOf(item.itemId))
            // Returning true lets the navigation display the tapped item as selected.
            true
        }
        // Jumps without animation before layout. The posted selectTab repeats the jump and also
        // checks the menu item and posts the event.
        viewPager.setCurrentItem(AppConfig.selectedTab, false)
        // Posted so the pages exist when the first SimpleEvent arrives.
        viewPager.post { selectTab(AppConfig.selectedTab) }
    }

    fun selectTab(index: Int) {
        viewPager.setCurrentItem(index, false)
        // Set here because a selection made from code does not pass through the navigation
        // listener.
        bottomNav.menu.getItem(index).isChecked = true
        AppConfig.selectedTab = index
        EventBus.getDefault().post(SimpleEvent(index))
    }
}
