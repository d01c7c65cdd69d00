/*
 * Runs one of three click behaviours on a dialog, picked by an action code: exit the activity,
 * count taps toward a features screen, or open the licenses list.
 */
package app.animation

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.util.addFragmentWithDefaults
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.features.FeaturesFragment
import pl.lodz.uni.musos.R

internal class DialogActionListener(
  private val activity: MainActivity,
  private val dialog: Dialog,
  private val action: Int,
) : View.OnClickListener {
  /**
   * Defaults the action to 0, the exit behaviour.
   */
  constructor(dialog: Dialog, activity: MainActivity) : this(activity, dialog, 0)

  override fun onClick(v: View) {
    if (action == 0) {
      dialog.dismiss()
      activity.finish()
    } else if (action == 1) {
      // The pre-incremented count is stored on the activity, so taps accumulate across clicks;
      // from the seventh tap on, the features fragment opens.
      if (++activity.pendingCount >= 7) {
        addFragmentWithDefaults(
          FeaturesFragment(), activity.supportFragmentManager
        )
        activity
          .findViewById<DrawerLayout>(R.id.drawer_layout)
          .closeDrawer(GravityCompat.START)
        dialog.dismiss()
      }
    } else {
      activity.startActivity(
        Intent(
          activity, OssLicensesMenuActivity::class.java
        )
      )
      dialog.dismiss()
    }
  }
}
