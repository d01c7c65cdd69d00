/*
 * Builds the popup dialog that shows the details of one timetable activity. onCreateDialog
 * inflates a layout and binds it through MeetingDatesBinding. It fills in the time, type, course,
 * people and location from the model. Empty fields are hidden or dropped from accessibility, and
 * click listeners are attached for the map, add-meeting, group panel and room actions. The
 * constructor arguments steer this: hideLocation removes every location view, and entryDate is
 * passed on to the room listener. The fragment must be attached to an activity; when model is null
 * the inflated layout is shown with nothing bound.
 */
package pl.edu.velvaro.mobilny.timetable

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import app.attendance.ActionClickListener
import app.attendance.ClickActionListener
import app.cache.ActivityLocationModel
import app.ui.clicks.ClickDispatcher
import colors.timetableColorsFunction
import databinding.MeetingDatesBinding
import app.format.getLocalizedString as normalizeText
import app.format.pickLocalized as sanitizeText
import employee.meetings.ui.MultiTargetClickListener
import pl.edu.velvaro.mobilny.entities.tt.ActivityType
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R
import app.timetable.ActivityModel
import app.util.parseWithFormats
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * A simple [Fragment] subclass. Used to display class detail popups.
 */
class TimetableEntryDialogFragment @JvmOverloads constructor(
    val model: ActivityModel? = null,
    val hideLocation: Boolean = false,
    val entryDate: Calendar? = null,
) : DialogFragment() {

    /**
     * The layout is inflated with a null parent because the view is handed to the AlertDialog
     * builder instead of being attached to a container.
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Outside an attached activity the let block is skipped and error throws
        // IllegalStateException, so the dialog is never built without a context.
        return activity?.let {
            // Both coordinates start at zero and stay zero when the model or its location is
            // missing; the map button check further down treats zero as "no coordinates".
            var latitude = 0.0f
            var longitude = 0.0f
            val layoutInflater = it.layoutInflater
            val builder = AlertDialog.Builder(it)
            val view = layoutInflater.inflate(R.layout.fragment_timetable_activity_view_big, null) as ViewGroup
            if (model != null) {
                val activityLocation: ActivityLocationModel? = model.activityLocation
                val locationName = sanitizeText(activityLocation?.name)
                latitude = activityLocation?.location?.latitude ?: 0.0f
                longitude = activityLocation?.location?.longitude ?: 0.0f
                val courseUnitId: String? = model.course?.unitId
                val groupNumber = model.groupNumber
                val roomNumberBuildingId = activityLocation?.buildingId
                val roomId = activityLocation?.roomId
                val binding = MeetingDatesBinding.bind(view)
                val colorResolver = timetableColorsFunction
                // The background colour is chosen from the class type id and the view's context.
                val colour = colorResolver.invoke(
                    model.classTypeId,
                    view.context
                )
                view.setBackgroundColor(colour)
                view.contentDescription =
                    view.context.getString(R.string.fragment_timetable_dialog_accessibility)
                // Shows the time as "start-end" in HH:mm, formatted in the default time zone. A
                // side whose time is null or fails to parse is left empty, so a parsed 10:15 start
                // with no end gives "10:15-".
                binding.textViewTime.text = StringBuilder()
                    .append(
                        model.startTime?.parseWithFormats()
                            ?.let { SimpleDateFormat("HH:mm").format(it.time) } ?: ""
                    )
                    .append('-')
                    .append(
                        model.endTime?.parseWithFormats()
                            ?.let { SimpleDateFormat("HH:mm").format(it.time) } ?: ""
                    )
                    .toString()
                // Exams and meetings show a fixed label, while any other type shows the raw
                // classTypeId.
                binding.textViewClasstype.text = when (model.activityType) {
                    ActivityType.EXAM ->
                        binding.textViewClasstype.context.getString(
                            R.string.fragment_timetable_element_exam_type
                        )
                    ActivityType.MEETING ->
                        binding.textViewClasstype.context.getString(
                            R.string.fragment_timetable_element_meeting_type
                        )
                    else ->
                        model.classTypeId
                }
                // The spoken description differs from the visible text: for ordinary classes it
                // uses classTypeName through normalizeText, not the id.
                binding.textViewClasstype.contentDescription = when (model.activityType) {
                    ActivityType.EXAM ->
                        binding.textViewClasstype.context.getString(
                            R.string.fragment_timetable_element_exam_type_accessibility
                        )
                    ActivityType.MEETING ->
                        binding.textViewClasstype.context.getString(
                            R.string.fragment_timetable_element_meeting_type_accessibility
                        )
                    else -> normalizeText(model.classTypeName)
                }

                // A missing course id becomes an empty string, which hides the code view below
                // instead of showing blank space.
                val courseCode = model.course?.id ?: ""

                binding.textViewCourseCode.text = courseCode
                binding.textViewCourseCode.contentDescription =
                    binding.textViewCourseCode.context.getString(
                        R.string.fragment_timetable_dialog_course_code_accessibility,
                        courseCode
                    )

                if (courseCode.isEmpty()) {
                    binding.textViewCourseCode.visibility = View.GONE
                } else {
                    binding.textViewCourseCode.visibility = View.VISIBLE
                }

                // Meetings take their title from the model's own name; every other type uses the
                // course name through sanitizeText.
                binding.textViewCourseName.text =
                    if (model.activityType == ActivityType.MEETING) {
                        normalizeText(model.name)
                    } else {
                        sanitizeText(model.course?.name)
                    }

                // Meetings list their related users, while other activities list their lecturers;
                // both feed the same rendering below.
                val lecturers = (
                    if (model.activityType == ActivityType.MEETING) {
                        model.relatedUsers
                    } else {
                        model.lecturers
                    }
                    )

                // At most three people are shown, each as "titlesBefore <b>Full Name</b>
                // titlesAfter", with a title's space added only when that title is present. When
                // there are more than three, "..." is appended as an extra element. Because the
                // elements are joined with <br>, four lecturers render as three lines followed by
                // a "..." line.
                binding.textViewLecturers.text = HtmlCompat.fromHtml(
                    android.text.TextUtils.join(
                        "<br>",
                        lecturers.take(3).map { user ->
                            val beforeTitles: String = user.titles?.titlesBefore ?: ""
                            val afterTitles: String = user.titles?.titlesAfter ?: ""
                            val beforeTitlesSpaced =
                                if (beforeTitles.isNotEmpty()) "$beforeTitles " else ""
                            val afterTitlesSpaced =
                                if (afterTitles.isNotEmpty()) " $afterTitles" else ""
                            beforeTitlesSpaced + "<b>" + (user.fullName() ?: "") + "</b>" +
                                afterTitlesSpaced
                        } + (if (lecturers.size > 3) "..." else "")
                    ),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                // The lecturer description is built from the already rendered text, so the HTML
                // tags are not read out.
                binding.textViewLecturers.contentDescription =
                    binding.textViewLecturers.context.getString(
                        R.string.fragment_timetable_dialog_lecturers_accessibility,
                        binding.textViewLecturers.text
                    )
                if (!hideLocation) {
                    // A null or blank building name falls back to the location name.
                    val buildingName = model.buildingName?.takeIf { it.isNotBlank() } ?: locationName
                    binding.textViewBuildingName.text = buildingName
                    binding.textViewBuildingName.contentDescription =
                        binding.textViewBuildingName.context.getString(
                            R.string.fragment_timetable_dialog_building_name_accessibility,
                            binding.textViewBuildingName.text
                        )
                    binding.textViewAddress.text = model.postalAddress
                    binding.textViewAddress.contentDescription =
                        binding.textViewAddress.context.getString(
                            R.string.fragment_timetable_dialog_address_accessibility,
                            binding.textViewAddress.text
                        )
                    // Joins only the parts that exist. A room number and a building id give "room,
                    // building" text from the string resources, one of them gives just that part,
                    // and neither gives an empty string.
                    binding.textViewRoomNumber.text =
                        android.text.TextUtils.join(
                            ", ",
                            listOf(
                                activityLocation?.roomNumber?.let {
                                    view.context.getString(
                                        R.string.fragment_timetable_element_room,
                                        it
                                    )
                                },
                                roomNumberBuildingId?.let {
                                    view.context.getString(
                                        R.string.fragment_timetable_element_building,
                                        it
                                    )
                                }
                            ).filterNotNull()
                        )
                } else {
                    // With hideLocation set, every location view is removed, including the map
                    // button and room image, so they cannot be clicked.
                    listOf(
                        binding.textViewBuildingName,
                        binding.textViewAddress,
                        binding.textViewRoomNumber,
                        binding.imageButtonLocation,
                        binding.imageRoom
                    ).forEach {
                        it.visibility = View.GONE
                    }
                }

                // Text views left blank are marked not important for accessibility so screen
                // readers skip them; the lecturers view is not in this list.
                listOf(
                    binding.textViewClasstype,
                    binding.textViewCourseCode,
                    binding.textViewCourseName,
                    binding.textViewBuildingName,
                    binding.textViewAddress,
                    binding.textViewRoomNumber
                ).filter {
                    it.text.isNullOrBlank()
                }.forEach {
                    it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }

                // The map listener is attached only when both coordinates are non-zero. A place
                // lying exactly on the equator or the prime meridian therefore gets no listener,
                // although the button stays visible.
                if (latitude != 0.0f && longitude != 0.0f) {
                    binding.imageButtonLocation.setOnClickListener(
                        MultiTargetClickListener(
                            latitude,
                            longitude,
                            locationName,
                            view
                        )
                    )
                }

                // This button is found by id instead of through the binding, and its click handler
                // receives the whole model.
                view.findViewById<ImageButton>(R.id.imageButtonAddMeeting).setOnClickListener(
                    ClickDispatcher(
                        model,
                        view.context
                    )
                )

                // A click on the panel needs both the course unit id and the group number; when
                // either is missing, the panel gets no listener.
                if (courseUnitId != null && groupNumber != null) {
                    binding.timetablePanel.setOnClickListener(
                        ActionClickListener(
                            courseUnitId,
                            groupNumber,
                            this
                        )
                    )
                }

                // A room click is wired only when the room id and building id are present and the
                // Buildings module is enabled. Otherwise the room image is hidden, while the room
                // text stays visible without a click action.
                if (roomId != null && roomNumberBuildingId != null && FeaturesChecker.isEnabled(
                        Feature.Module.Buildings
                    )
                ) {
                    listOf(
                        binding.textViewRoomNumber,
                        binding.imageRoom
                    ).forEach {
                        it.setOnClickListener(
                            ClickActionListener(
                                this,
                                roomId,
                                roomNumberBuildingId,
                                entryDate
                            )
                        )
                    }
                } else {
                    binding.imageRoom.visibility = View.GONE
                }
            }
            // The view is set even when the model is null, so the dialog then shows the unfilled
            // layout.
            builder.setView(view)
            builder.create()
        } ?: error("no activity")
    }
}
