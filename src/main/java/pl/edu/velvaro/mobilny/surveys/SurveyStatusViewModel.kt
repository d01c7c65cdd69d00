/*
 * Loads one survey's status item. It fetches the survey with its conducted groups and counts, then
 * the term of the first group, and merges both into a SurveyListItem.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getSurvey
import pl.edu.velvaro.mobilny.usosapi.getTerm
import survey.model.SurveyListItem

class SurveyStatusViewModel(arguments: Bundle) : UsosViewModel<SurveyListItem>(arguments) {
    private val surveyId = arguments.getString(SurveyFragment.SURVEY_ID_TAG)!!
    override suspend fun fetchModel(): SurveyListItem {
        return getSurvey(
                surveyId, listOf(
                "id", "groups_conducted[term_id|course_name|course_id|class_type]",
                "filled_out_count", "entitled_count", "can_i_view_results"
        )
        ).let {
            // Term stays null when there are no conducted groups or the first one has no term id,
            // and then no second request is made.
            val term = it.groupsConducted?.firstOrNull()?.termId?.let { term_id ->
                getTerm(term_id, listOf("name"))
            }
            SurveyListItem.fromSurveyAndTerm(it, term)
        }
    }
    override fun shouldCache() = false
}
