/*
 * Exposes the TabLayout and ViewPager of fragment_payments_view_pager under a RelativeLayout root.
 * inflate hands the built tree to bind, which finds the two children once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import pl.lodz.uni.musos.R;

/** Binding of fragment_payments_view_pager: the payments tabs and their pager. */
public final class FragmentPaymentsBinding {
    public final RelativeLayout root;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * Public, allowing a binding over views the caller already holds.
     */
    public FragmentPaymentsBinding(RelativeLayout root, TabLayout tabLayout, ViewPager viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static FragmentPaymentsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPaymentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the RelativeLayout itself. Attaching happens only on request
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_payments_view_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPaymentsBinding bind(View rootView) {
        // Field names differ from the ids: tabLayout comes from paymentsTabLayout and viewPager
        // from paymentsViewPager. Renaming a field therefore does not touch the layout, but
        // renaming an id means editing this lookup. The root must be a RelativeLayout.
        return new FragmentPaymentsBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.paymentsTabLayout),
                rootView.findViewById(R.id.paymentsViewPager));
    }
}
