/*
 * Default sign-off callback for the item view; ignores its Bundle.
 */
package app.courses.registration

import android.os.Bundle

internal val NoOpSignOffHandler : (Bundle) -> Unit = {}
