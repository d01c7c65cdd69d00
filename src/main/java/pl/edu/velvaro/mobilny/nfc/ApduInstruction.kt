/*
 * Instruction codes for APDU commands; the card service accepts only SELECT.
 */
package pl.edu.velvaro.mobilny.nfc

@Suppress("unused")
enum class ApduInstruction(val code: Int) {
    SELECT(0xA4),
    EXTERNAL_AUTHENTICATE(0x82),
    GET_RESPONSE(0xC0),
    INTERNAL_AUTHENTICATE(0x88)
}
