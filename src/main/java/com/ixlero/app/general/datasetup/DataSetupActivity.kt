/*
 * Base activity that shows an alert when a matching local broadcast arrives, then routes to the
 * home screen once the alert is dismissed. The receiver is registered in onCreate and unregistered
 * in onDestroy, so it only acts while the activity exists. Subclasses supply loadContent, which
 * onPostCreateView calls with the saved state.
 */
package com.ixlero.app.general.datasetup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixlero.ppscore.base.AlertString
import com.ixlero.ppscore.base.PPSBaseActivity

import com.ixlero.app.R
import app.text.NativeStrings

abstract class DataSetupActivity : PPSBaseActivity() {

    private var savedState: Bundle? = null
    /**
     * Set when an alert opens and cleared only by its button, so only one broadcast alert shows at
     * a time.
     */
    private var alertVisible = false
    private val router = DataSetupRouter()
    private var showLoading = true
    private var allowBack = true

    private val showAlertBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast that arrives while an alert is open is dropped, not queued.
            if (alertVisible) return
            alertVisible = true
            val eventId = intent.getStringExtra(NativeStrings.getString(1444))
            val message = intent.getStringExtra(NativeStrings.getString(1445))
            alertViewModel.showMessage(
                getString(R.string.alertTitle),
                message,
                AlertString.ofRes(R.string.alertButton),
                { _, _ ->
                    alertVisible = false
                    // eventId may be null if the extra was absent; it is passed on unchanged.
                    router.navigateToHome(this@DataSetupActivity, eventId)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(this).registerReceiver(showAlertBroadcastReceiver, IntentFilter(NativeStrings.getString(4996)))
    }

    override fun onDestroy() {
        // Unregistering here balances the registration in onCreate, so the receiver is not left
        // registered after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(showAlertBroadcastReceiver)
        super.onDestroy()
    }

    override fun onPostCreateView(savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        loadContent(savedInstanceState)
    }

    abstract fun loadContent(savedInstanceState: Bundle?)
}
