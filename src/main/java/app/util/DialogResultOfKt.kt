@file:JvmName("DialogResultOfKt")
package app.util

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The form the attendance dialogs call: shows [view] (a view that reports a result) in a dialog and
 * resumes with its result, or with null when the dialog is dismissed any other way.
 */
suspend fun <T> showDialogAndAwait(view: ResultProvider<T>, context: Context): T? {
    return suspendCoroutine { continuation ->
        val dialog = AlertDialog.Builder(context).setView(view as View).setOnDismissListener {
            continuation.resume(null)
        }.create()
        view.setOnResultListener { result ->
            dialog.setOnDismissListener(null)
            dialog.dismiss()
            continuation.resume(result)
        }
        dialog.show()
    }
}
