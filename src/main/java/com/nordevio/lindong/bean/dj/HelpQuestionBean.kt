package com.nordevio.lindong.bean.dj

/** One help question row; isSelected marks the one shown highlighted. */
data class HelpQuestionBean(val name: String, var isSelected: Boolean = false)
