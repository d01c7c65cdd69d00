/*
 * Binds the registrations_employee_meeting_dates layout, a LinearLayout root with two header
 * TextViews, an ImageView, two filter TextViews and a RecyclerView. The constructor is private, so
 * instances come only from the inflate overloads or bind.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_employee_meeting_dates: a lecturer's meeting dates: header, filters, add-to-calendar and the list. */
public final class RegistrationsEmployeeMeetingDatesBinding {
    private final LinearLayout rootView;
    public final TextView textViewMeetingName;
    public final TextView textViewTermName;
    public final ImageView imgAddToCalendar;
    /**
     * upcomingMeetingsFilter is found by the snake_case id upcoming_meetings_filter while
     * allMeetingsFilter uses a camelCase id, so the two ids are spelled differently in the layout
     * and in R.
     */
    public final TextView upcomingMeetingsFilter;
    public final TextView allMeetingsFilter;
    public final RecyclerView recyclerView;

    private RegistrationsEmployeeMeetingDatesBinding(LinearLayout rootView, TextView textViewMeetingName, TextView textViewTermName, ImageView imgAddToCalendar, TextView upcomingMeetingsFilter, TextView allMeetingsFilter, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.textViewMeetingName = textViewMeetingName;
        this.textViewTermName = textViewTermName;
        this.imgAddToCalendar = imgAddToCalendar;
        this.upcomingMeetingsFilter = upcomingMeetingsFilter;
        this.allMeetingsFilter = allMeetingsFilter;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the root's layout_ attributes from the XML are not turned into layout
     * parameters.
     */
    public static RegistrationsEmployeeMeetingDatesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so a non-null parent can supply layout parameters, then adds the view;
     * parent must be non-null when attachToParent is true.
     */
    public static RegistrationsEmployeeMeetingDatesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_employee_meeting_dates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * textViewMeetingName and textViewTermName, and the two filter views, are same-type pairs
     * passed by position, so swapping either pair compiles but binds each view to the other field.
     */
    public static RegistrationsEmployeeMeetingDatesBinding bind(View rootView) {
        return new RegistrationsEmployeeMeetingDatesBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.textViewMeetingName),
                rootView.findViewById(R.id.textViewTermName),
                rootView.findViewById(R.id.imgAddToCalendar),
                rootView.findViewById(R.id.upcoming_meetings_filter),
                rootView.findViewById(R.id.allMeetingsFilter),
                rootView.findViewById(R.id.recyclerView));
    }
}
