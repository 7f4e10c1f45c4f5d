/*
 * Response type that adds no fields of its own to ErrorResponse.
 */
package com.ixlero.app.repository.common

class AddAndUpdateUserResponse
    :
    ErrorResponse()
