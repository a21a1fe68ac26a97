package com.nordevio.lindong.bean.dj

/**
 * Answer of the install report: the install id the server gives and the activation state.
 */
class InstallBean(var installId: String? = null, var isActive: Boolean = false)
