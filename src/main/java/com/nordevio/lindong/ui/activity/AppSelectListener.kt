/*
 * Click callback for the app list: hands the picked app to the activity, then dismisses the popup.
 */
package com.nordevio.lindong.ui.activity

import com.nordevio.lindong.bean.AppInfo

internal class AppSelectListener(private val activity: AppWidgetEditActivity, private val pop: AppListPopup) :
    (AppInfo) -> Unit {
    override fun invoke(appInfo: AppInfo): kotlin.Unit {
        onAppSelected(appInfo)
    }

    fun onAppSelected(app: AppInfo) {
        activity.onAppPicked(app)
        pop.dismiss() // 关闭弹窗
    }
}
