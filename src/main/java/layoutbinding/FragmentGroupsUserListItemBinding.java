/*
 * Holds typed references to the views of fragment_groups_user_list_item: delete and edit buttons,
 * the group's container and its name text. inflate inflates the layout without attaching it, adds
 * it to the parent when asked, and then calls bind. bind finds every child by id once and builds
 * the binding. The public constructor also accepts views the caller already holds, storing them
 * unchecked.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import pl.lodz.uni.musos.R;

/** Binding of fragment_groups_user_list_item. */
public final class FragmentGroupsUserListItemBinding {
    public final FrameLayout rootView;
    public final ImageButton btnDelete;
    public final ImageButton btnEdit;
    public final ConstraintLayout layoutGroup;
    public final TextView textViewGroupName;

    /**
     * No argument is checked, so any view passed as null stays null in its field.
     */
    public FragmentGroupsUserListItemBinding(FrameLayout rootView, ImageButton btnDelete, ImageButton btnEdit, ConstraintLayout layoutGroup, TextView textViewGroupName) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.layoutGroup = layoutGroup;
        this.textViewGroupName = textViewGroupName;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentGroupsUserListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentGroupsUserListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the returned view is the item's own root. When attachToParent is
        // true, parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_groups_user_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGroupsUserListItemBinding bind(View rootView) {
        // The cast requires the layout root to be a FrameLayout. Ids absent from the tree leave
        // their fields null.
        return new FragmentGroupsUserListItemBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.btnDelete),
                rootView.findViewById(R.id.btnEdit),
                rootView.findViewById(R.id.layoutGroup),
                rootView.findViewById(R.id.textViewGroupName));
    }
}
