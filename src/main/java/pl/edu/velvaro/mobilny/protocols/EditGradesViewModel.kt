/*
 * Loads the data for the grade-editing screen through three concurrent requests, all started
 * before any is awaited. One fetches the session with all its grades, one fetches the exam report
 * plus a fuller course unit, and one fetches the class type index. The results are combined into
 * one SessionGradesEditModel.
 */
package pl.edu.velvaro.mobilny.protocols

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.UsosViewModel
import app.models.SessionGradesEditModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getClasstypesIndex
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.getExamrep
import pl.edu.velvaro.mobilny.usosapi.getSession

class EditGradesViewModel(arguments: Bundle) : UsosViewModel<SessionGradesEditModel>(arguments) {
    /**
     * Both ids are required: the non-null assertions throw if the arguments lack either key.
     */
    private val examrepId = arguments.getString("EXAMREP_ID")!!
    private val sessionNo = arguments.getString("SESSION_NO")!!

    override suspend fun fetchModel(): SessionGradesEditModel {
        val sessionCall = async {
            getSession(
                examrepId,
                sessionNo,
                listOf(
                    "all_grades[" +
                            "grade_value|comment|private_comment|user|grader|" +
                            "last_updated|is_editable|why_cannot_edit]",
                    "is_open", "status", "deadline", "number",
                    "examrep_id", "description"
                )
            )
        }
        val examrepCall = async {
            val examrep = getExamrep(
                examrepId,
                listOf(
                    "grade_type[values[order_key|symbol|passes]]",
                    "description",
                    "course_edition[term|course[id|name]]",
                    "is_general_report",
                    "course_unit[id]"
                )
            )
            // A second request replaces the course unit, which has only its id here, with the full
            // record. If the lookup returns no entries, the id-only object is kept.
            if (examrep.courseUnit?.id != null) {
                getCourseUnit(listOfNotNull(examrep.courseUnit?.id)).entries
                    .firstOrNull()?.value?.let {
                        examrep.courseUnit = it
                    }
            }
            examrep
        }
        val classtypesCall = async { getClasstypesIndex() }
        return SessionGradesEditModel(
            session = sessionCall.await(),
            grades = sessionCall.await().allGrades ?: listOf(),
            examrep = examrepCall.await(),
            classtypesIndex = classtypesCall.await()
        )
    }

    override fun shouldCache() = false
}
