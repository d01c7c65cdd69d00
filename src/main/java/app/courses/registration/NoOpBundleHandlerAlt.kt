/*
 * Default sign-off handler for CourseCartItemView; ignores the received Bundle.
 */
package app.courses.registration

import android.os.Bundle

class NoOpBundleHandlerAlt : (Bundle) -> Unit {
    override fun invoke(p1: Bundle) {}
}
