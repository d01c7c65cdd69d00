/*
 * Wraps a sink so that I/O errors go to a callback instead of being thrown. The first failure
 * marks the sink as failed. After that, writes drain their bytes from the source without sending
 * them, and flush and close do nothing, so the callback fires at most once.
 */
package app.io

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

open class ErrorHandlingSink(delegate: Sink, private val onException: (IOException) -> Unit) :
		ForwardingSink(delegate) {

	private var failed = false

	override fun close() {
		if (failed) return
		try {
			super.close()
		} catch (e: IOException) {
			failed = true
			onException.invoke(e)
		}
	}

	override fun write(source: Buffer, byteCount: Long) {
		if (failed) {
			source.skip(byteCount)
			return
		}

		try {
			super.write(source, byteCount)
		} catch (e: IOException) {
			failed = true
			onException.invoke(e)
		}
	}

	override fun flush() {
		if (failed) return

		try {
			delegate.flush()
		} catch (e: IOException) {
			failed = true
			onException.invoke(e)
		}
	}
}
