package com.nordevio.lindong.bean.dj

/**
 * Start config from the server; appId is the X-Up-Key every request is signed with.
 */
class StartRet(var appId: String? = null)
