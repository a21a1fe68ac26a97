/*
 * Base fragment that inflates its ViewBinding through a subclass-supplied function. The binding is
 * held only from onCreateView until onDestroyView. After the view exists, the status bar is made
 * transparent if immersionBarEnabled is true, and then the subclass's initData runs.
 */
package com.nordevio.lindong.base.lzy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar

abstract class LZYBaseFragment<VB: ViewBinding>: Fragment() {
    private var binding:VB?=null
    private var linearContainer: LinearLayout?=null
    private lateinit var rootView:ViewGroup
    private var contentView: View? = null
    private var barInitialized = false
    /**
     * Throws NullPointerException outside the view lifecycle, such as before onCreateView or after
     * onDestroyView.
     */
    fun getBinding(): VB {
        return binding!!
    }
    /**
     * Called with attachToParent false, because the fragment manager attaches the returned root
     * itself.
     */
    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB
    /**
     * Only read in onViewCreated, so it must be set before then.
     */
    var immersionBarEnabled = true
    private fun initImmersionBar() {
        if (immersionBarEnabled) {
            ImmersionBar.with(this)
                .transparentStatusBar()
                .init()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = getBindingInflater().invoke(inflater, container, false)
        // A binding whose root is not a ViewGroup throws ClassCastException here.
        rootView=getBinding().root as ViewGroup
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding=null
    }

    abstract fun initData()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        initData()
    }
}
