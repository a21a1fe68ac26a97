package com.nordevio.lindong.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Watch diary entity.
 */
@Entity(tableName = "watch_diary")
data class WatchDiaryEntity(
    @PrimaryKey val id: String,
    val title: String,
    val content: String,
    val createTime: Long,
    val imageUrl: String? = null
)
