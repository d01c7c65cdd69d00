@file:JvmName("AddFragmentKt")
package util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util.addFragment as addFragmentOn

/** Fragment.addFragment (app.util) with the fragment as first argument. */
fun addFragment(
    fragment: Fragment?,
    fragmentManager: FragmentManager?,
    addToBackstack: Boolean = true,
    withAnimations: Boolean = true
) = fragment.addFragmentOn(fragmentManager, addToBackstack, withAnimations)
