/*
 * Binds fragment_search, a LinearLayout holding a SelectorView and a RecyclerView. bind looks up
 * both by id and passes them to a private constructor, and inflate builds the layout first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import pl.edu.velvaro.mobilny.base.components.SelectorView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_search: the search screen: the filter selector over the results. */
public final class FragmentSearchBinding {
    /**
     * Private, unlike the child fields. Outside code reaches the root only through getRoot.
     */
    private final LinearLayout rootView;
    public final SelectorView selectorView;
    public final RecyclerView recyclerView;

    /**
     * Private, so instances come only from bind.
     */
    private FragmentSearchBinding(LinearLayout rootView, SelectorView selectorView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.selectorView = selectorView;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the LinearLayout. With attachToParent true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSearchBinding bind(View rootView) {
        // Throws ClassCastException if the root is not a LinearLayout. Missing ids leave null
        // fields.
        return new FragmentSearchBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.selectorView),
                rootView.findViewById(R.id.recyclerView));
    }
}
