/*
 * Sends the splash screen on to the binding-request or payment screen using deep-link data,
 * starting the target as a fresh task each time and finishing the calling activity.
 */
package com.ixlero.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.text.NativeStrings
import com.ixlero.app.bindingrequest.BindingRequestActivity
import com.ixlero.app.payment.PaymentActivity
import com.ixlero.ppscore.entity.DeepLinkEvent

class SplashRouter {

    fun routeToBindingRequest(activity: Activity, event: Map<String, String>) {
        val intent = Intent(activity, BindingRequestActivity::class.java)
        val bundleComponent = BindingRequestActivity.createArguments(event)
        intent.putExtras(bundleComponent)
        // NEW_TASK together with CLEAR_TASK empties the existing task, so the target becomes its
        // root and pressing back cannot return to the splash.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }

    fun routeToPayment(activity: Activity, payment: DeepLinkEvent.Payment) {
        // Stores the four payment fields under fixed keys, which PaymentActivity has to read with
        // the same keys; null fields are stored as null.
        val bundleComponent = Bundle().apply {
            putString(NativeStrings.a(3151), payment.referenceNo)
            putString(NativeStrings.a(3152), payment.merchantID)
            putString(NativeStrings.a(3153), payment.uniqueToken)
            putString(NativeStrings.a(3154), payment.callbackURL)
        }
        val intent = Intent(activity, PaymentActivity::class.java)
        intent.putExtras(bundleComponent)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }
}
