package nfc.card

import java.math.BigInteger
import pl.edu.velvaro.mobilny.nfc.StatusWord

/**
 * Encodes the response as optional data bytes followed by the two status bytes.
 */
data class ApduResponse(val sw1: StatusWord, val sw2: Int = 0, val data: String? = null) {
    fun toBytes(): ByteArray {
        // Only the low 8 bits of each status code are kept.
        val sw = byteArrayOf(
            (sw1.code and 0xff).toByte(),
            (sw2 and 0xff).toByte()
        )

        val payload = when {
            data == null -> null
            data.isEmpty() -> byteArrayOf()
            else -> {
                // Each leading '0' character of the hex data becomes one zero byte in front of its value.
                val firstFilled = data.indexOfFirst { it != '0' }
                // For all-zero data such as "000", every character counts as padding: 3 bytes.
                val numOfPaddingBytes = if (firstFilled < 0) data.length else firstFilled
                val paddingBytes = ByteArray(numOfPaddingBytes)

                paddingBytes + BigInteger(data, 16).toByteArray()
            }
        }

        // Null or empty data yields just the two status bytes.
        return (payload ?: byteArrayOf()) + sw
    }
}
