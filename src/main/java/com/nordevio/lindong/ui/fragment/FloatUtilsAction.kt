/*
 * Adapts FloatUtils.showFloat into a no-argument function object usable as a callback.
 */
package com.nordevio.lindong.ui.fragment

import com.nordevio.lindong.utils.FloatUtils

object FloatUtilsAction : () -> Unit {
    override fun invoke() {
        FloatUtils.showFloat()
    }
}
