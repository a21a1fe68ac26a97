package com.nordevio.lindong.bean.dj

/**
 * Answer of the install report: the install id the server gives, the activation state and
 * "original" mode.
 */
class InstallBean(var installId: String? = null, var isActive: Boolean = false,
                  var isOriginal: Boolean = false)
