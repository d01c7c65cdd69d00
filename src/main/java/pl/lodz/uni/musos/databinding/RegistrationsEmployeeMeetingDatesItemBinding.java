/*
 * Binds the registrations_employee_meeting_dates_item layout, rooted at a FrameLayout, to thirty
 * child-view fields, among them five Guideline helpers and six dividers typed as plain View. The
 * fields, the constructor parameters and the lookups in bind are all in alphabetical order of
 * field name. So a new view must go into the same sorted slot in all three places. The constructor
 * is public, so code can also build an instance from views it already holds.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import pl.lodz.uni.musos.R;

/** Binding of registrations_employee_meeting_dates_item. */
public final class RegistrationsEmployeeMeetingDatesItemBinding {
    private final FrameLayout rootView;
    public final ImageButton btnExpand;
    public final ImageButton btnLocation;
    public final ConstraintLayout container;
    /**
     * The Guideline fields (detailsLeftGuide, detailsRightGuide, dividerGuide, leftGuide and
     * rightGuide) are ConstraintLayout helpers that are never drawn; each only fixes a line that
     * other views constrain to, so moving one shifts every view attached to it.
     */
    public final Guideline detailsLeftGuide;
    public final Guideline detailsRightGuide;
    /**
     * The six divider fields are plain View references, so only View methods such as setVisibility
     * are available without a cast.
     */
    public final View divider2;
    public final View divider3;
    public final View divider5;
    public final View divider6;
    public final View divider7;
    public final View divider8;
    public final Guideline dividerGuide;
    public final LinearLayout englishDescription;
    public final Guideline leftGuide;
    public final ConstraintLayout meetingDatesExpandedContainer;
    public final LinearLayout polishDescription;
    public final Guideline rightGuide;
    public final TextView textViewDate;
    public final TextView textViewDescriptionEng;
    public final TextView textViewDescriptionEngLabel;
    /**
     * textViewDescriptionPl is bound from the snake_case id text_view_description_pl, the only id
     * of this kind here, so a search for its camelCase name in the layout will not find it.
     */
    public final TextView textViewDescriptionPl;
    public final TextView textViewLocationRoomNumber;
    public final TextView textViewOccupancyLimit;
    public final TextView textViewOccupancyLimitLabel;
    public final TextView textViewPLDescriptionLabel;
    public final TextView textViewRegistrationDateFrom;
    public final TextView textViewRegistrationDateTo;
    public final TextView textViewRegistrationDatesLabel;
    public final TextView textViewReserveOccupancyLimit;
    public final TextView textViewReserveOccupancyLimitLabel;

    /**
     * Takes the root plus all thirty views in field order; bind passes them positionally, so its
     * lookup list must keep exactly this order.
     */
    public RegistrationsEmployeeMeetingDatesItemBinding(FrameLayout rootView, ImageButton btnExpand, ImageButton btnLocation, ConstraintLayout container, Guideline detailsLeftGuide, Guideline detailsRightGuide, View divider2, View divider3, View divider5, View divider6, View divider7, View divider8, Guideline dividerGuide, LinearLayout englishDescription, Guideline leftGuide, ConstraintLayout meetingDatesExpandedContainer, LinearLayout polishDescription, Guideline rightGuide, TextView textViewDate, TextView textViewDescriptionEng, TextView textViewDescriptionEngLabel, TextView textViewDescriptionPl, TextView textViewLocationRoomNumber, TextView textViewOccupancyLimit, TextView textViewOccupancyLimitLabel, TextView textViewPLDescriptionLabel, TextView textViewRegistrationDateFrom, TextView textViewRegistrationDateTo, TextView textViewRegistrationDatesLabel, TextView textViewReserveOccupancyLimit, TextView textViewReserveOccupancyLimitLabel) {
        this.rootView = rootView;
        this.btnExpand = btnExpand;
        this.btnLocation = btnLocation;
        this.container = container;
        this.detailsLeftGuide = detailsLeftGuide;
        this.detailsRightGuide = detailsRightGuide;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
        this.divider8 = divider8;
        this.dividerGuide = dividerGuide;
        this.englishDescription = englishDescription;
        this.leftGuide = leftGuide;
        this.meetingDatesExpandedContainer = meetingDatesExpandedContainer;
        this.polishDescription = polishDescription;
        this.rightGuide = rightGuide;
        this.textViewDate = textViewDate;
        this.textViewDescriptionEng = textViewDescriptionEng;
        this.textViewDescriptionEngLabel = textViewDescriptionEngLabel;
        this.textViewDescriptionPl = textViewDescriptionPl;
        this.textViewLocationRoomNumber = textViewLocationRoomNumber;
        this.textViewOccupancyLimit = textViewOccupancyLimit;
        this.textViewOccupancyLimitLabel = textViewOccupancyLimitLabel;
        this.textViewPLDescriptionLabel = textViewPLDescriptionLabel;
        this.textViewRegistrationDateFrom = textViewRegistrationDateFrom;
        this.textViewRegistrationDateTo = textViewRegistrationDateTo;
        this.textViewRegistrationDatesLabel = textViewRegistrationDatesLabel;
        this.textViewReserveOccupancyLimit = textViewReserveOccupancyLimit;
        this.textViewReserveOccupancyLimitLabel = textViewReserveOccupancyLimitLabel;
    }

