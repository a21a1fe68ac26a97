/*
 * Robolectric tests of the Home tab's island and marquee controls, the function-setting screen and
 * the loading dialog. Most tests host a HomeFragment in a bare FragmentActivity through home(),
 * press views by id with click(), and drain the main looper after each press so that work queued
 * by it has run before anything is asserted. Overlay windows are read from the shadow
 * WindowManager's added views, keeping those that hold the island content. Before each test the
 * overlay permission is granted. After it the host is destroyed and FloatUtils and
 * MarqueeController are reset, since both are reached statically and outlive the activity.
 */
package com.nordevio.lindong.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.island.FloatIslandSettings
import com.nordevio.lindong.AppConfig
import com.nordevio.lindong.R
import com.nordevio.lindong.adapter.HomeBannerAdapter
import com.nordevio.lindong.ui.activity.FunctionSettingActivity
import com.nordevio.lindong.ui.activity.WebViewActivity
import com.nordevio.lindong.utils.FloatUtils
import com.nordevio.lindong.utils.date.PreferenceHelper
import com.nordevio.lindong.waitUntil
import com.nordevio.lindong.widget.dialog.lzy.LYMLoadingDialog
import com.youth.banner.Banner
import launcher.MarqueeSettings
import launcher.WakeReason
import marquee.MarqueeController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import server.AppServer
import java.time.Duration

