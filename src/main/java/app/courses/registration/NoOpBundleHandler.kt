/*
 * Default pin handler for CourseCartItemView; ignores the Bundle it receives.
 */
package app.courses.registration

import android.os.Bundle

class NoOpBundleHandler : (Bundle) -> Unit {
    override fun invoke(p1: Bundle) {}
}
