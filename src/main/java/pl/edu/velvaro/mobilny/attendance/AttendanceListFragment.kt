/*
 * Shows a group's attendance lists on top of UsosListFragment, with refresh and search turned off.
 * prepareElements turns an AttendanceListsModel into rows. createAdapter wraps those rows with
 * click handlers, each of which gets this fragment. The group comes from the course_unit_id and
 * group_number arguments. handleLoadError maps API failures to a login prompt, a dialog or a
 * snackbar.
 */
package pl.edu.velvaro.mobilny.attendance

import androidx.recyclerview.widget.RecyclerView
import app.attendance.AddFromTimetableReference
import app.attendance.AddItemClickReference
import app.attendance.AttendanceDeleteClickHandler
import app.attendance.AttendanceItemClickHandler
import app.attendance.AttendanceListAdapter
import app.attendance.AttendanceListItem
import app.attendance.AttendanceListsModel
import app.attendance.AttendanceLongClickHandler
import app.attendance.AttendanceSummaryClickHandler
import app.attendance.GroupId
import app.attendance.ListSummaryItem
import app.attendance.ListsAddFromTimetableItem
import app.attendance.ListsHeaderItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.util.showMessageDialog
import app.util.showSnackbarForResource
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.lodz.uni.musos.R

class AttendanceListFragment : UsosListFragment<AttendanceListViewModel, AttendanceListsModel>(
    AttendanceListViewModel::class
) {

    companion object {
        @JvmStatic
        fun handleLoadError(fragment: AttendanceListFragment, e: Throwable) {
            when (e) {
                is ApiAuthenticationException ->
                    fragment.requireContext().fragmentNeedLogin()
                is ApiException -> {
                    if (e is ApiFailureException) {
                        // Three known failure reasons each get their own dialog. A null error or
                        // any other reason falls back to the generic response-error snackbar.
                        when (e.error?.reason) {
                            "has_entries" -> fragment.requireContext().showMessageDialog(
                                fragment.requireContext().getString(R.string.attendance_list_error_cannot_remove)
                            )
                            "meeting_not_found" -> fragment.requireContext().showMessageDialog(
                                fragment.requireContext().getString(R.string.attendance_list_error_no_meetings)
                            )
                            "no_students" -> fragment.requireContext().showMessageDialog(
                                fragment.requireContext().getString(R.string.attendance_list_error_no_student)
                            )
                            else -> showSnackbarForResource(fragment.mainView,
                                R.string.message_response_error
                            )
                        }
                    } else {
                        showSnackbarForResource(fragment.mainView,
                            R.string.message_response_error
                        )
                    }
                    // Runs after every ApiException message, whether a dialog or a snackbar was
                    // shown.
                    fragment.resetRefreshing()

                }
                else -> throw e
            }
        }
    }

    override fun getTitleRes() = R.string.attendance_list_title
    override val navItemId = R.id.nav_attendance

    val emptyViewIconResId = 0
    override val noItemsStringId = 0

    override fun isRefreshEnabled() = false
    override val searchHintRes = 0
    override val isSearchable = false

    /**
     * Built on first access. Because of the !!, missing arguments or a missing key throws
     * NullPointerException at that point.
     */
    val params: GroupId by lazy {
        GroupId(
            arguments?.getString("course_unit_id")!!,
            arguments?.getString("group_number")!!
        )
    }
    /**
     * prepareElements reads this list at month - 1, so a month of 3 reads index 2. The array needs
     * a name for every month that occurs in the entry keys.
     */
    val monthNames: List<String> by lazy {
        return@lazy requireContext().resources.getStringArray(
            R.array.calendar_months_array
        ).toList()
    }

    /**
     * Assigned only when the model carries a course unit, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var courseUnit: CourseUnit
    var langDict: LangDict? = null


    override fun prepareElements(model: AttendanceListsModel): List<ListItem> {
        if (model.courseUnit != null) {
            courseUnit = model.courseUnit
        }
        // Unlike courseUnit, this is overwritten on every load, including with null.
        langDict = model.classTypeName
        val headerItem = listOf(
            ListsHeaderItem(model.courseUnit, params, model.classTypeName)
        )
        val summaryItem = listOf(
            ListSummaryItem(params)
        )
        val addFromTimetableItem = ListsAddFromTimetableItem(params)
        // Starting at -1 and an empty year makes the first key always open a section, so
        // itemHeader is set before its first use.
        var mon: Int = -1
        var year = ""
        lateinit var itemHeader: GenericListItemSection
        val entriesListItems: MutableList<AttendanceListItem> =
            model.entries.keys.toList().sorted().map {
                val entries = model.entries.getValue(it)
                val month = it.substring(5, 7).toInt()
                // Jeśli rozpoczęłe się nowy miesiąc
                if (month != mon || it.substring(0, 4) != year) {
                    // Every entry up to the next month or year change reuses this same header object.
                    mon = month
                    year = it.substring(0, 4)
                    // Ustawiamy nagłówek
                    itemHeader = GenericListItemSection(
                        monthNames[mon - 1] + ' ' + it.substring(
                            0,
                            4
                        )
                    )
                }

                // Dodając element do listy z itemHeader
                AttendanceListItem(
                    entries,
                    itemHeader
                )
            }.toMutableList()

        // Rows are the header, then either the summary and all the entries, or the
        // add-from-timetable item alone when there are no entries. For example, three entries give
        // five rows and none gives two.
        return (headerItem + if (entriesListItems.isNotEmpty()) summaryItem else emptyList()) + if (entriesListItems.isEmpty()) listOf(
            addFromTimetableItem
        ) else entriesListItems
    }

    /**
     * The cast matches the adapter type the base class expects, and the suppression silences the
     * warning that the cast is redundant.
     */
    @Suppress("USELESS_CAST")
    override fun createAdapter(elements: List<ListItem>) = AttendanceListAdapter(
        elements,
        AddItemClickReference(this),
        AddFromTimetableReference(this),
        AttendanceSummaryClickHandler(this),
        AttendanceItemClickHandler(this),
        AttendanceLongClickHandler(this),
        AttendanceDeleteClickHandler(this)
    ) as RecyclerView.Adapter<RecyclerView.ViewHolder>
}
