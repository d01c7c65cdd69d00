/*
 * Loads the surveys about the current user and groups them by term for a list that can refresh but
 * is never cached. fetchModel asks for the surveys with a fixed field list. It then collects the
 * term ids of each survey's first conducted group and fetches only those terms. Finally it puts
 * the surveys into a TreeMap keyed by term and ordered by ByFieldComparator. refreshSurveyCounts
 * only starts loadSurveyCounts as a suspend task.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import java.util.TreeMap
import app.cache.LangDictModel
import app.cache.TermModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getSurveysAboutMe
import pl.edu.velvaro.mobilny.usosapi.getTerms
import survey.model.SurveyListItem
import survey.model.SurveysListAboutMeModel
import app.compare.ByFieldComparator
import app.surveys.ui.loadSurveyCounts
import time.Clock

class SurveysAboutMeListViewModel(args: Bundle) : UsosViewModel<SurveysListAboutMeModel>(args) {
    val refreshable = true

    override fun shouldCache() = false

    /**
     * Reloads the filled-out counts of the listed surveys; called every 5 s by the list.
     */
    fun refreshSurveyCounts() {
        launchSuspendTask { loadSurveyCounts() }
    }

    override suspend fun fetchModel(): SurveysListAboutMeModel {
        val fields = listOf(
            "id", "filled_out_count", "entitled_count", "can_i_view_results", "name",
            "groups_conducted[course_name|class_type|course_id|term_id]"
        )
        val surveysAboutMe = getSurveysAboutMe(fields)

        // Only the first group of each survey counts, and surveys with null or empty groups add no
        // id; first groups in terms A, A and B give [A, B].
        val termIds = surveysAboutMe.orEmpty().mapNotNull { it.groupsConducted }
            .filter { it.isNotEmpty() }
            .mapNotNull { it.first().termId }
            .distinct()

        // With no term ids, the terms request is skipped and the model ends up with no entries.
        val terms = if (termIds.isEmpty()) emptyMap() else getTerms(termIds)

        // A null survey list stops the fetch with an exception here, although the step above
        // treated it as empty.
        val surveys = surveysAboutMe!!
        // Null term entries are dropped, and a missing orderKey becomes 0.
        val termModels = terms.values.mapNotNull { term ->
            if (term == null) null
            else TermModel(term.id, term.name?.let { LangDictModel(it.pl, it.en) }, term.orderKey?.toLong() ?: 0)
        }

        // every term gets an entry, even when none of the surveys belongs to it
        val surveysByTerm = TreeMap<TermModel, MutableList<SurveyListItem>>(ByFieldComparator<TermModel>())
        // A survey is listed only under the term of its first group, so one whose term was not
        // returned appears nowhere.
        for (termModel in termModels) {
            surveysByTerm[termModel] = surveys
                .filter { it.groupsConducted?.firstOrNull()?.termId == termModel.termId }
                .map { SurveyListItem.fromSurveyAndTerm(it, null) }.toMutableList()
        }
        return SurveysListAboutMeModel(surveysByTerm, Clock.now())
    }
}
