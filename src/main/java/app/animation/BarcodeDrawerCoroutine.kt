/*
 * Opens the barcode scanner fragment only when camera permission is granted, then closes the
 * navigation drawer in either case.
 */
package app.animation

import androidx.core.view.GravityCompat
import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.barcode.BarcodeScanFragment

suspend fun BarcodeDrawerCoroutine(activity: MainActivity) {
    if (activity.requestCameraPermission())
        addFragmentWithDefaults(BarcodeScanFragment(), activity.supportFragmentManager)
    activity.drawer.closeDrawer(GravityCompat.START)
}
