/*
 * Maps a group to its course name, passed through getLocalizedString.
 */
package app.meetings

import app.format.getLocalizedString as orDefault
import pl.edu.velvaro.mobilny.entities.groups.Group

object CourseNameMapper : (Group) -> String {
    override fun invoke(courseGroup: Group): String {
        return courseGroup.courseName.orDefault()
    }
}
