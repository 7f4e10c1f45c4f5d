/*
 * Tracks work items that callers register with startTask and report with onTaskFinished, and
 * publishes a LoadingDisplayModel through loadingData. Each new start shows the loading state and
 * restarts a one-second timer. The state is hidden only when the timer has fired and every started
 * task is finished, after which all counters and lists are cleared. Tasks are matched by equals,
 * so the same object can be started again only after such a reset.
 */
package com.ixlero.ppscore.base

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps the loading indicator shown while started tasks are unfinished,
 * and for at least one timer period after it was shown.
 */
class LoadingViewModel : ViewModel() {

    /**
     * These counts are kept beside the lists, and hiding requires startedCount <= finishedCount.
     */
    private var startedCount: Int = 0
    private var finishedCount: Int = 0
    private var startedTasks = mutableListOf<Any>()
    private var finishedTasks = mutableListOf<Any>()
    private var timeUp = false

    private val displayData: MutableLiveData<LoadingDisplayModel> by lazy {
        MutableLiveData<LoadingDisplayModel>().apply {
            value = LoadingDisplayModel(false, LoadingStyle.Blocking)
        }
    }

    /**
     * Example: a task started at 0 ms and finished at 200 ms keeps loading shown until the timer
     * fires at 1000 ms. A task finished at 3000 ms hides it at once, because timeUp is already
     * true.
     */
    private val timeUpTimer = object : CountDownTimer(1 * 1000, 1 * 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            timeUp = true
            resetIfDone(false)
        }
    }

    // Hides the loading and clears the task lists once the minimum time is up and all started tasks are finished.
    private fun resetIfDone(timerUp: Boolean) {
        // Both callers pass false, so this reduces to timeUp && startedCount <= finishedCount.
        if ((timeUp && !timerUp || timerUp) && startedCount <= finishedCount) {
            updateLoading(false)
            startedCount = 0
            finishedCount = 0
            startedTasks = mutableListOf()
            finishedTasks = mutableListOf()
        }
    }

    private fun updateLoading(show: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            displayData.value?.let {
                displayData.value = it.copy(isShowLoading = show)
            }
            if (show) {
                timeUp = false
                timeUpTimer.start()
            }
        }
    }

    fun onTaskFinished(task: Any) {
        // Unknown or already finished tasks are ignored, so a repeated report cannot push
        // finishedCount past the starts.
        if (startedTasks.contains(task) && !finishedTasks.contains(task)) {
            finishedTasks.add(task)
            finishedCount += 1
            resetIfDone(false)
        }
    }

    fun startTask(task: Any, loadingStyle: LoadingStyle = LoadingStyle.Blocking) {
        if (!startedTasks.contains(task)) {
            displayData.value?.let {
                displayData.postValue(it.copy(loadingStyle = loadingStyle))
            }
            startedTasks.add(task)
            startedCount += 1
            updateLoading(true)
        }
    }

    val loadingData: LiveData<LoadingDisplayModel>
        get() = displayData
}
