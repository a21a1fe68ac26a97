/*
 * Drives the app-widget and quick-panel editors end to end under Robolectric. Each flow builds the
 * launching screen, clicks an entry, builds the editor from the intent that click recorded, taps
 * app, colour and border controls, saves, and then checks what was stored in preferences, what the
 * widget provider reads back and what it draws. installApps registers three launcher apps so the
 * app picker has known names to list, search and pick. The quick-panel tests also read the
 * provider's configure metadata, render widgets through the shadow AppWidgetManager, feed disk
 * figures through ShadowStatFs, and watch the editor's timer thread die with the activity.
 */
package com.nordevio.lindong.ui.activity

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.nordevio.lindong.R
import com.nordevio.lindong.adapter.AppListAdapter
import com.nordevio.lindong.bean.AppWidgetBean
import com.nordevio.lindong.bean.QuickPanelBean
import com.nordevio.lindong.event.lzy.SimpleEvent
import com.nordevio.lindong.utils.date.PreferenceHelper
import com.nordevio.lindong.widget.CountdownWidgetProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowStatFs
import org.xmlpull.v1.XmlPullParser

@RunWith(RobolectricTestRunner::class)
class AppWidgetEditorsTest {
    /**
     * Read on every use, so it always refers to the application Robolectric built for the running
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun installApps() {
        // Two labels begin with "Ca" and one does not, so the search test's "CA" query should keep
        // two rows and drop Notes, which only holds if the filter ignores case.
        for ((pkg, label) in listOf("com.example.calc" to "Calculator", "com.example.cam" to "Camera", "com.example.notes" to "Notes")) {
            val info = ResolveInfo().apply {
                nonLocalizedLabel = label
                activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = ApplicationInfo().apply { packageName = pkg } }
            }
            // Registered against the MAIN/LAUNCHER intent, so a package-manager query for launcher
            // activities returns these three apps.
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info)
        }
    }

    /** Efficiency tools → its fourth item (the large app widget) → the editor it starts. */
    private fun openLargeEditor(): AppWidgetEditActivity {
        // setup() runs create, start and resume, so the item's click listener is live before it is
        // tapped.
        val tools = Robolectric.buildActivity(EfficiencyToolsActivity::class.java).setup().get()
        tools.findViewById<View>(R.id.widget_type4_item).performClick()
        // performClick only records the intent in the shadow; the editor has to be built from
        // nextStartedActivity to receive the same extras.
        return Robolectric.buildActivity(AppWidgetEditActivity::class.java, shadowOf(tools).nextStartedActivity).setup().get()
    }

    /**
     * Clicking the field opens the picker, and idling the main looper runs the posted work that
     * shows it and fills the list.
     */
    private fun openPicker(editor: AppWidgetEditActivity): RecyclerView {
        editor.findViewById<View>(R.id.application_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return editor.window.decorView.findViewById<RecyclerView>(R.id.rv_app_list).apply {
            // Without a measure and layout pass the RecyclerView creates no view holders, and pick
            // would find nothing; 2000 px is tall enough to lay out all three rows.
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 2000)
        }
    }

    /**
     * Reads the adapter's current list, so after a search it returns only the filtered names, in
     * adapter order.
     */
    private fun names(list: RecyclerView) = (list.adapter as AppListAdapter).appList.map { it.appName }

    private fun pick(list: RecyclerView, name: String) =
        list.findViewHolderForAdapterPosition(names(list).indexOf(name))!!.itemView.performClick()

