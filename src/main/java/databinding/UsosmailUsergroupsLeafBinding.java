/*
 * Binds usosmail_usergroups_leaf, a FrameLayout root holding one CheckBox; inflate creates it and
 * bind finds the checkbox by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import pl.lodz.uni.musos.R;

/** Binding of usosmail_usergroups_leaf. */
public final class UsosmailUsergroupsLeafBinding {
    public final FrameLayout rootView;
    /**
     * CheckBox extends TextView, so this one view holds both the label text and the checked state.
     */
    public final CheckBox checkbox;

    public UsosmailUsergroupsLeafBinding(FrameLayout rootView, CheckBox checkbox) {
        this.rootView = rootView;
        this.checkbox = checkbox;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static UsosmailUsergroupsLeafBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null; with false, the parent only shapes layout
     * parameters.
     */
    public static UsosmailUsergroupsLeafBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.usosmail_usergroups_leaf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UsosmailUsergroupsLeafBinding bind(View rootView) {
        // checkbox is null if the id is missing; a root that is not a FrameLayout throws
        // ClassCastException.
        return new UsosmailUsergroupsLeafBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.checkbox));
    }
}
