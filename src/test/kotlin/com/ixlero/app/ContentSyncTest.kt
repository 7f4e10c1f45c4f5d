/*
 * Checks database and advert sync against two local servers. The stub API server handles the
 * version and advert endpoints, and a MockWebServer on a random loopback port serves the database
 * file named by dbLink. Each published database is the bundled pps.db copied to a temp file with
 * its versionRevision rewritten, so a test can tell which copy the app installed by reading
 * DatabaseManager's live database. The work runs asynchronously, so every test polls with
 * idleUntil before asserting.
 */
package com.ixlero.app

import android.database.sqlite.SQLiteDatabase
import com.ixlero.app.repository.AdvertisementSharedPreferenceHelper
import com.ixlero.app.support.PaymentKit.idleUntil
import com.ixlero.app.support.PpsServer
import com.ixlero.app.support.SetupKit
import com.ixlero.ppscore.database.DatabaseManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetAddress

/** PPSApplication.downloadDatabase() – dbVersion.do, the database file at dbLink, getAdvList.do. */
@RunWith(RobolectricTestRunner::class)
class ContentSyncTest {

    @get:Rule
    val server = PpsServer()

    /**
     * Port 0 lets the system pick a free port. dbVersion embeds files.port so that dbLink points
     * at this server.
     */
    private val files = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun stopFiles() = files.shutdown()

    /**
     * Declared with get(), so every reference runs SetupKit.freshDevice() again instead of caching
     * one value.
     */
    private val app get() = SetupKit.freshDevice() as PPSApplication

    /** The bundled pps.db with its version row set to [revision], as the server would publish it. */
    private fun publishedDatabase(revision: String): Buffer {
        val file = File.createTempFile("published", ".db")
        app.assets.open("pps.db").use { input -> file.outputStream().use { input.copyTo(it) } }
        // Updating every row of the version table sets the revision the tests later read from the
        // installed copy.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("UPDATE version SET versionRevision = ?", arrayOf(revision))
        }
        return Buffer().write(file.readBytes())
    }

    private fun dbVersion(version: String) =
        """{"issue":"1","version":"$version","dbLink":"http://127.0.0.1:${files.port}/pps/db/pps.db"}"""

    @Test
    fun newerRemoteVersionReplacesAndPublishesTheDatabaseAndStoresTheSortedAdList() {
        // Remote version 1.0.7 is newer, so the file is fetched. The adverts arrive with
        // orderNumber 2 then 1 and must be stored as ids 9, 2, with the interval 45 kept as a
        // Long.
        server.respond("/pps/api/v2/dbVersion.do", dbVersion("1.0.7"))
        files.enqueue(MockResponse().setBody(publishedDatabase("7")))
        server.respond("/pps/api/v2/getAdvList.do",
            """{"status":"0","popadTimeInterval":"45","advList":[{"id":2,"orderNumber":2},{"id":9,"orderNumber":1}]}""")

        app.downloadDatabase()
        idleUntil { DatabaseManager.databaseLiveData.value?.versionDao()?.getVersion()?.versionRevision == "7" }

        assertEquals("7", DatabaseManager.databaseLiveData.value!!.versionDao().getVersion().versionRevision)
        val ads = AdvertisementSharedPreferenceHelper(app)
        assertEquals(listOf(9, 2), ads.currentAdsList!!.map { it.id })
        assertEquals(45L, ads.timeInterval)
    }

    @Test
    fun sameVersionIsNotDownloadedUnlessForced() {
        server.respond("/pps/api/v2/dbVersion.do", dbVersion("1.0.0"))
        files.enqueue(MockResponse().setBody(publishedDatabase("3")))

        app.downloadDatabase()
        idleUntil { server.requestsTo("/pps/api/v2/dbVersion.do").isNotEmpty() }
        // This condition is never met, so the call only idles until its limit, which gives an
        // unwanted download time to appear before requestCount is checked.
        idleUntil(1) { false }
        assertEquals(0, files.requestCount)

        // downloadDatabase(true) forces a fetch of the same version. The copy with revision 3 must
        // then be installed and readable through openDatabase.
        app.downloadDatabase(true)
        idleUntil { files.requestCount == 1 && DatabaseManager.databaseLiveData.value?.versionDao()?.getVersion()?.versionRevision == "3" }
        assertEquals("3", DatabaseManager.openDatabase(app).versionDao().getVersion().versionRevision)
    }

    @Test
    fun adListWithAFailureStatusIsNotStored() {
        // Status 1 marks a failure, so the advert list must stay unset even though advList is
        // present.
        server.respond("/pps/api/v2/getAdvList.do", """{"status":"1","errMsg":"busy","popadTimeInterval":"45","advList":[{"id":2}]}""")

        app.downloadDatabase()
        idleUntil(3) { server.requestsTo("/pps/api/v2/getAdvList.do").isNotEmpty() }
        // The sleep gives response handling time to finish after the request is seen, before the
        // absence is asserted.
        Thread.sleep(300)

        assertNull(AdvertisementSharedPreferenceHelper(app).currentAdsList)
    }
}
