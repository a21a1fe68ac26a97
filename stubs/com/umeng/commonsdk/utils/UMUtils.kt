// Stands in for Umeng's UMUtils (analytics SDK): isMainProgress compares the process name with the package name.
package com.umeng.commonsdk.utils

import android.app.Application
import android.content.Context
import android.os.Build

object UMUtils {
    @JvmStatic
    fun isMainProgress(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.P || Application.getProcessName() == context.packageName
}
