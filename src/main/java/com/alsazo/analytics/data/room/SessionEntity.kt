package com.alsazo.analytics.data.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One analytics session: its id and start time (System.currentTimeMillis).
 */
@Entity(tableName = "sessions")
class SessionEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "start_time") val startTime: Long
)
