/*
 * Robolectric tests of starting the app from the launcher icon, each driven through StartRun. They
 * check that the first start shows the privacy dialog, what agreeing and declining lead to, and
 * that a later start skips the dialog. They also check what the server's answers change: the VIP
 * state, the secure window, the uninstall shortcut and the customer-service entry in the Mine tab.
 * Static flags in AppConfig and AppServer are reset before each test, and every StartRun is closed
 * afterwards. Other tests cover the privacy links, a launcher rebuilt from saved state, leaving
 * during the splash timer, the shtag flag and tab-switch events.
 */
package com.nordevio.lindong

import android.content.pm.ShortcutManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nordevio.lindong.event.lzy.SimpleEvent
import com.nordevio.lindong.ui.activity.LauncherActivity
import com.nordevio.lindong.ui.activity.MainActivity
import com.nordevio.lindong.ui.activity.UninstallLauncherActivity
import com.nordevio.lindong.ui.activity.WebViewActivity
import com.nordevio.lindong.ui.fragment.MineFragment
import com.nordevio.lindong.utils.date.AppSettings
import com.zalsalin.customer.ui.activity.SpecialCustomerServiceActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.AppServer
import storage.AppStorage
import storage.LocalFlags
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Every StartRun made through start(), kept so that tearDown can close them.
     */
    private val runs = ArrayList<StartRun>()

    /**
     * Runs a whole start and records it; agree chooses the dialog's agree or decline button.
     */
    private fun start(agree: Boolean = true) = StartRun(agree).run().also { runs.add(it) }

    @Before
    fun setUp() {
        // AppConfig and AppServer are objects that outlive a single test, so their flags are put
        // back to their defaults each time.
        AppConfig.vipActive = false
        AppConfig.selectedTab = 0
        AppServer.active = false
        AppServer.original = false
    }

    @After
    fun tearDown() {
        // Destroying each run's activities keeps their event-bus subscribers from receiving the
        // next test's events.
        runs.forEach { it.close() }
        AppServer.active = false
    }

    @Test
    fun firstStartShowsPrivacyDialogAndAgreeingReachesMainNotVip() {
        val run = start()
        // A fresh Robolectric application has no stored agreement, so the dialog must appear.
        assertTrue(run.dialogShown)
        val main = run.main!!
        assertFalse(AppSettings.getIsFirstTime())
        assertFalse(AppConfig.isVipActive())
        // FLAG_SECURE is expected only when the server answers active, as
        // activeAnswerMarksVipAndSecuresScreens checks.
        assertEquals(0, main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        // Not "original": no uninstall shortcut, no customer-service entry.
        assertTrue(shortcuts().isEmpty())
        assertEquals(View.GONE, mineTab(main).findViewById<View>(R.id.ll_contact_service).visibility)
    }

    private fun shortcuts() = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java).dynamicShortcuts

    private fun mineTab(main: MainActivity): View {
        // Idling the looper lets the fragment transaction commit before MineFragment is looked up;
        // single() fails if none or several are attached.
        main.selectTab(3)
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
    }

    @Test
    fun secondStartReachesMainWithoutDialog() {
        start()
        // The first start stored the agreement, so the second must reach MainActivity without a
        // dialog.
        val second = start()
        assertFalse(second.dialogShown)
        assertNotNull(second.main)
    }

    @Test
    fun launcherRestoredFromSavedStateStillReachesMain() {
        StartRun(true).run().close() // only the new launcher may navigate
        // setup(Bundle()) hands onCreate a saved state, as a restore does; 5 s of looper time lets
        // the splash run out.
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup(Bundle())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity?.component?.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun leavingLauncherWhileTheSplashTimerRunsOpensNoMainScreen() {
        AppServer.original = true // the 12-second splash timer
        StartRun(true).run().close()
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup() // runs the 2 s progress bar
        controller.pause().stop().destroy()
        // The launcher was destroyed before its timer fired; 15 s of looper time passes the 12 s
        // timer, and no started activity may be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun decliningFinishesLauncher() {
        val run = start(agree = false)
        // Declining ends the StartRun loop through isFinishing, and the first-time flag stays set.
        assertTrue(run.launcher.isFinishing)
        assertNull(run.main)
        assertTrue(AppSettings.getIsFirstTime())
    }

    @Test
    fun privacyLinksOpenWebPages() {
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val launcher = controller.get()
        // Built without StartRun so that the dialog stays unanswered; 400 ms of looper time lets
        // it show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_user_policy).performClick()
        val page = shadowOf(launcher).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals(AppConfig.privacyUrl, page.getStringExtra("url"))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        assertEquals("隐私政策", web.findViewById<TextView>(R.id.title).text.toString())
        // Opening the link must leave the privacy dialog open behind the web page.
        assertTrue(dialog.isShowing)
        controller.pause().stop().destroy()
    }

    @Test
    fun shtagIsOneFlagUnderFourNames() {
        // A write through LocalFlags must be read back through the other three names, and a write
        // through settings.AppSettings must be read back by LocalFlags.
        LocalFlags.setShtag(true)
        assertTrue(settings.AppSettings.shtag && AppStorage.getShtag() && app.storage.AppSettings.getShtag())
        settings.AppSettings.shtag = false
        assertFalse(LocalFlags.getShtag())
    }

    @Test
    fun originalModeStartPublishesUninstallShortcutAndShowsCustomerService() {
        AppServer.original = true
        val main = start().main!!
        // single() requires exactly one dynamic shortcut, and it must resolve to
        // UninstallLauncherActivity.
        val shortcut = shortcuts().single()
        assertEquals(UninstallLauncherActivity::class.java.name,
            RuntimeEnvironment.getApplication().packageManager.resolveActivity(shortcut.intent!!, 0)!!.activityInfo.name)
        val contact = mineTab(main).findViewById<View>(R.id.ll_contact_service)
        assertEquals(View.VISIBLE, contact.visibility)
        contact.performClick()
        assertEquals(SpecialCustomerServiceActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun activeAnswerMarksVipAndSecuresScreens() {
        // When the server answers active, the start marks VIP and MainActivity's window gets
        // FLAG_SECURE.
        AppServer.active = true
        val main = start().main!!
        assertTrue(AppConfig.isVipActive())
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }

    @Test
    fun tabSwitchPostsSimpleEventAndKeepsSelectedTab() {
        val main = start().main!!
        val received = ArrayList<Int>()
        val listener = object {
            @Subscribe
            fun on(event: SimpleEvent) {
                received.add(event.simple)
            }
        }
        // The listener is registered only around the two switches, so events posted during the
        // start are not counted.
        EventBus.getDefault().register(listener)
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.main_tab_compose
        main.selectTab(1)
        EventBus.getDefault().unregister(listener)
        // Selecting the compose item in the bottom bar posts 2, then selectTab(1) posts 1;
        // AppConfig keeps the last tab.
        assertEquals(listOf(2, 1), received)
        assertEquals(1, AppConfig.selectedTab)
    }
}
