/*
 * Predicate that is true when an AppWidgetBean's id equals the id given at construction.
 */
package com.nordevio.lindong.ui.activity

import com.nordevio.lindong.bean.AppWidgetBean

internal class AppWidgetIdFinder(private val id: Int) :
    kotlin.jvm.functions.Function1<AppWidgetBean, kotlin.Boolean> {
    override fun invoke(it: AppWidgetBean): kotlin.Boolean {
        return it.id == id
    }
}
