/*
 * Wraps the news list screen: a SelectorView and a RecyclerView under a LinearLayout root. The
 * inflate overloads build the tree and pass it to bind, which finds both children by id. Because
 * the constructor is private, bind is the only way to get an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import pl.edu.velvaro.mobilny.base.components.SelectorView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_articles_list: the news list: the My faculties / University / All selector over the list. */
public final class ArticlesListBinding {
    /**
     * Private, unlike the widget fields, so the root is reached only through getRoot.
     */
    private final LinearLayout rootView;
    public final SelectorView selector;
    public final RecyclerView recyclerView;

    private ArticlesListBinding(LinearLayout rootView, SelectorView selector, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.selector = selector;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ArticlesListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArticlesListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_articles_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * An absent selector or recyclerView id yields a null field rather than an error.
     */
    public static ArticlesListBinding bind(View rootView) {
        return new ArticlesListBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.selector),
                rootView.findViewById(R.id.recyclerView));
    }
}
