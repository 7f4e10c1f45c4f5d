/*
 * Copies an OkHttp response body into a file or stream, returning false on IO errors instead of
 * throwing.
 */
package com.ixlero.ppscore.extensions

import okhttp3.ResponseBody
import java.io.File
import java.io.IOException
import java.io.OutputStream

fun ResponseBody.saveToFile(file: File): Boolean {
    return writeTo(file.outputStream())
}

fun ResponseBody.writeTo(outputStream: OutputStream, bufferSize: Int = 4096): Boolean = try {
    // Both streams are closed afterwards, the caller's included, even when copying fails.
    byteStream().use { inputStream ->
        outputStream.use { outputStream ->
            inputStream.copyTo(outputStream, bufferSize)
        }
    }
    true
} catch (e: IOException) {
    false
}
