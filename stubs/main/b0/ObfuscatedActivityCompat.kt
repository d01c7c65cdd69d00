// The shrunk name of androidx.core's ActivityCompat: a_2.d(activity, permissions, code) =
// ActivityCompat.requestPermissions.
package b0

import android.app.Activity
import androidx.core.app.ActivityCompat

object a_2 {
    /** ActivityCompat.requestPermissions(activity, permissions, requestCode) */
    @JvmStatic
    fun d(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
}