    @Test fun pickingTwoAppsAndSavingStoresAWidgetWithBoth() {
        val editor = openLargeEditor()
        editor.findViewById<View>(R.id.cv_large_app2).performClick()
        // Slot two receives Calculator and slot three receives Camera; the outer two slots are
        // never touched.
        pick(openPicker(editor), "Calculator")
        editor.findViewById<View>(R.id.cv_large_app3).performClick()
        pick(openPicker(editor), "Camera")
        // The application field shows the most recently picked app, so it reads Camera after the
        // second pick.
        assertEquals("Camera", editor.findViewById<TextView>(R.id.application_tv).text.toString())
        editor.findViewById<View>(R.id.view_border_cyan).performClick()
        editor.findViewById<View>(R.id.btn_save).performClick()

        // The preference holds a JSON array of every saved widget, and last() takes the one just
        // appended by this save.
        val saved = Gson().fromJson(PreferenceHelper.getInstance().getString("sp_app_widgets"), Array<AppWidgetBean>::class.java).last()
        // The picked packages sit in positions two and three, between the two package names the
        // editor fills in by itself.
        assertEquals(listOf("com.tencent.mm", "com.example.calc", "com.example.cam", "com.ss.android.ugc.aweme"), saved.selectedApps)
        // The border tap is expected to store both the colour int and its drawable resource,
        // alongside the type and size that came from the fourth tools item.
        assertEquals(listOf(4, 1, 0xFF00BCD4.toInt(), R.drawable.bg_border_downday_cyan), listOf(saved.appType, saved.widgetSize, saved.borderColor, saved.borderDrawable))
        // single() also fails if the save wrote the compose entry twice under the same id.
        assertEquals(5, AppWidgetEditActivity.getComposeWidgets().single { it.id == saved.id }.type)
    }

    @Test fun searchBoxNarrowsTheAppList() {
        val editor = openLargeEditor()
        val list = openPicker(editor)
        val all = names(list)
        // setText fires the text watcher synchronously, so the filtered list can be read at once
        // without idling the looper.
        editor.window.decorView.findViewById<EditText>(R.id.et_search).setText("CA")
        assertEquals(listOf("Calculator", "Camera"), names(list))
        assertEquals(2, list.adapter!!.itemCount)
        editor.window.decorView.findViewById<EditText>(R.id.et_search).setText("")
        // Clearing the query has to bring back the full list in its original order, not a
        // re-sorted one.
        assertEquals(all, names(list))
    }

    class Events { val got = mutableListOf<SimpleEvent>(); @Subscribe fun on(e: SimpleEvent) { got += e } }

