/*
 * Opens the app database, copying a bundled asset file into the app's database directory when the
 * file is missing or unreadable. openDatabase builds the Room instance over that file, and
 * publishDatabase pushes the result to databaseLiveData for observers. The logger is created
 * lazily, so it is only built on the first copy failure.
 */
package com.ixlero.ppscore.database

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import app.text.NativeStrings
import com.torvedor.core.utils.Logger
import com.ixlero.ppscore.util.DatabaseUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object DatabaseManager {

    /**
     * Holds no value until publishDatabase runs, so observers get nothing before then.
     */
    val databaseLiveData = MutableLiveData<AppDatabase>()
    private val loggerLazy = lazy { createLogger() }
    private val logger: Logger
        get() = loggerLazy.value

    fun getDatabaseLiveData(): LiveData<AppDatabase> = databaseLiveData

    private fun createLogger(): Logger =
        Logger.createLogger(NativeStrings.PPS_DATABASE_DATABASE_MANAGER_STR1)

    /**
     * The old file is deleted before copying. If an IOException occurs, it is only logged, so the
     * target may then be missing or partly written.
     */
    private fun copyAssetDatabase(context: Context, assetsDatabasePath: String, targetDBFile: File) {
        targetDBFile.parentFile?.mkdirs()
        try {
            targetDBFile.delete()
            context.assets.open(assetsDatabasePath).use { inputStream ->
                FileOutputStream(targetDBFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        } catch (e: IOException) {
            logger.logException(e)
        }
    }

    fun openDatabase(context: Context): AppDatabase {
        val assetsDatabasePath = NativeStrings.PPS_DATABASE_DATABASE_MANAGER_STR2
        // Room opens the file that getDatabasePath gives for this same name, so the asset copy
        // lands exactly where Room reads.
        val databaseFile = context.getDatabasePath(assetsDatabasePath)
        databaseFile.parentFile?.mkdirs()
        if (!databaseFile.exists()) {
            copyAssetDatabase(context, assetsDatabasePath, databaseFile)
            DatabaseUtil.migrateDatabase(databaseFile)
        }
        try {
            // Main-thread queries are allowed so callers can query synchronously, such as the
            // probe below.
            val appDatabase = Room.databaseBuilder(context, AppDatabase::class.java, assetsDatabasePath)
                .allowMainThreadQueries()
                .build()
            // A failing query means the stored database is unusable, so it is copied again from the assets
            appDatabase.settingDao().getAll()
            return appDatabase
        } catch (e: Exception) {
            // Any exception from building or probing leads here. The existing file is replaced by
            // a fresh asset copy.
            copyAssetDatabase(context, assetsDatabasePath, databaseFile)
            DatabaseUtil.migrateDatabase(databaseFile)
            // This second instance is not probed, so any remaining problem shows up on its first
            // query.
            val appDatabase = Room.databaseBuilder(context, AppDatabase::class.java, assetsDatabasePath)
                .allowMainThreadQueries()
                .build()
            return appDatabase
        }
    }

    /**
     * LiveData.setValue must run on the main thread, so the file copy and open also happen on that
     * thread.
     */
    fun publishDatabase(context: Context) {
        val database = openDatabase(context)
        databaseLiveData.value = database
    }

}
