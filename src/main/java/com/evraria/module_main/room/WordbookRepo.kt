/*
 * Keeps one shared repo for word books, each with an imageRid Int and a name. Inserts, deletes,
 * updates and Flow-returning queries are forwarded to the word-book DAO from the shared database.
 */
package com.evraria.module_main.room

import kotlinx.coroutines.flow.Flow

import kotlin.jvm.JvmStatic

class WordbookRepo {
    companion object{
        @Volatile
        private var instance: WordbookRepo?=null
        @JvmStatic
        fun getInstance(): WordbookRepo {
            return instance ?: synchronized(this) {
                instance ?: WordbookRepo().also { instance = it }
            }
        }
    }

    private val thisDao = ActiveDataBase.getDataBase().wordbookDao()

    fun insert(imageRid: Int, name: String){
        thisDao.insert(imageRid, name)
    }

    fun delete(id: Int){
        thisDao.delete(id)
    }

    fun update(id: Int, imageRid: Int, name: String){
        thisDao.update(id, imageRid, name)
    }

    /**
     * Even a lookup by id yields a list, so collectors must take an element and handle an empty
     * list.
     */
    fun selectById(id: Int): Flow<List<WordBook>>{
        return thisDao.selectById(id)
    }

    fun selectByName(name: String): Flow<List<WordBook>>{
        return thisDao.selectByName(name)
    }

    fun selectAll(): Flow<List<WordBook>>{
        return thisDao.selectAll()
    }

}
