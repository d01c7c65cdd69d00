/*
 * Binds the registrations module layout, a LinearLayout holding a TabLayout and a ViewPager.
 * inflate creates it and bind finds both by id. The binding does not link the two;
 * TabLayout.setupWithViewPager is the library call that does, once the pager has an adapter.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import pl.lodz.uni.musos.R;

/** Binding of registrations_module: the registrations hub's tabs and pages. */
public final class RegistrationsModuleBinding {
    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    private RegistrationsModuleBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RegistrationsModuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The unattached inflate keeps the root
     * as what bind receives.
     */
    public static RegistrationsModuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_module, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if the root is not a LinearLayout. A missing tabLayout or
     * viewPager id leaves that field null.
     */
    public static RegistrationsModuleBinding bind(View rootView) {
        return new RegistrationsModuleBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tabLayout),
                rootView.findViewById(R.id.viewPager));
    }
}
