/*
 * Orders AppInfo by appName with case-sensitive String ordering, so "Zoo" sorts before "apple".
 */
package com.nordevio.lindong.ui.activity

import com.nordevio.lindong.bean.AppInfo

class AppNameComparator : java.util.Comparator<AppInfo> {
    override fun compare(first: AppInfo, second: AppInfo): Int {
        return compareValues(first.appName, second.appName)
    }


}
