/*
 * A single shared exception object with a null error code, registered with NativeStrings on
 * initialization.
 */
package com.ixlero.ppscore.repository.servermaintainenance

object ServerMaintenanceException : Exception() {
    @JvmField
    val errorCode: String? = null

    init {
        app.text.NativeStrings.registerClass(com.ixlero.ppscore.repository.servermaintainenance.ServerMaintenanceException::class.java, 69);
    }
}
