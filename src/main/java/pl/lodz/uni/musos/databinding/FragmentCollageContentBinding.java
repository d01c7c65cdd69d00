/*
 * Inflates or wraps the fragment_collage_content layout and keeps typed references to its root,
 * tab strip and pager, so callers look each view up once instead of calling findViewById again and
 * again. Both inflate overloads end in bind, which is the one place where view ids are paired with
 * fields.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import pl.lodz.uni.musos.R;

/** Binding of fragment_collage_content: a guide chapter's page tabs over the page pager. */
public final class FragmentCollageContentBinding {
    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager pager;

    private FragmentCollageContentBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager pager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCollageContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so a non-null parent still supplies layout parameters, then
     * adds the view by hand; parent must be non-null when attachToParent is true, or addView
     * throws a NullPointerException.
     */
    public static FragmentCollageContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_collage_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, or the cast throws ClassCastException; an id that is absent
     * from the tree leaves its field null.
     */
    public static FragmentCollageContentBinding bind(View rootView) {
        return new FragmentCollageContentBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tabLayout),
                rootView.findViewById(R.id.pager));
    }
}
