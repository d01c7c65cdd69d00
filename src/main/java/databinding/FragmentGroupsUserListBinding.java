/*
 * Gives typed access to fragment_groups_user_list, a ConstraintLayout holding a RecyclerView and a
 * FloatingActionButton. inflate builds the tree and calls bind, which finds both children once by
 * id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import pl.lodz.uni.musos.R;

/** Binding of fragment_groups_user_list. */
public final class FragmentGroupsUserListBinding {
    public final ConstraintLayout rootView;
    public final FloatingActionButton btnAddUserGroup;
    public final RecyclerView recyclerView;

    /**
     * Public, so views can be wrapped directly. Nothing is checked.
     */
    public FragmentGroupsUserListBinding(ConstraintLayout rootView, FloatingActionButton btnAddUserGroup, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnAddUserGroup = btnAddUserGroup;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentGroupsUserListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentGroupsUserListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the ConstraintLayout is returned. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_groups_user_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGroupsUserListBinding bind(View rootView) {
        // Casts the root to ConstraintLayout, throwing ClassCastException otherwise. A missing id
        // gives a null field.
        return new FragmentGroupsUserListBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.btnAddUserGroup),
                rootView.findViewById(R.id.recyclerView));
    }
}
