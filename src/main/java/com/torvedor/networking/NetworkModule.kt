/*
 * Holds the shared NetworkConfig, which init must set before any remote service is built.
 */
package com.torvedor.networking

object NetworkModule {
    var config: NetworkConfig? = null

    fun init(config: NetworkConfig) {
        this.config = config
    }
}
