/*
 * Loads the stored events, keeps only those whose publish window contains the current time, and
 * exposes them as display models built for the saved language. The database LiveData is mapped to
 * its event DAO and then switched to a background query. The filtered list feeds both the display
 * list and the position lookup for a selected id. The share, click and view actions take an index
 * into the latest filtered list, so they do nothing until it has loaded or when the index is out
 * of range. Share links are delivered through singleEvent.
 */
package com.ixlero.app.hottestoffer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.text.NativeStrings
import com.ixlero.app.AppConstant
import com.ixlero.app.helper.trackIdTitle
import com.ixlero.app.helper.trackIdTitleFourth
import com.ixlero.app.helper.trackIdTitleThird
import com.ixlero.ppscore.base.combineLatest2Sources
import com.ixlero.ppscore.dao.EventDao
import com.ixlero.ppscore.database.AppDatabase
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.entity.Event
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.util.HexStringUtil
import com.tomatobean.mvvmext.MutableSingleLiveEvent
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.liveData

class HottestOfferViewModel(
    private val databaseManager: DatabaseManager,
    private val sharedPreferences: SharedPreferenceHelper,
    private val appConstant: AppConstant
) : ViewModel() {
    private val eventDaoSource: LiveData<EventDao> = databaseManager.getDatabaseLiveData().map(::getEventDao)
    /**
     * switchMap drops the previous query's LiveData when a new DAO arrives, so only the latest
     * database's events reach the observers.
     */
    private val validEvents = eventDaoSource.switchMap(::loadValidEvents)

    /**
     * Holds the id passed to selectEvent, with null stored as -1.
     */
    private val selectedEventId = MutableLiveData<Int?>()
    val displayModels: LiveData<List<HottestOfferDisplayModel>> = validEvents.map { mapToDisplayModels(it) }

    /**
     * Recomputed from the current id and list; the lambda wraps the found index, or yields null
     * when the id is absent.
     */
    private val selectedEvent: LiveData<com.ixlero.ppscore.base.Event<Int>> = combineLatest2Sources(selectedEventId, validEvents) {integer, events -> findEventPosition(integer, events) }

    fun selectEvent(targetEventId: Int?) {
        // A null id becomes -1, which takes the not-found branch of findEventPosition unless some
        // event really has id -1.
        selectedEventId.setValue(targetEventId ?: -1)
    }

    private val singleEventSource: MutableSingleLiveEvent<String> by lazy { createSingleEvent() }
    val singleEvent: LiveData<String> get() = singleEventSource

    fun getSelectedEvent(): LiveData<com.ixlero.ppscore.base.Event<Int>> {
        return selectedEvent
    }

    /**
     * Builds a text from the offer's image, video, title and description fields in both language
     * variants, each preceded by a fixed separator and replaced by a placeholder when null. It
     * hashes that text and builds a query link from the id, the language's payment key and the hex
     * hash. The link is published on singleEvent and the share is tracked.
     */
    fun generateShareLink(index: Int) {
        validEvents.value?.getOrNull(index)?.let { event ->
            val language = sharedPreferences.getLanguage()
            val inputString = "${NativeStrings.getString(1198)}${event.image ?: NativeStrings.getString(1199)}${NativeStrings.getString(1200)}${event.imageEn ?: NativeStrings.getString(1199)}${NativeStrings.getString(1201)}${event.videoLinkTc ?: NativeStrings.getString(1199)}${NativeStrings.getString(1202)}${event.videoLinkEn ?: NativeStrings.getString(1199)}${NativeStrings.getString(1203)}${event.titleTc ?: NativeStrings.getString(1199)}${NativeStrings.getString(1204)}${event.titleEn ?: NativeStrings.getString(1199)}${NativeStrings.getString(1205)}${event.descriptionTc ?: NativeStrings.getString(1199)}${NativeStrings.getString(1206)}${event.descriptionEn ?: NativeStrings.getString(1199)}"
            // The hex digest of the offer's content goes into the link together with its id and payment key
            val md = MessageDigest.getInstance(NativeStrings.getString(1207))
            // toByteArray encodes as UTF-8, so the same field values always give the same hash.
            val digest = md.digest(inputString.toByteArray())
            val hash = HexStringUtil.bytesToHex(digest)
            val paymentKey = language.paymentKey
            val link = AppConstant.buildQuery(event.id.toString(), paymentKey, hash)
            singleEventSource.setValue(link)
            trackIdTitleThird(event.id.toString(), event.titleEn ?: NativeStrings.getString(1199))
        }
    }

    /**
     * Records the click by id and English title, with a fixed fallback when the title is null.
     */
    fun trackOfferClick(index: Int) {
        validEvents.value?.getOrNull(index)?.let { event ->
            trackIdTitle(event.id.toString(), event.titleEn ?: NativeStrings.getString(1210))
        }
    }

    /**
     * Same as trackOfferClick but records a view, with its own fallback title.
     */
    fun trackOfferView(position: Int) {
        validEvents.value?.getOrNull(position)?.let { event ->
            trackIdTitleFourth(event.id.toString(), event.titleEn ?: NativeStrings.getString(1211))
        }
    }

    private companion object {
        fun createSingleEvent() = MutableSingleLiveEvent<String>()

        fun getEventDao(database: AppDatabase) = database.eventDao()

        fun HottestOfferViewModel.mapToDisplayModels(events: List<Event>) = events.map { toDisplayModel(it) }

        fun HottestOfferViewModel.findEventPosition(
            targetId: Int?,
            events: List<Event>?
        ): com.ixlero.ppscore.base.Event<Int>? {
            // orEmpty turns a null list into no match. For example, id 7 among ids [3, 7, 9] gives
            // index 1, wrapped as Event(1).
            val index = events.orEmpty().indexOfFirst { it.id == targetId }

            return when {
                index != -1 -> com.ixlero.ppscore.base.Event(index)
                else -> {
                    // Target not in the list: track the first offer instead
                    trackOfferClick(0)
                    // The tracking call above records nothing when the list is empty, because
                    // getOrNull(0) is null.
                    null
                }
            }
        }

        /**
         * Reads the language once per event and resolves every localized field with it. The play
         * flag is true only for a non-blank localized video link.
         */
        fun HottestOfferViewModel.toDisplayModel(
            event: Event
        ) = with(sharedPreferences.getLanguage()) {
            HottestOfferDisplayModel(
                eventImageUrl = AppConstant.toImageUrl(event.getLocalizedImage(this)),
                shouldShowPlay = event.getLocalizedVideo(this).isNotBlank(),
                videoUrl = event.getLocalizedVideo(this),
                title = event.getLocalizedTitle(this),
                content = event.getLocalizedDescription(this),
                tandcTitle = event.getLocalizedTandcTitle(this),
                tandcLink = event.getLocalizedTandcLink(this),
            )
        }

        /**
         * Runs the DAO query on the IO dispatcher and emits a single filtered list. Each call
         * creates its own date format instance.
         */
        fun loadValidEvents(eventDao: EventDao) =
            liveData<List<Event>>(Dispatchers.IO) {
                val dateFormat = SimpleDateFormat(NativeStrings.getString(3200), Locale.TRADITIONAL_CHINESE)
                emit(
                    eventDao.getAll()
                        .filter {
                            try {
                                val pStartDate = dateFormat.parse(it.publishStartDatetime)
                                val pEndDate = dateFormat.parse(it.publishEndDatetime)
                                // The current time is read for each event, so the filter can shift
                                // slightly during a long list.
                                val currentDate = Calendar.getInstance(Locale.TRADITIONAL_CHINESE).time

                                // Both comparisons are strict, so an event whose start or end
                                // equals now is excluded.
                                currentDate.before(pEndDate) && currentDate.after(pStartDate)
                            } catch (e: Exception) {
                                // A date that fails to parse drops only that event and keeps the
                                // rest of the list.
                                false
                            }
                        }
                )
            }

    }
}
