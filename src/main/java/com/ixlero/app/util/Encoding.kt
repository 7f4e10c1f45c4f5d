/*
 * Lists three encoding choices: hex string, Base64 and UTF-8.
 */
package com.ixlero.app.util

enum class Encoding {
    HexString,
    Base64,
    UTF8
}
