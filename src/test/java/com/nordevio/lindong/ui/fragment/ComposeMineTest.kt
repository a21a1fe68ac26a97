/*
 * Tests the compose and mine tabs of MainActivity, plus the feedback screens they open and the
 * uninstall shortcut screen, against the local AppServer, which records calls and submitted
 * feedback. setUp starts the server, clears the widget stores, resets the selected tab and builds
 * a fresh MainActivity for every test, and tearDown destroys it. tab<T> switches tabs, idles the
 * looper so the fragment transaction runs, and returns the view of the single fragment of type T.
 * The server's counters are shared, so each test takes a baseline before acting and waits for the
 * count to grow.
 */
package com.nordevio.lindong.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.nordevio.lindong.AppConfig
import com.nordevio.lindong.R
import com.nordevio.lindong.bean.ComposeBean
import com.nordevio.lindong.bean.CountdownWidgetBean
import com.nordevio.lindong.ui.activity.AppWidgetEditActivity
import com.nordevio.lindong.ui.activity.MainActivity
import com.nordevio.lindong.ui.activity.UninstallLauncherActivity
import com.nordevio.lindong.utils.CountdownWidgetStore
import com.nordevio.lindong.waitUntil
import com.zalsalin.customer.ui.activity.CustomerDetailActivity
import com.zalsalin.customer.ui.activity.SpecialCustomerServiceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.AppServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ComposeMineTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through the controller each time, so it is the activity built in setUp.
     */
    private val main get() = controller.get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * reified lets filterIsInstance select by the fragment type the caller names.
     */
    private inline fun <reified T : Fragment> tab(index: Int): View {
        main.selectTab(index)
        idle()
        return main.supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()
    }

    @Before fun setUp() {
        AppServer.start()
        AppConfig.selectedTab = 0
        // The stores are static; clearing them keeps earlier tests' widgets out of the compose
        // list.
        CountdownWidgetStore.clearAll(app)
        AppWidgetEditActivity.getWidgets().clear()
        AppWidgetEditActivity.getComposeWidgets().clear()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After fun tearDown() {
        controller.pause().stop().destroy()
    }

    @Test fun savedCountdownShowsInComposeListDeleteRemovesItAndAddGoesToBeautify() {
        // Seeds one widget and its compose entry under id 41, so the list starts with exactly one
        // row.
        CountdownWidgetStore.add(app, CountdownWidgetBean(id = 41, date = "2030-01-01", imageUrl = "mipmap://zj_countdown1"),
            ComposeBean(41, "mipmap://zj_countdown1", "倒计时", 2, 1))
        val view = tab<ComposeFragment>(2)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        // A layout pass is needed before getChildAt returns the row to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)

        list.getChildAt(0).findViewById<View>(R.id.action_view).performClick()
        // Deleting a row has to remove the entry from the store as well as from the adapter.
        assertTrue(CountdownWidgetStore.getComponents().none { it.id == 41 })
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.empty_view).visibility)

        // "去添加": the reward stand-in calls back and the Beautify tab opens.
        view.findViewById<View>(R.id.btn_add).performClick()
        assertEquals(1, AppConfig.selectedTab)
    }

    @Test fun feedbackRowOffersBothFormsAndTheFormRefusesAnEmptyDescriptionAndSendsAFilledOne() {
        tab<MineFragment>(3).findViewById<View>(R.id.ll_feedback).performClick()
        val entry = Robolectric.buildActivity(SpecialCustomerServiceActivity::class.java,
            shadowOf(main).nextStartedActivity).setup().get()
        entry.findViewById<View>(R.id.ad_complaint_button).performClick()
        // The complaint button starts the form with type 0.
        assertEquals(0, shadowOf(entry).nextStartedActivity.getIntExtra("type", -1))
        entry.findViewById<View>(R.id.product_feedback_button).performClick()
        val started = shadowOf(entry).nextStartedActivity
        assertEquals(CustomerDetailActivity::class.java.name, started.component!!.className)
        val form = Robolectric.buildActivity(CustomerDetailActivity::class.java, started).setup().get()
        // A baseline, since the server's feedback list may already hold entries from other tests.
        val sent = AppServer.feedbacks.size

        form.findViewById<EditText>(R.id.phone_input).setText("13812345678")
        form.findViewById<View>(R.id.submit_button).performClick()
        // With only a phone number filled in, submitting is refused with a toast.
        assertEquals("请输入描述！", ShadowToast.getTextOfLatestToast())

        form.findViewById<EditText>(R.id.description_input).setText("广告关不掉")
        form.findViewById<View>(R.id.upload_image).performClick()
        // The picked screenshot (a resource Uri: Robolectric can't open file descriptors without --add-opens).
        val image = Uri.parse("android.resource://${app.packageName}/${R.drawable.bg_watch_diary}")
        // receiveResult delivers the picked URI to the form's onActivityResult as if the picker
        // had returned it.
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(image))
        form.findViewById<View>(R.id.submit_button).performClick()
        // The form finishes once the upload completes, so finishing marks the end of the
        // asynchronous send.
        waitUntil { form.isFinishing }

        assertTrue(form.isFinishing)
        assertEquals(sent + 1, AppServer.feedbacks.size)
        val received = AppServer.feedbacks.last()
        assertEquals("广告关不掉", received["content"])
        assertEquals("13812345678", received["contact"])
        assertEquals("21", received["issuesId"])
        // The attachment arrives with a .jpg name even though the source is a drawable resource.
        assertTrue(received["file"]!!.endsWith(".jpg"))
    }

    @Test fun mineShowsTheManifestVersionAndSixLogoTapsOpenThePasswordPopupWhichSendsAGivenPassword() {
        val mine = tab<MineFragment>(3)
        assertEquals("1.0.0", mine.findViewById<TextView>(R.id.tv_version).text.toString())
        // Channel type 1 comes from the manifest's CHANNEL_TYPE.
        val logo = mine.findViewById<View>(R.id.iv_app_logo)
        // Six taps on the logo are needed to open the popup.
        repeat(6) { logo.performClick() }
        val decor = main.window.decorView
        val confirm = decor.findViewById<View>(R.id.exit_tv_check)
        // Counts password calls; kept as a lambda so it is re-evaluated on each poll.
        val calls = { AppServer.calls.count { it.path.endsWith("/password") } }
        val before = calls()

        confirm.performClick()
        // An empty field is refused with a toast, and no request is sent.
        assertEquals("密码为空", ShadowToast.getTextOfLatestToast())

        decor.findViewById<EditText>(R.id.input_et_password).setText(" s3cret ")
        confirm.performClick()
        waitUntil { calls() > before }
        // The server receives the password with the surrounding spaces removed.
        assertEquals("s3cret", AppServer.calls.last { it.path.endsWith("/password") }.json().get("password").asString)
        // The popup's confirm view is gone from the decor, so the popup closed after sending.
        assertEquals(null, decor.findViewById<View>(R.id.exit_tv_check))
    }

    @Test fun uninstallShortcutScreenReportsThenGoesToMainAndFinishes() {
        val screen = Robolectric.buildActivity(UninstallLauncherActivity::class.java).setup().get()
        // Idling for a second runs the screen's delayed work, after which it has started
        // MainActivity and finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
        // Matches only a report call whose JSON event field equals the given text.
        val reported = { AppServer.calls.any { it.path.endsWith("/report") && it.json().get("event")?.asString == "卸载-点击" } }
        waitUntil(done = reported)
        assertTrue(reported())
    }
}
