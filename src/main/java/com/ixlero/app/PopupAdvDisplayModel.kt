/*
 * Immutable bundle of one popup ad's display fields together with its raw AdvertisingResponse;
 * localizedUrl may be null.
 */
package com.ixlero.app

import com.ixlero.app.repository.common.AdvertisingResponse

data class PopupAdvDisplayModel(
    val imageUrl: String,
    val eventId: String,
    val localizedTitle: String,
    val titleForTagging: String,
    val localizedUrl: String?,
    val advData: AdvertisingResponse
)
