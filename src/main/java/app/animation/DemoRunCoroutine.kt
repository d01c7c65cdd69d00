/*
 * Suspends until the user answers a confirmation dialog; only on a yes does it set the API's demo
 * run flag and then programmatically click the data view.
 */
package app.animation

import android.widget.TextView
import app.util.askUserToConfirm
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.lodz.uni.musos.R

internal suspend fun runDemo(activity: LoginActivity) {
  val shouldEnterDemoMode = askUserToConfirm(
    activity.supportFragmentManager,
    activity.getString(R.string.demo_run_dialog)
  )

  if (shouldEnterDemoMode) {
    UsosApi.setDemoRun(true)
    (activity.binding.data as TextView).performClick()
  }
}
