package app.animation

import android.app.Dialog
import android.view.View

/**
 * One instance can serve any button whose only job is closing the dialog.
 */
internal class DialogDismissListener(
  private val dialog: Dialog,
  private val action: Int,
) : View.OnClickListener {
  // Every action only dismisses the dialog
  override fun onClick(v: View) {
    dialog.dismiss()
  }
}
