/*
 * Routes clicks from many screens through one View.OnClickListener. Each secondary constructor
 * takes two typed arguments, tags them with a fixed action id and stores them untyped in target
 * and payload. onClick switches on that id and casts both values back to the types that
 * constructor accepted. Most branches open a fragment with a Bundle of ids through
 * addFragmentWithDefaults, pass a Bundle to an adapter callback, report the checked radio option
 * to a lambda, or animate a section open or shut. The id decides the casts, so a constructor whose
 * id points at a branch expecting other types throws ClassCastException on click.
 */
package app.click

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.attendance.AttendanceEditView
import app.attendance.AttendanceEditView2
import app.attendance.AttendanceListAdapter
import app.attendance.AttendanceListModel
import app.attendance.AttendanceModeSelector
import app.attendance.AttendanceStudentsAdapter
import app.attendance.SaveAttendanceListCoroutine
import calendar2.CalendarEventView
import app.course.ActivityModel
import app.course.CourseModel
import dashboard.NewGradesAdapter
import app.format.getLocalizedString
import app.dashboard.LatestGrades
import app.groups2.GroupModel
import kotlinx.coroutines.launch
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ExpandableListAdapter
import app.belnevik.model.OnelineContentItem
import employee.meetings.ui.MeetingDatesModel
import employee.meetings.ui.MeetingParticipantsModel
import employee.meetings.ui.MeetingsAdapter
import employee.meetings.ui.ParticipantsAdapter
import employee.meetings.ui.RefreshFragmentAction
import meetings.addToCalendar
import pl.edu.velvaro.mobilny.GradesModule.GradesFragment
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceModeGroup
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.AddParticipantFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.courses.Courses
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.meetings.ListType
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.phones.PhoneNumber
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.lodz.uni.musos.R
import survey.model.SurveyModel
import app.cyretia.MeetingTimetableItemView
import app.model2.FacultyModel
import app.util.AnimationHelper
import app.util.HeightAnimation
import app.util.HeightAnimation2
import app.util.RotationAnimationListener
import app.util.addCalendarEvent
import app.util.addFragmentWithDefaults
import app.util.dialPhone
import app.util.isNotEmpty
import app.util.openMapAddress
import app.util.parseMillis
import app.util.setSelectableBackground

// Shared click listener; actionId selects which of the screens' click actions runs.
class ActionClickListener private constructor(val actionId: Int, val target: Any, val payload: Any) : View.OnClickListener
{
	// Id 29: the Context only supplies accessibility strings, while the timetable item view owns
	// the details section that is toggled.
	constructor(context : Context, model : MeetingTimetableItemView) : this(29, context, model)

	constructor(adapter : ParticipantsAdapter, item : ContentItem) : this(25, adapter, item)

	constructor(adapter : MeetingsAdapter, meeting : Meeting) : this(28, adapter, meeting)

	// Id 19 takes the address string as target and the view as payload; the view is only used for
	// its context.
	constructor(address : String, view : CalendarEventView) : this(19, address, view)

	constructor(adapter : AttendanceStudentsAdapter, bundle : Bundle) : this(4, adapter, bundle)

	// Id 5 stores the view as target and the lambda as payload, while ids 8 and 9 below store the
	// lambda as target.
	constructor(view : AttendanceEditView, listener : (AttendanceMode?) -> Unit) : this(5, view, listener)

	constructor(adapter : AttendanceListAdapter, list : AttendanceList) : this(7, adapter, list)

	constructor(listener : (AttendanceListMode?) -> Unit, selector : AttendanceModeSelector) : this(9, listener, selector)

	constructor(listener : (AttendanceEditView2.EditResult) -> Unit, view : AttendanceEditView2) : this(8, listener, view)

	constructor(adapter : ExpandableListAdapter, item : ContentItem) : this(11, adapter, item)

	constructor(adapter : ExpandableListAdapter, item : OnelineContentItem) : this(12, adapter, item)

	constructor(adapter : BaseListAdapter, item : ContentItem) : this(13, adapter, item)

	constructor(adapter : BaseListAdapter, item : OnelineContentItem) : this(14, adapter, item)

	constructor(survey : SurveyModel, fragmentManager : FragmentManager) : this(23, survey, fragmentManager)

	constructor(fragment : GroupFragment, courseNamesContainer : LinearLayout) : this(3, fragment, courseNamesContainer)

