/*
 * Binds usosmail_add_user_group: a ConstraintLayout root with a floating add button, a recycler
 * view, a selected-users text view, a SelectorView for tab selection and a group-name input.
 * inflate builds the layout and, if asked, adds it to the parent before bind resolves the five
 * children by id. The public constructor also lets callers build an instance from views they
 * already hold.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import pl.edu.velvaro.mobilny.base.components.SelectorView;
import pl.lodz.uni.musos.R;

/** Binding of usosmail_add_user_group. */
public final class UsosmailAddUserGroupBinding {
    public final ConstraintLayout rootView;
    public final FloatingActionButton add;
    public final RecyclerView recycler;
    public final TextView selectedUsers;
    /**
     * findViewById's inferred type casts the found view to SelectorView, so a layout element of
     * another class fails in bind with ClassCastException.
     */
    public final SelectorView tabSelect;
    /**
     * An input wrapper; the entered group name is read through its getEditText.
     */
    public final TextInputLayout textGroupName;

    /**
     * Parameter order must match the argument list in bind.
     */
    public UsosmailAddUserGroupBinding(ConstraintLayout rootView, FloatingActionButton add, RecyclerView recycler, TextView selectedUsers, SelectorView tabSelect, TextInputLayout textGroupName) {
        this.rootView = rootView;
        this.add = add;
        this.recycler = recycler;
        this.selectedUsers = selectedUsers;
        this.tabSelect = tabSelect;
        this.textGroupName = textGroupName;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UsosmailAddUserGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null; with false, it may be null and only
     * informs the layout parameters.
     */
    public static UsosmailAddUserGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.usosmail_add_user_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UsosmailAddUserGroupBinding bind(View rootView) {
        // Lookups that miss return null without error; a root that is not a ConstraintLayout
        // throws ClassCastException.
        return new UsosmailAddUserGroupBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.add),
                rootView.findViewById(R.id.recycler),
                rootView.findViewById(R.id.selectedUsers),
                rootView.findViewById(R.id.tabSelect),
                rootView.findViewById(R.id.textGroupName));
    }
}
