/*
 * Lists the surveys about the current user grouped by term, and polls the view model's
 * refreshSurveyCounts every 5 seconds while the fragment is resumed. prepareElements flattens the
 * per-term map into list items that each carry their term section as header. A click hands the
 * stored survey id to a new SurveyStatusFragment.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.base.TimestampedModel
import app.belnevik.model.GenericListItemContent as GenericListItem
import app.belnevik.model.GenericListItemSection
import app.format.pickLocalized as localizedString
import app.belnevik.model.ListItem
import app.survey.list.SurveyListAdapter
import app.util.addFragmentWithDefaults
import app.util.isNotEmpty
import java.util.Timer
import kotlin.concurrent.timerTask
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R
import survey.model.SurveysListAboutMeModel

@Suppress("NAME_SHADOWING")
class SurveysAboutMeListFragment :
        UsosListFragment<SurveysAboutMeListViewModel, SurveysListAboutMeModel>(SurveysAboutMeListViewModel::class) {
    override fun getTitleRes() = R.string.fragment_surveys_list_about_me_title
    override val noItemsStringId get() = R.string.fragment_surveys_employee_list_empty_list
    override val navItemId get() = R.id.nav_surveys_about_me
    override val searchHintRes get() = R.string.fragment_groups_search_hint

    private lateinit var timer: Timer

    /**
     * A fresh Timer is needed on every resume because onPause cancels the previous one, which
     * cannot be reused. The first refresh runs immediately.
     */
    override fun onResume() {
        super.onResume()
        // Refresh the survey counts every 5 seconds while the list is visible
        timer = Timer("refresh", false).also {
            it.scheduleAtFixedRate(timerTask {
                viewModel.refreshSurveyCounts()
            }, 0, 5000)
        }
    }

    override fun onPause() {
        super.onPause()
        timer.cancel()
    }

    override fun createAdapter(elements: List<ListItem>) = SurveyListAdapter(elements, ::onListItemClick)
    override fun prepareElements(model: SurveysListAboutMeModel): List<ListItem> = run {
        model as SurveysListAboutMeModel
        mutableListOf<GenericListItem>().apply {
            // No separate section item is added: each item carries the header, so a term with no
            // surveys adds nothing and shows no header.
            model.surveys.forEach { (term, surveys) ->
                val section = GenericListItemSection(localizedString(term.name))
                surveys.map {
                    GenericListItem(
                            title = localizedString(it.courseName),
                            description = listOf(
                                    localizedString(it.classType),
                                    it.courseId ?: ""
                            ).filter { s -> s.isNotBlank() }.joinToString(),
                            keywords = listOfNotNull(it.courseId),
                            arguments = bundleOf(
                                    "SURVEY_ID" to it.id,
                                    "SURVEY_NAME" to localizedString(it.name),
                                    "SURVEY_PROGRESS" to it.filledOutCount,
                                    "SURVEY_MAX_PROGRESS" to it.entitledCount
                            ),
                            header = section
                    )
                }.let { if (surveys.isNotEmpty()) addAll(it) }
            }
        }
    }

    override fun onListItemClick(arguments: Bundle) {
        val surveyId = arguments.getString("SURVEY_ID")
        // Opens the status screen only if the id passes isNotEmpty, and passes on just the id
        // under the same key.
        if (surveyId.isNotEmpty()) {
            val fragment: Fragment = SurveyStatusFragment()
            fragment.arguments = bundleOf("SURVEY_ID" to surveyId)
            addFragmentWithDefaults(fragment, parentFragmentManager)
        }
    }
}
