/*
 * Thrown when a remote service is requested while NetworkModule has no config.
 */
package com.torvedor.networking

import app.text.NativeStrings

class NotInitException : Exception(NativeStrings.getString(6163))
