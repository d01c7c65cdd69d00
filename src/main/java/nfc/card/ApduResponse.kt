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
                // Leading zero bytes of the hex data are kept as zero bytes in front of its value.
                val valueBytes = BigInteger(data, 16).toByteArray().dropWhile { it == 0.toByte() }.toByteArray()
                // For all-zero data such as "0000", every byte counts as padding: 2 bytes.
                val numOfPaddingBytes = (data.length + 1) / 2 - valueBytes.size
                val paddingBytes = ByteArray(numOfPaddingBytes)

                paddingBytes + valueBytes
            }
        }

        // Null or empty data yields just the two status bytes.
        return (payload ?: byteArrayOf()) + sw
    }
}
