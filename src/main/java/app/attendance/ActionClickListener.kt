/*
 * Implements one View.OnClickListener for ten different click actions across attendance, calendar,
 * dashboard, meetings, course registration, search, groups, protocols and tests. Each secondary
 * constructor fixes an integer kind from 0 to 9 and stores its three arguments in the untyped
 * target, payload and host fields. The primary constructor is private, so no other kind can be
 * created. onClick switches on kind and casts the three fields back to the types that constructor
 * took. It then forwards to a callback, opens a map, or adds a fragment whose arguments are put in
 * a bundle.
 */
package app.attendance

import androidx.fragment.app.FragmentManager
import android.app.Dialog
import android.view.View
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.articles.model.ArticleModel
import app.courses.registration.CoursesModel
import app.belnevik.model.ContentItem
import app.meetings.MeetingDatesModel
import app.meetings.RegistrationMeetingDateView
import app.search.CoursesSearchResult
import app.util.addFragmentWithDefaults
import app.util.openMapLocation
import calendar2.CalendarEventView
import employee.meetings.ui.MeetingDatesAdapter
import app.cache.UserModel
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.articles.ArticleWrapperFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.welranor.TestNodesFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.entities.belnevik.CourseTest
import pl.edu.velvaro.mobilny.entities.events2.EventData
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.protocols.EditStudentGradeFragment
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment
import pl.edu.velvaro.mobilny.registrations.courses.CoursesViewModel

/**
 * Shared click listener; [kind] selects which action runs, and [target], [payload]
 * and [host] hold the values that action needs.
 */
