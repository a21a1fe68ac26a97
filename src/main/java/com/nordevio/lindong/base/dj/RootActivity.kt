/*
 * Gives activities two hooks: back-press listeners that can consume the back key, and result
 * callbacks keyed by request code. Back presses go through the listeners in the order they were
 * added before the default handling. Results reach the callbacks for their request code only on
 * RESULT_OK, and that code's callbacks are dropped either way.
 */
package com.nordevio.lindong.base.dj

import android.app.Activity
import android.content.Intent
import android.util.Pair
import android.view.View
import android.webkit.ValueCallback
import androidx.appcompat.app.AppCompatActivity

abstract class RootActivity : AppCompatActivity() {

    /**
     * OnLongClickListener is reused as a boolean callback, where returning true means the back
     * press is handled.
     */
    private val backPressListeners = ArrayList<View.OnLongClickListener>()

    fun removeBackPressListener(backPressCall: View.OnLongClickListener) {
        backPressListeners.remove(backPressCall)
    }

    /**
     * 添加监听回调
     * @param backPressCall
     */
    fun addBackPressListener(backPressCall: View.OnLongClickListener) {
        // Duplicates are ignored, so one listener runs once per press.
        if (backPressListeners.contains(backPressCall)) {
            return
        }
        backPressListeners.add(backPressCall)
    }

    override fun onBackPressed() {
        for (listener in backPressListeners) {
            // The first listener that returns true stops both the loop and the default back
            // handling; each listener receives the window's decor view.
            if (listener.onLongClick(window.decorView)) {
                return
            }
        }
        // Exceptions from the default back handling are printed and swallowed.
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    open fun startActivityForResult(
        intent: Intent,
        type: Int,
        onActivityResultCallBack: ValueCallback<Pair<Int, Intent?>>
    ) {
        // The callback is registered before launching so it is in place when the result arrives;
        // type serves as the request code.
        addResultCallback(type, onActivityResultCallBack)
        startActivityForResult(intent, type)
    }

    /**
     * 结果回调<requestCode, actions>
     */
    private val callbacksByRequestCode = HashMap<Int, ArrayList<ValueCallback<Pair<Int, Intent?>>>>()

    /**
     * 添加结果回调
     * @param requestCode
     * @param callback
     */
    @Synchronized
    open fun addResultCallback(requestCode: Int, callback: ValueCallback<Pair<Int, Intent?>>) {
        var callbackList: ArrayList<ValueCallback<Pair<Int, Intent?>>>? =
            callbacksByRequestCode[requestCode]
        if (callbackList == null) {
            callbackList = ArrayList()
            callbacksByRequestCode[requestCode] = callbackList
        }
        // A callback added twice for one code is stored once.
        if (!callbackList.contains(callback))
            callbackList.add(callback)
    }

    /**
     * 仅在 RESULT_OK 时分发结果回调，之后移除该 requestCode 的全部回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            val resultPair = Pair(requestCode, data)
            val commonCallbacks =
                callbacksByRequestCode[requestCode]

            if (commonCallbacks != null) {
                for (commonCallback in commonCallbacks) {
                    commonCallback.onReceiveValue(resultPair)
                }
            }
        }
        // This runs for every result code, so a cancelled request also discards its callbacks and
        // a new launch must register them again.
        callbacksByRequestCode.remove(requestCode)
    }
}
