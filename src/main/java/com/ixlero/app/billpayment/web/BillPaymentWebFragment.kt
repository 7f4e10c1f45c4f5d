/*
 * Hosts a bill-payment web page inside PPSMainWebFragment and adds prompts around it: a
 * notification tip, a leave confirmation and runtime permission bridging. The companion implements
 * NewInstance and holds private extension helpers that act on a fragment instance. A WebView
 * permission request is granted at once if the runtime permission is already held. Otherwise the
 * runtime permission is requested and the request is parked in pendingPermissionRequest until
 * onRequestPermissionsResult answers and clears it. URL interception sends login paths to the
 * navigation view model shared with the parent fragment, and sends a matching scheme, host and
 * segment to the activity's back handling.
 */
package com.ixlero.app.billpayment.web

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.ixlero.app.billpayment.BillPaymentNavigationViewModel
import com.ixlero.app.general.PPSMainWebFragment
import com.ixlero.app.general.PPSMainWebFragment.Method
import com.ixlero.app.general.PPSMainWebFragment.NewInstance
import com.ixlero.app.util.PPSWebChromeClient
import androidx.core.app.NotificationManagerCompat
import com.ixlero.app.R
import androidx.core.content.ContextCompat
import app.text.NativeStrings

class BillPaymentWebFragment : PPSMainWebFragment() {

    companion object : NewInstance<BillPaymentWebFragment> {

        /**
         * Returns false when detached, because a null result never equals PERMISSION_GRANTED.
         */
        private fun BillPaymentWebFragment.checkPermissionGranted(): Boolean {
            return context?.let {
                ContextCompat.checkSelfPermission(
                    it,
                    NativeStrings.getString(1366)
                )
            } == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Asks only when an activity is attached; the answer arrives in onRequestPermissionsResult
         * under request code 5000.
         */
        private fun BillPaymentWebFragment.requestPermission() {
            activity?.let {
                requestPermissions(arrayOf(NativeStrings.getString(1367)), 5000)
            }
        }

        /**
         * Stores the WebView request, overwriting any earlier one, so the permission result can
         * grant or deny it later.
         */
        private fun BillPaymentWebFragment.setPendingPermissionRequest(request: PermissionRequest?) {
            pendingPermissionRequest = request
        }

        override fun createFragment(): BillPaymentWebFragment {
            return BillPaymentWebFragment()
        }

        override fun newInstance(
            method: Method,
            url: String,
            postBody: String
        ): BillPaymentWebFragment {
            // Delegates to NewInstance's default implementation with the same method, URL and
            // body.
            return super.newInstance(method, url, postBody)
        }

        private fun BillPaymentWebFragment.popBackStackOnConfirm(
            dialog: DialogInterface,
            which: Int
        ) {
            // The dialog and which arguments are unused; confirming always pops the parent
            // fragment manager's back stack once.
            parentFragmentManager.popBackStack()
        }

        /**
         * Does nothing when false. When true, starting from a launch count of 0, the tip shows at
         * counts 0, 1 and 2; after that the count is 3 and the view model starts with false.
         */
        private fun BillPaymentWebFragment.showPermissionDialog(tipVisible: Boolean) {
            if (tipVisible) {
                showAlertDialog(
                    getString(R.string.notificationTipTitle),
                    getString(R.string.notificationTipMessage),
                    getString(R.string.notificationTipPositive),
                    { dialog, _ ->
                        sendAppInfoBroadcast()
                        dialog.dismiss()
                    },
                    getString(R.string.notificationTipNegative),
                    { dialog, _ -> dialog.dismiss() }
                )

                // Counted when the dialog is shown, whichever button the user later presses.
                webViewModel.incrementLaunchCount()
            }
        }

    }

    /**
     * Null when there is no parent fragment, so login redirects in shouldOverrideUrl then do
     * nothing.
     */
    private var navigationViewModel: BillPaymentNavigationViewModel? = null

    private var pendingPermissionRequest: PermissionRequest? = null

    /**
     * Created on first access because the factory needs requireContext, which throws if the
     * fragment is detached.
     */
    private val viewModelLazy by lazy { createViewModel() }

    private val webViewModel: BillPaymentWebViewModel
        get() = viewModelLazy

    private fun BillPaymentWebFragment.createViewModel(): BillPaymentWebViewModel {
        val factory = BillPaymentWebViewModelFactory(sharedPreferenceHelper, NotificationManagerCompat.from(requireContext()))

        return ViewModelProvider(
            this,
            factory
        ).get(BillPaymentWebViewModel::class.java)
    }

    /**
     * Looked up on every access; requireView throws before the view exists or after it is
     * destroyed.
     */
    override val webView: WebView
        get() = requireView().findViewById<WebView>(R.id.webView)

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)

