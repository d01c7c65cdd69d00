// The shrunk names of androidx.fragment (Fragment, FragmentManager) that the app's code uses:
// k_2 = Fragment, r_2 = FragmentManager, and Fragment's renamed members as extensions.
@file:JvmName("ObfuscatedFragment")
package androidx.fragment.app

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

typealias k_2 = Fragment
typealias r_2 = FragmentManager

/** getActivity() */
fun Fragment.S(): FragmentActivity? = activity
/** getContext() */
fun Fragment.V(): Context? = context
/** requireContext() */
fun Fragment.Y0(): Context = requireContext()
/** requireActivity() */
fun Fragment.X0(): FragmentActivity = requireActivity()
/** getViewLifecycleOwner() */
fun Fragment.q0(): LifecycleOwner = viewLifecycleOwner
/** getString(resId) */
fun Fragment.n0(resId: Int): String = getString(resId)
/** setHasOptionsMenu(hasMenu) */
@Suppress("DEPRECATION")
fun Fragment.g1(hasMenu: Boolean) = setHasOptionsMenu(hasMenu)
/** isAdded() */
fun Fragment.r0(): Boolean = isAdded
/** getParentFragmentManager() */
fun Fragment.e0(): FragmentManager = parentFragmentManager
/** requireFragmentManager(): the parent fragment manager */
fun Fragment.q1(): FragmentManager = parentFragmentManager
/** setArguments(args) */
fun Fragment.e1(args: Bundle?) { arguments = args }
/** getArguments() (the field mArguments) */
val Fragment.s_3: Bundle? get() = arguments
/** isRemoving() (the field mRemoving) */
val Fragment.y: Boolean get() = isRemoving
/** isDetached() (the field mDetached) */
val Fragment.M: Boolean get() = isDetached
/** DialogFragment.dismissInternal(allowStateLoss, fromOnDismiss): closes the dialog */
fun DialogFragment.q1(allowStateLoss: Boolean, @Suppress("UNUSED_PARAMETER") fromOnDismiss: Boolean) =
    if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
/** DialogFragment.dismiss() */
fun DialogFragment.o1() = dismiss()
/** DialogFragment.show(manager, tag) */
fun DialogFragment.u1(manager: FragmentManager, tag: String?) = show(manager, tag)
/** FragmentManager.getBackStackEntryCount() */
fun FragmentManager.J(): Int = backStackEntryCount
