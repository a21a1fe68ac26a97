/*
 * Base fragment that inflates a fixed layout, makes the status bar transparent unless that is
 * turned off, then passes the view to initView. It also has helpers to go back, set a result and
 * finish the host activity, which must be a RootActivity.
 */
package com.nordevio.lindong.base.dj

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

abstract class RootFragment(@LayoutRes private val layoutId: Int) : Fragment() {
    /**
     * This is read in onCreateView, so setImmersionEnabled must be called before the view is
     * created.
     */
    private var immersionEnabled: Boolean = true


    private fun initImmersionBar() {
        if (immersionEnabled && activity != null) {
            ImmersionBar.with(this).transparentStatusBar().init()
        }
    }

    abstract fun initView(rootView: View, savedInstanceState: Bundle?)

    open fun goBack() {
        requireActivity().onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(layoutId, container, false)
        initImmersionBar()
        initView(rootView, savedInstanceState)
        return rootView
    }

    /**
     * This throws ClassCastException when the fragment is hosted by another activity type.
     */
    fun getRootActivity(): RootActivity = requireActivity() as RootActivity

    fun setImmersionEnabled(enabled: Boolean) {
        this.immersionEnabled = enabled
    }


    fun setResultAndFinish(resultCode:Int =Activity.RESULT_OK, data:Intent) {
        requireActivity().setResult(resultCode, data)
        finishActivity()
    }

    fun finishActivity() {
        val currentActivity = getRootActivity()
        // Finish is skipped when the activity is already finishing or destroyed, so repeated calls
        // do nothing.
        if (!currentActivity.isFinishing && !currentActivity.isDestroyed)
            currentActivity.finish()
    }
}
