package com.alsazo.analytics.data.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored event waiting for upload: its name, session and the whole event as JSON. An id of 0
 * lets the database number it.
 */
@Entity(tableName = "events")
class EventEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val name: String,
    @ColumnInfo(name = "session_id") val sessionId: String,
    val data: String
)
