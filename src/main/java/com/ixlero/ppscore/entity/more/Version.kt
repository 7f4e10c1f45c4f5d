/*
 * Holds one version record, with its major, minor and revision parts kept as strings.
 */
package com.ixlero.ppscore.entity.more

data class Version(
    val id:Int,
    val versionMajor: String,
    val versionMinor: String,
    val versionRevision: String,
    val issue: String,
    val createDatetime: String
)
