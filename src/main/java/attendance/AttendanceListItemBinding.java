/*
 * Holds the views of one registration round row as final fields, so the code that fills the row
 * reads them without looking each one up again; the views arrive already found through the public
 * constructor, and getRoot gives back the top ConstraintLayout.
 */
package attendance;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Binding of registrations_courses_rounds_list_item (a registration round row), filled by RoundListItemView. */
public final class AttendanceListItemBinding {
    public final ConstraintLayout rootView;
    public final ImageView alertIcon;
    public final ConstraintLayout mainContainer;
    public final ImageView statusIcon;
    public final TextView textViewRoundName;
    public final TextView textViewRoundStatus;
    public final TextView textViewRoundTypeCode;
    public final TextView textViewTimePeriod;

    /**
     * Each view is stored exactly as passed, with no null check, so a view the caller did not find
     * stays null in its field.
     */
    public AttendanceListItemBinding(ConstraintLayout rootView, ImageView alertIcon,
            ConstraintLayout mainContainer, ImageView statusIcon, TextView textViewRoundName,
            TextView textViewRoundStatus, TextView textViewRoundTypeCode, TextView textViewTimePeriod) {
        this.rootView = rootView;
        this.alertIcon = alertIcon;
        this.mainContainer = mainContainer;
        this.statusIcon = statusIcon;
        this.textViewRoundName = textViewRoundName;
        this.textViewRoundStatus = textViewRoundStatus;
        this.textViewRoundTypeCode = textViewRoundTypeCode;
        this.textViewTimePeriod = textViewTimePeriod;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
