/*
 * Immutable diary entry; imageUrl is nullable and defaults to null.
 */
package com.nordevio.lindong.bean

data class WatchDiary(
    val id: String,
    val title: String,
    val content: String,
    val createTime: Long,
    val imageUrl: String? = null
)
