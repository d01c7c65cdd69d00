/*
 * Builds a request body with a JSON media type from any value. The delegate writes the value into
 * an in-memory buffer. k_2 errors pass through unchanged, and other IOExceptions are wrapped by
 * d2.k_2.e. The buffer's bytes then become the body.
 */
package app.network

import c2.c_2
import d2.u_2
import pe.f_2
import u1.k_2
import app.protocol.e0_2
import app.protocol.z_2
import java.io.IOException

class RequestBodyConverter<T>(private val delegate: u_2) : f_2<T, e0_2> {
    override fun a(value: T): e0_2 {
        val buffer = c_2(delegate.p.b(), 500)

        try {
            val jsonWriter = delegate.f(buffer, 1);
            delegate.d(jsonWriter, value)
        } catch (e: k_2) {
            throw e
        } catch (e: IOException) {
            throw d2.k_2.e(e)
        }

        val json = buffer.I();
        buffer.v()

        // Releases the buffer held by the builder
        val recycler = buffer.c
        if (recycler != null) {
            val block = buffer.p
            if (block != null) {
                recycler.a.set(2, block)
                buffer.p = null
            }
        }

        val length = json.size
        // Checks offset and byte count against the array size
        x9.c_2.c(json.size, 0, length)
        // The body spans the whole byte array, starting at offset 0.
        return e0_2(json, JSON_MEDIA_TYPE, length, 0)
    }

    companion object {
        val JSON_MEDIA_TYPE: z_2 = z_2.b("application/json; charset=UTF-8")
    }
}
