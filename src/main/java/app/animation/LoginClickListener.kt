/*
 * Routes login screen button clicks by an action code: 0 starts login, 1 composes a support email,
 * and any other code sends a bug report.
 */
package app.animation

import android.view.View
import app.util.sendBugReport
import app.util.sendEmail
import pl.edu.velvaro.mobilny.LoginActivity

internal class LoginClickListener(
  private val activity: LoginActivity, private val action: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (action) {
      LOGIN -> activity.startLogin()
      SUPPORT -> sendEmail("support@campus.example", activity)
      else -> activity.sendBugReport(null)
    }
  }

  companion object {
    private const val LOGIN = 0
    private const val SUPPORT = 1
  }
}
