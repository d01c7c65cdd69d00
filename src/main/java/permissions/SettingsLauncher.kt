/*
 * Opens the system app-details settings screen for this package, then suspends until the given
 * lifecycle reaches RESUMED again.
 */
package permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.yield
import splitties.lifecycle.coroutines.awaitState

@PublishedApi
internal suspend fun openSettingsAndAwaitResumed(
    context: Context,
    lifecycle: Lifecycle
) {
    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // The package URI makes the screen open on this app's own page.
        data = Uri.parse("package:${context.packageName}")
    })
    yield()
    // Suspends until the lifecycle is resumed again.
    lifecycle.awaitState(Lifecycle.State.RESUMED)
}
