// Stands in for Splitties' permissions (splitties.permissions.internal.PermissionRequestDialogFragment),
// which no registry here serves: a headless fragment that asks Android for the permissions named in
// x0 and reports, through v1(), granted, denied with a rationale to show, or permanently denied.
package splitties.permissions.internal

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.CompletableDeferred
import permissions.PermissionResult

class PermissionRequestDialogFragment : DialogFragment() {
    /** The permissions to ask for. */
    var x0: Array<String> = emptyArray()

    private val result = CompletableDeferred<PermissionResult>()

    private val launcher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        val denied = x0.firstOrNull { grants[it] != true }
        result.complete(
            when {
                denied == null -> PermissionResult.Granted
                shouldShowRequestPermissionRationale(denied) ->
                    PermissionResult.Denied.ShowRationale(denied)
                else -> PermissionResult.Denied.PermanentlyDenied(denied)
            }
        )
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Headless: the system's permission dialog is the only one shown.
        showsDialog = false
        if (savedInstanceState == null) launcher.launch(x0)
    }

    /** Awaits the answer to the request. */
    suspend fun v1(): PermissionResult = result.await()
}
