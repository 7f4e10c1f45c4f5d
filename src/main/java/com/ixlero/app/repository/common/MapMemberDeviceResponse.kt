/*
 * Adds no members to ErrorResponse; only its own type sets it apart.
 */
package com.ixlero.app.repository.common

class MapMemberDeviceResponse : ErrorResponse() {
}
