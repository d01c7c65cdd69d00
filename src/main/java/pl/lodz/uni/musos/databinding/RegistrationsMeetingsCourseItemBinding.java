/*
 * Binds one course row: a FrameLayout wrapping a ConstraintLayout container with a title and a
 * subtitle. inflate creates the row and bind finds the three children by id. Because the
 * constructor is private, bind is the only entry point.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.lodz.uni.musos.R;

/** Binding of registrations_meetings_course_item: a course row of the meetings' courses. */
public final class RegistrationsMeetingsCourseItemBinding {
    private final FrameLayout rootView;
    public final ConstraintLayout container;
    public final TextView textViewTitle;
    public final TextView textViewSubtitle;

    /**
     * title and subtitle are both TextViews, so their order here and in bind must match, or the
     * two texts end up swapped.
     */
    private RegistrationsMeetingsCourseItemBinding(FrameLayout rootView, ConstraintLayout container, TextView textViewTitle, TextView textViewSubtitle) {
        this.rootView = rootView;
        this.container = container;
        this.textViewTitle = textViewTitle;
        this.textViewSubtitle = textViewSubtitle;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static RegistrationsMeetingsCourseItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent works only with attachToParent false. Inflating unattached keeps the row, not
     * parent, as the view given to bind.
     */
    public static RegistrationsMeetingsCourseItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_meetings_course_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if the root is not a FrameLayout. Missing ids give null fields.
     * R.id.textViewTitle here is not the R.id.text_view_title used by the cart row binding.
     */
    public static RegistrationsMeetingsCourseItemBinding bind(View rootView) {
        return new RegistrationsMeetingsCourseItemBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.container),
                rootView.findViewById(R.id.textViewTitle),
                rootView.findViewById(R.id.textViewSubtitle));
    }
}
