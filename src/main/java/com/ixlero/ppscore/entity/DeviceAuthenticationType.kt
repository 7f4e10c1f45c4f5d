/*
 * Tags one string value as one of two subtype kinds.
 */
package com.ixlero.ppscore.entity

sealed class DeviceAuthenticationType(val value: String) {
    class IDToken(value: String) : DeviceAuthenticationType(value)

    class Slogan(value: String) : DeviceAuthenticationType(value)
}
