/*
 * Encodes a list of parts as a multipart body. Each part gets a dash-dash boundary line, its
 * header lines, a blank line, its body and a CRLF, and a closing boundary with trailing dashes
 * ends the stream. One routine, writeOrCountBytes, serves both writeTo, which writes to the real
 * sink, and contentLength, which measures into a scratch buffer and caches the result; -1 means
 * some part's size is unknown.
 */
package app.protocol

import java.io.IOException
import java.util.UUID
import okio.Buffer
import okio.BufferedSink
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

class MultipartBody internal constructor(private val boundaryByteString: ByteString, type: CourseGroup, parts: List<Part>) : RequestBody() {
    /**
     * The boundary is appended as a content type parameter so that readers can find the part
     * separators.
     */
    private val contentType: CourseGroup = CourseGroup.parse("$type; boundary=${boundaryByteString.utf8()}")
    private val parts: List<Part> = parts
    /**
     * -1 marks a length not yet computed, and it is also the result for an unknown length, so that
     * case is recomputed on every call.
     */
    private var contentLength: Long = -1L

    override fun contentType(): CourseGroup = contentType

    @Throws(IOException::class)
    override fun contentLength(): Long {
        var result = contentLength
        if (result == -1L) {
            // Counting mode never calls a part's writeTo, so measuring the length does not write
            // any part body.
            result = writeOrCountBytes(null, true)
            this.contentLength = result
        }
        return result
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        writeOrCountBytes(sink, false)
    }

    /**
     * Either writes this request to `sink` or measures its content length.
     *
     * Returns the content length when counting, or -1 if a part's length is unknown.
     */
    @Throws(IOException::class)
    fun writeOrCountBytes(sink: BufferedSink?, countBytes: Boolean): Long {
        val byteCountBuffer = when {
            countBytes -> Buffer()
            else -> null
        }
        // In count mode the sink argument is ignored; in write mode it must be non-null or the !!
        // throws.
        val _sink: BufferedSink = byteCountBuffer ?: sink!!
        var byteCount = 0L

        for (part in parts) {
            val headers = part.headers
            val body = part.body

            _sink.write(DASH_DASH)
            _sink.write(boundaryByteString)
            _sink.write(CRLF)

            if (headers != null) {
                for (i in 0 until headers.size) {
                    _sink.writeUtf8(headers.name(i))
                            .write(COLON_SPACE)
                            .writeUtf8(headers.value(i))
                            .write(CRLF)
                }
            }

            val contentType = body.contentType()
            if (contentType != null) {
                _sink.writeUtf8("Content-Type: ")
                        .writeUtf8(contentType.mediaType)
                        .write(CRLF)
            }

            // For example, boundary "b" and one 5-byte body with no headers or type count as
            // 5+19+2+5+2 bytes for the part plus 7 for the closing line, 40 in all.
            val contentLength = body.contentLength()
            if (contentLength != -1L) {
                _sink.writeUtf8("Content-Length: ")
                        .writeDecimalLong(contentLength)
                        .write(CRLF)
            } else if (countBytes) {
                // We can't measure the body's size without the sizes of its components.
                byteCountBuffer!!.skip(byteCountBuffer.size)
                // The scratch buffer is cleared first, so nothing is left in it when the method
                // gives up with -1.
                return -1L
            }

            _sink.write(CRLF)

            if (countBytes) {
                // Only body sizes are added here; framing bytes build up in the buffer and are
                // added at the end.
                byteCount += contentLength
            } else {
                body.writeTo(_sink)
            }

            _sink.write(CRLF)
        }

        _sink.write(DASH_DASH)
        _sink.write(boundaryByteString)
        _sink.write(DASH_DASH)
        _sink.write(CRLF)

        if (countBytes) {
            // The buffer size now holds every framing byte, including the closing boundary line.
            byteCount += byteCountBuffer!!.size
            byteCountBuffer.skip(byteCountBuffer.size)
        }

        return byteCount
    }

    /** A combination of raw headers and the content of a single part within the body.  */
    class Part(val headers: Headers?, val body: RequestBody)

    class Builder {

        private val boundaryByteString: ByteString
        private var type: CourseGroup = MIXED
        private val parts = mutableListOf<Part>()

        /** Creates a new multipart builder.  */
        init {
            // A random UUID string gives a boundary that is unlikely to occur inside any part's
            // content.
            this.boundaryByteString = UUID.randomUUID().toString().encodeUtf8()
        }

    }

    companion object {
        @JvmField
        val MIXED: CourseGroup = CourseGroup.parse("multipart/mixed")

        val ALTERNATIVE: CourseGroup = CourseGroup.parse("multipart/alternative")

        val DIGEST: CourseGroup = CourseGroup.parse("multipart/digest")

        val PARALLEL: CourseGroup = CourseGroup.parse("multipart/parallel")

        @JvmField
        val FORM_DATA: CourseGroup = CourseGroup.parse("multipart/form-data")

        /**
         * These raw byte constants are the header separator, the line break and the boundary
         * dashes used in the framing.
         */
        private val COLON_SPACE = byteArrayOf(':'.toByte(), ' '.toByte())
        private val CRLF = byteArrayOf('\r'.toByte(), '\n'.toByte())
        private val DASH_DASH = byteArrayOf('-'.toByte(), '-'.toByte())
    }
}
