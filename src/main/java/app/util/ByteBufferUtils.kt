/*
 * Reads one byte as an unsigned int from 0 to 255.
 */
package app.util

import java.nio.ByteBuffer

object ByteBufferUtils {
    @JvmStatic fun readUnsignedByte(buffer: ByteBuffer): Int {
        // The mask turns a signed byte such as -1 into 255; get() also advances the buffer
        // position.
        return 0xFF and buffer.get().toInt()
    }
}
