/*
 * Room DAO for the bigdata_event table. Ids grow with each insert, so id order is insertion order,
 * and loadAll and deleteFirst both rely on that to treat the table as a queue.
 */
package com.dc.angry.plugin_m_dc_refactor.utils

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

@Dao
interface LogDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(data: LogEntry?)

    /**
     * On an empty table the subquery yields no id, so nothing is deleted.
     */
    @Query("DELETE FROM bigdata_event WHERE id = (SELECT id FROM bigdata_event ORDER BY id ASC limit 1)")
    fun deleteFirst()

    @Query("SELECT * FROM bigdata_event ORDER BY id ASC")
    fun loadAll(): Array<LogEntry>

    @Entity(tableName = "bigdata_event")
    class LogEntry {
        // Left at 0 so that Room assigns the next id on insert.
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        var id: Long = 0

        @ColumnInfo(name = "data")
        val data: String
        @ColumnInfo(name = "insert_time")
        val insertTime: Long

        constructor(data: String, insertTime: Long) {
            this.data = data
            this.insertTime = insertTime
        }
    }
}
