package mapping

import pl.edu.velvaro.mobilny.entities.tt.TimetableCourseEdition

/** The distinct ids of the buildings the timetable's classes take place in. */
fun List<TimetableCourseEdition>.buildingIds(): List<String> = mapNotNull { it.buildingId }.distinct()
