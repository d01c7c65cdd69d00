/*
 * Gathers the meeting-dates screen's views. inflate creates a LinearLayout-rooted tree, and bind
 * fetches twelve children by id and hands them to a private constructor, so every instance comes
 * from bind. The screen has two RecyclerView fields, groupRecyclerView and recyclerView, each
 * found by its own id. Mixing the two up would still compile.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import pl.edu.velvaro.mobilny.base.components.PersonView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_meeting_dates: a meeting's dates: meeting, host, groups, filters and the list. */
public final class RegistrationsMeetingDatesBinding {
    private final LinearLayout rootView;
    public final TextView textViewMeetingName;
    public final TextView textViewCourseName;
    public final TextView textViewCourseCode;
    public final TextView textViewOpenMeeting;
    /**
     * PersonView comes from another package. bind casts the view under R.id.hostView to it, and
     * any other class there throws.
     */
    public final PersonView hostView;
    public final RecyclerView groupRecyclerView;
    public final LinearLayout meetingDatesFiltersContainer;
    /**
     * Read from R.id.upcoming_meetings_filter, the same id the meetings screen uses. Ids are
     * looked up per tree, so the two screens do not interfere.
     */
    public final TextView upcomingMeetingsFilter;
    public final TextView allMeetingsFilter;
    /**
     * Both this LinearLayout and allMeetingsSwitch are searched from the root, so finding one does
     * not depend on the other.
     */
    public final LinearLayout allMeetingsContainer;
    public final SwitchMaterial allMeetingsSwitch;
    public final RecyclerView recyclerView;

    private RegistrationsMeetingDatesBinding(LinearLayout rootView, TextView textViewMeetingName, TextView textViewCourseName, TextView textViewCourseCode, TextView textViewOpenMeeting, PersonView hostView, RecyclerView groupRecyclerView, LinearLayout meetingDatesFiltersContainer, TextView upcomingMeetingsFilter, TextView allMeetingsFilter, LinearLayout allMeetingsContainer, SwitchMaterial allMeetingsSwitch, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.textViewMeetingName = textViewMeetingName;
        this.textViewCourseName = textViewCourseName;
        this.textViewCourseCode = textViewCourseCode;
        this.textViewOpenMeeting = textViewOpenMeeting;
        this.hostView = hostView;
        this.groupRecyclerView = groupRecyclerView;
        this.meetingDatesFiltersContainer = meetingDatesFiltersContainer;
        this.upcomingMeetingsFilter = upcomingMeetingsFilter;
        this.allMeetingsFilter = allMeetingsFilter;
        this.allMeetingsContainer = allMeetingsContainer;
        this.allMeetingsSwitch = allMeetingsSwitch;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root's layout_ attributes are dropped, so use the three-argument form
     * when they matter.
     */
    public static RegistrationsMeetingDatesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegistrationsMeetingDatesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_meeting_dates, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationsMeetingDatesBinding bind(View rootView) {
        // The lookup order follows the constructor, which is not alphabetical here. A new field
        // must be added at the same position in both.
        return new RegistrationsMeetingDatesBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.textViewMeetingName),
                rootView.findViewById(R.id.textViewCourseName),
                rootView.findViewById(R.id.textViewCourseCode),
                rootView.findViewById(R.id.textViewOpenMeeting),
                rootView.findViewById(R.id.hostView),
                rootView.findViewById(R.id.groupRecyclerView),
                rootView.findViewById(R.id.meetingDatesFiltersContainer),
                rootView.findViewById(R.id.upcoming_meetings_filter),
                rootView.findViewById(R.id.allMeetingsFilter),
                rootView.findViewById(R.id.allMeetingsContainer),
                rootView.findViewById(R.id.allMeetingsSwitch),
                rootView.findViewById(R.id.recyclerView));
    }
}