    /**
     * Returns the FrameLayout given to the constructor; it is the view to hand to a parent or list
     * adapter.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RegistrationsEmployeeMeetingDatesItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so a non-null parent still supplies layout parameters, then
     * adds the view by hand; attachToParent true with a null parent throws NullPointerException in
     * addView.
     */
    public static RegistrationsEmployeeMeetingDatesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_employee_meeting_dates_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Thirteen of the arguments are TextViews, so for example swapping the
     * textViewRegistrationDateFrom and textViewRegistrationDateTo lines compiles but leaves the
     * from field holding the to view; a view whose class does not match its parameter, such as a
     * non-Guideline under leftGuide, throws ClassCastException.
     */
    public static RegistrationsEmployeeMeetingDatesItemBinding bind(View rootView) {
        return new RegistrationsEmployeeMeetingDatesItemBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.btnExpand),
                rootView.findViewById(R.id.btnLocation),
                rootView.findViewById(R.id.container),
                rootView.findViewById(R.id.detailsLeftGuide),
                rootView.findViewById(R.id.detailsRightGuide),
                rootView.findViewById(R.id.divider2),
                rootView.findViewById(R.id.divider3),
                rootView.findViewById(R.id.divider5),
                rootView.findViewById(R.id.divider6),
                rootView.findViewById(R.id.divider7),
                rootView.findViewById(R.id.divider8),
                rootView.findViewById(R.id.dividerGuide),
                rootView.findViewById(R.id.englishDescription),
                rootView.findViewById(R.id.leftGuide),
                rootView.findViewById(R.id.meetingDatesExpandedContainer),
                rootView.findViewById(R.id.polishDescription),
                rootView.findViewById(R.id.rightGuide),
                rootView.findViewById(R.id.textViewDate),
                rootView.findViewById(R.id.textViewDescriptionEng),
                rootView.findViewById(R.id.textViewDescriptionEngLabel),
                rootView.findViewById(R.id.text_view_description_pl),
                rootView.findViewById(R.id.textViewLocationRoomNumber),
                rootView.findViewById(R.id.textViewOccupancyLimit),
                rootView.findViewById(R.id.textViewOccupancyLimitLabel),
                rootView.findViewById(R.id.textViewPLDescriptionLabel),
                rootView.findViewById(R.id.textViewRegistrationDateFrom),
                rootView.findViewById(R.id.textViewRegistrationDateTo),
                rootView.findViewById(R.id.textViewRegistrationDatesLabel),
                rootView.findViewById(R.id.textViewReserveOccupancyLimit),
                rootView.findViewById(R.id.textViewReserveOccupancyLimitLabel));
    }
}
