/*
 * Each call wraps the given item view's remove image in a new VisibilityProperty4.
 */
package app.attendance

import pl.edu.velvaro.mobilny.attendance.AttendanceListAttendanceItemView

class RemoveImageProvider(
    private val view: AttendanceListAttendanceItemView
): () -> VisibilityProperty4 {

    override fun invoke(): VisibilityProperty4 {
        return VisibilityProperty4(view.binding.imageViewRemove)
    }
}
