/*
 * Error-body subtype that adds no members and starts with every field at its null default.
 */
package com.ixlero.ppscore.repository

class PPSServerMaintenanceError : PPSApiErrorResponse()
