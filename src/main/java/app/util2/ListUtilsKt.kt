/*
 * Gives a new empty ArrayList of the receiver list's element type.
 */
package app.util2

internal inline fun <T> List<T>.createEmptyArrayList(name: String) = ArrayList<T>()
