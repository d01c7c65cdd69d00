/*
 * Shows the surveys the user can fill out as a list in two sections. The general section holds
 * every survey whose type is not LECTURER, and the course section holds the LECTURER ones. Each
 * item carries the survey id in a bundle under SURVEY_ID. onListItemClick reads that id back and
 * opens SurveyFragment for it.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import android.text.TextUtils
import app.format.pickLocalized
import app.format.pickLocalized as pickLocalizedOrElse
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R
import survey.model.SurveyModel
import survey.model.SurveysListModel
import app.util.addFragmentWithDefaults
import app.util.isNotEmpty
import view.BundleBuilder

class SurveysListFragment : UsosListFragment<SurveysListViewModel, SurveysListModel>(SurveysListViewModel::class) {
    override fun getTitleRes() = R.string.fragment_surveys_list_title
    override val noItemsStringId = R.string.fragment_surveys_list_empty_list
    override val navItemId = R.id.nav_surveys
    override val searchHintRes = R.string.fragment_groups_search_hint

    override fun prepareElements(model: SurveysListModel): List<ListItem> {
        val data = mutableListOf<ListItem>()
        // Each survey passes exactly one of these two filters. General items are added first, so
        // all general items come before all course items, each group in model order.
        val coursesSurveys = model.surveys.filter { it.surveyType == SurveyModel.SurveyType.LECTURER }
        val otherSurveys = model.surveys.filter { it.surveyType != SurveyModel.SurveyType.LECTURER }

        val general = GenericListItemSection(requireContext().getString(R.string.fragment_surveys_list_general_text))
        for (survey in otherSurveys) {
            data.add(
                ContentItem(
                    pickLocalized(survey.name),
                    pickLocalized(survey.faculty),
                    null, listOfNotNull(survey.group?.termId, survey.group?.courseId),
                    BundleBuilder.build("SURVEY_ID" to survey.id), general
                )
            )
        }

        val course = GenericListItemSection(requireContext().getString(R.string.fragment_surveys_list_course_text))
        for (survey in coursesSurveys) {
            // The parts are the class type (passed with the localized name to the two-argument
            // pickLocalized), the course id, the lecturer's full name, and the faculty only when
            // there is no group. Nulls and empty strings are removed, so "Lecture", "", a name and
            // null join to "Lecture, name".
            val description = listOf(
                pickLocalizedOrElse(survey.group?.classType, pickLocalized(survey.name)),
                survey.group?.courseId ?: "",
                survey.lecturer?.fullName(),
                if (survey.group == null) pickLocalized(survey.faculty) else null
            ).filterNotNull().filter { it.length > 0 }
            val item =
                ContentItem(
                    pickLocalized(survey.group?.courseName),
                    TextUtils.join(", ", description),
                    null,
                    listOfNotNull(survey.group?.termId, survey.group?.courseId),
                    BundleBuilder.build("SURVEY_ID" to survey.id), course
                )
            data.add(item)
        }

        return data
    }

    override fun onListItemClick(arguments: Bundle) {
        val id = arguments.getString("SURVEY_ID")
        if (id.isNotEmpty()) {
            // The id goes into a new bundle instead of reusing the clicked item's arguments.
            SurveyFragment().apply { setArguments(BundleBuilder.build("SURVEY_ID" to id)) }
                .addFragmentWithDefaults(parentFragmentManager)
        }
    }

}
