/*
 * Keeps the home screen's bottom-tab state and decides when to show a rotating popup
 * advertisement. selectTab updates the selected tab in the display LiveData, emits a one-shot tab
 * event and logs a tracking event. checkPopupAdv reads advertisement preferences, picks the ad
 * after the last one shown and emits it wrapped in an Event. The selectedTab field and the display
 * model's menuItemSelect both start at bill payment and are changed together, so they stay in
 * step. Emitting calls use setValue, so they must run on the main thread.
 */
package com.ixlero.app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlero.app.AppConstant
import com.ixlero.app.PopupAdvDisplayModel
import com.ixlero.app.helper.trackDefaultEvent8
import com.ixlero.app.helper.trackDefaultEvent3
import com.ixlero.app.helper.trackDefaultEvent7
import com.ixlero.app.helper.trackDefaultEvent10
import com.ixlero.app.helper.trackDefaultEvent9
import com.ixlero.app.repository.AdvertisementSharedPreferenceHelper
import com.ixlero.ppscore.base.Event
import com.ixlero.ppscore.entity.ShowPopupAds
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.tomatobean.mvvmext.MutableSingleLiveEvent
import menu.MenuItemIds
import app.text.NativeStrings

class HomeViewModel(
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val advertisementPrefs: AdvertisementSharedPreferenceHelper
) : ViewModel() {
    /**
     * Mirror of the selected tab, used to skip updates when the same tab is chosen again.
     */
    private var selectedTab: BottomTab = BottomTab.BILL_PAYMENT
    /**
     * Built lazily on first access, already holding the default model.
     */
    private val displayLiveData: MutableLiveData<HomeDisplayModel> by lazy {
        createDisplayLiveData()
    }
    private val popupAdvEvent = MutableLiveData<Event<PopupAdvDisplayModel>>()
    /**
     * One-shot event for tab changes, emitted only when the selection actually changes.
     */
    private val tabSelectedEvent = MutableSingleLiveEvent<BottomTab>()
    /**
     * Carries an optional event id; callers can both observe it and set it directly, besides using
     * postEventId.
     */
    private val eventIdEvent: MutableSingleLiveEvent<String?> by lazy { newSingleEvent() }

    fun getPopupAdvEvent(): LiveData<Event<PopupAdvDisplayModel>> {
        return popupAdvEvent
    }

    fun getTabSelected(): LiveData<BottomTab> {
        return tabSelectedEvent
    }

    fun getDisplayModel(): LiveData<HomeDisplayModel> {
        return displayLiveData
    }

    fun exposeEventIdEvent(): MutableSingleLiveEvent<String?> {
        return eventIdEvent
    }

    private fun newSingleEvent(): MutableSingleLiveEvent<String?> {
        return MutableSingleLiveEvent()
    }

    private fun createDisplayLiveData(): MutableLiveData<HomeDisplayModel> {
        val liveData = MutableLiveData<HomeDisplayModel>()
        // Local value that shadows the field; both default to bill payment.
        val selectedTab = BottomTab.BILL_PAYMENT
        // Labels and tabs are parallel lists in matching order, so the same index gives a tab and
        // its label.
        val bottomTab = BottomTabModel(
            menuItemSelect = selectedTab,
            menuItemLabel = listOf(
                MenuItemIds.FRAGMENT_HOME_HOTTEST_OFFER_RES_ID,
                MenuItemIds.FRAGMENT_HOME_MERCHANT_LIST_RES_ID,
                MenuItemIds.FRAGMENT_HOME_BILL_PAYMENT_RES_ID,
                MenuItemIds.FRAGMENT_HOME_REGISTRATION_LOCATOR_RES_ID,
                MenuItemIds.FRAGMENT_HOME_MORE_RES_ID
            ),
            menuItemList = listOf(
                BottomTab.HOTTEST_OFFER,
                BottomTab.MERCHANT_LIST,
                BottomTab.BILL_PAYMENT,
                BottomTab.REGISTRATION_LOCATOR,
                BottomTab.MORE
            )
        )
        liveData.setValue(HomeDisplayModel(bottomTab))
        return liveData
    }

    fun postEventId(eventId: String?) {
        eventIdEvent.setValue(eventId)
    }

    fun selectTab(bottomTab: BottomTab) {
        // Choosing the current tab again changes no state and emits nothing.
        if (selectedTab != bottomTab) {
            val currentDisplayModel = displayLiveData.value
            currentDisplayModel?.let { model ->
                val menu = model.bottomTab
                selectedTab = bottomTab
                displayLiveData.setValue(
                    displayLiveData.value?.copy(
                        bottomTab = menu.copy(
                            menuItemSelect = bottomTab
                        )
                    )
                )
                tabSelectedEvent.setValue(bottomTab)
            }
        }
        // Tracking runs on every call, including a repeated tap on the current tab.
        when (bottomTab) {
            BottomTab.HOTTEST_OFFER -> {
                trackDefaultEvent3()
            }

            BottomTab.MERCHANT_LIST -> {
                trackDefaultEvent7()
            }

            BottomTab.BILL_PAYMENT -> {
                trackDefaultEvent8()
            }

            BottomTab.REGISTRATION_LOCATOR -> {
                trackDefaultEvent9()
            }

            BottomTab.MORE -> {
                trackDefaultEvent10()
            }
        }
    }

    fun checkPopupAdv() {
        // Nothing happens unless the popup-ads preference is True.
        if (sharedPreferenceHelper.getShowPopupAds() == ShowPopupAds.True) {
            val previousTime = advertisementPrefs.previousPopAdvTime
            val currentTime = System.currentTimeMillis()
            val timeInterval = advertisementPrefs.timeInterval
            // timeInterval is multiplied by 1000 and compared against millisecond times. For
            // example, if the last popup was at 10_000 and the interval is 60, the next popup is
            // allowed from 70_000.
            if (currentTime >= previousTime + timeInterval * 1_000) {
                advertisementPrefs.currentAdsList?.takeIf { it.isNotEmpty() }?.let { ads ->
                    val currentAdvId = advertisementPrefs.previousAdvId
                    // Index of the last shown ad, or -1 when no id was stored or that ad is no
                    // longer in the list.
                    val startIndex = ads.indexOfFirst { rawAdv ->
                        currentAdvId?.let {
                            rawAdv.id == currentAdvId
                        } ?: false
                    }
                    val targetIndex = startIndex + 1
                    // Picks the next ad in rotation. With ads [A, B, C], C comes after B. After C,
                    // index 3 is out of range and it wraps to A. From -1 it starts at A.
                    val advData = ads.getOrNull(targetIndex) ?: ads.firstOrNull() ?: return
                    val language = sharedPreferenceHelper.getLanguage()
                    // An ad without an image for the current language emits nothing and leaves the
                    // stored id and time unchanged, so the next check picks the same ad again.
                    if (advData.getLocalizedImage(language).isNotEmpty()) {
                        AppConstant.toImageUrl(advData.getLocalizedImage(language))?.let { imageUrl ->
                            advertisementPrefs.setPreviousAdvId(advData.id)
                            advertisementPrefs.setPreviousPopAdvTime(currentTime)
                            popupAdvEvent.setValue(
                                Event(
                                    PopupAdvDisplayModel(
                                        imageUrl = imageUrl,
                                        eventId = advData.eventId.toString(),
                                        localizedTitle = advData.getLocalizedTitle(language),
                                        titleForTagging = advData.titleEn ?: NativeStrings.getString(6291),
                                        localizedUrl = advData.getLocalizedUrl(language),
                                        advData = advData
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
