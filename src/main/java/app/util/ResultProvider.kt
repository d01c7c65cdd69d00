/*
 * Contract for objects that report a result of type T to a registered callback.
 */
package app.util

interface ResultProvider<T: Any?> {
    fun setOnResultListener(callback: (result: T) -> Unit)
}
