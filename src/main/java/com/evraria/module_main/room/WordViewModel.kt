/*
 * The screens' way to the word and word-book tables: writes go through the repos off the main
 * thread, and queries come back as LiveData.
 */
package com.evraria.module_main.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

private val ioScope = CoroutineScope(Dispatchers.IO)

class WordViewModel {
    private val repo by lazy { WordRepo.getInstance() }

    fun insert(word: Word) {
        ioScope.launch { repo.insert(word.wordBookId, word.content_en, word.content_zh, word.isCollected) }
    }

    fun update(word: Word) {
        ioScope.launch { repo.update(word.id, word.wordBookId, word.content_en, word.content_zh, word.isCollected) }
    }

    fun delete(id: Int) {
        ioScope.launch { repo.delete(id) }
    }

    fun deleteByWordbookId(wordBookId: Int) {
        ioScope.launch { repo.deleteByWordbookId(wordBookId) }
    }

    fun selectCollected(): LiveData<List<Word>> = repo.selectCollected().asLiveData()

    fun selectByWordBookId(wordBookId: Int): LiveData<List<Word>> = repo.selectByWordBookId(wordBookId).asLiveData()
}

class WordbookViewModel {
    private val repo by lazy { WordbookRepo.getInstance() }

    fun insert(wordBook: WordBook) {
        ioScope.launch { repo.insert(wordBook.imageRid, wordBook.name) }
    }

    fun update(wordBook: WordBook) {
        ioScope.launch { repo.update(wordBook.id, wordBook.imageRid, wordBook.name) }
    }

    fun delete(id: Int) {
        ioScope.launch { repo.delete(id) }
    }

    /**
     * Repeated equal results are dropped: a write to another book re-runs the query, and the seeding
     * observers must not see "still empty" twice.
     */
    fun selectByName(name: String): LiveData<List<WordBook>> = repo.selectByName(name).distinctUntilChanged().asLiveData()

    fun selectAll(): LiveData<List<WordBook>> = repo.selectAll().asLiveData()
}

val wordViewModel by lazy { WordViewModel() }

val wordbookViewModel by lazy { WordbookViewModel() }
