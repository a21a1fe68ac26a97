// Stands in for the init of the outside SDKs (ads, analytics) after consent: the stand-ins need none.
package com.nordevio.lindong.helper.dj

import android.content.Context

object SdkHelper {
    @JvmStatic
    fun init(context: Context) {
    }
}
