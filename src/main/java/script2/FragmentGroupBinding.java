/*
 * Wraps the fragment_group layout, whose root is itself the ListView. bind therefore casts that
 * one view and stores it as both rootView and listView. inflate inflates without attaching, adds
 * the root to parent by hand when asked, and returns the binding either way.
 */
package script2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_group: the group screen is one ListView (header, then participants). */
public final class FragmentGroupBinding {
    public final ListView rootView;
    public final ListView listView;

    public FragmentGroupBinding(ListView rootView, ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    public ListView getRoot() {
        return rootView;
    }

    public static FragmentGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_group, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGroupBinding bind(View rootView) {
        return new FragmentGroupBinding((ListView) rootView, (ListView) rootView);
    }
}
