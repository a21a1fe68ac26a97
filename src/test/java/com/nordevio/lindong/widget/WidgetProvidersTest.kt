/*
 * Robolectric tests of the small and large countdown widget providers, driven through the shadow
 * AppWidgetManager. Widgets are created there, and the providers are updated directly or through
 * broadcasts and alarms. text() reads the views the shadow inflates from each widget's latest
 * RemoteViews. Widget settings live in CountdownWidgetStore and in lists reached statically on
 * AppWidgetEditActivity, which outlive a test, so clearStore empties them first. The pin-callback
 * tests mark a quick panel as pending, then deliver the pinned broadcast with or without a widget
 * id.
 */
package com.nordevio.lindong.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordevio.lindong.R
import com.nordevio.lindong.acrossSpringForward
import com.nordevio.lindong.bean.AppWidgetBean
import com.nordevio.lindong.bean.ComposeBean
import com.nordevio.lindong.bean.CountdownWidgetBean
import com.nordevio.lindong.ui.activity.AppWidgetEditActivity
import com.nordevio.lindong.ui.activity.WidgetComponentSelectActivity
import com.nordevio.lindong.utils.CountdownWidgetStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class WidgetProvidersTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * getViewFor inflates the widget's current RemoteViews, so the text reflects the last update
     * for that id.
     */
    private fun text(id: Int, viewId: Int) = widgets.getViewFor(id).findViewById<TextView>(viewId).text.toString()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before fun clearStore() {
        CountdownWidgetStore.clearAll(app)
        AppWidgetEditActivity.getWidgets().clear()
        AppWidgetEditActivity.getComposeWidgets().clear()
    }

    @Test fun updateDrawsStoredCountdownAndTheMinuteAlarmRedrawsIt() {
        val id = widgets.createWidget(CountdownWidgetProvider::class.java, R.layout.widget_default_style)
        val date = LocalDate.now().plusDays(5).toString()
        // Stores the countdown for this widget id; the test then runs onUpdate itself, as a
        // launcher would.
        CountdownWidgetProvider.saveCountdownWidget(app, id, date, "", "", 0xFFF44336.toInt(), 0xFF00BCD4.toInt(), 200, null, 1)
        widgets.getAppWidgetProviderFor(id).onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(id))
        assertEquals("纪念日还有", text(id, R.id.tv_widget_title))
        assertEquals("5", text(id, R.id.tv_widget_days))
        // The date appears in its ISO form, with the dashes turned into dots.
        assertEquals(date.replace("-", "."), text(id, R.id.tv_widget_date))

        // The one-minute alarm redraws with what is stored then.
        CountdownWidgetProvider.saveCountdownWidget(app, id, LocalDate.now().plusDays(9).toString(), "", "", 0, 0, 255, null, 1)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The alarm the update scheduled. Sending its PendingIntent delivers the broadcast, and
        // the idle runs the provider's receiver.
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        idle()
        // Nine, not five: the redraw reads the countdown stored when the alarm fires.
        assertEquals("9", text(id, R.id.tv_widget_days))
        // Another alarm is queued after the redraw, so the refresh keeps repeating.
        assertNotNull(alarms.peekNextScheduledAlarm())
    }

    @Test fun pinCallbackPutsThePendingQuickPanelUnderTheLaunchersId() {
        val ids = widgets.createWidgets(CountdownWidgetProviderLarge::class.java, R.layout.widget_default_style_large, 2)
        // Seeds a template type for the panel before it is marked pending.
        app.getSharedPreferences("quick_panel_temp_config", Context.MODE_PRIVATE).edit().putInt("template_type", 3).commit()
        CountdownWidgetProviderLarge.setQuickPanelPending(app)
        // An explicit broadcast naming the first widget's id, as a launcher reports a pinned
        // widget.
        app.sendBroadcast(Intent("com.nordevio.lindong.ACTION_WIDGET_PINNED_LARGE").setClass(app, CountdownWidgetProviderLarge::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]))
        idle()
        assertTrue(CountdownWidgetProviderLarge.hasQuickPanelConfig(app, ids[0]))
        // The second widget of the same provider gets no panel, so only the named id is used.
        assertFalse(CountdownWidgetProviderLarge.hasQuickPanelConfig(app, ids[1]))
        assertTrue(text(ids[0], R.id.tv_widget_battery).endsWith("%"))
    }

    /** The launcher may leave out the new widget's id; the second widget of each provider already holds a countdown. */
    @Test fun pinCallbackWithoutAnIdFillsAFreeWidgetAndOnlyWhileAPanelIsPending() {
        val date = LocalDate.now().plusDays(3).toString()
        val small = widgets.createWidgets(CountdownWidgetProvider::class.java, R.layout.widget_default_style, 2)
        CountdownWidgetProvider.saveCountdownWidget(app, small[1], date, "", "", 0, 0, 255, null, 1)
        val large = widgets.createWidgets(CountdownWidgetProviderLarge::class.java, R.layout.widget_default_style_large, 2)
        CountdownWidgetProviderLarge.saveCountdownConfig(app, large[1], date, date, date, 0, 0, 255, null, 2)
        // Sends both pinned broadcasts without an id and returns the flags in the order small[0],
        // small[1], large[0], large[1].
        fun pinned(): List<Boolean> {
            app.sendBroadcast(Intent("com.nordevio.lindong.ACTION_WIDGET_PINNED").setClass(app, CountdownWidgetProvider::class.java))
            app.sendBroadcast(Intent("com.nordevio.lindong.ACTION_WIDGET_PINNED_LARGE").setClass(app, CountdownWidgetProviderLarge::class.java))
            idle()
            return small.map { CountdownWidgetProvider.hasQuickPanelTemplate(app, it) } + large.map { CountdownWidgetProviderLarge.hasQuickPanelConfig(app, it) }
        }
        assertEquals(listOf(false, false, false, false), pinned()) // no panel pending
        CountdownWidgetProvider.setQuickPanelPending(app)
        CountdownWidgetProviderLarge.setQuickPanelPending(app)
        // Each provider puts the panel on its free first widget and leaves the second, which
        // already holds a countdown.
        assertEquals(listOf(true, false, true, false), pinned())
    }

    @Test fun countdownWidgetsCountCalendarDaysAcrossASpringForward() {
        acrossSpringForward { date ->
            val days = ChronoUnit.DAYS.between(LocalDate.now(), date).toString()
            val small = widgets.createWidget(CountdownWidgetProvider::class.java, R.layout.widget_default_style)
            CountdownWidgetProvider.saveCountdownWidget(app, small, date.toString(), "", "", 0, 0, 255, null, 1)
            CountdownWidgetProvider.updateWidget(app, AppWidgetManager.getInstance(app), small)
            assertEquals(days, text(small, R.id.tv_widget_days))
            val large = widgets.createWidget(CountdownWidgetProviderLarge::class.java, R.layout.widget_default_style_large)
            CountdownWidgetProviderLarge.saveCountdownConfig(app, large, date.toString(), date.toString(), date.toString(), 0, 0, 255, null, 2)
            CountdownWidgetProviderLarge.updateWidget(app, AppWidgetManager.getInstance(app), large)
            assertEquals(days, text(large, R.id.tv_days3))
        }
    }

    @Test fun placeholderOpensThePickerAndPickingRedrawsThatWidget() {
        val id = widgets.createWidget(CountdownWidgetProvider::class.java, R.layout.widget_default_style)
        val date = LocalDate.now().plusDays(3).toString()
        // A stored countdown three days ahead that the picker can list; its id 77 is its own, not
        // the widget's.
        CountdownWidgetStore.add(app, CountdownWidgetBean(id = 77, date = date), ComposeBean(77, "mipmap://zj_countdown1", "倒计时", 2, 1))

        // The widget's placeholder view; its click starts the picker activity, which the shadow
        // records.
        widgets.getViewFor(id).findViewById<View>(R.id.rl_widget_default_style).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WidgetComponentSelectActivity::class.java.name, intent.component!!.className)
        val picker = Robolectric.buildActivity(WidgetComponentSelectActivity::class.java, intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Measured and laid out by hand so the list creates its rows; before that,
            // getChildAt(0) is null.
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 800)
        }
        list.getChildAt(0).performClick()
        // Picking the first row redraws the clicked widget with the three-day countdown.
        assertEquals("3", text(id, R.id.tv_widget_days))
        // After the pick, the picker starts an ACTION_MAIN activity.
        assertEquals(Intent.ACTION_MAIN, shadowOf(picker).nextStartedActivity.action)
    }

    @Test fun appButtonStartsItsAppThroughTheClickReceiver() {
        val main = ComponentName("com.example.music", "com.example.music.Main")
        // A launcher activity is registered for the package so that a way to start the app can be
        // resolved.
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val id = widgets.createWidget(CountdownWidgetProvider::class.java, R.layout.widget_default_style)
        CountdownWidgetProvider.saveAppWidgetConfig(app, id, AppWidgetBean(id = 5, packageName = main.packageName))
        CountdownWidgetProvider.updateWidget(app, AppWidgetManager.getInstance(app), id)
        // The click goes through the click receiver, and the idle lets that receiver run before
        // the check.
        widgets.getViewFor(id).findViewById<View>(R.id.widget_rl_frame).performClick()
        idle()
        // The component started is the registered launcher activity.
        assertEquals(main, shadowOf(app).nextStartedActivity.component)
    }
}
