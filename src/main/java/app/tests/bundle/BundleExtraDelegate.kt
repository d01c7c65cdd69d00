/*
 * Stores Bundle extras through Kotlin delegated properties, using each property's name as the
 * bundle key. getValue reads the key from the bundle that BundleSpecExtras.getBundle resolves for
 * the spec. setValue first checks the spec's read-only flag for the calling thread, then picks the
 * typed Bundle put method from the value's runtime type.
 */
package app.tests.bundle

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray

import java.io.Serializable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import extras.BundleSpecExtras
import threads.MainThreadHolder

object BundleExtraDelegate : ReadWriteProperty<BundleSpec, Any?> {

    /**
     * Returns whatever is stored under the property name, with no type conversion, so the declared
     * property type must match what was stored.
     */
    override fun getValue(thisRef: BundleSpec, property: KProperty<*>): Any? = BundleSpecExtras.getBundle(thisRef)[property.name]

    override fun setValue(thisRef: BundleSpec, property: KProperty<*>, value: Any?) {
        val name = property.name

        // On the main thread the plain readOnly field decides; on any other thread the
        // thread-local flag decides, and an unset flag (null) counts as writable.
        check(!(if (MainThreadHolder.mainThread == Thread.currentThread()) thisRef.readOnly else (thisRef.threadReadOnly.value.get() ?: false))) {
            "The BundleSpec is in read only mode! If you're trying to mutate extras of an Activity, use putExtras instead of withExtras."
        }

        val holder = BundleSpecExtras.getBundle(thisRef)

        // Branch order matters because the checks overlap: String is tested before CharSequence,
        // Bundle before Parcelable, and Serializable comes near the end so more specific types are
        // matched first.
        when (value) {
            is String          -> holder!!.putString(name, value)
            is IntArray        -> holder!!.putIntArray(name, value)
            is ShortArray      -> holder!!.putShortArray(name, value)
            is LongArray       -> holder!!.putLongArray(name, value)
            is ByteArray       -> holder!!.putByteArray(name, value)
            is FloatArray      -> holder!!.putFloatArray(name, value)
            is DoubleArray     -> holder!!.putDoubleArray(name, value)
            is BooleanArray    -> holder!!.putBooleanArray(name, value)
            is CharArray       -> holder!!.putCharArray(name, value)
            is CharSequence    -> holder!!.putCharSequence(name, value)
            is Bundle          -> holder!!.putBundle(name, value)
            is Array<*>        -> when {
                // isInstance tests the array's runtime class, so the element type the array was
                // created with picks the branch, not the elements it holds.
                Array<CharSequence>::class.java.isInstance(value) -> holder!!.putCharSequenceArray(name, value as Array<CharSequence>)
                Array<String>::class.java.isInstance(value)       -> holder!!.putStringArray(name, value as Array<String>)
                Array<Parcelable>::class.java.isInstance(value)   -> holder!!.putParcelableArray(name, value as Array<Parcelable>)
                else                                              -> throw UnsupportedOperationException("Array type ${value::class.java.canonicalName} is not supported")
            }
            is ArrayList<*>    -> when (value.firstOrNull()) {
                is CharSequence -> holder!!.putCharSequenceArrayList(name, value as ArrayList<CharSequence>)
                is String       -> holder!!.putStringArrayList(name, value as ArrayList<String>)
                is Parcelable   -> holder!!.putParcelableArrayList(name, value as ArrayList<Parcelable>)
                is Int, null    -> holder!!.putIntegerArrayList(name, value as ArrayList<Int>)
                else            -> throw UnsupportedOperationException("Type ${value.first()!!::class.java.canonicalName} in ArrayList is not supported")
            }
            is SparseArray<*>  -> holder!!.putSparseParcelableArray(name, value as SparseArray<Parcelable>)
            is Binder          -> holder!!.putBinder(name, value)
            is Parcelable      -> holder!!.putParcelable(name, value)
            is Serializable    -> holder!!.putSerializable(name, value)
            // A null value is written as a null String entry, so the key stays present in the
            // bundle with a null value.
            null               -> holder!!.putString(name, value as String?)
            else               -> throw UnsupportedOperationException("Type ${value::class.java.canonicalName} is not supported")
        }
    }
}
