/*
 * Gives typed access to the views of fragment_timetable_list_header: five period TextViews inside
 * a HorizontalScrollView, a single-day label and a no-activities label. It uses the same tab ids
 * as the timetable list binding but has no TimetablePageLayout, and it offers both inflate forms.
 * inflate builds the tree and calls bind, which resolves eight children once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_timetable_list_header: the timetable tabs of the person card (today, tomorrow, week, next week, another week), the day or week shown and the no-classes text. */
public final class FragmentTimetableListHeaderBinding {
    private final LinearLayout rootView;
    public final HorizontalScrollView horizontalScrollView;
    public final TextView textViewToday;
    public final TextView textViewTomorrow;
    public final TextView textViewWeek;
    public final TextView textViewNextWeek;
    public final TextView textViewAnotherWeek;
    public final TextView textViewSingleDay;
    public final TextView textViewNoActivities;

    private FragmentTimetableListHeaderBinding(LinearLayout rootView, HorizontalScrollView horizontalScrollView, TextView textViewToday, TextView textViewTomorrow, TextView textViewWeek, TextView textViewNextWeek, TextView textViewAnotherWeek, TextView textViewSingleDay, TextView textViewNoActivities) {
        this.rootView = rootView;
        this.horizontalScrollView = horizontalScrollView;
        this.textViewToday = textViewToday;
        this.textViewTomorrow = textViewTomorrow;
        this.textViewWeek = textViewWeek;
        this.textViewNextWeek = textViewNextWeek;
        this.textViewAnotherWeek = textViewAnotherWeek;
        this.textViewSingleDay = textViewSingleDay;
        this.textViewNoActivities = textViewNoActivities;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the header root is inflated without a parent's layout
     * params and stays detached until the caller adds it.
     */
    public static FragmentTimetableListHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTimetableListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always given false; addView attaches when attachToParent is true, and a
        // null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_timetable_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts the root to LinearLayout and resolves each id; missing ids give null fields, and views
     * of the wrong type throw ClassCastException.
     */
    public static FragmentTimetableListHeaderBinding bind(View rootView) {
        return new FragmentTimetableListHeaderBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.horizontalScrollView),
                rootView.findViewById(R.id.textViewToday),
                rootView.findViewById(R.id.textViewTomorrow),
                rootView.findViewById(R.id.textViewWeek),
                rootView.findViewById(R.id.textViewNextWeek),
                rootView.findViewById(R.id.textViewAnotherWeek),
                rootView.findViewById(R.id.textViewSingleDay),
                rootView.findViewById(R.id.textViewNoActivities));
    }
}
