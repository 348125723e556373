/*
 * Room implements these queries; oldest then delete drain the table batch by batch in id order.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.alsazo.analytics.data.room.EventEntity

/**
 * The events waiting for upload, oldest first.
 */
@Dao
interface EventDao {

    @Insert
    fun insert(event: EventEntity): Long

    @Query("SELECT * FROM events ORDER BY id LIMIT :limit")
    fun oldest(limit: Int): List<EventEntity>

    /**
     * Returns how many rows were removed.
     */
    @Query("DELETE FROM events WHERE id IN (:ids)")
    fun delete(ids: List<Long>): Int

    @Query("SELECT COUNT(*) FROM events")
    fun count(): Int
}