	constructor(fragment : GroupFragment, model : GroupModel) : this(2, fragment, model)

	constructor(fragment : AttendanceFragment, model : AttendanceListModel) : this(6, fragment, model)

	constructor(group : AttendanceModeGroup, context : Context) : this(10, group, context)

	constructor(fragment : MeetingDatesFragment, model : MeetingDatesModel) : this(24, fragment, model)

	constructor(fragment : MeetingParticipantsFragment, model : MeetingParticipantsModel) : this(26, fragment, model)

	constructor(fragment : MeetingParticipantsFragment, filter : ListType) : this(27, fragment, filter)

	constructor(entry : CalendarEntry, context : Context) : this(18, entry, context)

	// Id 0 needs the view's context to be a FragmentActivity, because onClick casts it to one to
	// reach the supportFragmentManager.
	constructor(course : Courses, view : CourseGradesView) : this(0, course, view)

	constructor(phoneNumber : PhoneNumber, fragment : BuildingFragment) : this(16, phoneNumber, fragment)

	// Ids 15 and 17 both take a FacultyModel; the fragment type picks the id, and id 17 adds the
	// fragment with an extra false argument.
	constructor(faculty : FacultyModel, fragment : BuildingFragment) : this(15, faculty, fragment)

	constructor(faculty : FacultyModel, fragment : RoomTimetableFragment) : this(17, faculty, fragment)

	constructor(card : GradeExpandableCard, report : ExamReport) : this(1, card, report)

	constructor(activity : ActivityModel, fragment : CourseFragment) : this(20, activity, fragment)

	constructor(model : CourseModel, fragment : CourseFragment) : this(21, model, fragment)

	constructor(grades : LatestGrades, adapter : NewGradesAdapter) : this(22, grades, adapter)

