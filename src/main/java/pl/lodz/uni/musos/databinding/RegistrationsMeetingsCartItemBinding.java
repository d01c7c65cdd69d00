/*
 * Binds one cart row: a FrameLayout whose subtree holds action icons, ConstraintLayout Groups,
 * Guidelines, dividers, a nested RecyclerView and many label and value texts. inflate creates the
 * row and bind resolves every child by id. It passes them in one fixed order to a public
 * 58-argument constructor that only stores them in final fields. The binding sets no text,
 * visibility, adapters or listeners; whoever owns the row fills and toggles views through these
 * fields. Since each lookup walks the row's subtree, the usual pattern is to bind once per row
 * view and keep the holder, for example in a ViewHolder.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_meetings_cart_item. */
public final class RegistrationsMeetingsCartItemBinding {
    /**
     * Private; getRoot exposes it as the view to add to a list or container.
     */
    private final FrameLayout rootView;
    /**
     * btnExpand and btnLocation are ImageButtons, while the sign-off and public-note controls
     * below are plain ImageViews. Code that changes these fields' types must match the widget
     * classes in the layout.
     */
    public final ImageButton btnExpand;
    public final ImageButton btnLocation;
    /**
     * There are two sign-off views, an active one and an inactive one. This class never chooses
     * between them, so the caller decides which is shown.
     */
    public final ImageView btnMeetingCartSignOff;
    public final ImageView btnMeetingCartSignOffInactive;
    public final ImageView btnPublicNote;
    /**
     * This field and the other Group fields are ConstraintLayout Groups. A Group's visibility is
     * applied to every view it references, so setting a member's visibility on its own can be
     * overridden while the Group also controls it. Which views each Group references is defined in
     * the layout.
     */
    public final Group commentGroup;
    public final ConstraintLayout container;
    /**
     * A nested list inside the row. It needs its own layout manager and adapter from the caller,
     * because bind attaches neither.
     */
    public final RecyclerView coursesRecyclerView;
    /**
     * This and the other Guideline fields draw nothing. They are anchors for constraints, exposed
     * so code can move them, for example with setGuidelinePercent, which shifts every view
     * constrained to them.
     */
    public final Guideline detailsLeftGuide;
    public final Guideline detailsRightGuide;
    /**
     * The twelve dividers appear in string order (divider0, divider1, divider10, divider11,
     * divider2 … divider9), not numeric order. The field list, constructor parameters and bind
     * arguments all use that same order. Adding or removing one means changing all three places
     * alike.
     */
    public final View divider0;
    public final View divider1;
    public final View divider10;
    public final View divider11;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final View divider5;
    public final View divider6;
    public final View divider7;
    public final View divider8;
    public final View divider9;
    public final Guideline dividerGuide;
    public final Guideline leftGuide;
    public final ConstraintLayout meetingDatesExpandedContainer;
    /**
     * This field lacks the textView prefix that the other value texts use. Its label is the
     * separate textViewNumberInQueueLabel.
     */
    public final TextView numberInQueue;
    public final Group numberInQueueGroup;
    public final Group reasonGroup;
    public final Group rejectCommentGroup;
    public final Group rejectReasonGroup;
    public final Guideline rightGuide;
    /**
     * Most values come with a matching Label TextView. Hiding only the value leaves its label
     * visible unless a Group covers both.
     */
    public final TextView textViewComment;
    public final TextView textViewCommentLabel;
    public final TextView textViewDate;
    public final TextView textViewDateLabel;
    public final TextView textViewLecturer;
    public final TextView textViewLocalisationLabel;
    public final TextView textViewLocation;
    public final TextView textViewMeetingName;
    public final TextView textViewNumberInQueueLabel;
    public final TextView textViewOccupancyLimit;
    public final TextView textViewOccupancyLimitLabel;
    public final TextView textViewReason;
    public final TextView textViewReasonLabel;
    /**
     * The from and to dates share a single label, textViewRegistrationsFromToLabel, rather than
     * one label each.
     */
    public final TextView textViewRegistrationDateFrom;
    public final TextView textViewRegistrationDateTo;
    public final TextView textViewRegistrationsFromToLabel;
    public final TextView textViewRejectionComment;
    public final TextView textViewRejectionCommentLabel;
    public final TextView textViewRejectionReason;
    public final TextView textViewRejectionReasonLabel;
    public final TextView textViewReserveOccupancyLimit;
    public final TextView textViewReserveOccupancyLimitLabel;
    public final TextView textViewStatus;
    public final TextView textViewStatusLabel;
    /**
     * Found through R.id.text_view_title, the only snake-case id in this bind. It is a different
     * id from the R.id.textViewTitle that RegistrationsMeetingsCourseItemBinding uses.
     */
    public final TextView textViewTitle;
    public final ConstraintLayout titleContainer;

