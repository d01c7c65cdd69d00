/*
 * Shows one timetable activity as a list row. After init inflates the layout and resolves its
 * views, a caller binds an ActivityModel through setClassInfo and setActivityLocalization and sets
 * the time text and single-day mode separately. setClassInfo fills the name and type text, wires
 * the header tap through setCourseClick and the calendar button through setCalendarButton, then
 * tints the header from colorMap. The listener setters replace or clear the previous listener on
 * each call, so a reused view keeps nothing clickable from an earlier item.
 */
package app.timetable.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.format.pickLocalized as formatValue
import app.timetable.ActivityModel
import app.ui.clicks.ClickDispatcher
import app.util3.LanguageSettings
import employee.meetings.ui.MultiTargetClickListener
import pl.lodz.uni.musos.R

class TimetableListItemView(context: Context, attrs: AttributeSet?) : RelativeLayout(context) {
    val time: TextView
    val courseName: TextView
    val classType: TextView
    val roomNumber: TextView
    val faculty: TextView
    val lecturers: TextView
    val locationButton: ImageButton
    val lecturersContainer: LinearLayout
    val courseAndTypeLayout: RelativeLayout
    val calendarButton: ImageButton
    /**
     * Maps a class type id to a color and is read in setClassInfo for the header background.
     */
    val colorMap = LanguageSettings.themeColors
    /**
     * Read only inside setCourseClick, so it must be set before setClassInfo to choose the group
     * screen.
     */
    var goToGroupOnClick = false

    /**
     * A fresh ClickDispatcher is attached on every bind and replaces the one from any earlier
     * item.
     */
    private fun setCalendarButton(data: ActivityModel) {
        calendarButton.setOnClickListener(ClickDispatcher(data, this))
    }

    /**
     * With goToGroupOnClick the header needs both a unit id and a group number and passes kind 0;
     * otherwise it needs both a course id and a term id and passes kind 1.
     */
    private fun setCourseClick(data: ActivityModel) {
        val course = data.course
        // Missing values become "", which the isNotEmpty checks treat as absent.
        val classId = course?.id ?: ""
        val termId = course?.termId ?: ""
        val unitId = course?.unitId ?: ""
        val groupId = data.groupNumber ?: ""
        if (goToGroupOnClick)
        {
            // When an id is missing, any listener from an earlier binding is removed.
            if (unitId.isNotEmpty() && groupId.isNotEmpty())
                courseAndTypeLayout.setOnClickListener(CourseClickListener(unitId, groupId, this, 0))
            else
                courseAndTypeLayout.setOnClickListener(null)
        }
        else
        {
            if (classId.isNotEmpty() && termId.isNotEmpty())
                courseAndTypeLayout.setOnClickListener(CourseClickListener(classId, termId, this, 1))
            else
                courseAndTypeLayout.setOnClickListener(null)
        }
    }

    /**
     * Fills the room number and faculty name and turns the map button on only when coordinates are
     * known.
     */
    fun setActivityLocalization(data: ActivityModel) {
        val location = data.activityLocation
        var name = formatValue(location?.name)
        var number = location?.roomNumber ?: ""
        // A missing location or coordinate becomes 0f.
        var lat = location?.location?.latitude ?: 0f
        var lng = location?.location?.longitude ?: 0f

        roomNumber.setText(context.resources.getString(R.string.fragment_timetable_room_number, number))
        faculty.setText(name)

        // Both coordinates must be non-zero, so a point with latitude 51.7 and longitude 0.0 gets
        // no listener.
        if (lat != 0.0f && lng != 0.0f) {
            locationButton.setOnClickListener(MultiTargetClickListener(lat, lng, name, this))
        } else {
            locationButton.setOnClickListener(null)
        }
    }

    fun setClassInfo(data: ActivityModel)
    {
        val course = data.course
        val name = formatValue(course?.name)
        var type = formatValue(course?.classtype)
        val groupNumber = if (data.groupNumber != null)
            context.resources.getString(R.string.fragment_groups_list_group_text, data.groupNumber)
        else null

        courseName.text = name
        // Only non-null parts are joined: a type plus a group number gives "type, group text", and
        // with groupNumber null only the type remains.
        classType.text = TextUtils.join(", ", listOfNotNull(type, groupNumber))
        setCourseClick(data)
        setCalendarButton(data)
        // A missing class type id looks up "", and when no color is found the background is not
        // touched.
        colorMap.get(course?.classtypeId ?: "")?.let { courseAndTypeLayout.setBackgroundColor(it) }
    }

    /**
     * true hides the time and the lecturer views; false shows them again.
     */
    fun setSingleDay(yes: Boolean)
    {
        val value = if (yes) GONE else VISIBLE
        time.setVisibility(value)
        lecturers.setVisibility(value)
        lecturersContainer.setVisibility(value)
    }

    fun setTimelapse(timelapse: String) {
        time.text = timelapse
    }

    init {

        // The layout becomes this view's children, which the following lookups search.
        LayoutInflater.from(context).inflate(R.layout.fragment_timetable_list_item, this)
        this.time = this.findViewById(R.id.textViewTime)
        this.courseName = this.findViewById(R.id.textViewCourseName)
        this.classType = this.findViewById(R.id.textViewClasstype)
        this.roomNumber = this.findViewById(R.id.textViewRoomNumber)
        this.faculty = this.findViewById(R.id.textViewFaculty)
        this.lecturers = this.findViewById(R.id.textViewLecturers)
        this.locationButton = findViewById(R.id.imageButtonLocation)
        this.lecturersContainer = findViewById(R.id.layoutLecturersContainer)
        this.courseAndTypeLayout = findViewById(R.id.layoutCourseNameAndType)
        this.calendarButton = findViewById(R.id.imageButtonCalendar)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
