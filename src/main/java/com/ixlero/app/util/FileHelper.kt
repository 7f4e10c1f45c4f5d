/*
 * File utilities bound to a Context: deleting a database together with its companion files,
 * copying, moving with a copy-and-delete fallback, and naming a file in the cache directory.
 */
package com.ixlero.app.util

import android.content.Context
import app.text.NativeStrings
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileHelper(private val context: Context) {

    fun deleteDatabaseFiles(baseDBFile: File) {
        // Each companion file is the database path plus a fixed suffix; delete returns false
        // instead of throwing for an absent file, so missing ones are ignored.
        val firstSidecarFile = File(baseDBFile.absolutePath + NativeStrings.getString(3436))
        val secondSidecarFile = File(baseDBFile.absolutePath + NativeStrings.getString(3437))
        val thirdSidecarFile = File(baseDBFile.absolutePath + NativeStrings.getString(3438))
        firstSidecarFile.delete()
        secondSidecarFile.delete()
        thirdSidecarFile.delete()
        baseDBFile.delete()
    }

    fun copyFile(source: File, destination: File, overwrite: Boolean = true) {
        // copyTo creates missing parent directories and throws if the destination exists while
        // overwrite is false.
        source.copyTo(destination, overwrite, bufferSize = 2048)
    }

    fun moveFile(source: File, destination: File, deleteIfExists: Boolean) {
        if (deleteIfExists && destination.exists()) {
            if (destination.isDirectory)
                destination.deleteRecursively()
            else
                destination.delete()
        }
        // renameTo can fail, for example across file systems; the source is then copied over the
        // destination and deleted afterwards.
        if (!source.renameTo(destination)) {
            if (source.isDirectory) source.copyRecursively(destination, true) else copyFile(source, destination)
            if (source.isDirectory) source.deleteRecursively() else source.delete()
        }
    }

    fun createTempFile(key: String?): File {
        val timeStr = key ?: SimpleDateFormat(NativeStrings.getString(3441), Locale.ENGLISH).format(Date())
        // Only the path is built; nothing is created on disk. A null key falls back to the current
        // time in the stored pattern.
        return File(context.cacheDir, NativeStrings.getString(3442) + timeStr + "_" + NativeStrings.getString(3443))
    }
}
