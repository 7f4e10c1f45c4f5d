package com.ixlero.app.general

import com.ixlero.app.general.NetworkCheckingViewModel.DataSetupTaskError
import com.ixlero.ppscore.entity.Task.Task
import app.text.NativeStrings

internal class CheckVersionTask(private val viewModel: NetworkCheckingViewModel) :
    Task<DataSetupTaskError>() {

    private lateinit var finishedListener: OnTaskFinishedListener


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

    override fun start(listener: OnTaskFinishedListener) {
        viewModel.loadingViewModel.startTask(
            NativeStrings.getString(6546)
        )

        finishedListener = listener

        viewModel.commonRepository.getCheckVersion(
            language = viewModel.sharedPreferenceHelper.language.apiKey,
            id = NativeStrings.getString(6547),
            action = NativeStrings.getString(6548),
            callback = CheckVersionCallback(this, viewModel)
        )
    }

}
