/*
 * Room database with event and session tables at schema version 3, reached through one lazily
 * built, process-wide instance. getDatabase uses double-checked locking on the volatile field. If
 * building fails, it returns null and leaves the field empty, so a later call tries again.
 */
package com.alsazo.analytics.data.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.EventDao
import dao.SessionDao
import migration.Migrations

/**
 * 数据库管理类
 */
@Database(entities = [EventEntity::class, SessionEntity::class], version = 3, exportSchema = false)
internal abstract class XoxAnalyticsDB : RoomDatabase() {
    abstract fun eventDao(): EventDao
    abstract fun sessionDao(): SessionDao

    companion object DatabaseFactory {
        @Volatile
        private var instance: XoxAnalyticsDB? = null

        private fun buildDatabase(context: Context): XoxAnalyticsDB? {
            return try {
                // The given context is used as is. The migrations upgrade databases from older
                // versions, and write-ahead logging is enabled for the file "xox_analytics_db".
                Room.databaseBuilder(
                    context,
                    XoxAnalyticsDB::class.java,
                    "xox_analytics_db"
                )
                    .addMigrations(Migrations.migration1(), Migrations.migration2)
                    .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
                    .build()
            } catch (e: Exception) {
                // Any builder exception becomes null, so every caller of getDatabase must handle a
                // null database.
                null
            }
        }


        fun getDatabase(context: Context): XoxAnalyticsDB? {
            return instance ?: synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a database.
                instance ?: buildDatabase(context).also { instance = it }
            }
        }
    }
}
