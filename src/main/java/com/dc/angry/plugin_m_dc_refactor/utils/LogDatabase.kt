package com.dc.angry.plugin_m_dc_refactor.utils

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The schema is at version 2, as LogDatabase_Impl opens it. If the database on disk has a higher
 * version, Room drops it and all stored events are lost rather than failing.
 */
@Database(entities = [LogDao.LogEntry::class], version = 2, exportSchema = false)
abstract class LogDatabase : RoomDatabase() {

    abstract fun dao(): LogDao

    companion object {

        fun create(context: Context?, dbName: String): LogDatabase {
            // A null context throws NullPointerException here. The file is named "<dbName>.db",
            // for example "bigdata_event" gives "bigdata_event.db".
            return Room.databaseBuilder(context!!, LogDatabase::class.java, "$dbName.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
        }
    }
}
