/*
 * Holds the eleven views of a registration row as final fields. They arrive already found through
 * the public constructor, and getRoot returns the FrameLayout that wraps the whole row.
 */
package dashboard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Binding of registrations_courses_registrations_list_item (a registration with its rounds), filled by RegistrationsListItemView. */
public final class DashboardBinding {
    /**
     * The outer FrameLayout; mainContainer is a separate ConstraintLayout field, so a caller that
     * wants the whole row must use this one rather than mainContainer.
     */
    public final FrameLayout rootView;
    public final View barActive;
    public final ConstraintLayout mainContainer;
    public final TextView noActiveRounds;
    public final TextView noRounds;
    public final LinearLayout roundsContainer;
    public final TextView textViewRegistrationCode;
    public final TextView textViewRegistrationComment;
    public final TextView textViewRegistrationStatus;
    public final View viewSeparator;
    public final View viewSeparator2;

    /**
     * Views are stored in parameter order with no null checks; barActive and the two separators
     * are typed as plain View, so any kind of view fits them.
     */
    public DashboardBinding(FrameLayout rootView, View barActive, ConstraintLayout mainContainer,
            TextView noActiveRounds, TextView noRounds, LinearLayout roundsContainer,
            TextView textViewRegistrationCode, TextView textViewRegistrationComment,
            TextView textViewRegistrationStatus, View viewSeparator, View viewSeparator2) {
        this.rootView = rootView;
        this.barActive = barActive;
        this.mainContainer = mainContainer;
        this.noActiveRounds = noActiveRounds;
        this.noRounds = noRounds;
        this.roundsContainer = roundsContainer;
        this.textViewRegistrationCode = textViewRegistrationCode;
        this.textViewRegistrationComment = textViewRegistrationComment;
        this.textViewRegistrationStatus = textViewRegistrationStatus;
        this.viewSeparator = viewSeparator;
        this.viewSeparator2 = viewSeparator2;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