    /**
     * All 58 parameters are positional, and long runs of them share a type: TextView, View or
     * Guideline. Two adjacent arguments swapped in bind would compile and bind the wrong views, so
     * edits to this list must be matched one for one there.
     */
    public RegistrationsMeetingsCartItemBinding(FrameLayout rootView, ImageButton btnExpand, ImageButton btnLocation, ImageView btnMeetingCartSignOff, ImageView btnMeetingCartSignOffInactive, ImageView btnPublicNote, Group commentGroup, ConstraintLayout container, RecyclerView coursesRecyclerView, Guideline detailsLeftGuide, Guideline detailsRightGuide, View divider0, View divider1, View divider10, View divider11, View divider2, View divider3, View divider4, View divider5, View divider6, View divider7, View divider8, View divider9, Guideline dividerGuide, Guideline leftGuide, ConstraintLayout meetingDatesExpandedContainer, TextView numberInQueue, Group numberInQueueGroup, Group reasonGroup, Group rejectCommentGroup, Group rejectReasonGroup, Guideline rightGuide, TextView textViewComment, TextView textViewCommentLabel, TextView textViewDate, TextView textViewDateLabel, TextView textViewLecturer, TextView textViewLocalisationLabel, TextView textViewLocation, TextView textViewMeetingName, TextView textViewNumberInQueueLabel, TextView textViewOccupancyLimit, TextView textViewOccupancyLimitLabel, TextView textViewReason, TextView textViewReasonLabel, TextView textViewRegistrationDateFrom, TextView textViewRegistrationDateTo, TextView textViewRegistrationsFromToLabel, TextView textViewRejectionComment, TextView textViewRejectionCommentLabel, TextView textViewRejectionReason, TextView textViewRejectionReasonLabel, TextView textViewReserveOccupancyLimit, TextView textViewReserveOccupancyLimitLabel, TextView textViewStatus, TextView textViewStatusLabel, TextView textViewTitle, ConstraintLayout titleContainer) {
        this.rootView = rootView;
        this.btnExpand = btnExpand;
        this.btnLocation = btnLocation;
        this.btnMeetingCartSignOff = btnMeetingCartSignOff;
        this.btnMeetingCartSignOffInactive = btnMeetingCartSignOffInactive;
        this.btnPublicNote = btnPublicNote;
        this.commentGroup = commentGroup;
        this.container = container;
        this.coursesRecyclerView = coursesRecyclerView;
        this.detailsLeftGuide = detailsLeftGuide;
        this.detailsRightGuide = detailsRightGuide;
        this.divider0 = divider0;
        this.divider1 = divider1;
        this.divider10 = divider10;
        this.divider11 = divider11;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
        this.divider8 = divider8;
        this.divider9 = divider9;
        this.dividerGuide = dividerGuide;
        this.leftGuide = leftGuide;
        this.meetingDatesExpandedContainer = meetingDatesExpandedContainer;
        this.numberInQueue = numberInQueue;
        this.numberInQueueGroup = numberInQueueGroup;
        this.reasonGroup = reasonGroup;
        this.rejectCommentGroup = rejectCommentGroup;
        this.rejectReasonGroup = rejectReasonGroup;
        this.rightGuide = rightGuide;
        this.textViewComment = textViewComment;
        this.textViewCommentLabel = textViewCommentLabel;
        this.textViewDate = textViewDate;
        this.textViewDateLabel = textViewDateLabel;
        this.textViewLecturer = textViewLecturer;
        this.textViewLocalisationLabel = textViewLocalisationLabel;
        this.textViewLocation = textViewLocation;
        this.textViewMeetingName = textViewMeetingName;
        this.textViewNumberInQueueLabel = textViewNumberInQueueLabel;
        this.textViewOccupancyLimit = textViewOccupancyLimit;
        this.textViewOccupancyLimitLabel = textViewOccupancyLimitLabel;
        this.textViewReason = textViewReason;
        this.textViewReasonLabel = textViewReasonLabel;
        this.textViewRegistrationDateFrom = textViewRegistrationDateFrom;
        this.textViewRegistrationDateTo = textViewRegistrationDateTo;
        this.textViewRegistrationsFromToLabel = textViewRegistrationsFromToLabel;
        this.textViewRejectionComment = textViewRejectionComment;
        this.textViewRejectionCommentLabel = textViewRejectionCommentLabel;
        this.textViewRejectionReason = textViewRejectionReason;
        this.textViewRejectionReasonLabel = textViewRejectionReasonLabel;
        this.textViewReserveOccupancyLimit = textViewReserveOccupancyLimit;
        this.textViewReserveOccupancyLimitLabel = textViewReserveOccupancyLimitLabel;
        this.textViewStatus = textViewStatus;
        this.textViewStatusLabel = textViewStatusLabel;
        this.textViewTitle = textViewTitle;
        this.titleContainer = titleContainer;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static RegistrationsMeetingsCartItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is required whenever attachToParent is true. A list adapter normally
     * passes false, so the list can attach the row itself.
     */
    public static RegistrationsMeetingsCartItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_meetings_cart_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationsMeetingsCartItemBinding bind(View rootView) {
        // The root cast throws ClassCastException if the layout's root is not a FrameLayout. Any
        // of the 57 lookups finding no view leaves that field null. A lookup finding a different
        // class throws here when cast to its parameter type.
        return new RegistrationsMeetingsCartItemBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.btnExpand),
                rootView.findViewById(R.id.btnLocation),
                rootView.findViewById(R.id.btnMeetingCartSignOff),
                rootView.findViewById(R.id.btnMeetingCartSignOffInactive),
                rootView.findViewById(R.id.btnPublicNote),
                rootView.findViewById(R.id.commentGroup),
                rootView.findViewById(R.id.container),
                rootView.findViewById(R.id.coursesRecyclerView),
                rootView.findViewById(R.id.detailsLeftGuide),
                rootView.findViewById(R.id.detailsRightGuide),
                rootView.findViewById(R.id.divider0),
                rootView.findViewById(R.id.divider1),
                rootView.findViewById(R.id.divider10),
                rootView.findViewById(R.id.divider11),
                rootView.findViewById(R.id.divider2),
                rootView.findViewById(R.id.divider3),
                rootView.findViewById(R.id.divider4),
                rootView.findViewById(R.id.divider5),
                rootView.findViewById(R.id.divider6),
                rootView.findViewById(R.id.divider7),
                rootView.findViewById(R.id.divider8),
                rootView.findViewById(R.id.divider9),
                rootView.findViewById(R.id.dividerGuide),
                rootView.findViewById(R.id.leftGuide),
                rootView.findViewById(R.id.meetingDatesExpandedContainer),
                rootView.findViewById(R.id.numberInQueue),
                rootView.findViewById(R.id.numberInQueueGroup),
                rootView.findViewById(R.id.reasonGroup),
                rootView.findViewById(R.id.rejectCommentGroup),
                rootView.findViewById(R.id.rejectReasonGroup),
                rootView.findViewById(R.id.rightGuide),
                rootView.findViewById(R.id.textViewComment),
                rootView.findViewById(R.id.textViewCommentLabel),
                rootView.findViewById(R.id.textViewDate),
                rootView.findViewById(R.id.textViewDateLabel),
                rootView.findViewById(R.id.textViewLecturer),
                rootView.findViewById(R.id.textViewLocalisationLabel),
                rootView.findViewById(R.id.textViewLocation),
                rootView.findViewById(R.id.textViewMeetingName),
                rootView.findViewById(R.id.textViewNumberInQueueLabel),
                rootView.findViewById(R.id.textViewOccupancyLimit),
                rootView.findViewById(R.id.textViewOccupancyLimitLabel),
                rootView.findViewById(R.id.textViewReason),
                rootView.findViewById(R.id.textViewReasonLabel),
                rootView.findViewById(R.id.textViewRegistrationDateFrom),
                rootView.findViewById(R.id.textViewRegistrationDateTo),
                rootView.findViewById(R.id.textViewRegistrationsFromToLabel),
                rootView.findViewById(R.id.textViewRejectionComment),
                rootView.findViewById(R.id.textViewRejectionCommentLabel),
                rootView.findViewById(R.id.textViewRejectionReason),
                rootView.findViewById(R.id.textViewRejectionReasonLabel),
                rootView.findViewById(R.id.textViewReserveOccupancyLimit),
                rootView.findViewById(R.id.textViewReserveOccupancyLimitLabel),
                rootView.findViewById(R.id.textViewStatus),
                rootView.findViewById(R.id.textViewStatusLabel),
                rootView.findViewById(R.id.text_view_title),
                rootView.findViewById(R.id.titleContainer));
    }
}
