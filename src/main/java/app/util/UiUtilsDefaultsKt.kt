package app.util

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar

// The default-argument forms (Kotlin's $default bridges) of UiUtilsKt's showSnackbar,
// showSnackbarForResource, addFragment and showMessageDialog, under the names their callers use.

/** showSnackbar(view, message) with the default short length */
@JvmName("showSnackbarWithDefaultsOn")
fun View?.showSnackbarWithDefaults(message: CharSequence): Snackbar? = showSnackbar(this, message)

fun showSnackbarWithDefaults(view: View?, message: CharSequence): Snackbar? =
    view.showSnackbarWithDefaults(message)

/** showSnackbarForResource(view, id) with the default short length */
@JvmName("showSnackbarResourceWithDefaultsOn")
fun View?.showSnackbarResourceWithDefaults(@StringRes id: Int) = showSnackbarForResource(this, id)

fun showSnackbarResourceWithDefaults(view: View?, @StringRes id: Int) =
    view.showSnackbarResourceWithDefaults(id)

/** addFragment with the slide animations, on the back stack by default */
@JvmName("addFragmentWithDefaultsOn")
fun Fragment?.addFragmentWithDefaults(fragmentManager: FragmentManager?, addToBackstack: Boolean = true) =
    addFragment(fragmentManager, addToBackstack)

fun addFragmentWithDefaults(fragment: Fragment?, fragmentManager: FragmentManager?, addToBackstack: Boolean = true) =
    fragment.addFragmentWithDefaults(fragmentManager, addToBackstack)

/** The plain form of UiUtilsKt's View.hideKeyboard() */
fun hideKeyboard(view: View) = view.hideKeyboard()

/** showMessageDialog with its default OK handler: a message with an OK button that only closes it */
@JvmName("showMessageDialogWithDefaultsOn")
fun Context.showMessageDialogWithDefaults(message: CharSequence) = showMessageDialog(message)

fun showMessageDialogWithDefaults(context: Context, message: CharSequence) =
    context.showMessageDialogWithDefaults(message)

/** The plain form of UiUtilsKt's View?.setSelectableBackground */
@JvmName("setSelectableBackgroundOf")
fun setSelectableBackground(view: View?, context: Context, setClickable: Boolean = false) =
    view.setSelectableBackground(context, setClickable)