	// v is the clicked view; only branches 1 and 29 use it. The when has no else, so an id without
	// a branch does nothing.
	override fun onClick(v : View)
	{
		when(actionId)
		{
			0 ->
			{
				val course = target as Courses
				val courseGradesView = payload as CourseGradesView

				// A null id makes the safe call yield null, which is not equal to true, so the
				// click is ignored unless both ids are present and non-empty.
				if(course.courseId?.isNotEmpty() == true && course.termId?.isNotEmpty() == true)
				{
					val fragment = CourseFragment().apply {
						arguments = Bundle().apply {
							putString("COURSE_ID", course.courseId)
							putString("TERM_ID", course.termId)
						}
					}
					// The view's context is cast to FragmentActivity, so a view inflated with a
					// non-activity context throws here.
					fragment.addFragmentWithDefaults((courseGradesView.context as FragmentActivity).supportFragmentManager)
				}
			}
			1 ->
			{
				val gradeExpandableCard = target as GradeExpandableCard
				gradeExpandableCard.toggleContent(payload as ExamReport, v)
			}
			2 ->
			{
				val groupFragment = target as GroupFragment
				val item = payload as GroupModel
				// The keys here are lower-case course_unit_id and group_number, unlike the
				// upper-case keys the other branches use.
				AttendanceListFragment().apply {
					arguments = bundleOf(
						"course_unit_id" to item.courseUnitId,
						"group_number" to item.groupNumber
					)
				}.addFragmentWithDefaults(groupFragment.parentFragmentManager)
			}
			3 ->
			{
				val groupFragment = target as GroupFragment
				val courseNamesContainer = payload as LinearLayout
				// The ids come from view tags stored on the container under R.id.course_id and
				// R.id.term_id. A missing tag gives null and skips navigation, but a tag that is
				// not a String throws on the cast.
				val courseId = courseNamesContainer.getTag(R.id.course_id) as String?
				val termId = courseNamesContainer.getTag(R.id.term_id) as String?

				if(courseId?.isNotEmpty() == true && courseId != "" && termId?.isNotEmpty() == true && termId != "")
				{
					val cf = CourseFragment().apply {
						arguments = Bundle().apply {
							putString("COURSE_ID", courseId)
							putString("TERM_ID", termId)
						}
					}
					cf.addFragmentWithDefaults(groupFragment.parentFragmentManager)
				}
				// This runs whether or not navigation happened.
				courseNamesContainer.setSelectableBackground(groupFragment.requireContext(), true)
			}
			4 ->
			{
				val attendanceStudentsAdapter = target as AttendanceStudentsAdapter
				// onItemSelected is nullable, so with no listener set the click has no effect.
				attendanceStudentsAdapter.onItemSelected?.invoke((payload as Bundle))
			}
			5 ->
			{
				val attendanceEditView = target as AttendanceEditView
				val listener = payload as (AttendanceMode?) -> Unit
				// modeButtons holds pairs of mode and button; the first checked button wins, and
				// if none is checked the listener receives null.
				val result = attendanceEditView.modeButtons.firstOrNull { it.second.isChecked }?.first
				// PRESENCE is turned into the list's concrete mode; for example, PRESENCE on a
				// REMOTE list is reported as REMOTE. Any other checked mode passes through
				// unchanged.
				val mode = if(result == AttendanceMode.PRESENCE)
				{
					when(attendanceEditView.listMode)
					{
						AttendanceListMode.INTRAMURAL -> AttendanceMode.INTRAMURAL
						AttendanceListMode.REMOTE -> AttendanceMode.REMOTE
						// Checking PRESENCE while listMode is HYBRID or null throws
						// IllegalStateException instead of calling the listener.
						AttendanceListMode.HYBRID, null -> throw IllegalStateException("Present cannot be checked on hybrid list")
					}
				}
				else
				{
					result
				}
				listener.invoke(mode)
			}
			6 ->
			{
				val attendanceFragment = target as AttendanceFragment
				val attendanceListModel = payload as AttendanceListModel
				// The list is read from the model at click time, before the coroutine starts.
				val attendanceList = attendanceListModel.list
				// lifecycleScope ties the save to the fragment, so the coroutine is cancelled once
				// the fragment is destroyed.
				attendanceFragment.lifecycleScope.launch {
					SaveAttendanceListCoroutine(attendanceFragment, attendanceList).run()
				}
			}
			7 ->
			{
				val adapter = target as AttendanceListAdapter
				val list = payload as AttendanceList
				adapter.onListClick(list)
			}
			8 ->
			{
				val onListSelected = target as (AttendanceEditView2.EditResult) -> Unit
				val view = payload as AttendanceEditView2
				// The first checked radio button supplies the selection; none checked gives a null
				// first field. The second field is always false from this branch.
				val selected = view.modeRadioButtons.firstOrNull { it.second.isChecked }
				onListSelected(AttendanceEditView2.EditResult(selected?.first, false))
			}
			9 ->
			{
				val onListSelected = target as (AttendanceListMode?) -> Unit
				val attendanceModeSelector = payload as AttendanceModeSelector
				// As in branch 8, the first checked option is reported, or null if none is
				// checked.
				onListSelected(attendanceModeSelector.radioButtons.firstOrNull { it.second.isChecked }?.first)
			}
			10 ->
			{
				val attendanceModeGroup = target as AttendanceModeGroup
				val context = payload as Context
				// GONE marks the collapsed state, so this branch expands; any other visibility
				// collapses.
				if(attendanceModeGroup.binding.itemsPresent.visibility == View.GONE)
				{
					// Measure the full height, then grow the list from 1px up to it
					attendanceModeGroup.binding.itemsPresent.measure(
						View.MeasureSpec.makeMeasureSpec(
							attendanceModeGroup.binding.root.width,
							View.MeasureSpec.EXACTLY
						),
						View.MeasureSpec.UNSPECIFIED
					)

					// Measuring at the root's exact width with an unspecified height yields the
					// height the content needs, which becomes the animation's end value.
					val targetHeight = attendanceModeGroup.binding.itemsPresent.measuredHeight

					// The height is set to 1 before the view is made visible, so the section does
					// not appear at full size before the animation starts.
					attendanceModeGroup.binding.itemsPresent.layoutParams.height = 1
					attendanceModeGroup.binding.itemsPresent.visibility = View.VISIBLE
					val animation = HeightAnimation(attendanceModeGroup.binding.itemsPresent, 1, targetHeight)
					animation.setAnimationListener(null)
					animation.duration = 300
					attendanceModeGroup.binding.itemsPresent.startAnimation(animation)
					// The label describes the next action: once expanded, the button offers to
					// hide.
					attendanceModeGroup.binding.expand.contentDescription = context.getString(R.string.accessibility_hide)
				}
				else
				{
					// The collapse starts from the height recorded by the last measure pass and
					// animates to 0.
					val initialHeight = attendanceModeGroup.binding.itemsPresent.measuredHeight
					val animation = HeightAnimation2(attendanceModeGroup.binding.itemsPresent, initialHeight, 0)
					animation.setAnimationListener(null)
					animation.duration = 300
					attendanceModeGroup.binding.itemsPresent.startAnimation(animation)
					attendanceModeGroup.binding.expand.contentDescription = context.getString(R.string.accessibility_expand)
				}

				// The arrow turns 0 to 180 degrees about its own centre in both branches, over the
				// same 300 ms as the height change.
				val rotate = RotateAnimation(
					0f,
					180f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f
				)
				rotate.interpolator = LinearInterpolator()
				rotate.setAnimationListener(RotationAnimationListener(null, attendanceModeGroup.binding.expand))
				rotate.duration = 300
				attendanceModeGroup.binding.expand.startAnimation(rotate)
			}
			11 ->
			{
				val expandableListAdapter = target as ExpandableListAdapter
				val item = payload as ContentItem
				// The item's arguments Bundle is passed to the optional callback; with no callback
				// the click is ignored.
				expandableListAdapter.onItemClick?.invoke(item.arguments)
			}
			12 ->
			{
				val expandableListAdapter = target as ExpandableListAdapter
				val item = payload as OnelineContentItem
				expandableListAdapter.onItemClick?.invoke(item.arguments)
			}
			13 ->
			{
				val baseListAdapter = target as BaseListAdapter
				val item = payload as ContentItem
				// Unlike the ExpandableListAdapter branches, this callback is called directly, not
				// through a null check.
				baseListAdapter.onItemClick(item.arguments)
			}
			14 ->
			{
				val baseListAdapter = target as BaseListAdapter
				val item = payload as OnelineContentItem
				baseListAdapter.onItemClick(item.arguments)
			}
			15 ->
			{
				val faculty = target as FacultyModel
				val buildingFragment = payload as BuildingFragment
				UnitFragment().apply {
					arguments = bundleOf(
						"UNIT_ID" to faculty.id
					)
				}.addFragmentWithDefaults(buildingFragment.parentFragmentManager)
			}
			16 ->
			{
				val phoneNumber = target as PhoneNumber
				val buildingFragment = payload as BuildingFragment

				// A null or empty number skips dialing.
				if(phoneNumber.number?.isNotEmpty() == true)
				{
					phoneNumber.number?.let { dialPhone(it, buildingFragment.context) }
				}
			}
			17 ->
			{
				val faculty = target as FacultyModel
				val roomTimetableFragment = payload as RoomTimetableFragment
				UnitFragment().apply {
					arguments = bundleOf(
						"UNIT_ID" to faculty.id
					)
				}.addFragmentWithDefaults(roomTimetableFragment.parentFragmentManager, false)
			}
			18 ->
			{
				val entry = target as CalendarEntry
				val context = payload as Context
				// The title comes from the entry's localized name, and the event is added with an
				// empty second argument.
				val title = entry.name.getLocalizedString()
				addCalendarEvent(
					title, "",
					parseMillis(entry.startDate, 0),
					parseMillis(entry.endDate, 0),
					context
				)
			}
			19 ->
			{
				val address = target as String
				val calendarEventView = payload as CalendarEventView
				openMapAddress(address, calendarEventView.context)
			}
			20 ->
			{
				val activityModel = target as ActivityModel
				val courseFragment = payload as CourseFragment

				// Both values must be non-null; they are stored as Serializable under upper-case
				// keys.
				if(activityModel.courseUnitId != null && activityModel.groupNumber != null)
				{
					val groupFragment = GroupFragment().apply {
						arguments = Bundle().apply {
							putSerializable("COURSE_UNIT_ID", activityModel.courseUnitId)
							putSerializable("GROUP_NUMBER", activityModel.groupNumber)
						}
					}
					groupFragment.addFragmentWithDefaults(courseFragment.parentFragmentManager)
				}
			}
			21 ->
			{
				val model = target as CourseModel
				val courseFragment = payload as CourseFragment

				// A null facultyId becomes an empty string, and any blank value returns from
				// onClick itself, not just from the lambda. For example, "  " opens nothing.
				val facultyId = (model.facultyId ?: "").ifBlank { return }

				val unitFragment = UnitFragment().apply {
					arguments = bundleOf(
						"UNIT_ID" to facultyId
					)
				}
				unitFragment.addFragmentWithDefaults(courseFragment.parentFragmentManager)
			}
			22 ->
			{
				val latestGrades = target as LatestGrades
				val newGradesAdapter = payload as NewGradesAdapter

				// The fragment manager comes from the adapter, not from a fragment.
				GradesFragment().apply {
					arguments = bundleOf(
						"EXAM_ID" to latestGrades.id
					)
				}.addFragmentWithDefaults(newGradesAdapter.fragmentManager)
			}
			23 ->
			{
				val surveyModel = target as SurveyModel
				val fragmentManager = payload as FragmentManager
				// An empty survey id means the survey screen is not opened.
				if(surveyModel.id.isNotEmpty())
				{
					SurveyFragment().apply {
						arguments = bundleOf(
							"SURVEY_ID" to surveyModel.id
						)
					}.addFragmentWithDefaults(fragmentManager)
				}
			}
			24 ->
			{
				val meetingDatesFragment = target as MeetingDatesFragment
				val meetingDatesModel = payload as MeetingDatesModel
				meetingDatesFragment.lifecycleScope.launch {
					// addToCalendar runs in the fragment's lifecycleScope, so it stops if the
					// fragment is destroyed.
					addToCalendar(meetingDatesFragment, meetingDatesModel)
				}
			}
			25 ->
			{
				val adapter = target as ParticipantsAdapter
				val item = payload as ContentItem
				adapter.onItemClick.invoke(item.arguments)
			}
			26 ->
			{
				val meetingParticipantsFragment = target as MeetingParticipantsFragment
				val model = payload as MeetingParticipantsModel

				// The dialog gets the meeting, its date and the substantiations, and is shown with
				// the class's simple name as its tag.
				AddParticipantFragment().apply {
					arguments = bundleOf(
						"SUBSTANTIATIONS" to model.meetingSubstantiations,
						"MEETING_DATE" to model.meetingDate,
						"MEETING" to model.meeting
					)
					// When the dialog is dismissed, RefreshFragmentAction runs for the
					// participants fragment.
					onDismissListener = RefreshFragmentAction(meetingParticipantsFragment)
				}.show(meetingParticipantsFragment.parentFragmentManager, AddParticipantFragment::class.simpleName)
			}
			27 ->
			{
				val meetingParticipantsFragment = target as MeetingParticipantsFragment
				val filter = payload as ListType
				// If no model has been loaded yet, the value is null and the filter click does
				// nothing.
				val model = meetingParticipantsFragment.viewModel.modelLiveData.value
				if(model != null)
				{
					// The current model is copied field by field, with only the filter replaced by
					// the clicked ListType.
					val updatedModel = MeetingParticipantsModel(model.meetingDate, model.meeting, model.participantUsers, model.rejectionSubstantiations, model.meetingSubstantiations, model.faculty, model.term, filter, model.lastUpdateTimestampMs)
					// postValue hands the update to the main thread, while the same model object
					// is written to the cache at once.
					meetingParticipantsFragment.viewModel.modelLiveData.postValue(updatedModel)
					meetingParticipantsFragment.viewModel.saveToCache(updatedModel)
				}
			}
			28 ->
			{
				val meetingsAdapter = target as MeetingsAdapter
				val meeting = payload as Meeting
				// The meeting is wrapped in a Bundle under a fixed key and passed to the adapter's
				// click callback.
				meetingsAdapter.onItemClick.invoke(
					bundleOf(
						"EMPLOYEE_MEETINGS_FRAGMENT_MEETING" to meeting,
					)
				)
			}
			29 ->
			{
				val context = target as Context
				val model = payload as MeetingTimetableItemView
				// The arrow is rotated on the clicked view before the state is read.
				AnimationHelper.rotateArrow(v, listener = null)
				// The label is chosen from the state before toggling: visible details get the
				// expand label because they are about to collapse.
				v.contentDescription = if(model.binding.groupDetails.visibility == View.VISIBLE)
				{
					context.getString(R.string.accessibility_expand)
				}
				else
				{
					context.getString(R.string.accessibility_hide)
				}
				// Visible details collapse; otherwise they expand, with the item's root view
				// passed along to the expand call.
				if(model.binding.groupDetails.visibility == View.VISIBLE)
					AnimationHelper.collapse(model.binding.groupDetails, listener = null)
				else
				{
					AnimationHelper.expand(
						model.binding.groupDetails,
						model.binding.root,
						listener = null
					)
				}
			}
		}
	}
}
