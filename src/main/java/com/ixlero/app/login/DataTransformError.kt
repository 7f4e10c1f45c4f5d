package com.ixlero.app.login

/**
 * Sealed exception base whose message, possibly null, goes straight to Exception; subclasses must
 * share its module and package.
 */
sealed class DataTransformError(message: String?) : Exception(message)
