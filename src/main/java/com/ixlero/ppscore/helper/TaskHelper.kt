/*
 * Runs a batch of tasks and reports once when all have ended. addTask queues tasks, start hands
 * each one the same internal listener, and every finish or error removes that task from the list.
 * When the list empties while started, the caller's listener gets either onAllTasksFinished or the
 * collected errors, and the helper returns to NotStarted so it can run another batch. An error is
 * recorded against its task before the task is removed.
 */
package com.ixlero.ppscore.helper

import com.ixlero.ppscore.entity.Task.Task

class TaskHelper<TaskError> {
    interface OnAllTaskFinishedListener<TaskError> {
        fun onAllTasksFinished()

        fun onFinishedWithErrors(errorList: Map<Task<TaskError>, TaskError>)
    }

    enum class TaskHelperState {
        NotStarted,
        Started
    }


    /**
     * Assigned only in start; notifyIfAllFinished reads it only in the Started state, so it is
     * always set by then.
     */
    private lateinit var listener: OnAllTaskFinishedListener<TaskError>
    private val tasks = ArrayList<Task<TaskError>>()
    private val errors = mutableMapOf<Task<TaskError>, TaskError>()
    private var state = TaskHelperState.NotStarted

    private val onTaskFinishedListener = object : Task.OnTaskFinishedListener<TaskError> {
        override fun onTaskError(task: Task<TaskError>, errorMessage: TaskError) {
            errors[task] = errorMessage
            onTaskFinish(task)
        }

        override fun onTaskFinish(task: Task<TaskError>) {
            tasks.remove(task)
            notifyIfAllFinished()
        }
    }

    private fun notifyIfAllFinished() {
        if (state == TaskHelperState.Started && tasks.size == 0) {
            if (errors.size == 0) {
                listener.onAllTasksFinished()
            } else {
                // The copy outlives the clear, so the listener keeps its errors while the next run
                // starts with an empty map.
                val errorsCopy = errors.toMap()
                errors.clear()
                listener.onFinishedWithErrors(errorsCopy)
            }
            // The state resets only after the callback, so a start call made from inside that
            // callback returns early and does nothing.
            state = TaskHelperState.NotStarted
        }
    }

    fun addTask(task: Task<TaskError>) {
        tasks.add(task)
    }

    fun start(listener: OnAllTaskFinishedListener<TaskError>) {
        if (state != TaskHelperState.NotStarted) return
        this.listener = listener
        state = TaskHelperState.Started
        // The loop runs over a copy because a task that finishes synchronously removes itself from
        // tasks while the loop is still running.
        val taskCopy = tasks.toList()
        // An empty batch reports success at once.
        if (taskCopy.isEmpty()) {
            notifyIfAllFinished()
        } else taskCopy.forEach { it.start(onTaskFinishedListener) }
    }
}
