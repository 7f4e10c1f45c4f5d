/*
 * Shows offers in a swipeable pager with a circle indicator, backed by a view model built in
 * onCreate. onCreate reads an optional start position from the arguments. initialize builds the
 * pager, passes that position to the view model and then observes three streams: offer lists go to
 * the adapter, selected-index events move the pager, and share strings open a share chooser. Video
 * and terms links from a page are first checked with PPSWebViewClient.isTrustedUri. A terms link
 * is then probed over the network and opened in PdfViewerActivity only when the response's content
 * type matches. Back presses are always consumed.
 */
package com.ixlero.app.hottestoffer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.text.NativeStrings
import com.ixlero.app.AppConstant
import com.ixlero.app.general.NetworkCheckingFragment
import com.ixlero.app.helper.trackTimedEvent
import com.ixlero.app.home.pdfViewer.PdfViewerActivity
import com.ixlero.app.util.PPSWebViewClient
import com.ixlero.ppscore.base.Event
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.relex.circleindicator.CircleIndicator
import java.net.URL
import java.net.HttpURLConnection
import com.ixlero.app.R

class HottestOfferFragment : NetworkCheckingFragment() {
    /**
     * Exposed through getTitleRes; it is never reassigned in this class.
     */
    private var titleRes: Int = R.string.hottest_offer_title

    override fun getTitleRes(): Int? = titleRes

    private val router = HottestOfferRouter()
    private lateinit var hottestOfferViewModel: HottestOfferViewModel

