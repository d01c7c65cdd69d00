/*
 * Wraps the views of the sign-up dialog layout. inflate creates a NestedScrollView-rooted tree,
 * and bind fetches seven children by id into the public constructor, which also accepts views
 * built elsewhere. The binding only stores references, so reading the entered comment or the
 * chosen reason means querying comment and meetingReason directly.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_meeting_date_signing: the sign-up dialog of a meeting date: reason, comment, waiting-list notice, error. */
public final class RegistrationsMeetingDateSigningBinding {
    private final NestedScrollView rootView;
    public final EditText comment;
    /**
     * Typed as Spinner, unlike the DropdownView the rejection dialog uses, so the selection is
     * read through the Spinner API.
     */
    public final Spinner meetingReason;
    /**
     * A view of another class under R.id.meetingReasonFl makes bind throw ClassCastException.
     */
    public final RelativeLayout meetingReasonFl;
    public final TextView reserveListDisclaimer;
    public final TextView textViewComment;
    public final TextView textViewError;
    public final TextView textViewMeetingReason;

    /**
     * Public, so callers can build a binding from views they created. It stores the arguments
     * without checks.
     */
    public RegistrationsMeetingDateSigningBinding(NestedScrollView rootView, EditText comment, Spinner meetingReason, RelativeLayout meetingReasonFl, TextView reserveListDisclaimer, TextView textViewComment, TextView textViewError, TextView textViewMeetingReason) {
        this.rootView = rootView;
        this.comment = comment;
        this.meetingReason = meetingReason;
        this.meetingReasonFl = meetingReasonFl;
        this.reserveListDisclaimer = reserveListDisclaimer;
        this.textViewComment = textViewComment;
        this.textViewError = textViewError;
        this.textViewMeetingReason = textViewMeetingReason;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static RegistrationsMeetingDateSigningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegistrationsMeetingDateSigningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_meeting_date_signing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationsMeetingDateSigningBinding bind(View rootView) {
        // Arguments follow alphabetical field order, matching the constructor. Four of them are
        // TextViews, so a reorder would compile and mix them up.
        return new RegistrationsMeetingDateSigningBinding((NestedScrollView) rootView,
                rootView.findViewById(R.id.comment),
                rootView.findViewById(R.id.meetingReason),
                rootView.findViewById(R.id.meetingReasonFl),
                rootView.findViewById(R.id.reserveListDisclaimer),
                rootView.findViewById(R.id.textViewComment),
                rootView.findViewById(R.id.textViewError),
                rootView.findViewById(R.id.textViewMeetingReason));
    }
}
