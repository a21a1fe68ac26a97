/*
 * Checks that WatchDiaryViewModel's add, update and delete calls reach its diaries list. The
 * changes are not visible at once, so each step polls diaries.value with waitUntil. With times
 * 1,000 and 2,000 the later entry is listed first, so last() picks the 晨跑 entry. Its copy keeps
 * its id for the update.
 */
package com.nordevio.lindong.ui.viewmodel

import org.robolectric.RuntimeEnvironment
import com.nordevio.lindong.APP
import com.nordevio.lindong.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WatchDiaryViewModelTest {
    @Test fun diaryAddedListsUpdatesAndDeletes() {
        val model = WatchDiaryViewModel(RuntimeEnvironment.getApplication() as APP)
        model.addDiary("晨跑", "5 km", time = 1_000L)
        model.addDiary("午睡", "30 min", time = 2_000L)
        waitUntil { model.diaries.value.size == 2 }
        assertEquals(listOf("午睡", "晨跑"), model.diaries.value.map { it.title })

        val run = model.diaries.value.last()
        model.updateDiary(run.copy(content = "8 km"))
        waitUntil { model.diaries.value.any { it.content == "8 km" } }

        model.deleteDiary(run)
        waitUntil { model.diaries.value.size == 1 }
        model.deleteDiaryById(model.diaries.value.single().id)
        waitUntil { model.diaries.value.isEmpty() }
    }
}
