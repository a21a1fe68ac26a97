/*
 * Room database, schema version 1, holding only the WatchDiaryEntity table and handing out its
 * DAO. No schema file is exported.
 */
package com.nordevio.lindong.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.nordevio.lindong.data.db.dao.WatchDiaryDao
import com.nordevio.lindong.data.db.entity.WatchDiaryEntity

@Database(entities = [WatchDiaryEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun watchDiaryDao(): WatchDiaryDao
}
