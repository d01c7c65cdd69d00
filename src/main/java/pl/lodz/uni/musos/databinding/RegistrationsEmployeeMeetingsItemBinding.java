package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import pl.lodz.uni.musos.R;

/** Binding of registrations_employee_meetings_item: a lecturer's meeting row: name, groups or "open", soonest date and state. */
public final class RegistrationsEmployeeMeetingsItemBinding {
    private final FrameLayout rootView;
    public final View divider1;
    public final View divider3;
    public final View divider4;
    public final Guideline dividerGuide;
    public final ConstraintLayout groupContainer;
    public final LinearLayout groupList;
    public final Guideline leftGuide;
    public final ConstraintLayout mainContainer;
    public final TextView openMeeting;
    public final Guideline rightGuide;
    public final TextView meetingName;
    public final TextView soonestTerm;
    public final TextView soonestTermLabel;
    public final TextView state;
    public final TextView stateLabel;

    public RegistrationsEmployeeMeetingsItemBinding(FrameLayout rootView, View divider1, View divider3, View divider4, Guideline dividerGuide, ConstraintLayout groupContainer, LinearLayout groupList, Guideline leftGuide, ConstraintLayout mainContainer, TextView openMeeting, Guideline rightGuide, TextView meetingName, TextView soonestTerm, TextView soonestTermLabel, TextView state, TextView stateLabel) {
        this.rootView = rootView;
        this.divider1 = divider1;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.dividerGuide = dividerGuide;
        this.groupContainer = groupContainer;
        this.groupList = groupList;
        this.leftGuide = leftGuide;
        this.mainContainer = mainContainer;
        this.openMeeting = openMeeting;
        this.rightGuide = rightGuide;
        this.meetingName = meetingName;
        this.soonestTerm = soonestTerm;
        this.soonestTermLabel = soonestTermLabel;
        this.state = state;
        this.stateLabel = stateLabel;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static RegistrationsEmployeeMeetingsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegistrationsEmployeeMeetingsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_employee_meetings_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationsEmployeeMeetingsItemBinding bind(View rootView) {
        return new RegistrationsEmployeeMeetingsItemBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.divider1),
                rootView.findViewById(R.id.divider3),
                rootView.findViewById(R.id.divider4),
                rootView.findViewById(R.id.dividerGuide),
                rootView.findViewById(R.id.groupContainer),
                rootView.findViewById(R.id.groupList),
                rootView.findViewById(R.id.leftGuide),
                rootView.findViewById(R.id.mainContainer),
                rootView.findViewById(R.id.openMeeting),
                rootView.findViewById(R.id.rightGuide),
                rootView.findViewById(R.id.textViewMeetingName),
                rootView.findViewById(R.id.textViewSoonestTerm),
                rootView.findViewById(R.id.textViewSoonestTermLabel),
                rootView.findViewById(R.id.textViewState),
                rootView.findViewById(R.id.textViewStateLabel));
    }
}
