/*
 * Shows the user's attendance lists as one vertical list grouped under month-and-year headers, and
 * opens AttendanceFragment when an entry is tapped. prepareElements sorts the model's lists, gives
 * each one its month header, and looks up its course unit and class type name in the model's maps.
 * onElementsLoaded then scrolls to the first upcoming list. createMainView builds the binding by
 * hand, so it must run before recyclerView is read. A tap hands the list, course unit, class type
 * name and a GroupId to the detail fragment through its arguments.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attendance.AttendanceDateComparator
import app.attendance.AttendanceListAdapter2
import app.attendance.GroupId
import app.attendance.UserAttendanceListsModel
import app.attendance.UserItem
import app.base.TimestampedModel
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.util.addFragmentWithDefaults
import app.util.toCalendar
import layoutbinding.AttendanceUserListsFragmentBinding as GroupItemBinding
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.lodz.uni.musos.R
import view.BundleBuilder
import bindings.ViewFinder as ViewLookup
import java.util.Calendar
import java.util.TimeZone

class UserAttendanceListsFragment : UsosListFragment<UserAttendanceListsViewModel, UserAttendanceListsModel>(UserAttendanceListsViewModel::class) {
    override fun getTitleRes() = R.string.attendance_list_title
    override val navItemId = R.id.nav_attendance
    override val noItemsStringId = R.string.attendance_list_no_items
    private lateinit var listsBinding: GroupItemBinding
    /**
     * Needs an attached context on first use; a month number m reads entry m - 1, so the array
     * must start with January.
     */
    private val monthNames by lazy { requireContext().resources.getStringArray(R.array.calendar_months_array).toList() }

    override fun createAdapter(elements: List<ListItem>) = AttendanceListAdapter2(elements, ::onListClick)

    private fun onListClick(attendanceList: AttendanceList, courseUnit: CourseUnit?, classtypeName: LangDict?) {
        // Taps on lists whose course unit was not found in the model do nothing; a unit with a
        // null id throws at the GroupId below.
        if (courseUnit != null) {
            addFragmentWithDefaults(
                AttendanceFragment().apply {
                    arguments = BundleBuilder.build(
                        "list" to attendanceList,
                        "course_unit" to courseUnit,
                        "classtype_name" to classtypeName,
                        "group_id" to GroupId(courseUnit.id!!, attendanceList.groupNumber)
                    )
                },
                parentFragmentManager
            )
        }
    }

    override fun prepareElements(model: UserAttendanceListsModel): List<ListItem> {
        val userModel = (model as UserAttendanceListsModel)
        // Starting at -1 makes the first list always open a header, so the lateinit itemHeader is
        // assigned before it is read.
        var currentMonth = -1
        lateinit var itemHeader: GenericListItemSection
        return  userModel.lists
            .sortedWith(AttendanceDateComparator())
            .map {
                // Expects a date that starts with a four-digit year, then a separator and a
                // two-digit month; characters 5 to 7 of "…-03-…" give 3, and a non-numeric month
                // throws.
                val month = it.date.substring(5,7).toInt()
                if (month != currentMonth) {
                    val label = "${monthNames[month - 1]} ${it.date.substring(0, 4)}"
                    // Each list in the same month run shares this one header instance, which is
                    // what groups them.
                    itemHeader = GenericListItemSection(label)
                    currentMonth = month
                }
                // A missing course unit leaves course null, so classtypeName is null too.
                val course = userModel.courseUnits[it.courseUnit.id]
                val classtypeName = userModel.classtypeIdToNameMap[course?.classtypeId]
                UserItem(it, course, classtypeName, itemHeader)
            }
    }

    override fun onElementsLoaded(elements: List<ListItem>) {
        super.onElementsLoaded(elements)
        val today = Calendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"))
        // Moving "now" back two hours keeps a list that began less than two hours ago as the
        // scroll target.
        today.add(Calendar.HOUR, -2)
        val position = elements.indexOfFirst {
            // Dates that toCalendar cannot parse never match, and headers are skipped because only
            // UserItem entries are checked.
            it is UserItem && it.list.date.toCalendar()?.let { date -> date >= today } == true
        }
        // When every list is in the past, or there are none, the list keeps its default position.
        if (position != -1)
            recyclerView.scrollToPosition(position)
    }

    override val recyclerView: RecyclerView get() = listsBinding.recyclerView

    override val isSearchable = false
    override val searchHintRes = 0
    override fun createMainView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching, then adds the view to group only when a parent is given.
        val view = inflater.inflate(R.layout.attendance_user_lists_fragment, group, false)
        group?.addView(view)
        // Each required child is looked up by ID; a missing one throws with its resource name
        // rather than failing later.
        val barrier = ViewLookup.findChildViewById(view, R.id.barrier) as Barrier?
            ?: throw missingViewError(view, R.id.barrier)
        val iconView = ViewLookup.findChildViewById(view, R.id.icon) as ImageView?
            ?: throw missingViewError(view, R.id.icon)
        val messageView = ViewLookup.findChildViewById(view, R.id.message) as TextView?
            ?: throw missingViewError(view, R.id.message)
        val listView = ViewLookup.findChildViewById(view, R.id.recyclerView) as RecyclerView?
            ?: throw missingViewError(view, R.id.recyclerView)
        // The layout root must be a ConstraintLayout, otherwise this cast throws.
        listsBinding = GroupItemBinding(view as ConstraintLayout, barrier, iconView, messageView, listView)
        listsBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        return listsBinding.root
    }

    private fun missingViewError(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