/** The Home tab (HomeFragment in a plain host activity), with the overlay permission granted. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * A getter, so each use reads the application Robolectric creates for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by home() or by the loading-dialog test; the function-settings test never sets it, hence
     * the isInitialized check in tearDown.
     */
    private lateinit var controller: ActivityController<FragmentActivity>

    /**
     * Runs every main-looper task that is due now without moving the clock; delayed tasks need
     * idleFor, which the loading-dialog test uses.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun home(): View {
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = HomeFragment()
        // commitNow adds the fragment synchronously, so requireView has a view; the idle then runs
        // anything queued while the fragment was created.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment.requireView()
    }

    private fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        idle()
    }

    /** The overlay windows that hold the island's content. */
    private fun islandWindows() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        .views.filter { it.findViewById<View>(R.id.float_all_content) != null }

    @Before
    fun grantOverlay() = ShadowSettings.setCanDrawOverlays(true)

    @After
    fun tearDown() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        FloatUtils.release()
        MarqueeController.stop()
    }

    @Test
    fun islandOnShowsOverlayAndIsKept() {
        val root = home()
        click(root, R.id.btn_open_island)
        assertEquals(1, islandWindows().size)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.layout_island_opened).visibility)
        // The optional notification-access guide is a popup over the activity; closing it means "don't ask again".
        val decor = controller.get().window.decorView
        decor.findViewById<View>(R.id.tv_cancel).performClick()
        // The cancel press should store this flag as true; the default of false makes a missing
        // write fail the test.
        assertTrue(PreferenceHelper.getInstance().getBoolean("skip_notification_permission_prompt_island", false))

        click(root, R.id.btn_save_island)
        assertTrue(FloatIslandSettings.isActive())
        assertTrue(PreferenceHelper.getInstance().getBoolean("island_enabled", false))
        // With the island on, scrolling a web page sends one event report.
        AppServer.start()
        // Counts recorded calls whose path ends in /report and whose JSON body has event "1"; as a
        // lambda it rereads AppServer.calls each time it is called.
        val reports = { AppServer.calls.count { it.path.endsWith("/report") && it.json().get("event")?.asString == "1" } }
        val before = reports()
        WebViewActivity.start(controller.get(), "隐私政策", AppConfig.privacyUrl)
        // Robolectric only records a started activity, so the page is built by hand from the
        // recorded intent.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup()
        page.get().findViewById<View>(R.id.webView).apply { scrollTo(0, 50); scrollTo(0, 100) }
        // Polls until the report arrives. The count is checked again after the page is destroyed,
        // so the two scrolls must yield exactly one report, and a late second one still fails the
        // test.
        waitUntil { reports() > before }
        page.pause().stop().destroy()
        assertEquals(before + 1, reports())

        click(root, R.id.btn_close_island)
        assertFalse(FloatIslandSettings.isActive())
        assertTrue(islandWindows().isEmpty())
    }

    @Test
    fun islandWithoutOverlayAsksThroughTheGuide() {
        // Revoked before the fragment is built, so opening the island finds no permission.
        ShadowSettings.setCanDrawOverlays(false)
        val root = home()
        click(root, R.id.btn_open_island)
        val activity = controller.get()
        val decor = activity.window.decorView
        assertFalse(decor.findViewById<View>(R.id.btn_primary).isEnabled)
        decor.findViewById<View>(R.id.btn_overlay).performClick()
        idle()
        // The overlay button should start the system overlay-permission screen for a result; the
        // shadow keeps the request instead of opening it.
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.action)
        // Granted before the result is handed back, so a permission check made on return sees it
        // granted.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null)
        idle()
        decor.findViewById<View>(R.id.btn_primary).performClick()
        idle()
        assertEquals(1, islandWindows().size)
    }

    @Test
    fun positionSlidersKeepWhatTheyMove() {
        val root = home()
        click(root, R.id.btn_open_island)
        click(root, R.id.btn_island_position)
        val decor = controller.get().window.decorView
        // Values set directly on the bars are only asserted after the confirm press stores them in
        // FloatIslandSettings.
        decor.findViewById<SeekBar>(R.id.x_seek_bar).progress = 30
        decor.findViewById<SeekBar>(R.id.y_seek_bar).progress = 70
        decor.findViewById<SeekBar>(R.id.size_seek_bar).progress = 10
        decor.findViewById<View>(R.id.confirm_button).performClick()
        idle()
        assertEquals(30, FloatIslandSettings.horizontal)
        assertEquals(70, FloatIslandSettings.vertical)
        assertEquals(10, FloatIslandSettings.size)
        // The island is redrawn at the new size: 10 % of the way from 200 dp to the screen width.
        val dm = app.resources.displayMetrics
        // Width in dp is 200 plus size percent of the gap between 200 and the screen width, then
        // scaled by density: a screen 320 dp wide at density 1 gives 200 + 120 × 10 / 100 = 212
        // px.
        val expected = ((200f + (dm.widthPixels / dm.density - 200f) * 10 / 100f) * dm.density).toInt()
        assertEquals(expected, islandWindows().single().findViewById<View>(R.id.float_all_content).layoutParams.width)
    }

    @Test
    fun chargeTriggerStartsMarqueeOnlyWhenOn() {
        val root = home()
        click(root, R.id.tab_marquee)
        click(root, R.id.btn_open_marquee)
        click(root, R.id.switch_charge)
        click(root, R.id.btn_save_marquee)
        assertTrue(MarqueeSettings.isEnabled() && MarqueeSettings.isTriggerEnabled(WakeReason.Charge))

        // Delivered when the looper idles; this is the charge event that should start the marquee.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        idle()
        assertTrue(MarqueeController.isShowing)

        click(root, R.id.btn_close_marquee)
        assertFalse(MarqueeController.isShowing)
        // After closing, the same broadcast must no longer start the marquee.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        idle()
        assertFalse(MarqueeController.isShowing)
    }

    @Test
    fun marqueePreviewShowsAgainWhenTheViewIsRebuilt() {
        home()
        val manager = controller.get().supportFragmentManager
        // Looked up before the replace, since a replaced fragment leaves fragments while its
        // instance waits on the back stack.
        val fragment = manager.fragments.filterIsInstance<HomeFragment>().single()
        // The commit runs in the following idle and destroys the HomeFragment's view; popping the
        // back stack rebuilds it.
        manager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        idle()
        manager.popBackStack()
        idle()
        val preview = fragment.requireView().findViewById<ViewGroup>(R.id.excute_ll_framedh)
        // Exactly one child: the rebuilt view shows the preview once, neither missing nor doubled.
        assertEquals(1, preview.childCount)
        assertTrue((preview.getChildAt(0) as ImageView).drawable is AnimationDrawable)
    }

    @Test
    fun gridPickShowsInBanner() {
        val root = home()
        val grid = root.findViewById<RecyclerView>(R.id.rv_component)
        // The !! fails the test if the grid has not laid out its fourth item.
        grid.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle()
        assertEquals("anim_island_dog.json", FloatIslandSettings.getAnimationPreview())
        val banner = root.findViewById<Banner<*, *>>(R.id.banner).adapter as HomeBannerAdapter
        assertEquals(4, banner.realCount)
        assertTrue((0 until 4).all { banner.getRealData(it).headJson == "anim_island_dog.json" })
    }

    @Test
    fun functionSettingsKeepSwitchesAndCustomText() {
        val activity = Robolectric.buildActivity(FunctionSettingActivity::class.java).setup().get()
        activity.findViewById<CompoundButton>(R.id.switch_charge).isChecked = false
        activity.findViewById<View>(R.id.layout_edit_custom_text).performClick()
        idle()
        activity.findViewById<EditText>(R.id.et_content).setText("下班啦")
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming shows the text in the row; the stored values are checked only after save.
        assertEquals("下班啦", activity.findViewById<TextView>(R.id.tv_custom_text).text.toString())
        activity.findViewById<View>(R.id.btn_save).performClick()
        assertFalse(FloatIslandSettings.isChargeEnabled())
        assertEquals("下班啦", FloatIslandSettings.getCustomTextValue(""))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loadingDialogShowsEachStyleAndClosesItself() {
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val indicators = (1..15).map { style ->
            val dialog = LYMLoadingDialog(controller.get(), style = style).apply { showIfActive() }
            assertTrue(dialog.isShowing)
            dialog.findViewById<ProgressBar>(R.id.dialog_progress_bar).indeterminateDrawable
                .also { assertTrue(it is Animatable) }.javaClass
        }
        // Fifteen distinct classes: no two of the fifteen styles share a progress-drawable type.
        assertEquals(15, indicators.toSet().size)
        // Moves the clock 21 seconds so delayed dismissals run; every dialog shown must be closed
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
    }
}
