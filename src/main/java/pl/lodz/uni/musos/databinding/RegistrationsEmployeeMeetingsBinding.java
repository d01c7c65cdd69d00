/*
 * Exposes the meetings screen's two filter labels and its list as fields of one object. inflate
 * creates the LinearLayout-rooted tree, and bind collects the three children by id into a private
 * constructor.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_employee_meetings: a lecturer's meetings: upcoming/all filters and the list. */
public final class RegistrationsEmployeeMeetingsBinding {
    private final LinearLayout rootView;
    public final TextView upcomingMeetingsFilter;
    public final TextView allMeetingsFilter;
    public final RecyclerView recyclerView;

    private RegistrationsEmployeeMeetingsBinding(LinearLayout rootView, TextView upcomingMeetingsFilter, TextView allMeetingsFilter, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.upcomingMeetingsFilter = upcomingMeetingsFilter;
        this.allMeetingsFilter = allMeetingsFilter;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RegistrationsEmployeeMeetingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegistrationsEmployeeMeetingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_employee_meetings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationsEmployeeMeetingsBinding bind(View rootView) {
        // upcomingMeetingsFilter is found under R.id.upcoming_meetings_filter, the only id here
        // not spelled like its field. Renaming either side alone leaves the field null rather than
        // failing here.
        return new RegistrationsEmployeeMeetingsBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.upcoming_meetings_filter),
                rootView.findViewById(R.id.allMeetingsFilter),
                rootView.findViewById(R.id.recyclerView));
    }
}
