package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_meeting_date_signing: the sign-up dialog of a meeting date: reason, comment, waiting-list notice, error. */
public final class RegistrationsMeetingDateSigningBinding {
    private final LinearLayout rootView;
    public final TextView reserveListDisclaimer;
    public final TextView textViewMeetingReason;
    public final FrameLayout meetingReasonFl;
    public final Spinner meetingReason;
    public final TextView textViewComment;
    public final EditText comment;
    public final TextView textViewError;

    private RegistrationsMeetingDateSigningBinding(LinearLayout rootView, TextView reserveListDisclaimer, TextView textViewMeetingReason, FrameLayout meetingReasonFl, Spinner meetingReason, TextView textViewComment, EditText comment, TextView textViewError) {
        this.rootView = rootView;
        this.reserveListDisclaimer = reserveListDisclaimer;
        this.textViewMeetingReason = textViewMeetingReason;
        this.meetingReasonFl = meetingReasonFl;
        this.meetingReason = meetingReason;
        this.textViewComment = textViewComment;
        this.comment = comment;
        this.textViewError = textViewError;
    }

    public LinearLayout getRoot() {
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
        return new RegistrationsMeetingDateSigningBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.reserveListDisclaimer),
                rootView.findViewById(R.id.textViewMeetingReason),
                rootView.findViewById(R.id.meetingReasonFl),
                rootView.findViewById(R.id.meetingReason),
                rootView.findViewById(R.id.textViewComment),
                rootView.findViewById(R.id.comment),
                rootView.findViewById(R.id.textViewError));
    }
}
