/*
 * Phases a NetworkState reports: LOADING uses RUNNING, LOADED uses SUCCESS, and error() uses
 * FAILED.
 */
package com.ixlero.ppscore.entity

enum class Status{
    RUNNING,
    SUCCESS,
    FAILED
}
