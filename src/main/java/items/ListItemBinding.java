/*
 * Gives typed view references for two kinds of row. The public constructor builds a phone number
 * row and leaves logo null. inflate and bind always build a faculty row from fragment_map_faculty
 * through the private constructor, which leaves description null. Whether logo or description is
 * null therefore depends on which path built the binding.
 */
package items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/**
 * Binding of a list row with a label: a faculty row (fragment_map_faculty: label and logo) or a
 * phone number row (fragment_common_phone_number: label = number, description).
 */
public final class ListItemBinding {
    public final View rootView;
    public final LinearLayout root;
    public final TextView label;
    public final ImageView logo;
    public final TextView description;

    /** A phone number row */
    public ListItemBinding(LinearLayout rootView, LinearLayout root, TextView description, TextView label) {
        // Here rootView and root are passed separately and may be different views, while getRoot
        // returns root. In the faculty row both fields hold the same view.
        this.rootView = rootView;
        this.root = root;
        this.description = description;
        this.label = label;
        // A phone number row has no logo view, so logo stays null.
        this.logo = null;
    }

    private ListItemBinding(LinearLayout root, TextView label, ImageView logo) {
        this.rootView = root;
        this.root = root;
        this.label = label;
        this.logo = logo;
        // A faculty row has no description view, so description stays null.
        this.description = null;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /** A faculty row */
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the layout's own root is returned, then attaches it by hand.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_map_faculty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBinding bind(View rootView) {
        // label is looked up under textViewFacultyName and logo under imageViewFaculty. The cast
        // throws if the layout root is not a LinearLayout.
        return new ListItemBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.textViewFacultyName),
                rootView.findViewById(R.id.imageViewFaculty));
    }
}
