/*
 * Keeps the diary list for the UI and passes add, update and delete requests to a repository built
 * on a database DAO. On construction it starts one coroutine that collects the repository's diary
 * stream and copies each list it emits into a read-only state flow. Writes reach observers only
 * when that stream emits again. Each write runs in its own viewModelScope coroutine.
 */
package com.nordevio.lindong.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.nordevio.lindong.data.db.DatabaseProvider
import com.nordevio.lindong.data.db.entity.WatchDiaryEntity
import com.nordevio.lindong.data.repository.WatchDiaryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.UUID

class WatchDiaryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts empty, so observers see an empty list until the first emission.
     */
    private val diariesFlow = MutableStateFlow<List<WatchDiaryEntity>>(emptyList())
    val diaries: StateFlow<List<WatchDiaryEntity>> = diariesFlow.asStateFlow()
    private val repository: WatchDiaryRepository

    init {
        val dao = DatabaseProvider.getWatchDiaryDao(application)
        repository = WatchDiaryRepository.getInstance(dao)

        // Runs after the repository is assigned, because the launched collector reads it.
        loadDiaries()
    }

    private fun loadDiaries() {
        viewModelScope.launch {
            // Suspends for as long as the stream emits and stops when viewModelScope is cancelled.
            repository.getAllDiaries().collect { diaryList ->
                diariesFlow.value = diaryList
            }
        }
    }

    fun addDiary(title: String, content: String, time: Long = System.currentTimeMillis()) {
        viewModelScope.launch {
            // The id is a random UUID, so identical titles and contents still produce separate
            // entries.
            val diary = WatchDiaryEntity(
                id = UUID.randomUUID().toString(),
                title = title,
                content = content,
                createTime = time
            )
            repository.insertDiary(diary)
        }
    }

    fun updateDiary(diary: WatchDiaryEntity) {
        viewModelScope.launch {
            repository.updateDiary(diary)
        }
    }

    fun deleteDiary(diary: WatchDiaryEntity) {
        viewModelScope.launch {
            repository.deleteDiary(diary)
        }
    }

    fun deleteDiaryById(id: String) {
        viewModelScope.launch {
            repository.deleteDiaryById(id)
        }
    }
}
