/*
 * Filters the popup's app list on each keystroke and pushes the result to both the activity and
 * the adapter.
 */
package com.nordevio.lindong.ui.activity

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(
    private val activity: AppWidgetEditActivity,
    private val pop: AppListPopup
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        val keyword = text.toString()

        // Case-insensitive substring match over installedApps: typing "cal" keeps "Calendar" and
        // "Calculator", and clearing the box restores all apps.
        activity.appList = if (keyword.isEmpty()) {
            activity.installedApps // 恢复完整列表
        } else {
            activity.installedApps.filter {
                it.appName.contains(
                    keyword,
                    ignoreCase = true
                )
            } // 不区分大小写过滤
        }

        pop.adapter.appList = activity.appList
        // Redraws the whole list, since the filtered list replaces the old one outright.
        pop.adapter.notifyDataSetChanged()
    }
}
