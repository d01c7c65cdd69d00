/*
 * Binds the meetings_timetable_list layout: a LinearLayout root, one HorizontalScrollView, one
 * RecyclerView and six TextViews, held under field names that differ from their view ids. bind is
 * the only place that pairs each id with its field, and both inflate overloads end there, so
 * renaming either a field or an id means editing bind as well.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pl.lodz.uni.musos.R;

/**
 * Binding of meetings_timetable_list (the person's meetings timetable), with the field names its
 * screen uses: colloquiumsContainer = horizontalScrollView, colloquiumsItem = recyclerView,
 * meetingsContainer = textViewAnotherWeek, coursesContainer = textViewNextWeek,
 * coursesItem = textViewSingleDay, examsContainer = textViewToday, examsItem = textViewTomorrow,
 * meetingsItem = textViewWeek.
 */
public final class MeetingsTimetableListBinding {
    private final LinearLayout rootView;
    public final HorizontalScrollView colloquiumsContainer;
    public final RecyclerView colloquiumsItem;
    /**
     * The six TextView fields share a type, so the compiler cannot tell them apart; which view
     * each one holds is fixed only by its argument position in bind.
     */
    public final TextView meetingsContainer;
    public final TextView coursesContainer;
    public final TextView coursesItem;
    public final TextView examsContainer;
    public final TextView examsItem;
    public final TextView meetingsItem;

    public MeetingsTimetableListBinding(LinearLayout rootView, HorizontalScrollView colloquiumsContainer,
            RecyclerView colloquiumsItem, TextView meetingsContainer, TextView coursesContainer,
            TextView coursesItem, TextView examsContainer, TextView examsItem, TextView meetingsItem) {
        this.rootView = rootView;
        this.colloquiumsContainer = colloquiumsContainer;
        this.colloquiumsItem = colloquiumsItem;
        this.meetingsContainer = meetingsContainer;
        this.coursesContainer = coursesContainer;
        this.coursesItem = coursesItem;
        this.examsContainer = examsContainer;
        this.examsItem = examsItem;
        this.meetingsItem = meetingsItem;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the root's layout_ attributes are not applied, so the LinearLayout comes
     * back without layout parameters from any parent.
     */
    public static MeetingsTimetableListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so a non-null parent can supply layout parameters, then adds the
     * view; parent must not be null when attachToParent is true.
     */
    public static MeetingsTimetableListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.meetings_timetable_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * For example, the third argument, R.id.textViewAnotherWeek, fills the third constructor
     * parameter, meetingsContainer; moving that line one place down would put it in
     * coursesContainer with no compile error.
     */
    public static MeetingsTimetableListBinding bind(View rootView) {
        return new MeetingsTimetableListBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.horizontalScrollView),
                rootView.findViewById(R.id.recyclerView),
                rootView.findViewById(R.id.textViewAnotherWeek),
                rootView.findViewById(R.id.textViewNextWeek),
                rootView.findViewById(R.id.textViewSingleDay),
                rootView.findViewById(R.id.textViewToday),
                rootView.findViewById(R.id.textViewTomorrow),
                rootView.findViewById(R.id.textViewWeek));
    }
}
