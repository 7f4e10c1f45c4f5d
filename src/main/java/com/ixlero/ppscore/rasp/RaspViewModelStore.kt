/*
 * Implemented by the Application to hold one RaspAlertViewModel that every activity reads through
 * RaspErrorHandler.
 */
package com.ixlero.ppscore.rasp

interface RaspViewModelStore {
    val raspAlertViewModel: RaspAlertViewModel
}
