/*
 * Room access to watch_diary rows keyed by a string id. It gives a live, newest-first list as a
 * Flow, plus suspend lookups, writes and deletes.
 */
package com.nordevio.lindong.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordevio.lindong.data.db.entity.WatchDiaryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WatchDiaryDao {
    /** Newest first. */
    @Query("SELECT * FROM watch_diary ORDER BY createTime DESC")
    fun getAllDiaries(): Flow<List<WatchDiaryEntity>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM watch_diary WHERE id = :id")
    suspend fun getDiaryById(id: String): WatchDiaryEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDiary(diary: WatchDiaryEntity)

    /**
     * Matches by primary key and changes nothing if the row is absent. insertDiary, by contrast,
     * replaces on conflict.
     */
    @Update
    suspend fun updateDiary(diary: WatchDiaryEntity)

    @Delete
    suspend fun deleteDiary(diary: WatchDiaryEntity)

    @Query("DELETE FROM watch_diary WHERE id = :id")
    suspend fun deleteDiaryById(id: String)
}
