/*
 * Shows one group's attendance list and lets the user mark students one at a time. bindData draws
 * the model held in the view model: students already checked appear in one group view per
 * attendance mode, the lowest-numbered unchecked student appears as the current person with mode
 * buttons, and the other unchecked students appear in a list below. moveAttendance starts the
 * server update and, in the same call, rewrites the model in the view model's LiveData and cache,
 * so the student moves on screen before the server answers. An indefinite snackbar covers that
 * wait and is dismissed on the next data change or when the error dialog is answered.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar

import app.util.showMessageDialog
import app.util.showSnackbar

import app.attendance.AttendanceModeChangeHandler
import app.attendance.modeLabels
import app.attendance.AttendanceModeSheetCoroutine
import app.attendance.AttendanceListModel
import app.attendance.AttendanceStudentsAdapter
import app.attendance.GroupId
import app.attendance.StudentSelectionListener
import app.attendance.UpdateAttendanceCoroutine

import app.base.loadCoroutine

import app.click.ActionClickListener

import app.belnevik.model.ContentItem

import app.functional.BoundFunction2
import app.functional.PartialFunction1

import databinding.AttendanceFragmentBinding as AttendanceBinding

import kotlinx.coroutines.launch

import app.cache.UserModel

import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin

import pl.lodz.uni.musos.R

class AttendanceFragment : UsosFragment<AttendanceViewModel, AttendanceListModel>(
    AttendanceViewModel::class
) {
    /**
     * The cast is to a non-null type, so a missing "course_unit" argument throws on first access.
     */
    private val courseUnit by lazy { arguments?.getSerializable("course_unit") as CourseUnit }
    /**
     * The safe cast gives null when the argument is missing or has another type, and bindCourse
     * then receives null.
     */
    private val classTypeName by lazy { arguments?.getSerializable("classtype_name") as? LangDict }
    val groupId by lazy { arguments?.getSerializable("group_id") as GroupId }
    private lateinit var binding: AttendanceBinding
    /**
     * Holds the indefinite "posting" snackbar from moveAttendance, or null when none is showing.
     */
    private var snackbar: Snackbar? = null

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun launchAttendanceUpdate(
            fragment: AttendanceFragment,
            attendanceList: AttendanceList,
            newMode: AttendanceMode?,
            student: UserModel
        ) {
            // Runs on the fragment's lifecycleScope, so the sheet coroutine is cancelled when the
            // fragment's lifecycle is destroyed. A null newMode is passed through unchanged.
            fragment.lifecycleScope.launch {
                AttendanceModeSheetCoroutine(
                    fragment = fragment,
                    mode = newMode,
                    person = student,
                    list = attendanceList
                ).run()
            }
        }
    }

    override fun getTitleRes() = R.string.attendance_list_title
    override val navItemId = R.id.nav_attendance
    val hasNavigation = true
    override fun isRefreshEnabled() = false

    /** A student of the group [mode] (null: not marked yet) was tapped: the mode sheet moves them. */
    fun onAttendanceModeChange(list: AttendanceList, mode: AttendanceMode?, student: UserModel) =
        launchAttendanceUpdate(this, list, mode, student)

    /**
     * Returns true when the error is handled here. The authentication branch comes before the
     * general ApiException branch, so an exception matching both takes the login path.
     */
    override fun consumeError(ex: Exception) = when (ex) {
        is ApiAuthenticationException -> {
            fragmentNeedLogin(requireContext())
            true
        }
        is ApiException -> {
            // Answering the dialog clears the posting snackbar and calls refresh() to reload the
            // list.
            requireContext().showMessageDialog(
                requireContext().getString(R.string.attendance_posting_error)
            ) { _, _ -> snackbar?.dismiss(); snackbar = null; refresh() }
            true
        }
        else -> false
    }

    /**
     * Any new data means the posting has finished, so the snackbar is removed whatever the data
     * is.
     */
    override fun onDataChanged(data: Any) {
        snackbar?.dismiss()
        snackbar = null
    }

    /**
     * Moves student into newMode, where oldMode is null if the student was not yet checked. The
     * server update and the local model change both start here, and the local change does not wait
     * for the server.
     */
    fun moveAttendance(
        newMode: AttendanceMode,
        student: UserModel,
        oldMode: AttendanceMode?
    ) {
        // LENGTH_INDEFINITE keeps the message visible until onDataChanged or the error dialog
        // dismisses it.
        snackbar = showSnackbar(
            binding.root,
            requireContext().getString(R.string.attendance_posting_message, student.fullName()),
            Snackbar.LENGTH_INDEFINITE
        )

        // Held in a local so that the coroutine and the local update use the same view model.
        val model = viewModel
        model.viewModelScope.launch { model.loadCoroutine(UpdateAttendanceCoroutine(
            model, student, newMode
        )) }

        // When the LiveData has no value yet, only the server update runs and the screen is not
        // changed.
        model.modelLiveData.value?.let { currentModel ->
            val newModel = if (oldMode == null){
                val notChecked = currentModel.notCheckedStudents.toMutableMap()
                // Unchecked students are keyed by position, so the key is found by value. If no
                // entry holds the student, toRemove is null and no entry is removed.
                val toRemove = notChecked.filterValues { it == student }.keys.firstOrNull()
                notChecked.remove(toRemove)

                val checked = currentModel.checkedStudents.toMutableMap()
                // The list is copied before appending, so the list inside currentModel is not
                // changed. Example: checked[ABSENCE] = [A] becomes [A, student].
                checked[newMode] = (checked[newMode] ?: mutableListOf()).toMutableList().apply { add(student) }
                currentModel.copy(notCheckedStudents = notChecked, checkedStudents = checked)
            } else {
                currentModel.copy(
                    checkedStudents = currentModel.checkedStudents.toMutableMap().apply {
                        // getValue requires oldMode to have a list in checkedStudents; otherwise
                        // it throws.
                        put(oldMode, getValue(oldMode).toMutableList().apply { remove(student) })
                        // When newMode equals oldMode, the student is removed and then re-added,
                        // so they only move to the end of that list.
                        put(newMode, (get(newMode) ?: mutableListOf()).toMutableList().apply { add(student) })
                    }
                )
            }
            // setValue must run on the main thread. Caching the same model keeps a later load
            // consistent with what is shown.
            model.modelLiveData.value = newModel
            model.saveToCache(newModel)
        }
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AttendanceBinding.inflate(inflater, container, false)
        this.binding = binding

        // Only the layout manager is set here. bindData sets the adapter on every bind.
        binding.remainingPeople.layoutManager = LinearLayoutManager(requireContext())
        return binding.root
    }

    override fun bindData(data: AttendanceListModel) {
        val attendanceList = data.list
        val notCheckedStudents = data.notCheckedStudents
        binding.listHeader.apply {
            isAddButtonVisible = false
            // The edit button shows only while every mode's list is empty; this also holds when
            // the map has no entries.
            isEditButtonVisible = data.checkedStudents.values.all { it.isEmpty() }
            bindCourse(courseUnit, groupId.groupNumber, classTypeName)
            setOnClickListener(ActionClickListener(this@AttendanceFragment, data))
        }
        binding.header.apply {
            isGotoArrowVisible = false
            setData(attendanceList)
        }

        // A HYBRID list replaces the single "present" group and button with separate intramural
        // and remote ones.
        listOf(binding.buttonPresent, binding.labelPresent, binding.groupPresent)
            .forEach { view -> view.isVisible = attendanceList.mode != AttendanceListMode.HYBRID }
        listOf(binding.buttonIntramural, binding.labelIntramural, binding.buttonRemote, binding.labelRemote,
            binding.groupRemote, binding.groupIntramural)
            .forEach { view -> view.isVisible = attendanceList.mode == AttendanceListMode.HYBRID }


        // The mode that the "present" group and button record. A non-hybrid list records its own
        // mode, so an INTRAMURAL list's "present" stores INTRAMURAL. HYBRID maps to PRESENCE, but
        // that group is hidden in hybrid lists.
        val listMode = when (attendanceList.mode) {
            AttendanceListMode.INTRAMURAL -> AttendanceMode.INTRAMURAL
            AttendanceListMode.REMOTE -> AttendanceMode.REMOTE
            AttendanceListMode.HYBRID -> AttendanceMode.PRESENCE
        }
        // modeChangeHandler(mode) yields each group's item-click callback for that mode. The cast
        // to (UserModel) -> Unit is checked only as a one-argument function, so a wrong return
        // type fails only when the callback runs.
        @Suppress("UNCHECKED_CAST")
        PartialFunction1(BoundFunction2(AttendanceModeChangeHandler(this) as kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?>, attendanceList))
            .let { h -> { mode: AttendanceMode -> h(mode) as (UserModel) -> Unit } }.also { modeChangeHandler ->
                binding.groupPresent.setOnItemClickListener(modeChangeHandler(listMode))
                // A mode with no checked students gets an empty group.
                binding.groupPresent.setInitialItems(data.checkedStudents[listMode] ?: listOf())
                val intramuralMode = AttendanceMode.INTRAMURAL

                binding.groupIntramural.setOnItemClickListener(modeChangeHandler(intramuralMode))
                binding.groupIntramural.setInitialItems(data.checkedStudents[intramuralMode] ?: listOf())
                val remoteMode = AttendanceMode.REMOTE

                binding.groupRemote.setOnItemClickListener(modeChangeHandler(remoteMode))
                binding.groupRemote.setInitialItems(data.checkedStudents[remoteMode] ?: listOf())
                val justifiedMode = AttendanceMode.JUSTIFIED_ABSENCE

                binding.groupJustified
                    .setOnItemClickListener(
                        modeChangeHandler(justifiedMode)
                    )
                binding.groupJustified
                    .setInitialItems(data.checkedStudents[justifiedMode] ?: listOf())
                val absentMode = AttendanceMode.ABSENCE
                binding.groupAbsent
                    .setOnItemClickListener(modeChangeHandler(absentMode))
                binding.groupAbsent.setInitialItems(data.checkedStudents[absentMode] ?: listOf())

                // The current person is the smallest position. For keys {3, 7, 12}, student 3 is
                // shown here, and 7 and 12 go to the list below.
                notCheckedStudents.keys.minOrNull()?.let { position ->
                    val student = notCheckedStudents.getValue(position)
                    binding.currentPerson.binding.numberText.text = "$position."
                    binding.currentPerson.binding.nameText.text = student.fullName()
                    val modeLabels = app.attendance.modeLabels
                    // Label strings are chosen by mode and then by the student's gender. getValue
                    // throws if either entry is missing from modeLabels.
                    binding.labelAbsent.setText(requireContext().getString(modeLabels.getValue(absentMode).getValue(student.gender)))
                    binding.labelJustified.setText(
                        requireContext().getString(
                            modeLabels.getValue(justifiedMode).getValue(
                                student.gender
                            )
                        )
                    )
                    binding.labelRemote.setText(
                        requireContext().getString(
                            modeLabels.getValue(remoteMode).getValue(student.gender)
                        )
                    )
                    binding.labelIntramural.setText(
                        requireContext().getString(
                            modeLabels.getValue(intramuralMode).getValue(student.gender)
                        )
                    )
                    binding.labelPresent.setText(
                        requireContext().getString(
                            modeLabels.getValue(AttendanceMode.PRESENCE).getValue(student.gender)
                        )
                    )

                    // Each button records its own mode for this student. The "present" button
                    // records listMode, not always PRESENCE.
                    listOf(
                        binding.buttonPresent to listMode,
                        binding.buttonAbsent to absentMode,
                        binding.buttonJustified to justifiedMode,
                        binding.buttonIntramural to intramuralMode,
                        binding.buttonRemote to remoteMode
                    ).forEach { (view, mode) ->
                        view.setOnClickListener(app.attendance.ActionClickListener(this@AttendanceFragment, mode, student))
                    }

                    // Only the views common to every list mode are shown here. The present,
                    // intramural and remote views keep the visibility set by the list mode above.
                    listOf(
                        binding.currentPerson,
                        binding.labelAbsent,
                        binding.labelJustified,
                        binding.buttonAbsent,
                        binding.buttonJustified
                    ).forEach { view -> view.isVisible = true }
                } ?: run {
                    // When every student is checked, the current person and all mode buttons and
                    // labels are hidden.
                    listOf(
                        binding.currentPerson,
                        binding.labelPresent,
                        binding.labelRemote,
                        binding.labelIntramural,
                        binding.labelAbsent,
                        binding.labelJustified,
                        binding.buttonRemote,
                        binding.buttonAbsent,
                        binding.buttonIntramural,
                        binding.buttonJustified,
                        binding.buttonPresent
                    )
                        .forEach { view -> view.isVisible = false }
                }
                // drop(1) leaves out the student already shown as the current person. With keys
                // {3, 7, 12}, the list holds 7 and 12 in that order.
                val studentsRecyclerListItems = notCheckedStudents.keys
                    .sorted()
                    .drop(1)
                    .map { position ->
                        ContentItem(
                            title = "",
                            description = "",
                            arguments = bundleOf(
                                "position" to position,
                                "student" to notCheckedStudents[position]
                            )
                        )
                    }
                // A new adapter is built on each bind, so the list always matches the latest
                // model.
                binding.remainingPeople.adapter = AttendanceStudentsAdapter(
                    studentsRecyclerListItems,
                    StudentSelectionListener(this, attendanceList)
                )
            }
    }
}
