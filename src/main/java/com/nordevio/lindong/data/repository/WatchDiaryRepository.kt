/*
 * Wraps the diary DAO as a process-wide singleton and passes each call straight to it;
 * getAllDiaries returns a Flow, and the others are suspend functions that must run in a coroutine.
 */
package com.nordevio.lindong.data.repository

import com.nordevio.lindong.data.db.dao.WatchDiaryDao
import com.nordevio.lindong.data.db.entity.WatchDiaryEntity
import kotlinx.coroutines.flow.Flow

class WatchDiaryRepository private constructor(
    private val diaryDao: WatchDiaryDao
) {

    companion object {
        @Volatile
        private var instance: WatchDiaryRepository? = null

        /**
         * Only the DAO passed on the first call is kept, and later arguments are ignored once the
         * instance exists.
         */
        fun getInstance(diaryDao: WatchDiaryDao): WatchDiaryRepository {
            return instance ?: synchronized(this) {
                instance ?: WatchDiaryRepository(diaryDao).also { instance = it }
            }
        }
    }

    fun getAllDiaries(): Flow<List<WatchDiaryEntity>> {
        return diaryDao.getAllDiaries()
    }

    suspend fun getDiaryById(id: String): WatchDiaryEntity? {
        return diaryDao.getDiaryById(id)
    }

    suspend fun insertDiary(diary: WatchDiaryEntity) {
        diaryDao.insertDiary(diary)
    }

    suspend fun updateDiary(diary: WatchDiaryEntity) {
        diaryDao.updateDiary(diary)
    }

    suspend fun deleteDiary(diary: WatchDiaryEntity) {
        diaryDao.deleteDiary(diary)
    }

    /**
     * Deletes by key without loading the row first, unlike deleteDiary, which takes a whole
     * entity.
     */
    suspend fun deleteDiaryById(id: String) {
        diaryDao.deleteDiaryById(id)
    }
}
