/*
 * A shared no-op String callback that ignores its argument.
 */
package app.umail.ui

object EmptyStringAction: ((String) -> Unit) {

    override fun invoke(p1: String) {

    }
}
