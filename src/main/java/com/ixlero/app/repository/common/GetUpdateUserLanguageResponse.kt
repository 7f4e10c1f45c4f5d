/*
 * A response type that adds no members to those ErrorResponse provides.
 */
package com.ixlero.app.repository.common

class GetUpdateUserLanguageResponse: ErrorResponse()
