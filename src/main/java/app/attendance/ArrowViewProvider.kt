/*
 * Each call wraps the given item view's arrow image in a new ArrowRotator.
 */
package app.attendance

import pl.edu.velvaro.mobilny.attendance.AttendanceListAttendanceItemView

class ArrowViewProvider(
    private val view: AttendanceListAttendanceItemView
): () -> ArrowRotator {

    override fun invoke(): ArrowRotator {
        return ArrowRotator(view.binding.imageViewArrow)
    }
}
