/*
 * A listener taking an Int and a TextView that ignores both, for use where no callback is wanted.
 */
package app.view.handlers

import android.widget.TextView

val noOpTextViewListener: (Int, TextView) -> Unit = { _, _ -> }
