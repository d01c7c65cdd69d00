/*
 * Shows one day of timetable activities as a vertical grid of hour rows, with activity cards,
 * separator lines and an optional current-time marker. Callers pass the activities, a host
 * fragment, visibility settings and a calendar through setData. The build happens in
 * layoutEntries, which runs once the view has a nonzero width, either from setData or from
 * onLayout when the width changes. layoutEntries turns each activity into a card, groups cards
 * whose times overlap, hands the groups to the inner entries layout and works out the visible
 * minute range from them. It then redraws the hour labels and lines from the resulting
 * HoursLayout, and a tap on a card opens a detail dialog through the stored fragment.
 */
package pl.edu.velvaro.mobilny.timetable.views

import app.timetable.ActivityModel
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import colors.timetableColorsFunction
import app.util.parseWithFormats
import app.format.addHours
import app.format.resolveThemeData as getColorAttr
import app.format.getLocalizedString as localize
import app.format.pickLocalized as localizeNullable
import app.format.parseTimeToMinutes
import app.util.formatDate
import app.hours.HoursLayout
import app.hours.HoursLayout.Entry as HourEntry
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import pl.edu.velvaro.mobilny.entities.tt.ActivityType
import pl.edu.velvaro.mobilny.timetable.TimetableEntryDialogFragment
import pl.lodz.uni.musos.R
import app.schedule.layout.Configuration as LayoutConfiguration
import app.schedule.layout.OverlapGroup
import app.schedule.layout.ColumnLayout as PositionedGroup
import app.schedule.layout.ScheduleElement
import app.schedule.layout.HourGrid as TimeRange
import app.timetable2.TimetableView.VisibilitySettings
import app.timetable.widgets.TimetableActivityView
import app.timetable.widgets.TimetableHourView

/**
 * Inflates its child panels on creation and copies grid sizing attributes from XML onto the inner
 * entries layout.
 */
class TimetableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    delStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, delStyleAttr) {

    private val hoursPanel: RelativeLayout
    private val separatorsPanel: RelativeLayout
    private val entriesLayout: TimetableEntriesLayout
    private val currentTimeLine: View
    private val currentTimeDot: View

    /**
     * Assigned on each layoutEntries run from the grid and time range of the entries layout, and
     * read only later in that same run.
     */
    private lateinit var metadata: HoursLayout
    /**
     * Width seen at the last layout pass; 0 means no usable width yet, which makes setData store
     * its data without building.
     */
    private var lastWidth = 0

