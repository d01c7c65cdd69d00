/*
 * Status codes the card service returns in its APDU responses.
 */
package pl.edu.velvaro.mobilny.nfc

@Suppress("unused")
enum class StatusWord(val code: Int) {
    SUCCESS(0x90),
    ERROR(0x6f),
    INSTRUCTION_NOT_SUPPORTED(0x6D),
    CLASS_NOT_SUPPORTED(0x6E);
}
