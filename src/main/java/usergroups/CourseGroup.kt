package usergroups

/** A primary group (term, course, class group or exam group) as the group views name it. */
typealias CourseGroup = PrimaryGroupModel
