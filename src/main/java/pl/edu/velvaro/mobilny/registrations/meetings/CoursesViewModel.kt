/*
 * Loads the courses that have meetings, then fetches the terms for their term ids, skipping the
 * terms request when no course has a term id. The model is cached, since shouldCache returns true.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle
import app.meetings.MeetingCoursesModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.usosapi.getCoursesWithMeetings
import pl.edu.velvaro.mobilny.usosapi.getTerms

class CoursesViewModel(arguments: Bundle) : UsosViewModel<MeetingCoursesModel>(arguments) {
    override fun shouldCache() = true

    override suspend fun fetchModel(): MeetingCoursesModel {
        val courses = getCoursesWithMeetings()
        // Courses without a term id are dropped, and repeated term ids are passed on unchanged.
        val termIds = courses.mapNotNull { it.termId }.toList()

        val terms: List<Term> = if (termIds.isEmpty()) {
            emptyList()
        } else {
            getTerms(termIds).values.toList()
        }

        return MeetingCoursesModel(
                courses,
                terms
        )
    }
}
