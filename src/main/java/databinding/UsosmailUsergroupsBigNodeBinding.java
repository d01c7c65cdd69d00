/*
 * Binds usosmail_usergroups_big_node: a card with a name, an expand icon, a clickable overlay and
 * a childrenLayout container. Nothing here adds children to that container, so filling it is left
 * to the caller. bind casts the root to CardView and finds the five children by id, and inflate
 * creates the layout and passes it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import pl.lodz.uni.musos.R;

/** Binding of usosmail_usergroups_big_node. */
public final class UsosmailUsergroupsBigNodeBinding {
    public final CardView rootView;
    /**
     * Barrier is a ConstraintLayout helper that aligns to the edges of the views it references; it
     * draws nothing itself.
     */
    public final Barrier barrier;
    public final LinearLayout childrenLayout;
    /**
     * A plain View, so without a cast it is used only through View methods such as click
     * listeners.
     */
    public final View clickableOverlay;
    public final ImageView expand;
    public final TextView nodeName;

    /**
     * Public, so callers may pass views directly; in bind the order must match this list.
     */
    public UsosmailUsergroupsBigNodeBinding(CardView rootView, Barrier barrier, LinearLayout childrenLayout, View clickableOverlay, ImageView expand, TextView nodeName) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.childrenLayout = childrenLayout;
        this.clickableOverlay = clickableOverlay;
        this.expand = expand;
        this.nodeName = nodeName;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static UsosmailUsergroupsBigNodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UsosmailUsergroupsBigNodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.usosmail_usergroups_big_node, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UsosmailUsergroupsBigNodeBinding bind(View rootView) {
        // A missing id leaves a null field; a root that is not a CardView throws
        // ClassCastException.
        return new UsosmailUsergroupsBigNodeBinding((CardView) rootView,
                rootView.findViewById(R.id.barrier),
                rootView.findViewById(R.id.childrenLayout),
                rootView.findViewById(R.id.clickableOverlay),
                rootView.findViewById(R.id.expand),
                rootView.findViewById(R.id.nodeName));
    }
}
