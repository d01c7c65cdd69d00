/*
 * Writes values into a Parcel as tagged fields. Each field starts with an int that holds the
 * caller's header id in its low 16 bits and the payload length in its high 16 bits, or 0xffff
 * there followed by a separate length int. Variable-size writers call beginWriteHeader, write the
 * payload, then call finishWriteHeader to back-patch the real length, while writeFloat writes its
 * length up front. A null value writes an empty field when indexed is true and nothing otherwise.
 */
package app.format

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.util.LazyDelegate
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

object ParcelWriter {
    fun writeString(dest: Parcel, header: Int, v: String?, indexed: Boolean) {
        if (v == null) { if (indexed) writeHeader(dest, header, 0); return }
        val pos = beginWriteHeader(dest, header)
        dest.writeString(v)
        finishWriteHeader(dest, pos)
    }

    fun <T : Parcelable> writeParcelableArray(dest: Parcel, header: Int, v: Array<out T?>?, parcelableFlags: Int, indexed: Boolean) {
        if (v == null) { if (indexed) writeHeader(dest, header, 0); return }
        val pos = beginWriteHeader(dest, header)
        // Array layout: the element count, then for each element either 0 for null or a
        // size-prefixed nested parcelable.
        val count = v.size
        dest.writeInt(count)
        for (i in 0 until count) {
            val item = v[i]
            if (item == null) dest.writeInt(0) else writeNestedParcelable(dest, item, parcelableFlags)
        }
        finishWriteHeader(dest, pos)
    }

    fun writeHeader(dest: Parcel, header: Int, length: Int) {
        // Short lengths are packed into the header int, e.g. header 3 with length 4 gives
        // 0x00040003; the id must fit in 16 bits or it would spill into the length bits.
        if (length >= 0xffff) {
            dest.writeInt(header or 0xffff0000.toInt())
            dest.writeInt(length)
        } else dest.writeInt(header or (length shl 16))
    }

    fun writeBinder(dest: Parcel, header: Int, v: IBinder?, indexed: Boolean) {
        if (v == null) { if (indexed) writeHeader(dest, header, 0); return }
        val pos = beginWriteHeader(dest, header)
        dest.writeStrongBinder(v)
        finishWriteHeader(dest, pos)
    }

    fun beginWriteHeader(dest: Parcel, header: Int): Int {
        // Always uses the long form with a zero placeholder, since the payload size is not known
        // yet; the returned position is just past the placeholder.
        dest.writeInt(header or 0xffff0000.toInt())
        dest.writeInt(0)
        return dest.dataPosition()
    }

    fun writeParcelable(dest: Parcel, header: Int, v: Parcelable?, parcelableFlags: Int, indexed: Boolean) {
        if (v == null) { if (indexed) writeHeader(dest, header, 0); return }
        val pos = beginWriteHeader(dest, header)
        v.writeToParcel(dest, parcelableFlags)
        finishWriteHeader(dest, pos)
    }

    fun writeFloat(dest: Parcel, header: Int, v: Float?, indexed: Boolean) {
        if (v == null) { if (indexed) writeHeader(dest, header, 0); return }
        // a float takes four bytes
        writeHeader(dest, header, 4)
        dest.writeFloat(v)
    }

    fun <T : Parcelable> writeNestedParcelable(dest: Parcel, v: T, parcelableFlags: Int) {
        // The 1 written here is later overwritten with the payload byte count, so readers find a
        // length where a null element would have 0.
        val sizePos = dest.dataPosition()
        dest.writeInt(1)
        val start = dest.dataPosition()
        v.writeToParcel(dest, parcelableFlags)
        val end = dest.dataPosition()
        dest.setDataPosition(sizePos)
        dest.writeInt(end - start)
        dest.setDataPosition(end)
    }

    fun writeBundle(dest: Parcel, header: Int, v: Bundle?, indexed: Boolean) {
        if (v == null) { if (indexed) writeHeader(dest, header, 0); return }
        val pos = beginWriteHeader(dest, header)
        dest.writeBundle(v)
        finishWriteHeader(dest, pos)
    }

    fun finishWriteHeader(dest: Parcel, pos: Int) {
        val endPos = dest.dataPosition()
        // Steps back over the 4-byte placeholder, stores the payload length (e.g. 12 when 12 bytes
        // were written), then moves the write position back to the end.
        dest.setDataPosition(pos - 4)
        dest.writeInt(endPos - pos)
        dest.setDataPosition(endPos)
    }

    fun <T : Any> runIfTrue(condition: Boolean, block: () -> T) = if (condition) block() else null

    /**
     * The !! cannot throw, because filterValues has already removed the null values.
     */
    fun <K, V> filterNonNullValues(map: Map<out K, V?>) = map.filterValues { it != null }.mapValues { it.value!! }

    fun <K, V> filterNonNullKeys(map: Map<out K?, V>) = map.filterKeys { it != null }.mapKeys { it.key!! }

    fun <T> lazyMutable(initializer: () -> KMutableProperty0<T>) = LazyDelegate(initializer)

    /**
     * A null deferred becomes one that is already completed with an empty list, so callers can
     * await it without a null check.
     */
    fun <T> orEmptyDeferred(deferred: Deferred<List<T>>?) = deferred ?: CompletableDeferred(emptyList<T>())
}
