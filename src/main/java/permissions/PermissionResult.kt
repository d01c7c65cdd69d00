/*
 * Outcome of a permission request: granted, or denied with the user's rationale-or-permanent
 * distinction.
 */
package permissions

sealed class PermissionResult {
    object Granted : PermissionResult()
    sealed class Denied(deniedPermission: String) : PermissionResult() {
        class ShowRationale(deniedPermission: String) : Denied(deniedPermission)
        class PermanentlyDenied(deniedPermission: String) : Denied(deniedPermission)
    }
}
