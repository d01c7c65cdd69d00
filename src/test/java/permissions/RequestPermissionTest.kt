/*
 * Checks the three outcomes of requestPermission. Each check runs it in an activity's
 * lifecycleScope and idles the main looper until the system request is recorded. It then feeds the
 * activity a result and idles again so the coroutine can finish. Whether a rationale should be
 * shown is set on the package manager shadow beforehand, and that setting is what separates a
 * denial with rationale from a permanent one.
 */
package permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** requestPermission asks Android through a headless fragment and maps its answer to a PermissionResult. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class RequestPermissionTest {
    private val camera = Manifest.permission.CAMERA

    /** Requests the camera, answers the system request with [grant], returns what requestPermission reported. */
    private fun answer(grant: Int, rationale: Boolean): PermissionResult {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(camera, rationale)
        // The Deferred is not awaited; the looper is driven by hand and the result is read
        // afterwards.
        val result = activity.lifecycleScope.async {
            requestPermission(activity.supportFragmentManager, activity.lifecycle, camera)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(camera), request.requestedPermissions.toList())
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(grant))
        shadowOf(Looper.getMainLooper()).idle()
        // getCompleted throws if the coroutine has not finished, so a request left hanging fails
        // the test.
        return result.getCompleted()
    }

    @Test
    fun grantedDeniedWithRationaleAndPermanentlyDenied() {
        // Each answer builds a fresh activity, so the three requests do not see each other.
        assertSame(PermissionResult.Granted, answer(PackageManager.PERMISSION_GRANTED, rationale = false))
        assertTrue(answer(PackageManager.PERMISSION_DENIED, rationale = true) is PermissionResult.Denied.ShowRationale)
        assertTrue(answer(PackageManager.PERMISSION_DENIED, rationale = false) is PermissionResult.Denied.PermanentlyDenied)
    }
}
