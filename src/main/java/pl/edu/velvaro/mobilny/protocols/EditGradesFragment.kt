package pl.edu.velvaro.mobilny.protocols

import android.text.TextUtils
import bundle.bundleOf
import format.getLocalizedString
import format.getStatusString
import app.grades.GradesAdapter
import app.grades.ListItemInfo
import app.grades.SaveGradeCoroutine
import lifecycle.lifecycleCoroutineScope
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.base.UsosListFragment
import app.models.GradeSessionEditModel
import app.models.SessionGradesEditModel
import pl.lodz.uni.musos.R
import app.util.formatDate
import util.parseWithFormats

/**
 * Items are a header followed by one entry per person, and the search hint refers to people.
 */
class EditGradesFragment : UsosListFragment<EditGradesViewModel>(
    EditGradesViewModel::class
) {
    override fun titleId() = R.string.fragment_grade_edit_title

    override fun emptyMessage() = R.string.fragment_grades_no_people

    override fun navigationNoneId() = R.id.nav_none

    override fun searchHint() = R.string.fragment_grades_search_people

    override fun searchEnabled() = true

    override fun refreshEnabled() = true

    override fun onElementsLoaded(elements: List<ListItem>) {
        // Collapse every item before handing the list to a new adapter
        elements.forEach {
            (it as? ListItemInfo)?.expanded = false
            (it as? ContentItem)?.arguments?.putBoolean("STATE_EXPANDED", false)
        }

        // Grade values are empty when the model is not loaded yet or the report has no grade type.
        // Saves go back through onGradeSave.
        recyclerView.adapter = GradesAdapter(
            elements.toTypedArray(),
            viewModel.modelLiveData.value?.examrep?.gradeType?.values ?: listOf(),
            ::onGradeSave
        )
    }

    private fun onGradeSave(model: GradeSessionEditModel) {
        // Launched on the fragment's lifecycle scope, so the save runs only while the fragment is
        // active.
        lifecycleCoroutineScope.launchWhenActive(SaveGradeCoroutine(model, this, null))
    }

    override fun buildListItems(model: SessionGradesEditModel): List<ListItem> {
        // This is null when there is no course unit or its class type is missing from the index.
        // It is shown only for non-general reports.
        val classtypeName = model.classtypesIndex[model.examrep.courseUnit?.classtypeId]
            ?.name
            ?.getLocalizedString()
        // The single header item always comes first. The report line shows the general label when
        // isGeneralReport is true or null, and the class type name only when it is explicitly
        // false. listOfNotNull drops missing parts, and blank descriptions are skipped.
        val staticElements = listOf(
            ListItemInfo(
                title = model.examrep.courseEdition?.course?.name?.getLocalizedString() ?: "",
                code = model.examrep.courseEdition?.course?.id ?: "",
                term = model.examrep.courseUnit?.termId ?: model.examrep.courseEdition?.term?.id
                ?: "",
                extras = listOf(
                    requireContext().getString(R.string.fragment_grades_deadline) to
                            model.session.deadline
                                ?.parseWithFormats()
                                ?.time
                                ?.formatDate("yyyy-MM-dd HH:mm"),
                    requireContext().getString(R.string.fragment_grades_report) to TextUtils.join(
                        ", ",
                        listOfNotNull(
                            requireContext().getString(R.string.fragment_grades_report_general)
                                .takeIf { model.examrep.isGeneralReport != false },
                            classtypeName
                                .takeIf { model.examrep.isGeneralReport == false },
                            getStatusString(requireContext(), model.session.status),
                            model.examrep.description.getLocalizedString().takeIf { it.isNotBlank() }
                        )
                    ),
                    requireContext().getString(R.string.fragment_grades_session) to
                            (model.session.description.getLocalizedString().takeIf { it.isNotBlank() }
                                ?: requireContext().getString(
                                    R.string.fragment_grades_session_no,
                                    model.session.number
                                ))
                )
            )
        )

        // This mutates the model's grade objects so that each bundled grade carries its session.
        // The title is "last first", and a missing grade shows "-".
        val peopleGradeItems = model.grades.map { grade ->
            grade.session = model.session
            ContentItem(
                title = TextUtils.join(
                    " ",
                    listOfNotNull(
                        grade.user?.lastName,
                        grade.user?.firstName
                    )
                ),
                description = grade.gradeValue?.symbol ?: "-",
                arguments = bundleOf(
                    "GRADE" to grade,
                    "GRADE_VALUES" to model.examrep.gradeType?.values,
                    "EXAMREP" to model.examrep
                )
            )
        }

        return staticElements + peopleGradeItems
    }

}
