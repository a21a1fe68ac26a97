/*
 * Runs the countdown and photo-frame editors end to end. Each flow opens the list or wall screen,
 * builds the editor from the intent that screen started, taps colours or hands in a picked photo,
 * saves, and idles the main looper so posted work finishes. The tests then check
 * CountdownWidgetStore or PhotoFrameEditActivity's static lists, and the widget pinned through the
 * shadow AppWidgetManager. setUp clears those shared stores and allows pin requests so a save can
 * place a widget. The spring-forward test wraps its checks in acrossSpringForward and expects both
 * editors and both list adapters to show ChronoUnit's calendar-day count.
 */
package com.nordevio.lindong.ui.activity

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.nordevio.lindong.R
import com.nordevio.lindong.acrossSpringForward
import com.nordevio.lindong.adapter.CountdownAdapter
import com.nordevio.lindong.adapter.AnniversaryCardAdapter
import com.nordevio.lindong.bean.ComposeBean
import com.nordevio.lindong.bean.CountdownBean
import com.nordevio.lindong.bean.CountdownTemplateBean
import com.nordevio.lindong.bean.CountdownWidgetBean
import com.nordevio.lindong.utils.CountdownWidgetStore
import com.nordevio.lindong.widget.CountdownWidgetProvider
import com.nordevio.lindong.widget.CountdownWidgetProviderLarge
import com.nordevio.lindong.widget.PhotoFrameWidgetProviderMedium
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class WidgetEditorsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The shadow is fetched on every use, so it always wraps the current test's AppWidgetManager.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    private val red = 0xFFF44336.toInt()
    private val cyan = 0xFF00BCD4.toInt()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * single() fails on zero or several ids, so each caller also checks that exactly one widget of
     * that provider was pinned.
     */
    private fun placed(provider: Class<*>) = AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, provider)).single()

    @Before fun setUp() {
        // These stores are static and survive between tests; without clearing them, the single()
        // checks would see earlier saves.
        CountdownWidgetStore.clearAll(app)
        PhotoFrameEditActivity.getWidgetList().clear()
        PhotoFrameEditActivity.getComposeList().clear()
        // Without this the shadow refuses pin requests, and saving would place no widget.
        widgets.setRequestPinAppWidgetSupported(true)
    }

    /** Countdown list → classic template → editor: red text, cyan border, save. */
    private fun saveClassicCountdown(): CountdownListActivity {
        val list = Robolectric.buildActivity(CountdownListActivity::class.java).setup().get()
        list.findViewById<View>(R.id.classicTemplate).performClick()
        val editor = Robolectric.buildActivity(CountdownEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        editor.findViewById<View>(R.id.view_color_red).performClick()
        editor.findViewById<View>(R.id.view_border_cyan).performClick()
        editor.findViewById<View>(R.id.btn_save).performClick()
        // Idling runs the posted pin callback, which stores the config under the new widget id.
        idle()
        return list
    }

    @Test fun savingASmallCountdownStoresItAndPinsAWidgetThatDrawsIt() {
        saveClassicCountdown()
        val saved = CountdownWidgetStore.widgets.single()
        // The editor was never given a date, so the saved date is today's.
        assertEquals(LocalDate.now().toString(), saved.date)
        assertEquals(red, saved.textColor)
        assertEquals(cyan, saved.borderColor)
        assertEquals(2, CountdownWidgetStore.components.single().type)
        // The launcher pinned a new widget; its callback stored the config under that id.
        val id = placed(CountdownWidgetProvider::class.java)
        assertEquals(red, CountdownWidgetProvider.loadCountdownConfig(app, id).textColor)
        // The date is today, so the widget shows 0 days.
        assertEquals("0", widgets.getViewFor(id).findViewById<TextView>(R.id.tv_widget_days).text.toString())
    }

    @Test fun reopeningASavedCountdownShowsItsColoursAndSavingKeepsOneEntry() {
        val list = saveClassicCountdown()
        val saved = CountdownWidgetStore.widgets.single()
        // As the 我的组件 tab opens it.
        CountdownEditActivity.launch(list, CountdownTemplateBean(saved.id, saved.imageUrl ?: "", 1, "倒计时", widgetSize = 1))
        val editor = Robolectric.buildActivity(CountdownEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals(red, editor.findViewById<TextView>(R.id.countdown_tv2).currentTextColor)
        // A non-null background on the frame shows the saved border was restored.
        assertNotNull(editor.findViewById<View>(R.id.countdown_rl_frame).background)
        editor.findViewById<View>(R.id.view_color_blue).performClick()
        editor.findViewById<View>(R.id.btn_save).performClick()
        idle()
        // Saving an existing id must update its entry, so the store still holds one widget with
        // the same id.
        val again = CountdownWidgetStore.widgets.single()
        assertEquals(saved.id, again.id)
        assertEquals(0xFF2196F3.toInt(), again.textColor)
        // Only the text colour changed; the border loaded on reopen is saved again unchanged.
        assertEquals(cyan, again.borderColor)
        assertEquals(1, CountdownWidgetStore.components.size)
    }

    @Test fun editorsAndCountdownListsCountCalendarDaysAcrossASpringForward() {
        acrossSpringForward { date ->
            val days = ChronoUnit.DAYS.between(LocalDate.now(), date).toString()
            val d = date.toString()
            // All three date fields hold the same date, so whichever field a screen reads, the
            // same count is expected.
            CountdownWidgetStore.add(app, CountdownWidgetBean(id = 8, date = d, date2 = d, date3 = d), ComposeBean(8, "mipmap://zj_countdown1", "倒计时", 2, 1))
            val list = Robolectric.buildActivity(CountdownListActivity::class.java).setup().get()
            // Id 8 matches the stored widget, so both editors load its date.
            val template = CountdownTemplateBean(8, "mipmap://zj_countdown1", 1)
            CountdownEditActivity.launch(list, template)
            val small = Robolectric.buildActivity(CountdownEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
            assertEquals(days, small.findViewById<TextView>(R.id.countdown_tv2).text.toString())
            CountdownLargeEditActivity.launch(list, template)
            val large = Robolectric.buildActivity(CountdownLargeEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
            assertEquals(days, large.findViewById<TextView>(R.id.tv_days3).text.toString())

            val bean = CountdownBean(1, "纪念日", d, 0)
            val adapter = CountdownAdapter(list, mutableListOf(bean))
            // The holder is created with a bare FrameLayout as parent and bound by hand at
            // position 0, so no RecyclerView or layout pass is needed.
            val row = adapter.onCreateViewHolder(FrameLayout(list), 0).also { adapter.onBindViewHolder(it, 0) }
            assertEquals(days, row.itemView.findViewById<TextView>(R.id.daysText).text.toString())
            val adapter2 = AnniversaryCardAdapter(list, mutableListOf(bean))
            val card = adapter2.onCreateViewHolder(FrameLayout(list), 0).also { adapter2.onBindViewHolder(it, 0) }
            assertEquals(days, card.itemView.findViewById<TextView>(R.id.tv_days).text.toString())
        }
    }

    /** Photo wall → the given frame → editor: the gallery hands back a 40x30 photo, save. */
    private fun savePhotoFrame(frameButton: Int) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A 40x30 PNG in the cache directory serves as the picked photo; its width is checked
        // later on the widget.
        val photo = File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val wall = Robolectric.buildActivity(PhotoWallActivity::class.java).setup().get()
        wall.findViewById<View>(frameButton).performClick()
        val editor = Robolectric.buildActivity(PhotoFrameEditActivity::class.java, shadowOf(wall).nextStartedActivity).setup().get()
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L) // kept from an earlier test's tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the gallery ignores taps in its first 600 ms
        editor.findViewById<View>(R.id.btnAddWidget).performClick()
        // The gallery hands back the picked photo.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { path = android.net.Uri.fromFile(photo).toString() }))
        editor.findViewById<View>(R.id.btnSave).performClick()
        // Idling lets the posted pin callback run before the caller checks the placed widget.
        idle()
    }

    @Test fun savingAPhotoFrameStoresPhotoAndFrameAndTheProviderDrawsIt() {
        savePhotoFrame(R.id.frame1Button)
        val frame = PhotoFrameEditActivity.getWidgetList().single()
        assertEquals(R.mipmap.photo_wall_frame1, frame.frameImageRes)
        // The stored photoUri has to be a plain file path that exists on disk.
        assertTrue(File(frame.photoUri).exists())
        // frameImagePath is stored as a URI, so it is parsed and its path checked on disk.
        assertTrue(File(android.net.Uri.parse(frame.frameImagePath).path!!).exists())
        assertEquals(7, PhotoFrameEditActivity.getComposeList().single().type)
        val id = placed(PhotoFrameWidgetProviderMedium::class.java)
        val drawn = widgets.getViewFor(id).findViewById<ImageView>(R.id.widget_iv_photo).drawable as BitmapDrawable
        // Width 40 equals the picked photo's width, so the widget draws the photo at its original
        // width.
        assertEquals(40, drawn.bitmap.width)
    }

    @Test fun savingALargePhotoFramePinsTheLargeProviderThatDrawsThePhoto() {
        savePhotoFrame(R.id.frame2Button)
        // The second frame is stored with compose type 6 and pins the large provider rather than
        // the medium one.
        assertEquals(6, PhotoFrameEditActivity.getComposeList().single().type)
        val id = placed(CountdownWidgetProviderLarge::class.java)
        val drawn = widgets.getViewFor(id).findViewById<ImageView>(R.id.widget_people_iv_large).drawable as BitmapDrawable
        assertEquals(40, drawn.bitmap.width)
    }
}
