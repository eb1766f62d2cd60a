/*
 * A word of a word book: English text, Chinese meaning, and isCollected (1 collected, 0 not).
 */
package com.evraria.module_main.room

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * id has no default, so building a Word in code needs one, while insert leaves it to SQLite. A
 * word names its book only by wordBookId, with no foreign key, so deleting a WordBook leaves its
 * words unless deleteByWordbookId is also called.
 */
@Entity
data class Word(
    val wordBookId: Int,
    val content_en: String,
    val content_zh: String,
    var isCollected: Int,
    @PrimaryKey(autoGenerate = true) val id: Int,
)

@Dao
interface WordDao {
    @Query("INSERT INTO Word (wordBookId, content_en, content_zh, isCollected) VALUES (:wordBookId, :content_en, :content_zh, :isCollected)")
    fun insert(wordBookId: Int, content_en: String, content_zh: String, isCollected: Int)

    @Query("DELETE FROM Word WHERE id = :id")
    fun delete(id: Int)

    @Query("DELETE FROM Word WHERE wordBookId = :wordBookId")
    fun deleteByWordbookId(wordBookId: Int)

    /**
     * Rewrites every column of the row with this id.
     */
    @Query("UPDATE Word SET wordBookId = :wordBookId, content_en = :content_en, content_zh = :content_zh, isCollected = :isCollected WHERE id = :id")
    fun update(id: Int, wordBookId: Int, content_en: String, content_zh: String, isCollected: Int)

    /**
     * Moves every word of book oldid into book newid.
     */
    @Query("UPDATE Word SET wordBookId = :newid WHERE wordBookId = :oldid")
    fun updateWordbookId(oldid: Int, newid: Int)

    /**
     * Only isCollected = 1 counts; any other value is treated as not collected.
     */
    @Query("SELECT * FROM Word WHERE isCollected = 1")
    fun selectCollected(): Flow<List<Word>>

    @Query("SELECT * FROM Word WHERE wordBookId = :wordBookId")
    fun selectByWordBookId(wordBookId: Int): Flow<List<Word>>

    @Query("SELECT * FROM Word")
    fun selectAll(): Flow<List<Word>>
}
