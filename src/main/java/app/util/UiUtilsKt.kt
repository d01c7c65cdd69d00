/*
 * Gathers helpers for fragment navigation, dialogs, snackbars, the clipboard and the keyboard. The
 * fragment helpers commit transactions on R.id.fragment_container with the same slide animations
 * (optional in addFragment), and differ in add versus replace and in how they treat the back
 * stack. askUserToConfirm and askUserSelection make dialog fragments suspendable by handing them
 * the continuation. showUserMailDialog feeds showSendEmailDialog, and the snackbar helpers end in
 * showSnackbar.
 */
package app.util

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import app.dialogs.listeners.DialogClickListener
import app.format.pickLocalized
import app.system.SystemServiceLookup
import androidx.core.content.ContextCompat as ColorResolver
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import androidx.core.text.HtmlCompat as HtmlFormatter
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.transition.Fade as FadeTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import app.cache.LangDictModel
import app.cache.UserModel
import pl.edu.velvaro.mobilny.apputils.AsyncPermissionPickerFragment
import pl.edu.velvaro.mobilny.apputils.SelectionDialog
import pl.edu.velvaro.mobilny.information.CollageContentFragment
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment
import pl.lodz.uni.musos.R
import umail.model.UserUsosMailModel
import view.BundleBuilder

/**
 * Adds the fragment on top of the current one instead of replacing it. A null manager makes this a
 * no-op, but with a manager present the fragment must be non-null or the !! throws.
 */
fun replaceFragment(fragment: Fragment?, fragmentManager: FragmentManager?, addToBackstack: Boolean = true) {
    fragmentManager?.let {
        fragmentManager.beginTransaction().also { fragmentTransaction ->
            fragmentTransaction.setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
            fragmentTransaction.add(R.id.fragment_container, fragment!!)
            if (addToBackstack) {
                fragmentTransaction.addToBackStack(null)
            }
            fragmentTransaction.commit()
        }
    }
}

/**
 * Resolves selectableItemBackground from the theme, following references, to a resource id;
 * clickability is only ever turned on here, never off.
 */
fun View?.setSelectableBackground(context: Context, setClickable: Boolean = false) {
    this?.let {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        if (setClickable) isClickable = true
        this.setBackgroundResource(typedValue.resourceId)
    }
}

/**
 * Gives a 500 ms fade to changes made to this group's children before the next frame, so call it
 * before making the change, not after.
 */
fun ViewGroup.applyFadeTransition() {
    TransitionSet().apply {
        addTransition(FadeTransition())
        setDuration(500)
        setInterpolator(FastOutLinearInInterpolator())
        TransitionManager.beginDelayedTransition(this@applyFadeTransition, this@apply)
    }
}

/**
 * Suspends until the dialog fragment resumes the continuation it receives; a missing manager gives
 * false at once.
 */
suspend fun askUserToConfirm(
    fragmentManager: FragmentManager?,
    message: String?
): Boolean = suspendCoroutine { continuation ->
    when {
        fragmentManager == null -> runCatching { continuation.resume(false) }
        else -> try {
            AsyncPermissionPickerFragment(
                continuation, message.orEmpty()
            ).show(fragmentManager, "askUserToConfirm")
        } catch (_: IllegalStateException) {
            // show throws IllegalStateException once the manager's state is saved; the caller then
            // gets false, as if the user had declined.
            runCatching { continuation.resume(false) }
        }
    }
}

/**
 * Works like askUserToConfirm, but yields the chosen String or null; null keys or values become
 * empty arrays.
 */
suspend fun askUserSelection(
    fragmentManager: FragmentManager?,
    message: String?,
    keys: Array<String>?,
    values: Array<String>?
): String? = suspendCoroutine { continuation ->
    when {
        fragmentManager == null -> runCatching { continuation.resume(null) }
        else -> try {
            SelectionDialog(
                continuation, message.orEmpty(), keys ?: arrayOf(), values ?: arrayOf()
            ).show(fragmentManager, "askUserToConfirm")
        } catch (_: IllegalStateException) {
            runCatching { continuation.resume(null) }
        }
    }
}

