/*
 * Tests the Beautify tab of MainActivity against the local AppServer. The wallpaper grid has to
 * fill from the server, each grid item has to open the wallpaper screen with its image URL, and
 * picking a ranking has to relabel the tab and reorder the grid to the order stored for that
 * ranking. The four entry tiles have to open their screens, and a failing request has to leave the
 * grid empty while the label stays set. setUp starts the server and resets AppConfig.selectedTab
 * before MainActivity is built, and tearDown destroys the activity and tears Glide down.
 */
package com.nordevio.lindong.ui.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lxj.xpopup.impl.CenterListPopupView
import com.nordevio.lindong.AppConfig
import com.nordevio.lindong.R
import com.nordevio.lindong.ui.activity.CountdownListActivity
import com.nordevio.lindong.ui.activity.EfficiencyToolsActivity
import com.nordevio.lindong.ui.activity.MainActivity
import com.nordevio.lindong.ui.activity.PhotoWallActivity
import com.nordevio.lindong.ui.activity.QuickPanelActivity
import com.nordevio.lindong.ui.activity.WallpaperActivity
import com.nordevio.lindong.utils.date.PreferenceHelper
import com.nordevio.lindong.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.AppServer
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BeautifyFragmentTest {
    /**
     * The wallpapers route, used as the key into AppServer.routes and to count calls made to it.
     */
    private val wallpapersPath = "/dj-tools-api/app/v2/wallpapers"
    private lateinit var controller: ActivityController<MainActivity>

    /** MainActivity on the Beautify tab, and that tab's view. */
    private fun beautifyTab(): Pair<MainActivity, View> {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Idling runs the fragment transaction the tab switch queued, so the fragment has a view
        // to return.
        main.selectTab(1)
        shadowOf(Looper.getMainLooper()).idle()
        return main to main.supportFragmentManager.fragments.filterIsInstance<BeautifyFragment>().single().requireView()
    }

    @Before fun setUp() {
        AppServer.start()
        AppConfig.selectedTab = 0
    }

    @After fun tearDown() {
        controller.pause().stop().destroy()
        Glide.tearDown()
    }

    @Test fun gridShowsServerWallpapersRankingReordersThemAndEntriesOpenTheirScreens() {
        val (main, view) = beautifyTab()
        val list = view.findViewById<RecyclerView>(R.id.wallpaperList)
        // The list fills asynchronously from the server, so the test waits until it holds six
        // items.
        waitUntil { list.adapter!!.itemCount == 6 }
        // Each grid item opens the wallpaper screen with its image, in grid order.
        fun shown() = list.run { measure(0, 0); layout(0, 0, 1080, 1920); (0 until childCount).map { getChildAt(it) } }.map {
            it.performClick()
            shadowOf(main).nextStartedActivity.also { started -> assertEquals(WallpaperActivity::class.java.name, started.component!!.className) }
                .getStringExtra("imageUrl")!!.removePrefix(AppServer.url + "wallpapers/")
        }
        // Compared as sets, since only the ranking step below fixes an order.
        assertEquals((1..6).map { "wallpaper_0$it.png" }.toSet(), shown().toSet())

        // The ranking dialog: the last entry becomes the label, and the grid takes that ranking's stored order.
        view.findViewById<View>(R.id.rankingEntry).performClick()
        val decor = main.window.decorView as ViewGroup
        // The dialog is attached as a direct child of the decor, and single() fails if none or
        // several are open.
        val popup = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<CenterListPopupView>().single()
        val rows = popup.popupImplView as ViewGroup
        val pick = rows.getChildAt(rows.childCount - 1) as TextView
        val ranking = pick.text.toString()
        pick.performClick()
        assertEquals(ranking, view.findViewById<TextView>(R.id.rankingLabel).text.toString())
        val date = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        // The key combines today's date as yyyyMMdd with the ranking text's hashCode, so the same
        // ranking gets a new stored order each day.
        val stored = PreferenceHelper.getInstance().getString("wallpaper_order_${date}_${ranking.hashCode()}", "")
        // The stored value is comma-separated numbers; for example "3,1,2" expects
        // wallpaper_03.png, wallpaper_01.png, wallpaper_02.png in that order.
        assertEquals(stored.split(",").map { "wallpaper_0$it.png" }, shown())

        val entries = mapOf(R.id.countdownEntry to CountdownListActivity::class.java, R.id.photoWallEntry to PhotoWallActivity::class.java,
            R.id.efficiencyToolsEntry to EfficiencyToolsActivity::class.java, R.id.quickPanelEntry to QuickPanelActivity::class.java)
        for ((id, screen) in entries) {
            view.findViewById<View>(id).performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test fun failedRequestLeavesTheGridEmpty() {
        // The original handler is kept so the finally block can restore it for later tests.
        val route = AppServer.routes.getValue(wallpapersPath)
        AppServer.route(wallpapersPath) { throw IllegalStateException("down") }
        try {
            // A baseline count, because the shared server keeps calls from earlier tests.
            val calls = AppServer.calls.count { it.path == wallpapersPath }
            val view = beautifyTab().second
            waitUntil { AppServer.calls.count { it.path == wallpapersPath } > calls }
            // Waiting for the call alone is not enough; the extra idle lets the failure callback
            // reach the main thread before the grid is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(0, view.findViewById<RecyclerView>(R.id.wallpaperList).adapter!!.itemCount)
            // The label is filled even when the request fails.
            assertTrue(view.findViewById<TextView>(R.id.rankingLabel).text.isNotEmpty())
        } finally {
            AppServer.routes[wallpapersPath] = route
        }
    }
}
