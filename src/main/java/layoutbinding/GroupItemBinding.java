/*
 * Holds typed references to the views of the fragment_user_info_position layout: a container, a
 * faculty image and two text views. inflate inflates the layout unattached, attaches it when
 * asked, and then calls bind. bind looks up each child by id and builds the binding through the
 * private constructor. Unlike the public child fields, the root is private and reachable only
 * through getRoot.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_user_info_position: one employment position on the person card: faculty logo, faculty and position; the row opens the faculty. */
public final class GroupItemBinding {
    /**
     * Kept private, so callers reach the root only through getRoot.
     */
    private final LinearLayout rootView;
    public final LinearLayout layoutLocation;
    public final ImageView imageViewFaculty;
    public final TextView textViewPrimary;
    public final TextView textViewSecondary;

    private GroupItemBinding(LinearLayout rootView, LinearLayout layoutLocation, ImageView imageViewFaculty, TextView textViewPrimary, TextView textViewSecondary) {
        this.rootView = rootView;
        this.layoutLocation = layoutLocation;
        this.imageViewFaculty = imageViewFaculty;
        this.textViewPrimary = textViewPrimary;
        this.textViewSecondary = textViewSecondary;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GroupItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GroupItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates fragment_user_info_position unattached so that the row's own root is returned.
        // When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_user_info_position, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GroupItemBinding bind(View rootView) {
        // The cast throws if the root is not a LinearLayout. A missing id yields a null field
        // instead of an error.
        return new GroupItemBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.layoutLocation),
                rootView.findViewById(R.id.imageViewFaculty),
                rootView.findViewById(R.id.textViewPrimary),
                rootView.findViewById(R.id.textViewSecondary));
    }
}
