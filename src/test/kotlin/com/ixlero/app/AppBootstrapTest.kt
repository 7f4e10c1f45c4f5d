/*
 * Robolectric tests of what PPSApplication.onCreate sends to a mock PpsServer. One test stores an
 * encrypted member id and checks both the user-record update and the device mapping. The other
 * leaves the id unset and checks that no mapping is sent and that a switched-off popup-ads setting
 * survives the start.
 */
package com.ixlero.app

import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.support.PaymentKit.idleUntil
import com.ixlero.app.support.PpsServer
import com.ixlero.app.support.SetupKit
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.ppscore.entity.ShowPopupAds
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What PPSApplication.onCreate sends on every process start (run again once the test's server is up). */
@RunWith(RobolectricTestRunner::class)
class AppBootstrapTest {

    @get:Rule
    val server = PpsServer()

    private val addUser = "/pps/api/v2/addNUpdateUser.do"
    private val mapDevice = "/pps/api/mapMemberDevice.do"

    @Test
    fun startUpdatesTheUserRecordAndMapsTheRegisteredMemberToThisDevice() {
        val app = SetupKit.freshDevice() as PPSApplication
        // The id is stored encrypted, as the app keeps it, yet the mapping request must carry the
        // plain token.
        PaymentSharePreferenceHelper(app).setPpsId(KeyStoreHelper(app).encrypt("ID-TOKEN-42"))
        server.respond(addUser, """{"status":"0"}""")
        server.respond(mapDevice, """{"status":"0"}""")

        app.onCreate()
        // Waits until both endpoints have been hit, in whatever order the requests come.
        idleUntil { server.requestsTo(addUser).isNotEmpty() && server.requestsTo(mapDevice).isNotEmpty() }

        // The uuid expected on both requests is the server key the app keeps in its preferences.
        val uuid = SharedPreferenceHelper(app).getServerKey()!!
        val user = server.requestsTo(addUser).last().requestUrl!!
        assertEquals(uuid, user.queryParameter("uuid"))
        assertEquals("android", user.queryParameter("clientType"))
        assertEquals(SharedPreferenceHelper(app).getLanguage().apiKey, user.queryParameter("language"))
        val map = server.requestsTo(mapDevice).last().requestUrl!!
        assertEquals("ID-TOKEN-42", map.queryParameter("idToken"))
        assertEquals(uuid, map.queryParameter("uuid"))
    }

    @Test
    fun unregisteredDeviceIsNotMappedAndPopupAdsTheUserSwitchedOffStayOff() {
        val app = SetupKit.freshDevice() as PPSApplication
        idleUntil { SharedPreferenceHelper(app).isUpdated() }
        SharedPreferenceHelper(app).setShowPopupAds(ShowPopupAds.False)
        server.respond(addUser, """{"status":"0"}""")

        app.onCreate()
        idleUntil { server.requestsTo(addUser).isNotEmpty() }
        // Nothing is awaited for the mapping, so this pause gives any mapping request time to
        // reach the server before the check that none came.
        Thread.sleep(300)

        assertTrue(server.requestsTo(mapDevice).isEmpty())
        assertEquals(ShowPopupAds.False, SharedPreferenceHelper(app).getShowPopupAds())
    }
}
