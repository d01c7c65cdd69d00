/*
 * Holds typed references to the views of usosmail_usergroups_node: a node name, a dropdown arrow,
 * a clickable overlay and a container for child views. inflate inflates the layout without
 * attaching it, attaches it itself when asked, and then calls bind. bind finds each child by id
 * and builds the binding. The public constructor also takes views directly and stores them without
 * checks.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import pl.lodz.uni.musos.R;

/** Binding of usosmail_usergroups_node. */
public final class UsosmailUsergroupsNodeBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout childrenLayout;
    public final View clickableOverlay;
    public final ImageView dropdownArrow;
    public final TextView nodeName;

    /**
     * The constructor stores its arguments as given, so null views become null fields.
     */
    public UsosmailUsergroupsNodeBinding(ConstraintLayout rootView, LinearLayout childrenLayout, View clickableOverlay, ImageView dropdownArrow, TextView nodeName) {
        this.rootView = rootView;
        this.childrenLayout = childrenLayout;
        this.clickableOverlay = clickableOverlay;
        this.dropdownArrow = dropdownArrow;
        this.nodeName = nodeName;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UsosmailUsergroupsNodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UsosmailUsergroupsNodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so that inflate returns this node's root rather than the parent. A true
        // attachToParent needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.usosmail_usergroups_node, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UsosmailUsergroupsNodeBinding bind(View rootView) {
        // The root must be a ConstraintLayout, or the cast throws. Children whose ids are not
        // found stay null.
        return new UsosmailUsergroupsNodeBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.childrenLayout),
                rootView.findViewById(R.id.clickableOverlay),
                rootView.findViewById(R.id.dropdownArrow),
                rootView.findViewById(R.id.nodeName));
    }
}