        // Tied to the view lifecycle, so each newly created view receives the current value and
        // may show the tip again.
        webViewModel.tipVisible.observe(viewLifecycleOwner) { showPermissionDialog(it) }

        webView.webChromeClient = object : PPSWebChromeClient(requireContext()) {

            // Acts only if some requested resource equals the string held in cameraPermission;
            // other requests get no answer here.
            override fun onPermissionRequest(request: PermissionRequest?) {
                var permission: String? = null
                val cameraPermission = NativeStrings.getString(1525)

                request?.resources?.forEach { requestedPermission ->
                    if (requestedPermission == cameraPermission) {
                        permission = requestedPermission
                        // return@forEach only skips to the next element, but every match sets the
                        // same value, so the result is unchanged.
                        return@forEach
                    }
                }

                permission?.let {
                    // When the runtime permission is already held, the request is granted at once;
                    // otherwise it is asked for and the request parked.
                    if (checkPermissionGranted()) {
                        request?.grant(arrayOf(cameraPermission))
                    } else {
                        requestPermission()
                        setPendingPermissionRequest(request)
                    }
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigationViewModel =
            parentFragment?.let { ViewModelProvider(it).get(BillPaymentNavigationViewModel::class.java) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results for any other request code only clear the pending request below.
        if (requestCode == 5000) {
            // A single non-granted result denies the parked request, clears it and returns early.
            grantResults.forEach { result ->
                if (result != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissionRequest?.deny()
                    pendingPermissionRequest = null
                    return
                }
            }

            // An empty result array, which Android delivers when the request is cancelled, denies
            // the request; otherwise every result was granted.
            if (grantResults.isEmpty()) pendingPermissionRequest?.deny()
            else pendingPermissionRequest?.grant(arrayOf(NativeStrings.getString(1379)))
        }

        // Cleared on each path so a later result cannot answer a stale request.
        pendingPermissionRequest = null
    }

    /**
     * Always consumes back; leaving happens only through the dialog's positive button.
     */
    override fun interceptsBack(): Boolean {
        showAlertDialog(
            getString(R.string.leaveTitle),
            getString(R.string.leaveMessage),
            getString(R.string.leavePositive),
            { dialog, which ->
                popBackStackOnConfirm(
                    dialog,
                    which
                )
            },
            getString(R.string.leaveNegative)
        )

        return true
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.billPaymentWeb, container, false)
    }

    override fun shouldOverrideUrl(url: Uri): Boolean {
        // A URL without a path falls back to a fixed string so the suffix check still runs.
        val path = url.path ?: NativeStrings.getString(1370)
        val popBackStack =
            url.scheme == NativeStrings.getString(1371) &&
                    url.host == NativeStrings.getString(1372) &&
                    url.pathSegments?.firstOrNull() == NativeStrings.getString(1373)

        // The login check runs first, so a URL matching both rules opens login.
        if (path.endsWith(NativeStrings.getString(1374))) {
            navigationViewModel?.showLogin()
            return true
        } else if (popBackStack) {
            // Returns true even when detached, so the WebView never loads this URL.
            activity?.onBackPressed()
            return true
        }

        // False lets the base web handling load the URL normally.
        return false
    }

}
