/*
 * Binds the courses-with-meetings screen: a ConstraintLayout with an icon, a RecyclerView of
 * courses and a hint text. inflate creates the tree and bind resolves the three children by id.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_meetings_courses: courses with meetings: icon, the list and a hint. */
public final class RegistrationsMeetingsCoursesBinding {
    private final ConstraintLayout rootView;
    public final ImageView icon;
    public final RecyclerView recyclerView;
    public final TextView seeAlsoPersonHint;

    /**
     * Public, so this holder can also be built from views found elsewhere. No check is made that
     * they belong to one tree or to this layout.
     */
    public RegistrationsMeetingsCoursesBinding(ConstraintLayout rootView, ImageView icon, RecyclerView recyclerView, TextView seeAlsoPersonHint) {
        this.rootView = rootView;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.seeAlsoPersonHint = seeAlsoPersonHint;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RegistrationsMeetingsCoursesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is required when attachToParent is true. The root is inflated unattached
     * so that bind receives it rather than parent.
     */
    public static RegistrationsMeetingsCoursesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_meetings_courses, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if the root is not a ConstraintLayout. If seeAlsoPersonHint or
     * another id is missing, that field is null, and callers touching it get a
     * NullPointerException.
     */
    public static RegistrationsMeetingsCoursesBinding bind(View rootView) {
        return new RegistrationsMeetingsCoursesBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.icon),
                rootView.findViewById(R.id.recyclerView),
                rootView.findViewById(R.id.seeAlsoPersonHint));
    }
}
