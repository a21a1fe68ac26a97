/*
 * Builds the app's Room database lazily, once per process, and hands out it and its diary DAO;
 * every path goes through getInstance.
 */
package com.nordevio.lindong.data.db

import android.content.Context
import androidx.room.Room
import com.nordevio.lindong.data.db.dao.WatchDiaryDao

/**
 * Application-scoped provider for the Room database.
 */
object DatabaseProvider {

    private const val DATABASE_NAME: String = "shoubiao_db"

    @Volatile
    private var instance: AppDatabase? = null

    fun getInstance(context: Context): AppDatabase {
        // Double-checked locking: the volatile read skips the lock once built, and the second
        // check stops two racing threads from building two databases.
        return instance ?: synchronized(this) {
            instance ?: buildDatabase(context).also { instance = it }
        }
    }

    fun getWatchDiaryDao(context: Context): WatchDiaryDao {
        return getInstance(context).watchDiaryDao()
    }

    /**
     * The application context keeps the singleton from holding an Activity.
     */
    private fun buildDatabase(context: Context): AppDatabase {
        return Room.databaseBuilder(
            context.applicationContext,
            AppDatabase::class.java,
            DATABASE_NAME
        ).build()
    }
}