fun replaceFragmentClearingBackstack(fragmentManager: FragmentManager, newFragment: Fragment) {
    fragmentManager.beginTransaction().also { fragmentTransaction ->
        fragmentTransaction.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
        // This pop is queued before the commit, so the stack empties first and newFragment becomes
        // the only entry, which popBackStackIfStacked will not pop.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentTransaction.replace(R.id.fragment_container, newFragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }
}

fun copyToClipboard(
    text: String,
    view: View? = null,
    @StringRes msgId: Int = R.string.copied_to_clipboard
) {
    // Any failure in getting the service, casting it or setting the clip turns the message into
    // R.string.error.
    val success = runCatching {
        val clipboard =
            SystemServiceLookup.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Mobile USOS", text)
        clipboard.setPrimaryClip(clip)
    }.isSuccess
    view?.let {
        val msgResId = if (success) msgId else R.string.error
        showSnackbarForResource(it, msgResId)
    }
}

// 63 is HtmlCompat.FROM_HTML_MODE_COMPACT
fun String.htmlToSpanned(): Spanned = HtmlFormatter.fromHtml(this, 63)

fun Context.showSendEmailDialog(
    fragmentManager: FragmentManager,
    userId: String,
    userEmail: String,
    userName: String
) {
    // Kept as a lambda, so the internal-mail fragment is only built when a branch picks it.
    val sendByUmail = {
        UsosMailSendMessageFragment().apply {
            arguments = BundleBuilder.bundleOf(
                    "UMAIL_USER" to UserUsosMailModel(name = userName, id = userId)
                )
        }.run { addFragment(fragmentManager = fragmentManager, addToBackstack = true) }
    }

    // Without an e-mail address only the internal mail can be used
    val sendMethod = if (userEmail == "") {
        "umail"
    } else {
        PreferenceManager.getDefaultSharedPreferences(this).getString("mail_send_method", "ask")
    }

    // An unset preference counts as ask; any other unknown value matches no branch and does
    // nothing.
    when (sendMethod) {
        "native" -> sendEmail(userEmail, this)
        "ask" -> {
            // Starts at 0, so the first item is preselected, and pressing OK without touching the
            // list calls sendByUmail.
            val choice = Ref.IntRef()
            AlertDialog.Builder(this)
                .setTitle(R.string.send_email_method)
                .setSingleChoiceItems(
                    R.array.send_email_methods, choice.element,
                    DialogClickListener(choice)
                )
                .setPositiveButton(
                    R.string.menu_action_ok,
                    MailChoiceClickListener(choice, sendByUmail, userEmail, this)
                )
                .setNegativeButton(R.string.cancel, CancelClickListener)
                .create()
                .show()
        }
        "umail" -> sendByUmail()
    }
}

fun Context.showUserMailDialog(
    fragmentManager: FragmentManager,
    user: UserModel
) {
    // Null fields become empty strings, so a user without an e-mail address is always sent to
    // internal mail, whatever the preference says.
    val userId = user.userId.orEmpty()
    val userEmail = user.email.orEmpty()
    val userName = user.fullName().orEmpty()
    showSendEmailDialog(fragmentManager, userId, userEmail, userName)
}

fun View.hideKeyboard() {
    (SystemServiceLookup.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Pops only when there is more than one entry: with 2 entries the top one goes and 1 stays, and
 * with 1 entry nothing happens.
 */
fun Fragment.popBackStackIfStacked() {
    if (!isRemoving && !isDetached && isAdded) {
        val stacked = activity?.supportFragmentManager?.backStackEntryCount?.let { it > 1 } ?: false
        if (stacked) {
            // popBackStack throws IllegalStateException after the activity's state is saved; the
            // stack is then left as it is.
            try {
                activity?.supportFragmentManager?.popBackStack()
            } catch (ignore: IllegalStateException) {
            }
        }
    }
}

internal fun showCollageContent(
    fragmentManager: FragmentManager,
    id: String?,
    title: LangDictModel?
) {
    // Passes the id and a localized title, then shows the fragment through addFragment, with
    // animations and a back-stack entry.
    CollageContentFragment().apply {
        arguments = Bundle().apply {
            putString("CollageFragmentID", id)
            putString("CollageFragmentTITLE", pickLocalized(title))
        }
    }.run { addFragment(fragmentManager = fragmentManager) }
}

/**
 * Replaces the container content, unlike replaceFragment; a null receiver or a null manager makes
 * it a no-op.
 */
@JvmOverloads
fun Fragment?.addFragment(
    fragmentManager: FragmentManager?,
    addToBackstack: Boolean = true,
    withAnimations: Boolean = true
) {
    if (this != null && fragmentManager != null) {
        fragmentManager.beginTransaction().also { fragmentTransaction ->
            if (withAnimations) {
                fragmentTransaction.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                )
            }
            fragmentTransaction.replace(R.id.fragment_container, this)
            if (addToBackstack) {
                fragmentTransaction.addToBackStack(null)
            }
            fragmentTransaction.commit()
        }
    }
}

fun Context.showMessageDialog(
    message: CharSequence,
    onOkButtonClicked: (dialog: DialogInterface, which: Int) -> Unit = NoOpDialogClick
) {
    // By default OK only closes the dialog, since NoOpDialogClick does nothing.
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(R.string.menu_action_ok, DialogClickListener(onOkButtonClicked))
        .create()
        .show()
}

/**
 * Returns null for a null view or when Snackbar.make fails, for example when no suitable parent is
 * found; otherwise returns the snackbar after show.
 */
internal fun showSnackbar(
    view: View?,
    message: CharSequence,
    length: Int = Snackbar.LENGTH_SHORT
): Snackbar? = view?.let {
    runCatching { Snackbar.make(it, message, length) }
        .getOrNull()
        ?.apply {
            val white = ColorResolver.getColor(view.context, R.color.white)
            // This cast sits outside runCatching and assumes that the first child of the snackbar
            // root is a SnackbarContentLayout.
            val textView = ((this.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView
            textView.setTextColor(white)
            // Hand the snackbar to the manager, which shows it now or queues it as the next one
            show()
        }
}

internal fun showSnackbarForResource(
    view: View?,
    @StringRes id: Int,
    length: Int = Snackbar.LENGTH_SHORT
) {
    // Without a view the message is empty, and showSnackbar then returns null at once.
    val message = view?.resources?.getText(id) ?: ""
    showSnackbar(view, message, length)
}

/**
 * Takes a nullable receiver: null and "" give false, and "a" gives true.
 */
fun String?.isNotEmpty() = this != null && length > 0
