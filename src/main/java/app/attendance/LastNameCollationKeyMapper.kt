/*
 * Maps an attendance record to a collation key for its student's last name, for locale-aware
 * sorting.
 */
package app.attendance

import java.text.CollationKey
import java.text.Collator
import pl.edu.velvaro.mobilny.entities.attendance.Attendance

class LastNameCollationKeyMapper(
    private val collator: Collator
) : (Attendance) -> CollationKey? {
    override fun invoke(attendance: Attendance): CollationKey? {
        return collator.getCollationKey(attendance.student.lastName)
    }
}
