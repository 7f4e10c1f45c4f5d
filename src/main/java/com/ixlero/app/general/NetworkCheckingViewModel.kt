/*
 * Coordinates the startup network check. checkNetwork queues a CheckVersionTask in a TaskHelper
 * and starts it, and outcomes are published through the events single-live-event, which the UI
 * reads as liveEvents. Update prompts arrive as CheckVersion events from the callback. When the
 * task set completes, Success is published whether or not a task reported an error. The
 * dependencies are internal fields so that tasks and callbacks in this package can reach the
 * repository, alert, loading and preference helpers.
 */
package com.ixlero.app.general

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.ixlero.app.AppConstant
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.entity.Task.Task
import com.ixlero.ppscore.entity.Task.TaskError
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.helper.TaskHelper
import com.tomatobean.mvvmext.MutableSingleLiveEvent

class NetworkCheckingViewModel(
    internal val commonRepository: CommonRepository,
    internal val alertViewModel: AlertViewModel,
    internal val loadingViewModel: LoadingViewModel,
    internal val appConstant: AppConstant,
    internal val sharedPreferenceHelper: SharedPreferenceHelper
) : ViewModel() {


    private val taskHelper = TaskHelper<DataSetupTaskError>()
    /**
     * Written by this class and by CheckVersionCallback; outside code sees only the read-only
     * liveEvents.
     */
    internal val events = MutableSingleLiveEvent<NetworkCheckingEvent>()

    private val taskFinishedListener =
        object : TaskHelper.OnAllTaskFinishedListener<DataSetupTaskError> {
            override fun onAllTasksFinished() {
                events.setValue(NetworkCheckingEvent.Success)
            }

            // The collected errors are not inspected here, and the screen gets the same Success
            // event as on a clean finish.
            override fun onFinishedWithErrors(errorList: Map<Task<DataSetupTaskError>, DataSetupTaskError>) {
                events.setValue(NetworkCheckingEvent.Success)
            }
        }

    private fun getCheckVersion(): Task<DataSetupTaskError> {
        return CheckVersionTask(this)
    }

    val liveEvents: LiveData<NetworkCheckingEvent> get() = events

    /**
     * Each call adds another check task to the same helper before starting it.
     */
    fun checkNetwork() {
        taskHelper.addTask(getCheckVersion())

        taskHelper.start(taskFinishedListener)
    }

    /**
     * Pairs the HTTP status with an optional message, and only the message is handed to TaskError.
     */
    class DataSetupTaskError(private val httpStatusCode: HttpStatusCode, errorMessage: String?) :
        TaskError(errorMessage)
}
