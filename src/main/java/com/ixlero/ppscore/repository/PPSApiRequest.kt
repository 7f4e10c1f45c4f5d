/*
 * Open, empty Serializable base class with no members of its own.
 */
package com.ixlero.ppscore.repository

import java.io.Serializable

open class PPSApiRequest : Serializable {
}
