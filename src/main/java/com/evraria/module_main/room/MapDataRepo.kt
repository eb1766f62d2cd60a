/*
 * Wraps the map-data DAO in one process-wide repo so every caller shares a single DAO from the
 * shared database. Writes go to the DAO unchanged and without a coroutine wrapper here, and
 * queries hand back the DAO's Flow of row lists. Rows are looked up by mapValue or mapNote, never
 * by mapKey.
 */
package com.evraria.module_main.room

import kotlinx.coroutines.flow.Flow

import kotlin.jvm.JvmStatic

// MapData表的单例模式
class MapDataRepo {
    // 创建MapData表的单例模式
    companion object{
        /**
         * Volatile lets the double-checked getInstance see a fully built repo across threads. The
         * outer check skips the lock once the repo is set, and the inner check stops two racing
         * threads from both constructing one.
         */
        @Volatile
        private var instance : MapDataRepo?=null
        @JvmStatic
        fun getInstance(): MapDataRepo {
            return instance ?: synchronized(this) {
                instance ?: MapDataRepo().also { instance = it }
            }
        }
    }

    /**
     * This is resolved when the repo is constructed, so the first getInstance call can also
     * trigger database creation.
     */
    private val thisDao = ActiveDataBase.getDataBase().mapDataDao()

    //插入功能
    fun insert(mapValue:String, mapKey:String, mapNote:String){
        // Arguments reach the DAO in the order value, key, note, the same order as the parameters.
        // Swapping mapValue and mapKey at a call site compiles silently, because both are Strings.
        thisDao.insert(mapValue,mapKey,mapNote)
    }
    //删除功能
    // 根据mapValue删除数据
    fun deleteByValue(mapValue:String){
        thisDao.deleteByValue(mapValue)
    }
    // 根据mapNote删除数据
    fun deleteByNote(mapNote:String){
        thisDao.deleteByNote(mapNote)
    }
    // 删除所有数据
    fun deleteAll(){
        thisDao.deleteAll()
    }
    //更新功能
    // 根据mapValue更新mapKey和mapNote
    fun update(mapValue:String, mapKey:String, mapNote:String){
        thisDao.update(mapValue,mapKey,mapNote)
    }
    //查询功能
    // 根据mapValue查询数据
    fun selectByValue(mapValue:String):Flow<List<MapData>>{
        return thisDao.selectByValue(mapValue)
    }

    // 根据mapNote查询数据
    fun selectByNote(mapNote:String):Flow<List<MapData>>{
        return thisDao.selectByNote(mapNote)
    }

    // 查询所有数据
    fun selectAll():Flow<List<MapData>>{
        return thisDao.selectAll()
    }
}
