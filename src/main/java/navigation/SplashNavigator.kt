package navigation

import android.app.Activity
import android.content.Intent
import com.nordevio.lindong.ui.activity.MainActivity

/**
 * Where a splash screen goes when it is done: the home screen, reused if it is already in the task
 * (as LauncherActivity.goMainActivity does). The caller finishes itself.
 */
object SplashNavigator {
    fun onSplashFinished(activity: Activity) {
        val intent = Intent(activity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(intent)
    }
}