    private lateinit var pager: ViewPager
    private lateinit var indicator: CircleIndicator

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_hottest_offer, container, false)
    }

    /**
     * Stays null when the arguments lack the key, and that null is passed as is to selectEvent in
     * initialize.
     */
    private var startPosition: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            val startPositionKey = NativeStrings.get(9070)
            if (args.containsKey(startPositionKey)) {
                startPosition = args.getInt(startPositionKey, 0)
            }
        }
        val context = context ?: return
        // The factory needs a Context for SharedPreferenceHelper, which is why the lookup above
        // must succeed before the view model is created.
        val viewModelFactory = HottestOfferViewModelFactory(
            DatabaseManager,
            SharedPreferenceHelper(context),
            AppConstant
        )
        hottestOfferViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(HottestOfferViewModel::class.java)
        trackTimedEvent()
    }

    override fun onDestroyView() {
        // Removes the observers registered in initialize with this fragment as owner.
        hottestOfferViewModel.displayModels.removeObservers(this)
        hottestOfferViewModel.getSelectedEvent().removeObservers(this)
        super.onDestroyView()
    }

    private val offersObserver = Observer<List<HottestOfferDisplayModel>> { updateAdapter(it) }

    private val eventObserver = Observer<Event<Int>> {
        // Only a non-null result from consume() moves the pager. Passing false jumps straight to
        // the page without a smooth-scroll animation.
        it.consume()?.let { index -> pager.setCurrentItem(index, false) }
    }

    override fun onShareRequested() {
        val currentIndex = pager.currentItem
        // The generated link comes back through singleEvent to shareObserver, which hands it to
        // shareText.
        hottestOfferViewModel.generateShareLink(currentIndex)
    }

    /**
     * Returning true in both branches keeps the default back handling from running. With two child
     * back-stack entries, one is popped; with none, the host activity finishes.
     */
    override fun interceptsBack(): Boolean {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }

        return true
    }

    private val shareObserver = Observer<String> {
        shareText(it)
    }

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)
        models.setNetworkCheckEnabled(true)

        // This must run before the observers are registered, because offersObserver and
        // eventObserver both use the lateinit pager.
        setupViewPager()
        hottestOfferViewModel.selectEvent(startPosition)

        hottestOfferViewModel.displayModels.observe(this, offersObserver)
        hottestOfferViewModel.getSelectedEvent().observe(this, eventObserver)
        hottestOfferViewModel.singleEvent.observe(this, shareObserver)
    }

    /**
     * Runs on the IO dispatcher with 10-second connect and read timeouts. The content type is
     * lowercased and then searched for a fixed string. A non-200 response, a missing content type
     * or any exception yields false, so failures never throw into the caller's coroutine.
     */
    private suspend fun checkIfContentIsPdf(urlString: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val url = URL(urlString)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = NativeStrings.get(4861)
            connection.connectTimeout = 10000
            connection.readTimeout = 10000

            if (connection.responseCode == 200) {
                val contentType = connection.contentType?.lowercase()
                return@withContext contentType?.contains(NativeStrings.get(4863)) == true
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    private fun updateAdapter(list: List<HottestOfferDisplayModel>) {
        // The safe cast means the list is dropped when the pager has no HottestOfferPagerAdapter.
        val adapter = pager.adapter as? HottestOfferPagerAdapter
        adapter?.setItems(list)
    }

    private fun setupViewPager() {
        val adapter = HottestOfferPagerAdapter(object : HottestOfferPagerAdapter.AdapterListener {
            override fun onVideoClicked(videoUri: String, position: Int) {
                val parsedUri = Uri.parse(videoUri)
                // When a link is rejected, only the alert is shown, and neither openVideo nor
                // trackOfferView runs.
                if (!PPSWebViewClient.isTrustedUri(parsedUri)) {
                    showAlertDialog(
                        getString(R.string.alert_title),
                        getString(R.string.alert_message),
                        getString(R.string.alert_positive_button)
                    )
                    return
                }

                val activity = getBaseActivity2() ?: return
                router.openVideo(activity, videoUri)
                // The view is tracked only after openVideo, so it is skipped when no activity is
                // available.
                hottestOfferViewModel.trackOfferView(position)
            }

            override fun onTandcClicked(title: String?, link: String) {
                // This activity is captured before the coroutine starts and is later used to build
                // the PdfViewerActivity intent.
                val activity = baseActivity ?: return
                val toolbarTitle = title ?: getString(R.string.terms_and_conditions)
                val parsedUri = Uri.parse(link)
                if (!PPSWebViewClient.isTrustedUri(parsedUri)) {
                    showAlertDialog(
                        getString(R.string.alert_title),
                        getString(R.string.alert_message),
                        getString(R.string.alert_positive_button)
                    )
                    return
                }

                // lifecycleScope ties the probe to the fragment's lifecycle. Because
                // checkIfContentIsPdf returns false instead of throwing, hideLoading always
                // follows showLoading.
                lifecycleScope.launch {
                    // Show loading indicator while checking content type
                    baseActivity?.showLoading()

                    // Check if the content is actually a PDF
                    val isPdf = checkIfContentIsPdf(link)

                    // Hide loading indicator
                    baseActivity?.hideLoading()

                    // A content type that does not match, a non-200 status or a failed connection
                    // all lead to the same alert used for rejected links.
                    if (isPdf) {
                        val pdfBundle = PdfViewerActivity.createArguments(toolbarTitle, link)
                        val intent = Intent(activity, PdfViewerActivity::class.java)
                        intent.putExtras(pdfBundle)
                        startActivity(intent)
                    } else {
                        // Not a PDF: show the error dialog
                        showAlertDialog(
                            getString(R.string.alert_title),
                            getString(R.string.alert_message),
                            getString(R.string.alert_positive_button)
                        )
                    }
                }
            }
        })
        pager = requireView().findViewById<ViewPager>(R.id.view_pager)!!
        pager.adapter = adapter

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            // Each page selection is reported to the view model as an offer click for that
            // position.
            override fun onPageSelected(position: Int) {
                hottestOfferViewModel.trackOfferClick(position)
            }
        })

        indicator = requireView().findViewById<CircleIndicator>(R.id.indicator)!!
        indicator.setViewPager(pager)
        // This lets the indicator redraw its dots whenever the adapter reports a data change, for
        // example after setItems.
        adapter.registerDataSetObserver(indicator.dataSetObserver)
    }

    private fun shareText(s: String) {
        // Do nothing if context is not active
        if (context == null) return

        // The action, MIME type and extra key all come from NativeStrings, and the extra carries
        // the share text.
        val sendIntent = Intent(NativeStrings.get(9062))
        sendIntent.type = NativeStrings.get(9063)
        sendIntent.putExtra(NativeStrings.get(9064), s)

        // A null chooser title leaves the chooser with its default heading.
        startActivity(Intent.createChooser(sendIntent, null))
    }
}
