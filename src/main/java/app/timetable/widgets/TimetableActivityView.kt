/*
 * Shows one timetable activity as a ConstraintLayout entry that a schedule layout can size and
 * place. Construction binds the ten children of the entry layout. After that, measureHeight
 * reports the height needed at a given width, and setFrame applies the chosen size and position.
 * The startDate and endDate fields drive both overlaps and compareTo, so entries sort by start and
 * then by end. After each layout change, onLayout hides the lecturers text unless it sits fully
 * right of the address, and limits the title lines to what fits.
 */
package app.timetable.widgets

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.attendance.ActionHandlerClickListener
import app.schedule.layout.ScheduleElement
import bindings.DashboardBinding
import pl.lodz.uni.musos.R
import view.ViewFinder

class TimetableActivityView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context,attributeSet,defStyleAttr), TimetableEntryView {
    /**
     * Both default to 0; overlaps and compareTo read them as plain integers.
     */
    override var startDate: Int = 0
    override var endDate: Int = 0

    val binding: DashboardBinding

    init {
        // Inflates the layout and binds its children, failing on the first missing one.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_timetable_activity_view, this, false)
        // inflate was called with attachToRoot false, so it returned the layout's own root, with
        // layout params generated for this parent; addView attaches that root here.
        addView(view)
        // Returns Nothing, so each elvis below yields a non-null view or throws with the name of
        // the missing resource.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val background = ViewFinder.findChildViewById(view, R.id.background) as View?
            ?: missingView(R.id.background)
        val guideline = ViewFinder.findChildViewById(view, R.id.guideline) as Guideline?
            ?: missingView(R.id.guideline)
        val lowerBackground = ViewFinder.findChildViewById(view, R.id.lowerBackground) as View?
            ?: missingView(R.id.lowerBackground)
        val textViewAddress = ViewFinder.findChildViewById(view, R.id.textViewAddress) as TextView?
            ?: missingView(R.id.textViewAddress)
        val textViewClasstype = ViewFinder.findChildViewById(view, R.id.textViewClasstype) as TextView?
            ?: missingView(R.id.textViewClasstype)
        val textViewCourseCode = ViewFinder.findChildViewById(view, R.id.textViewCourseCode) as TextView?
            ?: missingView(R.id.textViewCourseCode)
        val textViewCourseName = ViewFinder.findChildViewById(view, R.id.textViewCourseName) as TextView?
            ?: missingView(R.id.textViewCourseName)
        val textViewLecturers = ViewFinder.findChildViewById(view, R.id.textViewLecturers) as TextView?
            ?: missingView(R.id.textViewLecturers)
        val textViewRoomNumber = ViewFinder.findChildViewById(view, R.id.textViewRoomNumber) as TextView?
            ?: missingView(R.id.textViewRoomNumber)
        val textViewTime = ViewFinder.findChildViewById(view, R.id.textViewTime) as TextView?
            ?: missingView(R.id.textViewTime)
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        binding = DashboardBinding(
            view as ConstraintLayout,
            background,
            guideline,
            lowerBackground,
            textViewAddress,
            textViewClasstype,
            textViewCourseCode,
            textViewCourseName,
            textViewLecturers,
            textViewRoomNumber,
            textViewTime
        )
        Rect(0, 0, 0, 0)
    }

    override fun setFrame(frame: RectF) {
        val margins = Rect(frame.left.toInt(), frame.top.toInt(), frame.right.toInt(), frame.bottom.toInt())
        // The size comes from float differences truncated once, and the margins from truncated
        // edges. For example, frame (10.7, 20.2, 110.9, 80.5) gives 100 by 60 at margins 10 and
        // 20. The cast fails unless the parent supplied margin layout params.
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = (frame.right - frame.left).toInt()
            height = (frame.bottom - frame.top).toInt()
            setMargins(frame.left.toInt(), frame.top.toInt(), 0, 0)
        }
    }

    /**
     * Measuring replaces the last measured size as a side effect, and the width is truncated. The
     * value (1 shl 30) - 1 is 1073741823, the largest size a measure spec holds.
     */
    override fun measureHeight(width: Float): Float {
        // Exact width, height bounded only by the largest measure spec size.
        measure(
            MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((1 shl 30) - 1, MeasureSpec.AT_MOST)
        )
        return measuredHeight.toFloat()
    }

    /**
     * A null bound leaves that side open. Start is inclusive and end is exclusive. For this
     * 10..20, a query (20, 25) does not overlap, because 20 < 20 is false. A query (5, 10) does
     * not, because 10 > 10 is false.
     */
    override fun overlaps(startDate: Int?, endDate: Int?): Boolean {
        return (startDate == null || startDate < this.endDate)
                && (endDate == null || endDate > this.startDate)
    }

    override fun compareTo(other: ScheduleElement): Int {
        // A tie on startDate falls back to endDate, so (8, 10) sorts before (8, 12). Equal pairs
        // compare as 0 whatever else differs.
        return if (startDate != other.startDate) {
            startDate.compareTo(other.startDate)
        } else {
            endDate.compareTo(other.endDate)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed) {
            binding.textViewLecturers.run {
                // The lecturers text is visible only when the address ends strictly left of where
                // the lecturers text begins. With the address's right edge at 120, a lecturers
                // left edge of 130 shows it and 120 hides it. INVISIBLE keeps its space, so the
                // other views stay where they are.
                visibility =
                    if (binding.textViewAddress.right < this.left) {
                        VISIBLE
                    } else {
                        INVISIBLE
                    }
            }

            with(binding) {
                // Integer division keeps only the whole lines that fit. A height of 50 with a
                // lineHeight of 18 allows 2 lines, and a height below one line gives 0.
                listOf(textViewCourseName, textViewClasstype).forEach { textView: TextView ->
                    textView.maxLines = textView.height / textView.lineHeight
                }
            }
        }
    }

    fun setOnEntryClickListener(block: () -> Unit) {
        // Replaces any click listener set earlier on this view.
        setOnClickListener(ActionHandlerClickListener(block, 4))
    }

    companion object {
        /**
         * Shared by every instance; it starts null and is not read inside this class.
         */
        var minWidth: Int? = null
    }
}
