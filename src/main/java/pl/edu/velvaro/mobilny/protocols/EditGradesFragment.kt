/*
 * Builds the grade-editing list for one exam report session. prepareElements turns a
 * SessionGradesEditModel into one header ListItemInfo followed by one ContentItem per grade.
 * onElementsLoaded collapses all items and installs a GradesAdapter, reading the allowed grade
 * values from the view model's current model. Each save from the adapter goes through onGradeSave
 * to saveGrade.
 */
package pl.edu.velvaro.mobilny.protocols

import android.text.TextUtils
import androidx.core.os.bundleOf
import app.format.getLocalizedString
import app.format.BuildingIdMapper
import app.grades.GradesAdapter
import app.grades.ListItemInfo
import app.grades.saveGrade
import androidx.lifecycle.lifecycleScope
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.base.UsosListFragment
import app.models.GradeSessionEditModel
import app.models.SessionGradesEditModel
import pl.lodz.uni.musos.R
import app.util.formatDate
import app.util.parseWithFormats

class EditGradesFragment : UsosListFragment<EditGradesViewModel, SessionGradesEditModel>(
    EditGradesViewModel::class
) {
    override fun getTitleRes() = R.string.fragment_grade_edit_title

    override val noItemsStringId = R.string.fragment_grades_no_people

    override val navItemId = R.id.nav_none

    override val searchHintRes = R.string.fragment_grades_search_people

    override val isSearchable = true

    override fun isRefreshEnabled() = true

    override fun onElementsLoaded(elements: List<ListItem>) {
        // Collapse every item before handing the list to a new adapter
        elements.forEach {
            (it as? ListItemInfo)?.opened = false
            (it as? ContentItem)?.arguments?.putBoolean("STATE_EXPANDED", false)
        }

        // Grade values come from whatever model the live data holds at this moment; if it is null
        // or has no grade type, the adapter gets an empty list.
        recyclerView.adapter = GradesAdapter(
            elements.toTypedArray(),
            viewModel.modelLiveData.value?.examrep?.gradeType?.values ?: listOf(),
            ::onGradeSave
        )
    }

    private fun onGradeSave(model: GradeSessionEditModel) {
        // launchWhenStarted holds the save until the fragment is at least started, and the
        // fragment itself is passed to saveGrade.
        lifecycleScope.launchWhenStarted { saveGrade(model, this@EditGradesFragment) }
    }

    override fun prepareElements(model: SessionGradesEditModel): List<ListItem> {
        // This is null when the course unit, its class type id, the index entry or its name is
        // missing.
        val classtypeName = model.classtypesIndex[model.examrep.courseUnit?.classtypeId]
            ?.name
            ?.getLocalizedString()
        // termId prefers the course unit's term, then the course edition's term, then an empty
        // string.
        val staticElements = listOf(
            ListItemInfo(
                title = model.examrep.courseEdition?.course?.name?.getLocalizedString() ?: "",
                courseId = model.examrep.courseEdition?.course?.id ?: "",
                termId = model.examrep.courseUnit?.termId ?: model.examrep.courseEdition?.term?.id
                ?: "",
                elements = listOf(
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
                            BuildingIdMapper.getStatusString(requireContext(), model.session.status),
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

        // Each grade gets the session assigned to it before it is put into the item's bundle. This
        // mutates the model's grade objects.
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

        // The header item always comes first, followed by people in the model's grade order.
        return staticElements + peopleGradeItems
    }

}
