/*
 * An Int listener that ignores its argument, for use where no callback is wanted.
 */
package app.view.handlers

val noOpIntListener: (Int) -> Unit = {}
