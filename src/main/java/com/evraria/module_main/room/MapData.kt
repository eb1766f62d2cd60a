/*
 * A key-value row for small records (check-ins, feedback), told apart by mapNote.
 */
package com.evraria.module_main.room

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * id defaults to 0, so a row can be built without one; the insert query leaves id out, and SQLite
 * assigns it.
 */
@Entity
data class MapData(
    val mapValue: String,
    val mapKey: String,
    val mapNote: String,
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
)

@Dao
interface MapDataDao {
    /**
     * id is left out, so SQLite assigns it; several rows with the same value and note can be
     * stored.
     */
    @Query("INSERT INTO MapData (mapValue, mapKey, mapNote) VALUES (:mapValue, :mapKey, :mapNote)")
    fun insert(mapValue: String, mapKey: String, mapNote: String)

    /**
     * Removes every row with this value, whatever its note; deleteByNote removes a whole kind of
     * record, such as all daka rows.
     */
    @Query("DELETE FROM MapData WHERE mapValue = :mapValue")
    fun deleteByValue(mapValue: String)

    @Query("DELETE FROM MapData WHERE mapNote = :mapNote")
    fun deleteByNote(mapNote: String)

    @Query("DELETE FROM MapData")
    fun deleteAll()

    /**
     * Matches by mapValue, so every row with that value is changed.
     */
    @Query("UPDATE MapData SET mapKey = :mapKey, mapNote = :mapNote WHERE mapValue = :mapValue")
    fun update(mapValue: String, mapKey: String, mapNote: String)

    /**
     * Like the other selects, it returns a Room Flow that emits the current rows and emits again
     * after each change to the table.
     */
    @Query("SELECT * FROM MapData WHERE mapValue = :mapValue")
    fun selectByValue(mapValue: String): Flow<List<MapData>>

    @Query("SELECT * FROM MapData WHERE mapNote = :mapNote")
    fun selectByNote(mapNote: String): Flow<List<MapData>>

    @Query("SELECT * FROM MapData")
    fun selectAll(): Flow<List<MapData>>
}
