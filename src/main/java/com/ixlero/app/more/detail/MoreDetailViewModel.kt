/*
 * Exposes one MoreDetailDisplayModel, built from the subtitle id given at construction, through
 * read-only LiveData. The LiveData is created lazily on the first read of displayData and already
 * holds its value, so the first observer receives it at once.
 */
package com.ixlero.app.more.detail

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlero.app.R

class MoreDetailViewModel(
        @StringRes subTitleRes: Int?
) : ViewModel() {

    //region Data model
    private val displayModel by lazy { buildDisplayLiveData(subTitleRes) }
    private val displayLiveData get() = displayModel
    val displayData: LiveData<MoreDetailDisplayModel> get() = displayLiveData
    //endregion

    //region STATIC METHODS
    companion object {
        /**
         * A null id becomes R.string.moreDetailDefaultSubtitle; a non-null id is kept exactly as
         * given.
         */
        private fun buildDisplayLiveData(@StringRes subTitleRes: Int?): MutableLiveData<MoreDetailDisplayModel> {
            return MutableLiveData<MoreDetailDisplayModel>().apply {
                setValue(MoreDetailDisplayModel(
                        subTitleRes = subTitleRes ?: R.string.moreDetailDefaultSubtitle
                ))
            }
        }
    }
    //endregion
}
