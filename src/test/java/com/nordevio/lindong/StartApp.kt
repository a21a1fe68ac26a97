package com.nordevio.lindong

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nordevio.lindong.ui.activity.LauncherActivity
import com.nordevio.lindong.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.AppServer
import java.time.Duration

/**
 * The start command: runs the app as a launcher does, from the MAIN/LAUNCHER intent through the splash and the
 * privacy dialog (agreed, as a first-time user) until MainActivity shows its first tab, printing each screen.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false  (add -Dlindong.original=true for
 * the server's "original" mode). It then opens the Mine tab and prints the launcher's shortcuts.
 * (not part of the normal test run: its name does not end in Test).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val run = StartRun(agree = true, print = true).run()
        val main = checkNotNull(run.main) { "MainActivity was not reached" }
        main.selectTab(3)
        shadowOf(Looper.getMainLooper()).idle()
        run.show("MainActivity (tab 3)", main.window.decorView)
        val shortcuts = main.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        println("Launcher shortcuts: " + shortcuts.map { "${it.shortLabel} -> ${it.intent?.component?.className}" })
    }
}

/** One start from the launcher icon, with the server stand-in running. */
class StartRun(private val agree: Boolean, private val print: Boolean = false) {
    var dialogShown = false
    var main: MainActivity? = null
    lateinit var launcher: LauncherActivity
    private val controllers = ArrayList<ActivityController<*>>()

    fun run(timeoutMs: Long = 60_000): StartRun {
        AppServer.start()
        LauncherActivity.launchState = 0 // each start is a new process for the launcher's once-per-process flow
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val info = context.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        intent.component = ComponentName(info.packageName, info.name)
        val controller = Robolectric.buildActivity(LauncherActivity::class.java, intent).setup()
        controllers.add(controller)
        launcher = controller.get()
        show(launcher)
        var seenDialog: Dialog? = null
        val deadline = System.currentTimeMillis() + timeoutMs
        while (main == null && !launcher.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog != null && dialog.isShowing && dialog !== seenDialog) {
                seenDialog = dialog
                dialogShown = true
                show(dialog.javaClass.simpleName, dialog.window!!.decorView)
                dialog.findViewById<View>(if (agree) R.id.btn_go_home else R.id.tv_back).performClick()
                if (print) println("  -> pressed " + (if (agree) "agree" else "decline"))
            }
            val next = shadowOf(launcher).nextStartedActivity ?: continue
            if (next.component?.className == MainActivity::class.java.name) {
                show(launcher)
                val mainController = Robolectric.buildActivity(MainActivity::class.java, next).setup()
                controllers.add(mainController)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                main = mainController.get()
                show("MainActivity (tab ${AppConfig.selectedTab})", main!!.window.decorView)
            }
        }
        if (print && launcher.isFinishing && main == null) println("LauncherActivity finished")
        return this
    }

    /** Destroys the activities of this start (they leave the event bus). */
    fun close() = controllers.reversed().forEach { it.pause().stop().destroy() }

    private fun show(activity: Activity) = show(activity.javaClass.simpleName, activity.window.decorView)

    fun show(name: String, root: View) {
        if (!print) return
        val texts = ArrayList<String>()
        fun collect(v: View) {
            if (v.visibility != View.VISIBLE || !v.getGlobalVisibleRect(Rect())) return
            if (v is TextView && v.text.isNotBlank()) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(root)
        println("$name: " + texts.joinToString(" | "))
    }
}
