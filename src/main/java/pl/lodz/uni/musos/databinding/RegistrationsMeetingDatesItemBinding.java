/*
 * Provides fields for every view of one meeting-date row so a caller can fill the row without
 * searching it again. inflate builds the FrameLayout-rooted tree, and bind casts the root and then
 * looks up thirty-two children by id, in the same order as the constructor parameters. The fields
 * are two ImageButtons, four ImageViews, two ConstraintLayouts, six plain-View dividers, three
 * Guidelines, one Group and fourteen TextViews. A missing id leaves a null field, while a view of
 * another class under an id makes bind throw.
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

import pl.lodz.uni.musos.R;

/** Binding of registrations_meeting_dates_item. */
public final class RegistrationsMeetingDatesItemBinding {
    private final FrameLayout rootView;
    /**
     * btnExpand and btnLocation are ImageButtons, while the four cart images below are plain
     * ImageViews. bind fails if the layout uses a class under these ids that does not match.
     */
    public final ImageButton btnExpand;
    public final ImageButton btnLocation;
    /**
     * Sign-in and sign-off each have an active and an inactive ImageView, four fields of the same
     * type. Their order in bind must match the constructor, or a caller would act on the wrong
     * image without any compile error.
     */
    public final ImageView btnMeetingCartSignIn;
    public final ImageView btnMeetingCartSignInInactive;
    public final ImageView btnMeetingCartSignOff;
    public final ImageView btnMeetingCartSignOffInactive;
    /**
     * container and meetingDatesExpandedContainer are both ConstraintLayouts found from the root.
     * findViewById also finds hidden views, so neither lookup depends on the other's visibility.
     */
    public final ConstraintLayout container;
    /**
     * The six dividers are typed as plain View, so any view class under their ids binds without a
     * cast error.
     */
    public final View divider2;
    public final View divider3;
    public final View divider5;
    public final View divider6;
    public final View divider7;
    public final View divider8;
    /**
     * Guideline is a ConstraintLayout helper, so moving it at runtime goes through its own setters
     * such as setGuidelinePercent.
     */
    public final Guideline dividerGuide;
    public final Guideline leftGuide;
    public final ConstraintLayout meetingDatesExpandedContainer;
    public final Guideline rightGuide;
    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references.
     * Visibility set on those views one by one can therefore be overridden by the Group.
     */
    public final Group statusGroup;
    /**
     * The fourteen TextViews include label and value pairs. Because they share one type, any two
     * can be swapped in bind without a compile error.
     */
    public final TextView textViewDate;
    public final TextView textViewDescription;
    public final TextView textViewDescriptionLabel;
    public final TextView textViewLocationBuildingName;
    public final TextView textViewLocationRoomNumber;
    public final TextView textViewOccupancyLimit;
    public final TextView textViewOccupancyLimitLabel;
    public final TextView textViewRegistrationDateFrom;
    public final TextView textViewRegistrationDateTo;
    public final TextView textViewRegistrationDatesLabel;
    public final TextView textViewReserveOccupancyLimit;
    public final TextView textViewReserveOccupancyLimitLabel;
    public final TextView textViewStatus;
    public final TextView textViewStatusLabel;