class ActionClickListener private constructor(
	val kind: Int,
	val target: Any?,
	val payload: Any?,
	val host: Any?
) : View.OnClickListener {

	constructor(fragment: AttendanceFragment, mode: AttendanceMode, user: UserModel) :
		this(0, fragment, mode, user)

	constructor(event: EventData, address: String, eventView: CalendarEventView) :
		this(1, event, address, eventView)

	constructor(article: ArticleModel, news: List<*>, fragment: DashboardFragment) :
		this(2, article, news, fragment)

	constructor(adapter: MeetingDatesAdapter, data: MeetingDate, item: ContentItem) :
		this(3, adapter, data, item)

	constructor(fragment: CoursesFragment, dialog: Dialog, radioGroup: RadioGroup) :
		this(4, fragment, dialog, radioGroup)

	constructor(dateView: RegistrationMeetingDateView, data: MeetingDate, model: MeetingDatesModel) :
		this(5, dateView, data, model)

	internal constructor(course: CoursesSearchResult, termId: String, fragmentHost: FragmentManager) :
		this(6, course, termId, fragmentHost)

	constructor(courseUnitId: String, groupNumber: String, scope: DialogFragment) :
		this(7, courseUnitId, groupNumber, scope)

	constructor(protocol: ExamReport, userId: String, fragmentHost: FragmentManager) :
		this(8, protocol, userId, fragmentHost)

	constructor(testNode: CourseTest, userId: String, fragmentHost: FragmentManager) :
		this(9, testNode, userId, fragmentHost)

	/**
	 * The kind numbers set by the constructors above must match the branches below, because each
	 * branch casts target, payload and host to that constructor's parameter types, and a mismatch
	 * throws ClassCastException.
	 */
	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val f = this.target as AttendanceFragment
				val attendanceMode = this.payload as AttendanceMode
				val user = this.host as UserModel

				f.moveAttendance(attendanceMode, user, null)
			}

			1 -> {
				val event = this.target as EventData
				val address = this.payload as String
				val eventView = this.host as CalendarEventView

				// The map opens only when the event has both a latitude and a longitude, each
				// converted to Float; if either is missing, the click does nothing.
				val lat = event.location?.geoLat?.toFloat()
				if (lat != null) {
					val longi = event.location?.geoLong?.toFloat()

					if (longi != null) {
						openMapLocation(lat, longi, address, eventView.context)
					}
				}
			}

			2 -> {
				val article = this.target as ArticleModel
				val allItems = this.payload as List<*>
				val f = this.host as DashboardFragment

				// The clicked article's id and the full list of items both go into the fragment's
				// arguments, and the fragment is added through the dashboard's
				// parentFragmentManager.
				addFragmentWithDefaults(ArticleWrapperFragment().apply {
					arguments = bundleOf(
						"ARTICLE_ID" to article.id,
						"ARTICLE_OBJECT" to allItems
					)
				}, f.parentFragmentManager)
			}

			3 -> {
				val adapter = this.target as MeetingDatesAdapter
				val meetingDate = this.payload as MeetingDate
				val contentItem = this.host as ContentItem

				// The meeting is read from the item's arguments under the same key it is passed on
				// with, so it is null when absent.
				adapter.onItemClick(bundleOf(
					"EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING_DATE" to meetingDate,
					"EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING" to contentItem.arguments["EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING"]
				))
			}

			4 -> {
				val f = this.target as CoursesFragment
				val dialog = this.payload as Dialog
				val radioGroup = this.host as RadioGroup

				val viewModel = f.viewModel as CoursesViewModel
				// The chosen programme id is the tag of the checked radio button, which is looked
				// up in the dialog by the group's checked id; that tag must be a String.
				val selectedProgramId = dialog.findViewById<View>(radioGroup.checkedRadioButtonId).tag as String

				viewModel.defaultProgrammeId = selectedProgramId
				val current = viewModel.modelLiveData.value
				// The model is copied with the new programme id, published and cached only when
				// the LiveData already holds a value; the dialog is dismissed either way.
				if (current != null) {
					val updated = (current as CoursesModel).copy(selectedUserProgrammeId = viewModel.defaultProgrammeId)
					viewModel.modelLiveData.value = updated
					viewModel.saveToCache(updated)
				}

				dialog.dismiss()
			}

			5 -> {
				val dateView = this.target as RegistrationMeetingDateView
				val meetingDate = this.payload as MeetingDate
				val model = this.host as MeetingDatesModel

				// Forwards the clicked date and its model to the view's sign-in handler.
				dateView.onSignInItemClickHandler.invoke(meetingDate, model)
			}

			6 -> {
				val course = this.target as CoursesSearchResult
				val termId = this.payload as String
				val f = this.host as FragmentManager

				// A null or blank course id, or a blank term id, makes the click do nothing, so
				// CourseFragment is never added without both.
				if (course.model.id.isNullOrBlank() || termId.isBlank()) {
					return
				}

				addFragmentWithDefaults(CourseFragment().apply {
					arguments = bundleOf(
						"COURSE_ID" to course.model.id,
						"TERM_ID" to termId
					)
				}, f)
			}

			7 -> {
				val courseUnitId = this.target as String
				val groupNumber = this.payload as String
				val f = this.host as DialogFragment

				// The group fragment is added through the dialog's parent fragment manager, and
				// only then is the dialog dismissed.
				addFragmentWithDefaults(GroupFragment().apply {
					arguments = bundleOf(
						"COURSE_UNIT_ID" to courseUnitId,
						"GROUP_NUMBER" to groupNumber
					)
				}, f.parentFragmentManager)

				f.dismiss()
			}

			8 -> {
				val examReport = this.target as ExamReport
				val studentId = this.payload as String
				val f = this.host as FragmentManager

				// Passes true as the third argument of addFragmentWithDefaults, the same as kind
				// 9.
				addFragmentWithDefaults(EditStudentGradeFragment().apply {
					arguments = bundleOf(
						"PROTOCOL_ID" to examReport.id,
						"STUDENT_ID" to studentId
					)
				}, f, true)
			}

			else -> {
				// Only kind 9 reaches this branch, because the private constructor leaves 0 to 9
				// as the only possible kinds.
				val courseTest = this.target as CourseTest
				val userId = this.payload as String
				val f = this.host as FragmentManager

				// Root and current node both get the root's nodeId, so both are null when the test
				// has no root.
				addFragmentWithDefaults(TestNodesFragment().apply {
					arguments = bundleOf(
						Pair("TEST_ROOT_NODE_ID", courseTest.root?.nodeId),
						Pair("TEST_NODE_CURRENT", courseTest.root?.nodeId),
						Pair("TEST_USER_ID", userId)
					)
				}, f, true)
			}
		}
	}
}
