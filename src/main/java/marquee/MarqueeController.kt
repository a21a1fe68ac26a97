/*
 * Shows the marquee effect as a full-screen overlay window that takes neither focus nor touches.
 * The window plays a looping frame animation built from the style's mipmaps and is removed after
 * SHOW_MILLIS. start does its work on the main looper and calls stop first, so at most one overlay
 * is held at a time. The view field is the shared state: it is set while an overlay is attached,
 * and isShowing reports it.
 */
package marquee

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat

/**
 * The edge-light effect: a full-screen overlay window that plays the style's frames
 * (mipmaps <style>1, <style>2, ...) for a few seconds, over whatever is on screen.
 */
object MarqueeController {
    private const val SHOW_MILLIS = 5000L
    private val handler = Handler(Looper.getMainLooper())
    private var view: ImageView? = null
    /**
     * A single Runnable instance, so that removeCallbacks in stop can cancel the timeout posted by
     * start.
     */
    private val stopTask = Runnable { stop() }

    val isShowing: Boolean
        get() = view != null

    /** Needs the overlay permission; a second start restarts the effect with the given style. */
    @JvmStatic
    fun start(context: Context, styleName: String) {
        val app = context.applicationContext
        // Without the overlay permission the call returns silently, with no error or callback.
        if (!Settings.canDrawOverlays(app)) return
        handler.post {
            // Removes the current overlay and its pending timeout before the new one is built.
            stop()
            val frames = AnimationDrawable().apply { isOneShot = false }
            var index = 1
            // Frames are looked up as name plus 1, 2, ... up to 30, stopping at the first missing
            // one. For style1_bg the lookup tries style1_bg1, style1_bg2 and so on.
            while (index <= 30) {
                val id = app.resources.getIdentifier("$styleName$index", "mipmap", app.packageName)
                if (id == 0) break
                // Each frame shows for 120 ms, so 10 frames make a 1.2 s cycle. The cycle repeats
                // until stop, because the animation is not one-shot.
                ContextCompat.getDrawable(app, id)?.let { frames.addFrame(it, 120) }
                index++
            }
            val image = ImageView(app).apply { scaleType = ImageView.ScaleType.FIT_XY; setImageDrawable(frames) }
            // The window type is TYPE_PHONE below API 26 and TYPE_APPLICATION_OVERLAY from then
            // on.
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
            )
            app.getSystemService(WindowManager::class.java).addView(image, params)
            view = image
            frames.start()
            // After 5000 ms stopTask removes the overlay; a new start within that time restarts
            // the 5 s.
            handler.postDelayed(stopTask, SHOW_MILLIS)
        }
    }

    @JvmStatic
    fun stop() {
        handler.removeCallbacks(stopTask)
        // Returns when nothing is shown, so calling stop again is harmless.
        val shown = view ?: return
        view = null
        (shown.drawable as? AnimationDrawable)?.stop()
        shown.context.getSystemService(WindowManager::class.java).removeViewImmediate(shown)
    }
}
