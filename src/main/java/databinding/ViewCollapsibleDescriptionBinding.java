/*
 * Holds typed references to the views of the view_collapsible_description layout: a title, a short
 * and a full description text, and a "more" button. inflate builds the layout, attaches it to a
 * parent when asked, and passes the root to bind. bind looks up each child by id and hands the
 * views to the private constructor, so a binding can only be made through bind. The references are
 * found once, so views added to or removed from the tree later are not reflected.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of view_collapsible_description: a titled text shown short or in full, with a "more" button. */
public final class ViewCollapsibleDescriptionBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final TextView textViewDescriptionShort;
    public final TextView textViewDescription;
    public final TextView btnMoreDescription;

    private ViewCollapsibleDescriptionBinding(LinearLayout rootView, TextView title,
            TextView textViewDescriptionShort, TextView textViewDescription, TextView btnMoreDescription) {
        this.rootView = rootView;
        this.title = title;
        this.textViewDescriptionShort = textViewDescriptionShort;
        this.textViewDescription = textViewDescription;
        this.btnMoreDescription = btnMoreDescription;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewCollapsibleDescriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewCollapsibleDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes the call return the layout's own root rather
        // than the parent. The root is then attached by hand below. When attachToParent is true,
        // parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.view_collapsible_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewCollapsibleDescriptionBinding bind(View rootView) {
        // The cast assumes the layout's root is a LinearLayout; any other root throws
        // ClassCastException. findViewById returns null for an id that is not in the tree, so any
        // child field can end up null.
        return new ViewCollapsibleDescriptionBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.title),
                rootView.findViewById(R.id.textViewDescriptionShort),
                rootView.findViewById(R.id.textViewDescription),
                rootView.findViewById(R.id.btnMoreDescription));
    }
}
