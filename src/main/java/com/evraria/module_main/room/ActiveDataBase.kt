/*
 * Declares one Room database file holding the word book, word and map data tables, and hands out
 * their three DAOs. The repos reach the tables through the shared instance from getDataBase.
 */
package com.evraria.module_main.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.evraria.lib_base.BaseApplication

/**
 * Schema export is off and the version is 1, so any change to an entity needs a version bump and a
 * migration, or Room refuses to open the existing file.
 */
@Database(entities = [WordBook::class, Word::class, MapData::class], version = 1, exportSchema = false)
abstract class ActiveDataBase : RoomDatabase() {
    abstract fun mapDataDao(): MapDataDao

    abstract fun wordDao(): WordDao
    abstract fun wordbookDao(): WordbookDao

    companion object{
        // 单例模式
        @Volatile
        private var instance:ActiveDataBase?=null
        private const val RoomDatabaseName = "basex.db"

        /**
         * The first call builds the database from the application context while holding the
         * companion's lock and caches it; a caller that waited on the lock takes that instance.
         * Later calls return the cached instance without locking.
         */
        fun getDataBase():ActiveDataBase{
            return instance?: synchronized(this){
                instance ?: Room.databaseBuilder(BaseApplication.getApplication(), ActiveDataBase::class.java, RoomDatabaseName
                ).build().also { instance = it }
            }
        }
    }
}
