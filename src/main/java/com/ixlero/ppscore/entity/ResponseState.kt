/*
 * Lists the outcomes a Response can carry, with NotStarted as its default.
 */
package com.ixlero.ppscore.entity

enum class ResponseState {
    NotStarted,
    Success,
    Fail,
    FailNetWork,
    RefreshToken,
    Completed
}