    @Test fun savingAQuickPanelStoresItsColoursAndTheProviderDrawsThem() {
        // Registered before the editor opens, so an event posted during the save is captured.
        val events = Events().also { EventBus.getDefault().register(it) }
        val panels = Robolectric.buildActivity(QuickPanelActivity::class.java).setup().get()
        panels.findViewById<View>(R.id.style1_button).performClick()
        val editor = Robolectric.buildActivity(QuickPanelEditActivity::class.java, shadowOf(panels).nextStartedActivity).setup().get()
        editor.findViewById<View>(R.id.view_bg_blue).performClick()
        editor.findViewById<View>(R.id.view_text_red).performClick()
        editor.findViewById<View>(R.id.view_border_cyan).performClick()
        editor.findViewById<View>(R.id.btn_save).performClick()
        // Unregistered straight after the save, so got holds only what this flow posted.
        EventBus.getDefault().unregister(events)

        // The newest widget with this title is the one just saved; its id is the key under which
        // the provider reads the panel config.
        val saved = AppWidgetEditActivity.getWidgets().last { it.title == "快捷面板1" }
        val panel = CountdownWidgetProvider.loadQuickPanelConfig(app, saved.id)
        // The expected values are template 1, the three tapped colours, and 255 as the alpha.
        assertEquals(listOf(1, 0xFF2196F3.toInt(), 0xFFF44336.toInt(), 0xFF00FFFF.toInt(), 255),
            listOf(panel.templateType, panel.backgroundColor, panel.textColor, panel.borderColor, panel.alpha))
        // Exactly one event with code 1001 must have been posted; a second post or a different
        // code fails the check.
        assertEquals(listOf(SimpleEvent(1001)), events.got)

        // The small widget's provider info names it as the (optional) configure screen, read as the widget service
        // reads it; opened with a widget's id it saves under that id, and the provider draws it.
        val provider = ComponentName(app, CountdownWidgetProvider::class.java)
        // This is the receiver's appwidget-provider XML, the same metadata the widget service
        // reads.
        val xml = app.packageManager.getReceiverInfo(provider, PackageManager.GET_META_DATA)
            .loadXmlMetaData(app.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER).apply { while (next() != XmlPullParser.START_TAG) Unit }
        // The attributes come back in array order: index 0 is configure and index 1 is
        // widgetFeatures.
        val info = app.resources.obtainAttributes(xml, intArrayOf(android.R.attr.configure, android.R.attr.widgetFeatures))
        assertEquals(QuickPanelEditActivity::class.java.name, info.getString(0))
        // widgetFeatures is a bit set, so the expected value is both flags OR'ed together.
        assertEquals(AppWidgetProviderInfo.WIDGET_FEATURE_RECONFIGURABLE or AppWidgetProviderInfo.WIDGET_FEATURE_CONFIGURATION_OPTIONAL, info.getInt(1, 0))
        val manager = AppWidgetManager.getInstance(app)
        // Creates a widget instance bound to the provider with this layout and returns its id,
        // which later selects the view to check.
        val widgetId = shadowOf(manager).createWidget(CountdownWidgetProvider::class.java, R.layout.widget_quick_panel_type1)
        // The intent is built the way a widget host launches a configure screen: the configure
        // action, the class named in the metadata, and the widget id as an extra.
        val configure = Robolectric.buildActivity(QuickPanelEditActivity::class.java, Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setClassName(app, info.getString(0)!!).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup()
        configure.get().findViewById<View>(R.id.view_text_red).performClick()
        configure.get().findViewById<View>(R.id.btn_save).performClick()
        // A configure screen reports RESULT_OK to tell the host the widget was set up.
        assertEquals(Activity.RESULT_OK, shadowOf(configure.get()).resultCode)
        configure.destroy()
        // The check runs after destroy, so it passes whether the widget update happens on save or
        // during teardown.
        assertEquals(0xFFF44336.toInt(), shadowOf(manager).getViewFor(widgetId).findViewById<TextView>(R.id.tv_widget_time).currentTextColor)
    }

    /** Quick panels → the first style → its editor. */
    private fun openPanelEditor(): ActivityController<QuickPanelEditActivity> {
        val panels = Robolectric.buildActivity(QuickPanelActivity::class.java).setup().get()
        panels.findViewById<View>(R.id.style1_button).performClick()
        return Robolectric.buildActivity(QuickPanelEditActivity::class.java, shadowOf(panels).nextStartedActivity).setup()
    }

    @Test fun quickPanelPreviewAndWidgetShowTheUsedShareOfTheDisk() {
        // 100 blocks with 25 free and 25 available gives (100 - 25) / 100 = 75% used, which both
        // the preview and the widget must show.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 25, 25) // a quarter free
        val editor = openPanelEditor()
        assertEquals("75%", editor.get().findViewById<TextView>(R.id.tv_kj1_storage_use).text.toString())
        // Destroyed before the widget part so the editor's activity does not outlive this step.
        editor.destroy()
        val manager = AppWidgetManager.getInstance(app)
        val id = shadowOf(manager).createWidget(CountdownWidgetProvider::class.java, R.layout.widget_quick_panel_type1)
        // Stores a template-1 panel config under the new id, so updateWidget has something to draw
        // for it.
        CountdownWidgetProvider.saveQuickPanelConfig(app, QuickPanelBean(id, 1))
        CountdownWidgetProvider.updateWidget(app, manager, id)
        // The widget reads the same StatFs figures as the editor preview, so it shows the same
        // 75%.
        assertEquals("75%", shadowOf(manager).getViewFor(id).findViewById<TextView>(R.id.tv_widget_storage_use).text.toString())
    }

    @Test fun closingTheQuickPanelEditorStopsItsMinuteTimer() {
        // A snapshot of the live threads, so the editor's timer thread can be told apart from
        // threads that were already running.
        val before = Thread.getAllStackTraces().keys
        val editor = openPanelEditor()
        // java.util.Timer names its thread "Timer-" plus a number; single() fails if opening the
        // editor started no such thread or more than one.
        val timer = (Thread.getAllStackTraces().keys - before).single { it.name.startsWith("Timer-") }
        editor.pause().stop().destroy()
        // join waits at most 5 seconds, so a timer that is never cancelled fails the next
        // assertion instead of hanging the run.
        timer.join(5_000)
        assertFalse(timer.isAlive)
    }
}
