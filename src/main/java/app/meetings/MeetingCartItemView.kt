/*
 * Builds a meeting cart row as a FrameLayout. During init it inflates
 * registrations_meetings_cart_item and adds it as a child, then builds a
 * RegistrationsMeetingsCartItemBinding by hand from findChildViewById lookups of every required
 * child. Both click handler properties start as NoOpSignOffClickHandler and EmptyNoteHandler, and
 * callers can replace them after construction. The expand button gets a ClickHandler tied to this
 * row, and the container gets a selectable background. Order matters in init: binding must be
 * assigned before the block that configures its views reads it.
 */
package app.meetings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.animation.ClickHandler
import app.belnevik.model.ContentItem
import app.util.setSelectableBackground
import androidx.viewbinding.ViewBindings as ChildViews
import pl.lodz.uni.musos.databinding.RegistrationsMeetingsCartItemBinding
import pl.lodz.uni.musos.R

class MeetingCartItemView
/**
 * Generates the one-, two- and three-argument constructors that Java callers and XML inflation
 * use, with attrs defaulting to null and defStyleAttr to 0.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    // Assigned exactly once in init from bindViews; it gives typed access to the inflated root and
    // each child view listed below.
    val binding: RegistrationsMeetingsCartItemBinding

    // Starts as NoOpSignOffClickHandler; a caller may swap in its own ContentItem callback.
    var onSignOffItemClickHandler: (ContentItem) -> Unit

    // Starts as EmptyNoteHandler, which ignores the note string it receives.
    var onNoteClickHandler: (String) -> Unit

    // Resolves each child ID beneath view and passes the results to the binding constructor. A
    // layout that lacks any listed ID throws NullPointerException whose message includes that ID's
    // resource name, before any binding exists.
    private fun bindViews(view: View): RegistrationsMeetingsCartItemBinding {
        // Looks up a required child view, failing with its resource name when it is absent
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requiredView(id: Int): T =
            ChildViews.findChildViewById(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The cast inside requiredView is unchecked because T is erased, so a view of the wrong
        // class only fails here, where assigning it to the declared type throws
        // ClassCastException.
        val btnExpand: ImageButton = requiredView(R.id.btnExpand)
        val btnLocation: ImageButton = requiredView(R.id.btnLocation)
        val btnMeetingCartSignOff: ImageView = requiredView(R.id.btnMeetingCartSignOff)
        val btnMeetingCartSignOffInactive: ImageView = requiredView(R.id.btnMeetingCartSignOffInactive)
        val btnPublicNote: ImageView = requiredView(R.id.btnPublicNote)
        val commentGroup: Group = requiredView(R.id.commentGroup)
        val container: ConstraintLayout = requiredView(R.id.container)
        val coursesRecyclerView: RecyclerView = requiredView(R.id.coursesRecyclerView)
        val detailsLeftGuide: Guideline = requiredView(R.id.detailsLeftGuide)
        val detailsRightGuide: Guideline = requiredView(R.id.detailsRightGuide)
        val divider0: View = requiredView(R.id.divider0)
        val divider1: View = requiredView(R.id.divider1)
        val divider10: View = requiredView(R.id.divider10)
        val divider11: View = requiredView(R.id.divider11)
        val divider2: View = requiredView(R.id.divider2)
        val divider3: View = requiredView(R.id.divider3)
        val divider4: View = requiredView(R.id.divider4)
        val divider5: View = requiredView(R.id.divider5)
        val divider6: View = requiredView(R.id.divider6)
        val divider7: View = requiredView(R.id.divider7)
        val divider8: View = requiredView(R.id.divider8)
        val divider9: View = requiredView(R.id.divider9)
        val dividerGuide: Guideline = requiredView(R.id.dividerGuide)
        val leftGuide: Guideline = requiredView(R.id.leftGuide)
        val meetingDatesExpandedContainer: ConstraintLayout = requiredView(R.id.meetingDatesExpandedContainer)
        val numberInQueue: TextView = requiredView(R.id.numberInQueue)
        val numberInQueueGroup: Group = requiredView(R.id.numberInQueueGroup)
        val reasonGroup: Group = requiredView(R.id.reasonGroup)
        val rejectCommentGroup: Group = requiredView(R.id.rejectCommentGroup)
        val rejectReasonGroup: Group = requiredView(R.id.rejectReasonGroup)
        val rightGuide: Guideline = requiredView(R.id.rightGuide)
        val textViewComment: TextView = requiredView(R.id.textViewComment)
        val textViewCommentLabel: TextView = requiredView(R.id.textViewCommentLabel)
        val textViewDate: TextView = requiredView(R.id.textViewDate)
        val textViewDateLabel: TextView = requiredView(R.id.textViewDateLabel)
        val textViewLecturer: TextView = requiredView(R.id.textViewLecturer)
        val textViewLocalisationLabel: TextView = requiredView(R.id.textViewLocalisationLabel)
        val textViewLocation: TextView = requiredView(R.id.textViewLocation)
        val textViewMeetingName: TextView = requiredView(R.id.textViewMeetingName)
        val textViewNumberInQueueLabel: TextView = requiredView(R.id.textViewNumberInQueueLabel)
        val textViewOccupancyLimit: TextView = requiredView(R.id.textViewOccupancyLimit)
        val textViewOccupancyLimitLabel: TextView = requiredView(R.id.textViewOccupancyLimitLabel)
        val textViewReason: TextView = requiredView(R.id.textViewReason)
        val textViewReasonLabel: TextView = requiredView(R.id.textViewReasonLabel)
        val textViewRegistrationDateFrom: TextView = requiredView(R.id.textViewRegistrationDateFrom)
        val textViewRegistrationDateTo: TextView = requiredView(R.id.textViewRegistrationDateTo)
        val textViewRegistrationsFromToLabel: TextView = requiredView(R.id.textViewRegistrationsFromToLabel)
        val textViewRejectionComment: TextView = requiredView(R.id.textViewRejectionComment)
        val textViewRejectionCommentLabel: TextView = requiredView(R.id.textViewRejectionCommentLabel)
        val textViewRejectionReason: TextView = requiredView(R.id.textViewRejectionReason)
        val textViewRejectionReasonLabel: TextView = requiredView(R.id.textViewRejectionReasonLabel)
        val textViewReserveOccupancyLimit: TextView = requiredView(R.id.textViewReserveOccupancyLimit)
        val textViewReserveOccupancyLimitLabel: TextView = requiredView(R.id.textViewReserveOccupancyLimitLabel)
        val textViewStatus: TextView = requiredView(R.id.textViewStatus)
        val textViewStatusLabel: TextView = requiredView(R.id.textViewStatusLabel)
        // This lookup uses the snake_case ID text_view_title, while the surrounding IDs are
        // camelCase.
        val textViewTitle: TextView = requiredView(R.id.text_view_title)
        val titleContainer: ConstraintLayout = requiredView(R.id.titleContainer)

        // The root must be a FrameLayout, or this cast throws. The arguments are positional.
        // Swapping two views of the same type would still compile but would bind each one to the
        // other's field.
        return RegistrationsMeetingsCartItemBinding(
            view as FrameLayout,
            btnExpand, btnLocation, btnMeetingCartSignOff, btnMeetingCartSignOffInactive, btnPublicNote,
            commentGroup, container, coursesRecyclerView, detailsLeftGuide,
            detailsRightGuide, divider0, divider1, divider10, divider11,
            divider2, divider3, divider4, divider5, divider6,
            divider7, divider8, divider9, dividerGuide,
            leftGuide, meetingDatesExpandedContainer, numberInQueue, numberInQueueGroup,
            reasonGroup, rejectCommentGroup, rejectReasonGroup, rightGuide,
            textViewComment, textViewCommentLabel, textViewDate, textViewDateLabel, textViewLecturer,
            textViewLocalisationLabel, textViewLocation, textViewMeetingName, textViewNumberInQueueLabel, textViewOccupancyLimit,
            textViewOccupancyLimitLabel, textViewReason, textViewReasonLabel, textViewRegistrationDateFrom, textViewRegistrationDateTo,
            textViewRegistrationsFromToLabel, textViewRejectionComment, textViewRejectionCommentLabel, textViewRejectionReason, textViewRejectionReasonLabel,
            textViewReserveOccupancyLimit, textViewReserveOccupancyLimitLabel, textViewStatus, textViewStatusLabel, textViewTitle,
            titleContainer
        )
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot false, the inflated root itself is returned and must be added by the
        // next line. Passing this as root still lets the root's layout attributes resolve as
        // FrameLayout params.
        val layout = inflater.inflate(R.layout.registrations_meetings_cart_item, this, false)
        addView(layout)
        // Must run before the with(binding) block below, because Kotlin requires the val to be
        // assigned before it is read.
        binding = bindViews(layout)
        // Both handlers are non-null vars without initializers, so init must assign each one
        // before the constructor finishes.
        onSignOffItemClickHandler = NoOpSignOffClickHandler
        onNoteClickHandler = EmptyNoteHandler
        with(binding) {
            with(btnExpand) {
                // The handler receives the whole row view, not the button that was clicked.
                setOnClickListener(ClickHandler(this@MeetingCartItemView))
            }

            // Only the container gets the selectable background, not the outer FrameLayout.
            container.setSelectableBackground(context, true)
        }
    }

    companion object {
        /**
         * As a const val it is inlined at each use site.
         */
        const val ZERO_VALUE = 0
    }
}
