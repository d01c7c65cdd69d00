/*
 * Default programme-selection callback for the item view; ignores its Bundle.
 */
package app.courses.registration

import android.os.Bundle

internal val NoOpSelectProgrammeHandler : (Bundle) -> Unit = {}
