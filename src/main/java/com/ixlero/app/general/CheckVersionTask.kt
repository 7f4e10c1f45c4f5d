/*
 * Runs the version check as one Task. start stores the listener, marks the loading view model busy
 * and sends the request with a CheckVersionCallback. That callback later reports back through
 * callError or callFinish, and both paths end the loading entry before telling the listener. start
 * must run before either call, because the lateinit listener is assigned only there.
 */
package com.ixlero.app.general

import com.ixlero.app.general.NetworkCheckingViewModel.DataSetupTaskError
import com.ixlero.ppscore.entity.Task.Task
import app.text.NativeStrings

internal class CheckVersionTask(private val viewModel: NetworkCheckingViewModel) :
    Task<DataSetupTaskError>() {

    /**
     * Set only in start; a callback that arrived before start would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var finishedListener: OnTaskFinishedListener<DataSetupTaskError>


    fun callError(error: DataSetupTaskError) = notifyError(error)
    fun callFinish() = notifyFinish()

    private fun notifyError(error: DataSetupTaskError) {
        viewModel.loadingViewModel.onTaskFinished(NativeStrings.getString(6541))

        finishedListener.onTaskError(this, error)
    }

    private fun notifyFinish() {
        viewModel.loadingViewModel.onTaskFinished(NativeStrings.getString(6543))

        finishedListener.onTaskFinish(this)
    }

    override fun start(listener: OnTaskFinishedListener<DataSetupTaskError>) {
        viewModel.loadingViewModel.startTask(
            NativeStrings.getString(6546)
        )

        // Assigned before the request is sent, so a callback that arrives at once finds it set.
        finishedListener = listener

        // The language comes from saved preferences; the version and client type are fixed
        // strings.
        viewModel.commonRepository.getCheckVersion(
            language = viewModel.sharedPreferenceHelper.getLanguage().apiKey,
            version = NativeStrings.getString(6547),
            client_type = NativeStrings.getString(6548),
            callback = CheckVersionCallback(this, viewModel)
        )
    }

}
