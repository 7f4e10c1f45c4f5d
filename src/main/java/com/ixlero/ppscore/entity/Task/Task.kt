package com.ixlero.ppscore.entity.Task

/**
 * Generic task class
 *
 * @param <TaskError> The type of Error object that would be passed in to the
 * [OnTaskFinishedListener.onTaskError] method inside.
 */
abstract class Task<TaskError> {
    // Start a task.
    abstract fun start(mTaskFinishedListener: OnTaskFinishedListener<TaskError>)

    /**
     * Both callbacks hand back the task itself, so one listener can tell apart several tasks it
     * started.
     */
    interface OnTaskFinishedListener<TaskError> {
        // Callback indicating the current task finished
        fun onTaskFinish(task: Task<TaskError>)

        // Callback indicating the current task encountered some errors.
        fun onTaskError(task: Task<TaskError>, errorMessage: TaskError)
    }
}
