package com.ixlero.ppscore.util

import app.text.NativeStrings
import java.util.Locale
import java.util.Random

class HexStringUtil {
    companion object {
        /**
         * Compute exactly [digitCount] hex digits, starting
         * from the least significant 4 bits of value.
         *
         * @param value     A long integer to convert to hex digits.
         * @param digitCount  Number of hex digits in the result (1..15)
         * @return A string of exactly [digitCount] lowercase hex digits.
         */
        fun toPaddedHex(value: Long, digitCount: Int): String {
            // E.g. toPaddedHex(0x2A, 4): bits = 0x10000, (0x2A and 0xFFFF) or 0x10000 = 0x1002A,
            // hex "1002a", result "002a".
            val bitCount = digitCount * 4 // one hex digit has four bits
            // The leading one ensures that the result will include leading zeros;
            // it is cut off before the string is returned.
            val bits: Long = 1L shl bitCount
            val result = java.lang.Long.toHexString((value and (bits - 1L)) or bits)
            return result.substring(1) // skip leading one
        }

        fun randomHexString(numchars: Int): String {
            val r = Random()
            val sb = StringBuffer()
            // Each nextInt adds 1 to 8 hex digits (no leading zeros), so loop until long enough,
            // then trim.
            while (sb.length < numchars) {
                sb.append(Integer.toHexString(r.nextInt()))
            }
            return sb.toString().substring(0, numchars).uppercase(Locale.ROOT)

        }

        fun hexToBytes(hex: String): ByteArray {
            // With odd length the last character is ignored.
            val result = ByteArray(hex.length / 2)
            var i = 0
            while (i + 1 < hex.length) {
                result[i / 2] = ((Character.digit(hex[i], 16) shl 4) + Character.digit(hex[i + 1], 16)).toByte()
                i += 2
            }
            return result
        }

        fun bytesToHex(byteArray: ByteArray): String {
            val HEX_ARRAY = NativeStrings.getString(3315).toCharArray()
            val hexChars = CharArray(byteArray.size * 2)
            for (byteIndex in byteArray.indices) {
                val intValue = byteArray[byteIndex].toInt()
                val baseIndex = byteIndex * 2
                // Masking before the shift keeps the index in 0..15 even for negative bytes; the
                // table needs 16 characters.
                hexChars[baseIndex] = HEX_ARRAY[(intValue and 0xF0) ushr 4]
                hexChars[baseIndex + 1] = HEX_ARRAY[(intValue and 0xF)]
            }
            return String(hexChars)
        }
    }
}
