/*
 * Opens guide content from a drawer menu item: a single chapter is shown directly, while several
 * chapters open a chapter list that replaces the back stack, and then the drawer closes.
 */
package app.animation

import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.guide.model.ChapterModel
import app.util.replaceFragmentClearingBackstack
import app.util.showCollageContent
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.information.GuideChaptersListFragment

class GuideMenuItemListener(
  private val guideList: List<ChapterModel>,
  private val activity: MainActivity,
  private val drawer: DrawerLayout
) : MenuItem.OnMenuItemClickListener {

  override fun onMenuItemClick(item: MenuItem): Boolean {
    if (guideList.size == 1) {
      showCollageContent(activity.supportFragmentManager,
        guideList.first().id,
        guideList.first().title
      )
    } else {
      val newFragment = GuideChaptersListFragment()
      val bundle = Bundle()
      // Hands the chapters to the list fragment under the CHAPTERS_LIST key, taken from
      // activity.guide rather than the guideList field.
      bundle.putSerializable("CHAPTERS_LIST", activity.guide)
      newFragment.arguments = bundle
      replaceFragmentClearingBackstack(activity.supportFragmentManager, newFragment)
    }

    drawer.closeDrawer(GravityCompat.START)
    // Returning true marks the click as consumed.
    return true
  }
}
