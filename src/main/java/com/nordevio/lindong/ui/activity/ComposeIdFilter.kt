/*
 * Predicate that is true when a ComposeBean's id equals the id given at construction.
 */
package com.nordevio.lindong.ui.activity

import com.nordevio.lindong.bean.ComposeBean

internal class ComposeIdFilter(private val id: Int) :
    kotlin.jvm.functions.Function1<ComposeBean, kotlin.Boolean> {
    override fun invoke(it: ComposeBean): kotlin.Boolean {
        return it.id == id
    }
}
