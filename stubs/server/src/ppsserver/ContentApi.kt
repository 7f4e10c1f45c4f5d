// Part of the stand-in for the PPS server (which can't be had here): the content the app syncs at start.
// At start it builds the content database (AppDatabase's schema, Room version 6) from data/content.json with
// tools/make-room-asset-db.py into target/pps-server/pps.db; dbVersion.do answers that database's version
// and its link on this server, and getAdvList.do the adverts of data/adverts.json.
package ppsserver

import com.google.gson.JsonParser
import java.io.File

object ContentApi {
    const val DB_PATH = "/pps/db/pps.db"
    val dbFile: File get() = File(Config.projectDir, "target/pps-server/pps.db")

    val routes: Map<String, (Call) -> Answer> = mapOf(
        "/pps/api/v2/dbVersion.do" to ::dbVersion,
        "/pps/api/v2/getAdvList.do" to ::getAdvList,
    )

    /** The `version` row of the content: id, versionMajor, versionMinor, versionRevision, issue, createDatetime. */
    private val version by lazy {
        JsonParser().parse(File(Config.dir, "data/content.json").readText()).asJsonObject
            .getAsJsonArray("version")[0].asJsonArray.map { it.asString }
    }

    fun buildDatabase() {
        val process = ProcessBuilder("python3", "tools/make-room-asset-db.py", "--out", dbFile.path, "--rows", File(Config.dir, "data/content.json").path)
            .directory(Config.projectDir).inheritIO().start()
        check(process.waitFor() == 0) { "tools/make-room-asset-db.py failed" }
        Main.log("content database ${version[4]}.${version[1]}.${version[2]}.${version[3]} built at $dbFile")
    }

    private fun dbVersion(call: Call): Answer {
        val remote = "${version[1]}.${version[2]}.${version[3]}"
        return Answer(mapOf("status" to "0", "issue" to version[4], "version" to remote,
            "dbLink" to "http://127.0.0.1:${Config.port}$DB_PATH"), "content database ${version[4]}.$remote")
    }

    private fun getAdvList(call: Call): Answer {
        val adverts = Store.adverts.asJsonObject
        return Answer(adverts.deepCopy().apply { addProperty("status", "0") },
            "${adverts.getAsJsonArray("advList").size()} adverts, popup every ${adverts["popadTimeInterval"].asString} s")
    }
}
