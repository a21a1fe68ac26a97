package com.nordevio.lindong.bean.dj

/**
 * The server's answer: `code` 200 is success, `msg` says why otherwise, `data` is the payload.
 */
class ResponseBase<T>(var code: Int = 0, var msg: String? = null, var data: T? = null) {
    fun isSuccess(): Boolean = code == 200
}
