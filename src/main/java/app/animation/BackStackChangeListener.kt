/*
 * On each back stack change, re-expands the app bar with animation and finishes the activity when
 * no entries remain.
 */
package app.animation

import androidx.fragment.app.FragmentManager
import pl.edu.velvaro.mobilny.MainActivity

internal class BackStackChangeListener(private val activity: MainActivity) :
  FragmentManager.OnBackStackChangedListener {
  override fun onBackStackChanged() {
    activity.appBarLayout!!.setExpanded(true, true)

    if (activity.supportFragmentManager.backStackEntryCount == 0) activity.finish()
  }
}
