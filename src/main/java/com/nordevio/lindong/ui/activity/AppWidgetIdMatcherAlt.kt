/*
 * Predicate that is true only for an AppWidgetBean whose id equals the constructor's id.
 */
package com.nordevio.lindong.ui.activity

import com.nordevio.lindong.bean.AppWidgetBean

class AppWidgetIdMatcherAlt(private val id: Int) : (AppWidgetBean) -> Boolean {
    override fun invoke(it: AppWidgetBean): Boolean = it.id == id
}
