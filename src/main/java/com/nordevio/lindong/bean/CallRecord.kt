/*
 * Holds one call-log entry as an immutable value; type takes one of the companion's three Int
 * codes.
 */
package com.nordevio.lindong.bean

data class CallRecord(
    val id: String,
    val name: String,
    val phoneNumber: String,
    val callTime: Long, // 时间戳
    val duration: Int = 0, // 通话时长（秒）
    val type: Int = TYPE_INCOMING, // 通话类型
    val isAnswered: Boolean = true, // 是否接听
    val isRead: Boolean = false
) {
    companion object {
        /**
         * Default for type when none is given.
         */
        const val TYPE_INCOMING = 1    // 呼入
        const val TYPE_OUTGOING = 2    // 呼出
        const val TYPE_MISSED = 3      // 未接
    }
}
