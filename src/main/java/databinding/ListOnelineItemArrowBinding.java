/*
 * Wraps the list_oneline_item_arrow row: inflate builds it from that layout, and bind casts the
 * root to LinearLayout and finds the single content text view by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of list_oneline_item_arrow: a one-line row with an arrow (a room of a building). */
public final class ListOnelineItemArrowBinding {
    /**
     * Public as well as returned by getRoot, so callers can reach the row's root either way.
     */
    public final LinearLayout root;
    public final TextView content;

    private ListOnelineItemArrowBinding(LinearLayout root, TextView content) {
        this.root = root;
        this.content = content;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * No single-argument overload exists here, so a detached row is made by passing null and
     * false; passing true requires a non-null parent.
     */
    public static ListOnelineItemArrowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_oneline_item_arrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListOnelineItemArrowBinding bind(View rootView) {
        // content is null if the layout has no view with that id, and nothing here checks for it.
        return new ListOnelineItemArrowBinding((LinearLayout) rootView, rootView.findViewById(R.id.content));
    }
}
