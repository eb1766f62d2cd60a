/*
 * A word book: its cover (a drawable id) and its name.
 */
package com.evraria.module_main.room

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * id has no default, so building a WordBook in code needs one; insert leaves it to SQLite.
 */
@Entity
data class WordBook(
    val imageRid: Int,
    val name: String,
    @PrimaryKey(autoGenerate = true) val id: Int,
)

@Dao
interface WordbookDao {
    @Query("INSERT INTO WordBook (imageRid, name) VALUES (:imageRid, :name)")
    fun insert(imageRid: Int, name: String)

    @Query("DELETE FROM WordBook WHERE id = :id")
    fun delete(id: Int)

    @Query("UPDATE WordBook SET imageRid = :imageRid, name = :name WHERE id = :id")
    fun update(id: Int, imageRid: Int, name: String)

    /**
     * id is the primary key, so the list holds one book or none.
     */
    @Query("SELECT * FROM WordBook WHERE id = :id")
    fun selectById(id: Int): Flow<List<WordBook>>

    /**
     * Names are not unique here, so several books can match.
     */
    @Query("SELECT * FROM WordBook WHERE name = :name")
    fun selectByName(name: String): Flow<List<WordBook>>

    @Query("SELECT * FROM WordBook")
    fun selectAll(): Flow<List<WordBook>>
}
