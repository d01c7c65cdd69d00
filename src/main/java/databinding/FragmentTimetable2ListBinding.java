/*
 * Gives typed access to the views of fragment_timetable2_list: a row of period TextViews in a
 * HorizontalScrollView, a single-day label and a TimetablePageLayout. Only the three-argument
 * inflate exists, so callers always state a parent, possibly null, and whether to attach. bind
 * then resolves each child by id once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout;
import pl.lodz.uni.musos.R;

/** Binding of fragment_timetable2_list: the period tabs, the date or week header and the day pager. */
public final class FragmentTimetable2ListBinding {
    private final LinearLayout rootView;
    public final HorizontalScrollView horizontalScrollView;
    /**
     * Resolved from the id layout; its TimetablePageLayout type is enforced by the cast that
     * findViewById's result gets when it is passed to the constructor.
     */
    public final TimetablePageLayout layout;
    public final TextView textViewToday;
    public final TextView textViewTomorrow;
    public final TextView textViewWeek;
    public final TextView textViewNextWeek;
    public final TextView textViewAnotherWeek;
    public final TextView textViewSingleDay;

    private FragmentTimetable2ListBinding(LinearLayout rootView, HorizontalScrollView horizontalScrollView, TimetablePageLayout layout, TextView textViewToday, TextView textViewTomorrow, TextView textViewWeek, TextView textViewNextWeek, TextView textViewAnotherWeek, TextView textViewSingleDay) {
        this.rootView = rootView;
        this.horizontalScrollView = horizontalScrollView;
        this.layout = layout;
        this.textViewToday = textViewToday;
        this.textViewTomorrow = textViewTomorrow;
        this.textViewWeek = textViewWeek;
        this.textViewNextWeek = textViewNextWeek;
        this.textViewAnotherWeek = textViewAnotherWeek;
        this.textViewSingleDay = textViewSingleDay;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTimetable2ListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, with parent used only for layout params; addView attaches when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_timetable2_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts the root to LinearLayout and looks up eight children by id; a missing id leaves its
     * field null rather than failing, and nothing here checks for that.
     */
    public static FragmentTimetable2ListBinding bind(View rootView) {
        return new FragmentTimetable2ListBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.horizontalScrollView),
                rootView.findViewById(R.id.layout),
                rootView.findViewById(R.id.textViewToday),
                rootView.findViewById(R.id.textViewTomorrow),
                rootView.findViewById(R.id.textViewWeek),
                rootView.findViewById(R.id.textViewNextWeek),
                rootView.findViewById(R.id.textViewAnotherWeek),
                rootView.findViewById(R.id.textViewSingleDay));
    }
}
