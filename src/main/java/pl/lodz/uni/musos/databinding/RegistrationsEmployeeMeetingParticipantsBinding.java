/*
 * Holds direct references to the views of the participants screen layout so callers avoid repeated
 * lookups. Either inflate overload builds the tree and passes it to bind. bind casts the root to
 * NestedScrollView and fetches each child by id, in the order the constructor declares. The public
 * constructor also lets callers build a binding from views they already hold. The references are
 * fixed at construction, so the binding must be rebuilt if the view tree is replaced.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_employee_meeting_participants: the participants of a lecturer's meeting date: header, filters and the list. */
public final class RegistrationsEmployeeMeetingParticipantsBinding {
    /**
     * Private and reached through getRoot. It is the same object bind received, cast to
     * NestedScrollView.
     */
    private final NestedScrollView rootView;
    public final ImageView btnLocation;
    public final LinearLayout dateContainer;
    /**
     * The four divider fields are typed as plain View, so bind accepts any view class under those
     * ids.
     */
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final ImageView imgAddParticipant;
    public final ImageView imgDate;
    public final ImageView imgMeeting;
    public final ImageView imgTerm;
    public final LinearLayout locationContainer;
    /**
     * mainListFilter, rejectedListFilter and reserveListFilter share the TextView type. Swapping
     * their order in bind would still compile and silently bind the wrong views.
     */
    public final TextView mainListFilter;
    public final LinearLayout meetingContainer;
    /**
     * Found by id only inside this layout. A null here means the layout has no view with
     * R.id.recyclerView.
     */
    public final RecyclerView recyclerView;
    public final TextView rejectedListFilter;
    public final TextView reserveListFilter;
    public final LinearLayout termContainer;
    public final TextView textViewDate;
    public final TextView textViewLocation;
    public final TextView textViewMeetingName;
    public final TextView textViewParticipantsLabel;
    public final TextView textViewTermName;

    /**
     * Assigns each argument to the field of the same name. It checks nothing, so null views are
     * stored as given.
     */
    public RegistrationsEmployeeMeetingParticipantsBinding(NestedScrollView rootView, ImageView btnLocation, LinearLayout dateContainer, View divider1, View divider2, View divider3, View divider4, ImageView imgAddParticipant, ImageView imgDate, ImageView imgMeeting, ImageView imgTerm, LinearLayout locationContainer, TextView mainListFilter, LinearLayout meetingContainer, RecyclerView recyclerView, TextView rejectedListFilter, TextView reserveListFilter, LinearLayout termContainer, TextView textViewDate, TextView textViewLocation, TextView textViewMeetingName, TextView textViewParticipantsLabel, TextView textViewTermName) {
        this.rootView = rootView;
        this.btnLocation = btnLocation;
        this.dateContainer = dateContainer;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.imgAddParticipant = imgAddParticipant;
        this.imgDate = imgDate;
        this.imgMeeting = imgMeeting;
        this.imgTerm = imgTerm;
        this.locationContainer = locationContainer;
        this.mainListFilter = mainListFilter;
        this.meetingContainer = meetingContainer;
        this.recyclerView = recyclerView;
        this.rejectedListFilter = rejectedListFilter;
        this.reserveListFilter = reserveListFilter;
        this.termContainer = termContainer;
        this.textViewDate = textViewDate;
        this.textViewLocation = textViewLocation;
        this.textViewMeetingName = textViewMeetingName;
        this.textViewParticipantsLabel = textViewParticipantsLabel;
        this.textViewTermName = textViewTermName;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
     * until some parent adds the view.
     */
    public static RegistrationsEmployeeMeetingParticipantsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegistrationsEmployeeMeetingParticipantsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and attaching is left to the explicit addView below.
        // Passing parent still lets the inflater build layout params suited to it.
        View root = inflater.inflate(R.layout.registrations_employee_meeting_participants, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationsEmployeeMeetingParticipantsBinding bind(View rootView) {
        // The cast throws ClassCastException if the layout's root is not a NestedScrollView. Each
        // findViewById result is cast to the matching parameter type, so a view of the wrong class
        // also fails here. A missing id instead yields a null field.
        return new RegistrationsEmployeeMeetingParticipantsBinding((NestedScrollView) rootView,
                rootView.findViewById(R.id.btnLocation),
                rootView.findViewById(R.id.dateContainer),
                rootView.findViewById(R.id.divider1),
                rootView.findViewById(R.id.divider2),
                rootView.findViewById(R.id.divider3),
                rootView.findViewById(R.id.divider4),
                rootView.findViewById(R.id.imgAddParticipant),
                rootView.findViewById(R.id.imgDate),
                rootView.findViewById(R.id.imgMeeting),
                rootView.findViewById(R.id.imgTerm),
                rootView.findViewById(R.id.locationContainer),
                rootView.findViewById(R.id.mainListFilter),
                rootView.findViewById(R.id.meetingContainer),
                rootView.findViewById(R.id.recyclerView),
                rootView.findViewById(R.id.rejectedListFilter),
                rootView.findViewById(R.id.reserveListFilter),
                rootView.findViewById(R.id.termContainer),
                rootView.findViewById(R.id.textViewDate),
                rootView.findViewById(R.id.textViewLocation),
                rootView.findViewById(R.id.textViewMeetingName),
                rootView.findViewById(R.id.textViewParticipantsLabel),
                rootView.findViewById(R.id.textViewTermName));
    }
}
