/*
 * Defines no fields of its own; everything it parses comes from ErrorResponse.
 */
package com.ixlero.app.repository.common

class GetDeviceInfoResponse : ErrorResponse()
