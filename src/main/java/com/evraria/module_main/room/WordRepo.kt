/*
 * Keeps one shared repo for word rows. Each word links to a word book through wordBookId and
 * carries English text, Chinese text and an Int isCollected. Every call goes straight to the word
 * DAO, with queries returned as Flows of lists.
 */
package com.evraria.module_main.room

import kotlinx.coroutines.flow.Flow

import kotlin.jvm.JvmStatic

class WordRepo {
    companion object{
        /**
         * Volatile plus the second null check inside the lock keep concurrent first callers from
         * creating two repos.
         */
        @Volatile
        private var instance: WordRepo?=null
        @JvmStatic
        fun getInstance(): WordRepo {
            return instance ?: synchronized(this) {
                instance ?: WordRepo().also { instance = it }
            }
        }}

    private val thisDao = ActiveDataBase.getDataBase().wordDao()

    /**
     * No id is taken here, so the row id comes from the DAO or the table, not from the caller.
     */
    fun insert(wordBookId: Int,
               content_en: String,
               content_zh: String,
               isCollected: Int){
        thisDao.insert(wordBookId, content_en, content_zh,isCollected)
    }

    fun delete(id: Int){
        thisDao.delete(id)
    }

    fun deleteByWordbookId(wordBookId: Int){
        thisDao.deleteByWordbookId(wordBookId)
    }

    /**
     * All fields are parameters, so a caller changing only one field must still pass the current
     * values of the rest.
     */
    fun update(id: Int,
               wordBookId: Int,
               content_en: String,
               content_zh: String,
               isCollected: Int){
        thisDao.update(id,wordBookId, content_en, content_zh,isCollected)
    }

    /**
     * Both ids are handed to the DAO as old then new. Passing them in swapped order moves words
     * the wrong way.
     */
    fun updateWordbookId(oldid: Int, newid: Int){
        thisDao.updateWordbookId(oldid,newid)
    }

    //查询功能
    // 查询收藏的单词
    fun selectCollected(): Flow<List<Word>> {
        return thisDao.selectCollected()
    }

    // 根据wordBookId查询wordBookId对应的单词
    fun selectByWordBookId(wordBookId:Int):Flow<List<Word>>{
        return thisDao.selectByWordBookId(wordBookId)
    }

    // 查询所有数据
    fun selectAll():Flow<List<Word>>{
        return thisDao.selectAll()
    }
}
