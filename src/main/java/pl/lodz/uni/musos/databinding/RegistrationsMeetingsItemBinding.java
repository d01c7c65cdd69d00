/*
 * Binds one meeting row: a FrameLayout around a ConstraintLayout container holding the meeting's
 * name, lecturer, nearest date and status texts, plus three separator views. inflate creates the
 * row and bind resolves each child by id. It passes them in field order to a public constructor
 * that only stores them.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.lodz.uni.musos.R;

/** Binding of registrations_meetings_item. */
public final class RegistrationsMeetingsItemBinding {
    private final FrameLayout rootView;
    public final ConstraintLayout container;
    /**
     * Named without the textView prefix, unlike its sibling texts. It is still a TextView.
     */
    public final TextView meetingStatus;
    public final TextView textViewClosestMeetingDate;
    /**
     * Found through R.id.text_view_meeting_lecturer, which is snake case unlike the row's other
     * ids. Renaming the field does not rename the id.
     */
    public final TextView textViewMeetingLecturer;
    public final TextView textViewMeetingName;
    /**
     * Plain Views with no text. Callers can only change things such as their visibility or colour.
     */
    public final View viewSeparator1;
    public final View viewSeparator2;
    public final View viewSeparator3;

    /**
     * The four TextView parameters are positional and share a type. A swap in bind's argument list
     * would compile and cross the texts.
     */
    public RegistrationsMeetingsItemBinding(FrameLayout rootView, ConstraintLayout container, TextView meetingStatus, TextView textViewClosestMeetingDate, TextView textViewMeetingLecturer, TextView textViewMeetingName, View viewSeparator1, View viewSeparator2, View viewSeparator3) {
        this.rootView = rootView;
        this.container = container;
        this.meetingStatus = meetingStatus;
        this.textViewClosestMeetingDate = textViewClosestMeetingDate;
        this.textViewMeetingLecturer = textViewMeetingLecturer;
        this.textViewMeetingName = textViewMeetingName;
        this.viewSeparator1 = viewSeparator1;
        this.viewSeparator2 = viewSeparator2;
        this.viewSeparator3 = viewSeparator3;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static RegistrationsMeetingsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating unattached and adding afterwards keeps the returned view the row itself. A null
     * parent is allowed only with attachToParent false.
     */
    public static RegistrationsMeetingsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_meetings_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root cast fails if the layout's root is not a FrameLayout. Missing ids leave their
     * fields null.
     */
    public static RegistrationsMeetingsItemBinding bind(View rootView) {
        return new RegistrationsMeetingsItemBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.container),
                rootView.findViewById(R.id.meetingStatus),
                rootView.findViewById(R.id.textViewClosestMeetingDate),
                rootView.findViewById(R.id.text_view_meeting_lecturer),
                rootView.findViewById(R.id.textViewMeetingName),
                rootView.findViewById(R.id.viewSeparator1),
                rootView.findViewById(R.id.viewSeparator2),
                rootView.findViewById(R.id.viewSeparator3));
    }
}
