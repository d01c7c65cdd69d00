/*
 * Click listener on a survey link that opens either a group screen or a course screen on the
 * survey fragment's parent fragment manager. The ids come from the survey's group, and type picks
 * the screen.
 */
package app.surveys.ui

import android.view.View
import androidx.core.os.bundleOf
import app.util.addFragmentWithDefaults
import app.util.isNotEmpty
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import survey.model.SurveyModel

class SurveyLinkClickListener(private val model: SurveyModel, private val fragment: SurveyFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Type 0 opens the survey's group, any other type opens its course
        when (type) {
            0 -> {
                val groupNumber = model.group?.groupNumber
                val courseUnitId = model.group?.courseUnitId
                // The click opens nothing unless isNotEmpty holds for both the group number and
                // the course unit id. This also covers a survey with no group.
                if (groupNumber.isNotEmpty() && courseUnitId.isNotEmpty()) {
                    addFragmentWithDefaults(
                        GroupFragment().apply {
                            arguments = bundleOf("GROUP_NUMBER" to groupNumber, "COURSE_UNIT_ID" to courseUnitId)
                        },
                        fragment.parentFragmentManager
                    )
                }
            }
            else -> {
                val courseId = model.group?.courseId
                val termId = model.group?.termId
                // As in the group branch, both courseId and termId must pass isNotEmpty before the
                // course screen opens.
                if (courseId.isNotEmpty() && termId.isNotEmpty()) {
                    addFragmentWithDefaults(
                        CourseFragment().apply {
                            arguments = bundleOf("COURSE_ID" to courseId, "TERM_ID" to termId)
                        },
                        fragment.parentFragmentManager
                    )
                }
            }
        }
    }
}