    /**
     * Public and unchecked: each argument is stored as passed, including null.
     */
    public RegistrationsMeetingDatesItemBinding(FrameLayout rootView, ImageButton btnExpand, ImageButton btnLocation, ImageView btnMeetingCartSignIn, ImageView btnMeetingCartSignInInactive, ImageView btnMeetingCartSignOff, ImageView btnMeetingCartSignOffInactive, ConstraintLayout container, View divider2, View divider3, View divider5, View divider6, View divider7, View divider8, Guideline dividerGuide, Guideline leftGuide, ConstraintLayout meetingDatesExpandedContainer, Guideline rightGuide, Group statusGroup, TextView textViewDate, TextView textViewDescription, TextView textViewDescriptionLabel, TextView textViewLocationBuildingName, TextView textViewLocationRoomNumber, TextView textViewOccupancyLimit, TextView textViewOccupancyLimitLabel, TextView textViewRegistrationDateFrom, TextView textViewRegistrationDateTo, TextView textViewRegistrationDatesLabel, TextView textViewReserveOccupancyLimit, TextView textViewReserveOccupancyLimitLabel, TextView textViewStatus, TextView textViewStatusLabel) {
        this.rootView = rootView;
        this.btnExpand = btnExpand;
        this.btnLocation = btnLocation;
        this.btnMeetingCartSignIn = btnMeetingCartSignIn;
        this.btnMeetingCartSignInInactive = btnMeetingCartSignInInactive;
        this.btnMeetingCartSignOff = btnMeetingCartSignOff;
        this.btnMeetingCartSignOffInactive = btnMeetingCartSignOffInactive;
        this.container = container;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
        this.divider8 = divider8;
        this.dividerGuide = dividerGuide;
        this.leftGuide = leftGuide;
        this.meetingDatesExpandedContainer = meetingDatesExpandedContainer;
        this.rightGuide = rightGuide;
        this.statusGroup = statusGroup;
        this.textViewDate = textViewDate;
        this.textViewDescription = textViewDescription;
        this.textViewDescriptionLabel = textViewDescriptionLabel;
        this.textViewLocationBuildingName = textViewLocationBuildingName;
        this.textViewLocationRoomNumber = textViewLocationRoomNumber;
        this.textViewOccupancyLimit = textViewOccupancyLimit;
        this.textViewOccupancyLimitLabel = textViewOccupancyLimitLabel;
        this.textViewRegistrationDateFrom = textViewRegistrationDateFrom;
        this.textViewRegistrationDateTo = textViewRegistrationDateTo;
        this.textViewRegistrationDatesLabel = textViewRegistrationDatesLabel;
        this.textViewReserveOccupancyLimit = textViewReserveOccupancyLimit;
        this.textViewReserveOccupancyLimitLabel = textViewReserveOccupancyLimitLabel;
        this.textViewStatus = textViewStatus;
        this.textViewStatusLabel = textViewStatusLabel;
    }

    /**
     * Returns the FrameLayout that bind received, which is the view to add to a parent.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not applied until the row is added
     * somewhere.
     */
    public static RegistrationsMeetingDatesItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegistrationsMeetingDatesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, and the parent only supplies layout params. Adding the view is
        // left to the branch below.
        View root = inflater.inflate(R.layout.registrations_meeting_dates_item, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationsMeetingDatesItemBinding bind(View rootView) {
        // The cast throws ClassCastException when the layout's root is not a FrameLayout.
        // Thirty-two subtree searches follow, so calling bind again on the same row repeats all of
        // them; keeping the first binding avoids that.
        return new RegistrationsMeetingDatesItemBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.btnExpand),
                rootView.findViewById(R.id.btnLocation),
                rootView.findViewById(R.id.btnMeetingCartSignIn),
                rootView.findViewById(R.id.btnMeetingCartSignInInactive),
                rootView.findViewById(R.id.btnMeetingCartSignOff),
                rootView.findViewById(R.id.btnMeetingCartSignOffInactive),
                rootView.findViewById(R.id.container),
                rootView.findViewById(R.id.divider2),
                rootView.findViewById(R.id.divider3),
                rootView.findViewById(R.id.divider5),
                rootView.findViewById(R.id.divider6),
                rootView.findViewById(R.id.divider7),
                rootView.findViewById(R.id.divider8),
                rootView.findViewById(R.id.dividerGuide),
                rootView.findViewById(R.id.leftGuide),
                rootView.findViewById(R.id.meetingDatesExpandedContainer),
                rootView.findViewById(R.id.rightGuide),
                rootView.findViewById(R.id.statusGroup),
                rootView.findViewById(R.id.textViewDate),
                rootView.findViewById(R.id.textViewDescription),
                rootView.findViewById(R.id.textViewDescriptionLabel),
                rootView.findViewById(R.id.textViewLocationBuildingName),
                rootView.findViewById(R.id.textViewLocationRoomNumber),
                rootView.findViewById(R.id.textViewOccupancyLimit),
                rootView.findViewById(R.id.textViewOccupancyLimitLabel),
                rootView.findViewById(R.id.textViewRegistrationDateFrom),
                rootView.findViewById(R.id.textViewRegistrationDateTo),
                rootView.findViewById(R.id.textViewRegistrationDatesLabel),
                rootView.findViewById(R.id.textViewReserveOccupancyLimit),
                rootView.findViewById(R.id.textViewReserveOccupancyLimitLabel),
                rootView.findViewById(R.id.textViewStatus),
                rootView.findViewById(R.id.textViewStatusLabel));
    }
}
