package app.util

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Resumes with the view's result, or with null when the dialog is dismissed any other way.
 */
suspend inline fun <reified V, reified T> V.showDialogAndAwait(context: Context): T? where V : View, V : ParentGroupView<T> {
    return suspendCoroutine { continuation ->
        val dialog = AlertDialog.Builder(context).setView(this).setOnDismissListener {
            continuation.resume(null)
        }.create()
        setOnResultListener { result ->
            dialog.setOnDismissListener(null)
            dialog.dismiss()
            continuation.resume(result)
        }
        dialog.show()
    }
}
