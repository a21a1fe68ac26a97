package com.nordevio.lindong.ui.activity

import com.nordevio.lindong.bean.ComposeBean

class ComposeIdMatcher(private val id: Int) : (ComposeBean) -> Boolean {
    override fun invoke(it: ComposeBean): Boolean = it.id == id
}
