/*
 * Shows one student's grades in a grade report and lets each grade session be edited and saved.
 * createMainView builds the GradeEditView and its edit callback. bindData then fills that view
 * from a GradeEditModel. Because bindData reads the lateinit view, it needs createMainView to have
 * run first. For each session, bindData adds a GradeEditSessionView that is seeded with the
 * report, the session and the allowed grades, and whose save is routed to the shared edit
 * callback.
 */
package pl.edu.velvaro.mobilny.protocols

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.cache.UserModel
import androidx.lifecycle.lifecycleScope
import app.format.BuildingIdMapper
import app.format.getLocalizedString
import app.grades.SetGradeAction
import app.models.GradeEditModel
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.lodz.uni.musos.R
import app.ui.grades.GradeEditSessionView
import app.ui.grades.GradeEditView
import app.util.formatDate
import app.util.parseWithFormats
import view.BundleBuilder

class EditStudentGradeFragment : UsosFragment<GradeEditViewModel, GradeEditModel>(
    vmClass = GradeEditViewModel::class
) {

    companion object {
        const val DEFAULT_FLAGS = 0
        const val PROTOCOL_ID = "PROTOCOL_ID"
        const val STUDENT_ID = "STUDENT_ID"
    }

    override fun getTitleRes() = R.string.fragment_grade_edit_title
    override val navItemId = R.id.nav_none

    private lateinit var gradeEditView: GradeEditView

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        gradeEditView = GradeEditView(requireContext())
        // The same lambda is handed to every session view in bindData, so all saves go through
        // SetGradeAction; launchWhenStarted holds execution until the fragment's lifecycle reaches
        // STARTED.
        gradeEditView.onGradeEditRequested = { gradeVersion ->
            val action = SetGradeAction(gradeVersion, this)
            lifecycleScope.launchWhenStarted { action.execute() }
        }
        return gradeEditView
    }

    override fun bindData(model: GradeEditModel) {
        val sessions = model.sessions
        val grades = model.possibleGrades
        // Both examrep and, later, student are asserted non-null, so a model lacking either throws
        // NullPointerException during binding.
        val examrep = model.examrep!!

        val context = gradeEditView.context
        // An empty or missing localized course name becomes an empty title rather than null.
        val title = examrep.courseEdition?.course?.name?.getLocalizedString()?.takeIf { it.isNotEmpty() }.orEmpty()
        val courseId = examrep.courseEdition?.course?.id
        // The course unit's term takes priority; the edition's term is only used when the unit has
        // none.
        val termId = examrep.courseUnit?.termId ?: examrep.courseEdition?.term?.id
        // The general marker is shown unless the report is explicitly not general
        val textGeneralMark = if (examrep.isGeneralReport != false)
            context?.getString(R.string.fragment_grades_report_general)
        else
            null

        // The class type is shown only for reports that are explicitly not general
        val classType = if (examrep.isGeneralReport == false)
            examrep.courseUnit?.classtypeId
        else
            null

        val description = examrep.description.getLocalizedString().takeIf { it.isNotBlank() }
        // Null parts are dropped before joining, so a general report with description "Exam"
        // yields the general label followed by ", Exam", and an all-null case yields an empty
        // string.
        val name = TextUtils.join(", ", listOfNotNull(textGeneralMark, classType, description))
        val informations = listOf(context.getString(R.string.fragment_grades_report) to name)

        gradeEditView.courseInfo.titleView.text = title
        gradeEditView.courseInfo.setCourseId(courseId)
        gradeEditView.courseInfo.setTermId(termId)
        gradeEditView.courseInfo.setInformations(informations)

        // Clearing first keeps repeated bindData calls from stacking duplicate session views.
        gradeEditView.gradeContainer.removeAllViews()

        for (gradeSession in sessions) {
            val session = gradeSession.session

            // A blank or missing description falls back to a numbered label, which receives null
            // as its number when there is no session.
            val sessionName = session?.description.getLocalizedString().takeIf { it.isNotBlank() }
                                ?: context.getString(R.string.fragment_grades_session_no, session?.number)
            val args = BundleBuilder.build(
                "EXAMREP" to examrep,
                "GRADE" to gradeSession,
                "GRADE_VALUES" to grades
            )
            val gradeEditSessionView = GradeEditSessionView(context).apply {
                if (session == null) {
                    // Without a session there is no status or deadline to show, so both rows are
                    // hidden.
                    listOf(reportStatus, editDeadline).forEach { it.visibility = View.GONE }
                } else {
                    listOf(reportStatus, editDeadline).forEach { it.visibility = View.VISIBLE }
                    reportStatus.setInfo(
                        context.getString(R.string.fragment_grades_status),
                        BuildingIdMapper.getStatusString(context, session.status)
                    )
                    editDeadline.setInfo(
                        context.getString(R.string.fragment_grades_deadline),
                        session.deadline?.parseWithFormats()?.time?.formatDate("yyyy-MM-dd HH:mm")
                    )
                }
                bindGrade(gradeSession, grades)
                restoreState(args)
                sessionTitle.text = sessionName
                onGradeSaveRequested = gradeEditView.onGradeEditRequested
            }

            gradeEditView.gradeContainer.addView(gradeEditSessionView)
        }

        val student = model.student
        // The cast requires the view's context to be a FragmentActivity, otherwise a
        // ClassCastException is thrown.
        val activityHost = gradeEditView.context as FragmentActivity
        val fragmentManager = activityHost.supportFragmentManager
        gradeEditView.studentView.bindUser(UserModel.create(student!!), fragmentManager)
    }
}
