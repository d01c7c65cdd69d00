package app.net.converter

import java.io.IOException
import java.nio.charset.Charset
import pe.f_2
import app.protocol.e0_2
import app.protocol.z_2

/**
 * Converts any value to a `text/plain` request body built from its string form.
 */
class PlainTextConverter<T> : f_2<T, Any> {

    /**
     * TEXT_MEDIA_TYPE already declares UTF-8, so the declared charset is normally used and the
     * media type is kept as is.
     */
    @Throws(IOException::class)
    override fun a(value: T): Any {
        var mediaType: z_2? = TEXT_MEDIA_TYPE
        val content = value.toString()
        var charset: Charset = Charsets.UTF_8
        if (mediaType != null) {
            val declared = mediaType.a(null)
            if (declared == null) {
                // The media type names no charset: encode as UTF-8 and add it to the type
                mediaType = z_2.a_2.b("$mediaType; charset=utf-8")
            } else {
                charset = declared
            }
        }
        // The length counts encoded bytes, not characters: "é" is one character but two UTF-8
        // bytes.
        val bytes = content.toByteArray(charset)
        val length = bytes.size
        x9.c_2.c(bytes.size.toLong(), 0L, length.toLong())
        // The body covers the whole array, from offset 0 for length bytes.
        return e0_2(bytes, mediaType, length, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = PlainTextConverter<Any>()

        @JvmField
        val TEXT_MEDIA_TYPE = z_2.b("text/plain; charset=UTF-8")
    }
}
