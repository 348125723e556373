package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * XoxAnalyticsDB's schema steps: version 1 had only the events table.
 */
object Migrations {

    private val addSessions = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `sessions` (`id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
    }

    /** 1 to 2: adds the sessions table. */
    @JvmStatic
    fun migration1(): Migration = addSessions

    /** 2 to 3: each event records its session id ("" for events stored before). */
    @JvmField
    val migration2: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `events` ADD COLUMN `session_id` TEXT NOT NULL DEFAULT ''")
        }
    }
}
