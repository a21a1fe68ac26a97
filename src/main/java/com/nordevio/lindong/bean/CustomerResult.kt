/*
 * Carries contact details, content, attachment, issue reference, status and timestamps in one
 * record; every field is nullable, so any may be absent.
 */
package com.nordevio.lindong.bean

data class CustomerResult(
    val appId: String?,
    val attachmentUrl: String?,
    val contact: String?,
    val content: String?,
    val createTime: Long?,
    val djId: String?,
    val email: String?,
    val id: Long?,
    val issuesId: Long?,
    val issuesName: String?,
    val status: Int?,
    val updateTime: Long?
)
