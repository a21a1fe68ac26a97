/*
 * Tests the wallpaper screen against the local AppServer. Each test opens the screen with an image
 * URL from that server, waits until Glide has put a drawable into the image view, and then taps
 * set-home or download. RecordingWallpaperManager replaces WallpaperManager.setBitmap and keeps
 * each bitmap in a static map keyed by its target flag; the set-home test clears and reads that
 * map. The download test checks the MediaStore insert and the bytes written through the shadow
 * content resolver. tearDown ends the activity and tears Glide down after every test.
 */
package com.nordevio.lindong.ui.activity

import android.Manifest
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.nordevio.lindong.R
import com.nordevio.lindong.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import server.AppServer
import java.io.ByteArrayOutputStream

/** Keeps what WallpaperManager.setBitmap gets (Robolectric's own shadow of it names SDK 36 classes missing on 35). */
@Implements(WallpaperManager::class)
class RecordingWallpaperManager {
    @Implementation
    protected fun setBitmap(bitmap: Bitmap, crop: Rect?, allowBackup: Boolean, which: Int): Int {
        // A later call with the same flag replaces the earlier bitmap, so the map holds at most
        // one image per target.
        set[which] = bitmap
        return 1
    }

    companion object {
        /**
         * A concurrent map, because the test polls it from waitUntil while the activity may set
         * the wallpaper on another thread; being static, it persists across tests until cleared.
         */
        val set = java.util.concurrent.ConcurrentHashMap<Int, Bitmap>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWallpaperManager::class])
class WallpaperActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * tearDown uses this unconditionally, so every test has to go through wallpaperScreen first.
     */
    private lateinit var controller: ActivityController<WallpaperActivity>

    /** The screen a grid item opens, once Glide has loaded the server's image. */
    private fun wallpaperScreen(file: String): WallpaperActivity {
        // AppServer.start() returns the server's base URL, to which the file's path is appended.
        val intent = Intent(app, WallpaperActivity::class.java).putExtra("imageUrl", AppServer.start() + "wallpapers/" + file)
        controller = Robolectric.buildActivity(WallpaperActivity::class.java, intent).setup()
        val screen = controller.get()
        // Waits for the drawable so that later taps act on a loaded image.
        waitUntil { screen.findViewById<ImageView>(R.id.ivWallpaper).drawable != null }
        return screen
    }

    @After fun tearDown() {
        controller.pause().stop().destroy()
        // Glide.tearDown drops Glide's shared instance, so one test's loads do not carry into the
        // next.
        Glide.tearDown()
    }

    @Test fun setForHomeGivesWallpaperManagerTheImage() {
        // The map is static, so entries left by an earlier test are cleared first.
        RecordingWallpaperManager.set.clear()
        val screen = wallpaperScreen("wallpaper_02.png")
        screen.findViewById<View>(R.id.btnSetWallpaper).performClick()
        // The set-home option lives in a dialog attached to the window's decor, not in the
        // activity's content view.
        screen.window.decorView.findViewById<View>(R.id.cvSetHomeScreen).performClick()
        waitUntil { RecordingWallpaperManager.set.isNotEmpty() }
        // Only the system flag may be set, so the lock screen must not receive the image as well.
        assertEquals(setOf(WallpaperManager.FLAG_SYSTEM), RecordingWallpaperManager.set.keys)
        val image = RecordingWallpaperManager.set.getValue(WallpaperManager.FLAG_SYSTEM)
        assertEquals(90 to 160, image.width to image.height)
        // The option is gone from the decor, which means the dialog was dismissed after the tap.
        assertNull(screen.window.decorView.findViewById(R.id.cvSetHomeScreen))
    }

    @Test fun downloadStoresOneJpegAfterThePermission() {
        // Granting the permission up front means the download runs without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val resolver = shadowOf(app.contentResolver)
        val bytes = ByteArrayOutputStream()
        resolver.setNextDatabaseIdForInserts(0)
        // The stream is registered for the URI the shadow resolver returns from the image insert,
        // so the bytes the activity writes land in bytes.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/1"), bytes)
        val screen = wallpaperScreen("wallpaper_03.png")
        screen.findViewById<View>(R.id.btnDownload).performClick()
        // The success toast is the signal that the asynchronous download and write have finished.
        waitUntil { ShadowToast.getTextOfLatestToast()?.toString()?.startsWith("下载成功") == true }

        // Only inserts into the images collection count, and there must be exactly one.
        val inserts = resolver.insertStatements.filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        assertEquals(1, inserts.size)
        assertEquals("image/jpeg", inserts[0].contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        // The name must be "wallpaper_", then digits, then ".jpg", matching the JPEG MIME type
        // stored with it.
        assertTrue(inserts[0].contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches(Regex("wallpaper_\\d+\\.jpg")))
        assertTrue(bytes.size() > 0)
    }
}
