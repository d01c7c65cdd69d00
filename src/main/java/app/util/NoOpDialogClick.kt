/*
 * Dialog click handler object that ignores both the dialog and the button index.
 */
package app.util

import android.content.DialogInterface

internal object NoOpDialogClick : (DialogInterface, Int) -> Unit {
    override fun invoke(p1: DialogInterface, p2: Int) {}
}