    private var entries = emptyList<ActivityModel>()
    /**
     * Source of the fragment manager for the detail dialog; while it is null, a tap on a card does
     * nothing.
     */
    private var fragment: Fragment? = null
    private var visibilitySettings = VisibilitySettings.DEFAULT
    private var calendar: Calendar? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_timetable2_layout, this)

        hoursPanel = findViewById(R.id.hoursPanel)
        separatorsPanel = findViewById(R.id.separatorsPanel)
        entriesLayout = findViewById(R.id.entriesLayout)
        currentTimeLine = findViewById(R.id.currentTimeLine)
        currentTimeDot = findViewById(R.id.currentTimeDot)

        val styledAttributes =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.TimetableLayout,
                delStyleAttr,
                0
            )
        // When an attribute is absent, the defaults are 4 intervals, a 24dp interval height, and
        // one extra hour before and after the entries.
        entriesLayout.intervalsCount = styledAttributes.getInt(R.styleable.TimetableLayout_intervalsCount, 4)
        entriesLayout.intervalHeight = styledAttributes.getDimension(
            R.styleable.TimetableLayout_intervalHeight,
            context.resources.getDimension(R.dimen.dp24)
        )
        entriesLayout.hoursBefore = styledAttributes.getInt(R.styleable.TimetableLayout_hoursBefore, 1)
        entriesLayout.hoursAfter = styledAttributes.getInt(R.styleable.TimetableLayout_hoursAfter, 1)

        // -1 is the default for an unset attribute and becomes null, which leaves the visible
        // range without this fixed bound.
        entriesLayout.minEndHour = styledAttributes.getInt(R.styleable.TimetableLayout_minEndHour, -1).let {
            if (it == -1) null else it
        }
        entriesLayout.maxStartHour = styledAttributes.getInt(R.styleable.TimetableLayout_maxStartHour, -1).let {
            if (it == -1) null else it
        }
        // The typed array has to be released once every value has been read from it.
        styledAttributes.recycle()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val width = r - l
        // Rebuilds only when the width differs from the last pass, so the requestLayout at the end
        // of layoutEntries, arriving here with the same width, does not start a second build.
        if (width != lastWidth) {
            lastWidth = width
            // A zero width is still recorded, but nothing is built until a real width arrives.
            if (width != 0) {
                layoutEntries()
            }
        }
    }

    /**
     * Takes effect on the next layoutEntries run; nothing is redrawn here.
     */
    fun setMaxStartHour(value: Int?) {
        entriesLayout.maxStartHour = value
    }

    fun setMinEndHour(value: Int?) {
        entriesLayout.minEndHour = value
    }

    /**
     * Rebuilds every card, slot, hour label and line from the stored entries, replacing what the
     * panels held before; it needs the inflated child views and reads their widths, so it is only
     * called once the view has a width.
     */
    fun layoutEntries() {
        val viewElements =
            entries.map { entry ->
                TimetableActivityView(context = context).apply {
                    // Local copy of the settings used while filling this card; the click handler
                    // below reads the field instead, so it sees settings set later.
                    val visibilitySettings = visibilitySettings
                    // Missing or unparsable times show as empty text, so a card with neither time
                    // reads just "-".
                    val localStartTime =
                        entry.startTime?.let { start ->
                            start
                                .parseWithFormats()
                                ?.time?.formatDate("HH:mm")
                        } ?: ""
                    val localEndTime =
                        entry.endTime?.let { end ->
                            end.parseWithFormats()?.time?.formatDate("HH:mm")
                        } ?: ""
                    // Meetings list their related users and every other type lists its lecturers;
                    // the lecturer text and the dialog both use this choice.
                    val entryUsers =
                        if (entry.activityType ==
                            ActivityType.MEETING
                        ) {
                            entry.relatedUsers
                        } else {
                            entry.lecturers
                        }

                    binding.timeView.text = "$localStartTime-$localEndTime"
                    // The bordered background is tinted by multiplying it with the colour that
                    // timetableColorsFunction returns for the class type id; if the drawable
                    // cannot be loaded, the background is set to null.
                    binding.color.background =
                        run {
                            val tintId = R.drawable.bordered_background
                            context.getDrawable(tintId)?.apply {
                                val fillBoundType = timetableColorsFunction
                                val cl = entry.classTypeId
                                val idk = context
                                val styleInt = fillBoundType(cl, idk)
                                setColorFilter(PorterDuffColorFilter(styleInt, PorterDuff.Mode.MULTIPLY))
                            }
                        }
                    // Exams and meetings get a fixed localized label, and any other type shows its
                    // class type id as it is.
                    binding.type.text =
                        when (entry.activityType) {
                            ActivityType.EXAM -> {
                                context.getString(R.string.fragment_timetable_element_exam_type)
                            }
                            ActivityType.MEETING -> {
                                context.getString(R.string.fragment_timetable_element_meeting_type)
                            }
                            else -> {
                                entry.classTypeId
                            }
                        }
                    binding.title.text =
                        if (entry.activityType ==
                            ActivityType.MEETING
                        ) {
                            entry.name.localize()
                        } else {
                            entry.course?.name.localizeNullable()
                        }
                    binding.map.text = entry.postalAddress
                    // Room and building are joined with ", ", and whichever is absent is skipped;
                    // with neither, the text is empty.
                    binding.location.text =
                        listOfNotNull(
                            entry.activityLocation?.roomNumber?.let { room ->
                                context.getString(R.string.fragment_timetable_element_room, room)
                            },
                            entry.activityLocation?.buildingId?.let { room ->
                                context.getString(R.string.fragment_timetable_element_building, room)
                            }
                        ).let { TextUtils.join(", ", it) }
                    // Hiding location also moves the left guideline to the full width, so the
                    // space the location views used is not kept.
                    if (!visibilitySettings.showLocation) {
                        listOf(
                            binding.map,
                            binding.location,
                            binding.hiddenIfNoLocationAvailable
                        ).forEach { view -> view.visibility = View.GONE }
                        binding.guidelineLeft.setGuidelinePercent(1f)
                    }
                    // At most three people are listed, one per line, each as optional leading
                    // titles, a bold full name and optional trailing titles; a "..." entry is
                    // added when there are more than three.
                    if (visibilitySettings.showLecturers) {
                        binding.textViewLecturers.text =
                            HtmlCompat.fromHtml(
                                TextUtils.join(
                                    "<br>",
                                    entryUsers
                                        .take(3)
                                        .map {
                                            // Empty or missing titles add nothing; a non-empty
                                            // value gets one space, after leading titles and
                                            // before trailing ones, e.g. leading "dr" gives "dr
                                            // <b>name</b>".
                                            val title =
                                                it
                                                    .titles
                                                    ?.titlesBefore
                                                    .orEmpty()
                                                    .takeIf(String::isNotEmpty)?.plus(" ").orEmpty()
                                            val postTitle =
                                                it
                                                    .titles
                                                    ?.titlesAfter
                                                    .orEmpty()
                                                    .takeIf(String::isNotEmpty)
                                                    ?.let { " $it" }
                                                    .orEmpty()
                                            "$title<b>${it.fullName().orEmpty()}</b>$postTitle"
                                        }
                                        .plus(if (entryUsers.size > 3) "..." else "")
                                ),
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            )
                        binding.textViewLecturers.visibility = View.VISIBLE
                    } else {
                        binding.textViewLecturers.visibility = View.GONE
                    }
                    if (visibilitySettings.showCourseCode) {
                        binding.textViewCourseCode.text = entry.course?.classtype.localizeNullable()
                        binding.textViewCourseCode.visibility = View.VISIBLE
                    } else {
                        binding.textViewCourseCode.visibility = View.GONE
                    }
                    // Minute positions used for grouping and placement below; a missing time
                    // counts as minute 0.
                    startDate = entry.startTime?.let(::parseTimeToMinutes) ?: 0
                    endDate = entry.endTime?.let(::parseTimeToMinutes) ?: 0
                    contentDescription =
                        context.getString(
                            R.string.fragment_timetable_element_accessibility,
                            localStartTime,
                            localEndTime,
                            entry.classTypeName.localize(),
                            entry.course?.name.localizeNullable()
                        )
                    // Any exception thrown while building or showing the dialog is caught and
                    // dropped. The dialog receives the inverse of the current showLocation setting
                    // and the stored calendar.
                    setOnEntryClickListener {
                        runCatching {
                            fragment?.let { fragment ->
                                val fragmentManager = fragment.parentFragmentManager
                                val dialog = TimetableEntryDialogFragment(
                                    entry,
                                    !this@TimetableLayout.visibilitySettings.showLocation,
                                    calendar
                                )
                                dialog.show(
                                    fragmentManager,
                                    "timetableEntry"
                                )
                            }
                        }
                    }
                }
            }

        // Groups the entries whose times overlap, in order of their start
        val elements: List<ScheduleElement> = viewElements
        // Only elements for which overlaps(0, 3600) holds are grouped; the rest get no slot.
        val (from, to) = 0 to 3600
        val groups = ArrayList<OverlapGroup>()
        var groupIndex = 0
        // Each element is compared only with the newest group. With A 480–570, B 540–600 and C
        // 600–660, B starts before 570 and joins, raising the group end to 600; C starts at 600,
        // which is not before 600, so it opens a new group.
        for (element in elements.filter { it.overlaps(from, to) }.sorted()) {
            if (groups.isEmpty()) {
                groups.add(OverlapGroup(element))
                continue
            }
            val group = groups[groupIndex]
            if (element.startDate < group.endDate) {
                group.endDate = max(group.endDate, element.endDate)
                group.elements.add(element)
                continue
            }
            groupIndex = groups.size
            groups.add(OverlapGroup(element))
        }
        // Each group is turned into a PositionedGroup and wrapped as a slot; the slot's conflict
        // is read back below to size the day.
        entriesLayout.slots = groups
            .map { PositionedGroup(it) }
            .map { TimetableEntriesLayout.Slot(it) }

        // Visible time span in minutes, widened by the hours around the entries
        val configuration = LayoutConfiguration(
            entriesLayout.maxStartHour?.let { 0.addHours(it) },
            entriesLayout.minEndHour?.let { 0.addHours(it) },
            entriesLayout.hoursBefore,
            entriesLayout.hoursAfter
        )
        val columns = entriesLayout.slots.map { it.conflict }
        // Each slot start is rounded down to a full hour and then moved back by hoursBefore, e.g.
        // 545 becomes 540 before the shift; with no slots this is null.
        val firstHour = columns
            .map { (it.startDate / 60 * 60).addHours(-configuration.hoursBefore) }
            .minOrNull()
        // Each slot end is rounded up to a full hour, e.g. 615 becomes 660 while 600 stays, then
        // moved on by hoursAfter.
        val lastHour = columns
            .map { column ->
                var end = column.endDate
                if (end % 60 != 0) {
                    end = (end / 60 + 1) * 60
                }
                end.addHours(configuration.hoursAfter)
            }
            .maxOrNull()
        // A configured maxStart can only pull the start earlier: with maxStart 420 and firstHour
        // 480 the start is 420. With no entries the start is maxStart, or 0 if that is unset;
        // minEnd likewise only pushes the end later.
        val start = configuration.maxStart?.let { min(it, firstHour ?: it) } ?: firstHour ?: 0
        val end = configuration.minEnd?.let { max(it, lastHour ?: it) } ?: lastHour ?: 0
        // Clamps the range to at most maxHoursBeforeDay before midnight and maxHoursAfterDay past
        // the day's 24 hours.
        val (startMinutes, endMinutes) =
            max(start, 0.addHours(-configuration.maxHoursBeforeDay)) to
                min(end, 0.addHours(configuration.maxHoursAfterDay + 24))
        entriesLayout.startMinutes = startMinutes
        entriesLayout.endMinutes = endMinutes
        entriesLayout.timeRange = TimeRange(entriesLayout.startMinutes, endMinutes)
        // HoursLayout below reads grid and timeRange with non-null assertions, so updateGrid has
        // to run first; if grid is still null, the build throws.
        entriesLayout.updateGrid()
        metadata =
            HoursLayout(
                entriesLayout.grid!!,
                entriesLayout.timeRange!!
            )

        // Drops the previous labels and lines so that repeated builds do not stack them.
        listOf(separatorsPanel, hoursPanel).forEach { hoursLayout ->
            hoursLayout.removeAllViews()
        }

        // Inside this block, entries means the hour rows of metadata, not the stored activity
        // list.
        metadata.run {
            // Mid lines are drawn only on the separator panel, and positions shared by several
            // rows are drawn once.
            entries.flatMap { it.midPoints }.distinct().forEach { y ->
                addLine(
                    separatorsPanel,
                    y.toInt(),
                    R.dimen.dp1,
                    R.attr.timetableMidLinesColor
                )
            }
            // Row end lines go on both panels, so the hour column and the grid line up.
            entries
                .map { it.endY }
                .forEach { y ->
                    listOf(
                        separatorsPanel,
                        hoursPanel
                    ).forEach { toLayout ->
                        addLine(
                            toLayout,
                            y.toInt(),
                            R.dimen.dp1,
                            R.attr.timetableHourLinesColor
                        )
                    }
                }
            entries.forEach { timeSlot ->
                val hoursView = TimetableHourView(context)

                // Minutes become hour:minute labels with a two-digit minute and no padding on the
                // hour, e.g. 545 gives "9:05" and 600 gives "10:00".
                timeSlot.hour.starts
                    .map { hour ->
                        hour.div(60) to hour.rem(60)
                    }.map { (hour, minute) ->
                        "$hour:${if (minute < 10) "0$minute" else minute}"
                    }.also(hoursView::setHours)
                hoursPanel.addView(hoursView)
                // Each label is stretched across the full hours panel width, from its row's startY
                // to its endY.
                hoursView.setFrame(
                    Rect(
                        0,
                        timeSlot.startY.toInt(),
                        hoursPanel.width,
                        timeSlot.endY.toInt()
                    )
                )
            }
            val layoutParams =
                layoutParams
                    ?: ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
            // The view's height becomes the lowest row end, or 0 with no rows; default params are
            // created if none are set yet.
            layoutParams.height = entries.map(HourEntry::endY).maxOrNull()?.toInt() ?: 0
            this@TimetableLayout.layoutParams = layoutParams
            if (visibilitySettings.showCurrentTimeLine) {
                // The time line is placed by its top margin at the y that metadata reports for the
                // current time.
                currentTimeLine.run {
                    val layoutParams =
                        currentTimeLine.layoutParams as ViewGroup.MarginLayoutParams
                    val currentY = currentY().toInt()
                    layoutParams.setMargins(0, currentY, 0, 0)
                    currentTimeLine.layoutParams = layoutParams
                }
                // The hours panel also holds the row end lines, which are plain Views; filtering
                // them out leaves the hour views in the order they were added, matching entries by
                // index.
                val hoursLayouts =
                    hoursPanel.children.filterIsInstance<TimetableHourView>().toList()
                for (index in 0..entries.size - 1) {
                    val hoursLayout = hoursLayouts[index]
                    val entry = entries[index]
                    // A row is highlighted when the current time's y falls in the half-open range
                    // from startY to endY, so a boundary belongs to the later row.
                    hoursLayout.setCurrentHour(
                        visibilitySettings.showCurrentTimeLine &&
                        entry.startY <= currentY() &&
                        currentY() < entry.endY)
                }
                listOf(currentTimeLine, currentTimeDot).forEach { it.visibility = View.VISIBLE }
            } else {
                listOf(currentTimeLine, currentTimeDot).forEach { it.visibility = View.GONE }
            }
        }
        // Redraw and relayout are needed because the panels and this view's own height have
        // changed.
        invalidate()
        requestLayout()
    }

    /**
     * Adds a full-width line of the given dimension's height to toView, placed at y by its top
     * margin and coloured from the theme attribute.
     */
    fun addLine(
        toView: ViewGroup,
        y: Int,
        dim: Int,
        attr: Int
    ) {
        val line: View = View(context)
        line.setBackgroundColor(context.getColorAttr(attr))
        // The line is added before its params are read, so the parent supplies them; the cast
        // expects that parent to provide margin params.
        toView.addView(line)
        val layoutParams = line.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = context.resources.getDimension(dim).toInt()
        layoutParams.setMargins(0, y, 0, 0)
        line.layoutParams = layoutParams
    }

    /**
     * Stores everything layoutEntries reads. It builds at once if a width is already known;
     * otherwise the first onLayout with a nonzero width does it.
     */
    fun setData(
        elements: List<ActivityModel>,
        fragment: Fragment,
        visibilitySettings: VisibilitySettings,
        calendar: Calendar?
    ) {
        this.entries = elements
        this.fragment = fragment
        this.visibilitySettings = visibilitySettings
        this.calendar = calendar
        if (lastWidth != 0) {
            layoutEntries()
        }
    }
}
