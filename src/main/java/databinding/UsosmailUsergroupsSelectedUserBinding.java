/*
 * Binds usosmail_usergroups_selected_user, a ConstraintLayout row with a user name text view and a
 * delete image; inflate builds it and bind finds both views by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import pl.lodz.uni.musos.R;

/** Binding of usosmail_usergroups_selected_user. */
public final class UsosmailUsergroupsSelectedUserBinding {
    public final ConstraintLayout rootView;
    /**
     * An ImageView rather than a Button, so it reacts to taps only once a caller sets a click
     * listener on it.
     */
    public final ImageView deleteButton;
    public final TextView userName;

    /**
     * Public, so a caller can also pass views directly; bind must keep this order of arguments.
     */
    public UsosmailUsergroupsSelectedUserBinding(ConstraintLayout rootView, ImageView deleteButton, TextView userName) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.userName = userName;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UsosmailUsergroupsSelectedUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null or addView throws a NullPointerException.
     */
    public static UsosmailUsergroupsSelectedUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.usosmail_usergroups_selected_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UsosmailUsergroupsSelectedUserBinding bind(View rootView) {
        // Lookups that miss leave null fields; a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new UsosmailUsergroupsSelectedUserBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.deleteButton),
                rootView.findViewById(R.id.userName));
    }
}
