package app.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import pl.lodz.uni.musos.R

// The default-argument forms (Kotlin's $default bridges) of UiUtilsKt's showSnackbar,
// showSnackbarForResource and addFragment, under the names their callers use. They live apart from
// UiUtilsKt so that the screen bases do not wait for the screens UiUtilsKt opens.

/** A short snackbar with white text on [view]; nothing without a view or a parent for it. */
@JvmName("showSnackbarWithDefaultsOn")
fun View?.showSnackbarWithDefaults(message: CharSequence): Snackbar? = this?.let { view ->
    runCatching { Snackbar.make(view, message, Snackbar.LENGTH_SHORT) }.getOrNull()?.apply {
        setTextColor(ContextCompat.getColor(view.context, R.color.white))
        show()
    }
}

fun showSnackbarWithDefaults(view: View?, message: CharSequence): Snackbar? =
    view.showSnackbarWithDefaults(message)

@JvmName("showSnackbarResourceWithDefaultsOn")
fun View?.showSnackbarResourceWithDefaults(@StringRes id: Int) {
    showSnackbarWithDefaults(this?.resources?.getText(id) ?: "")
}

fun showSnackbarResourceWithDefaults(view: View?, @StringRes id: Int) =
    view.showSnackbarResourceWithDefaults(id)

/** Puts the fragment into the main container, with the slide animations, on the back stack by default. */
@JvmName("addFragmentWithDefaultsOn")
fun Fragment?.addFragmentWithDefaults(fragmentManager: FragmentManager?, addToBackstack: Boolean = true) {
    if (this != null && fragmentManager != null) {
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
            replace(R.id.fragment_container, this@addFragmentWithDefaults)
            if (addToBackstack) addToBackStack(null)
            commit()
        }
    }
}

fun addFragmentWithDefaults(fragment: Fragment?, fragmentManager: FragmentManager?, addToBackstack: Boolean = true) =
    fragment.addFragmentWithDefaults(fragmentManager, addToBackstack)

/** The plain form of UiUtilsKt's View.hideKeyboard(): hides the soft keyboard shown for [view]'s window. */
fun hideKeyboard(view: View) {
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/** showMessageDialog with its default OK handler: a message with an OK button that only closes it. */
@JvmName("showMessageDialogWithDefaultsOn")
fun Context.showMessageDialogWithDefaults(message: CharSequence) {
    android.app.AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(R.string.menu_action_ok) { _, _ -> }
        .create()
        .show()
}

fun showMessageDialogWithDefaults(context: Context, message: CharSequence) =
    context.showMessageDialogWithDefaults(message)
