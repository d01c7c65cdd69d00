/*
 * Holds the views of fragment_base: a progress bar, a no-internet view inside its own swipe
 * layout, and the swipe layout that hosts a screen's content. inflate inflates the layout
 * unattached, attaches it by hand when asked, and passes the root to bind. bind looks up each view
 * by id and builds the binding through the private constructor. The constructor stores the content
 * swipe layout twice, under both swipeRefreshLayout and refreshLayout.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pl.edu.velvaro.mobilny.base.views.NoInternetView;
import pl.lodz.uni.musos.R;

/** Binding of fragment_base: the wrapper of every screen (progress, no-internet view, swipe refresh). */
public final class FragmentBaseBinding {
    public final FrameLayout rootLayout;
    public final ProgressBar progressBar;
    /** The swipe layout around the no-internet view: swiping it retries the load. */
    public final SwipeRefreshLayout noInternetInfo;
    public final NoInternetView noInternetView;
    /** The swipe layout that holds the screen's own view; refreshLayout is the same view. */
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final SwipeRefreshLayout refreshLayout;

    private FragmentBaseBinding(FrameLayout rootLayout, ProgressBar progressBar,
            SwipeRefreshLayout noInternetInfo, NoInternetView noInternetView,
            SwipeRefreshLayout swipeRefreshLayout) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.noInternetInfo = noInternetInfo;
        this.noInternetView = noInternetView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        // Both fields hold the same object, so a refresh state or listener set through either one
        // acts on that single view.
        this.refreshLayout = swipeRefreshLayout;
    }

    public FrameLayout getRoot() {
        return rootLayout;
    }

    public static FragmentBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns this layout's root rather than the parent. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBaseBinding bind(View rootView) {
        // The content swipe layout is looked up under the id layoutSwipeRefresh, not under an id
        // matching its field name. The root must be a FrameLayout, or the cast throws.
        return new FragmentBaseBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.progressBar),
                rootView.findViewById(R.id.noInternetInfo),
                rootView.findViewById(R.id.noInternetView),
                rootView.findViewById(R.id.layoutSwipeRefresh));
    }
}
