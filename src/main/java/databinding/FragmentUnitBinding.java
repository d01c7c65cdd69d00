/*
 * Gives typed access to the views of fragment_unit, whose root is a NestedScrollView. These are a
 * transparent image, the unit name, address and image, a phone-number container, and a building
 * panel with campus, codes and address. inflate builds the tree and calls bind, which casts the
 * root and resolves nine children by id once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_unit: a unit's name, address, logo, phones, buildings map and building panel. */
public final class FragmentUnitBinding {
    private final NestedScrollView rootView;
    /**
     * Not looked up by id: bind passes the root for both rootView and scrollView, so this is the
     * same NestedScrollView that getRoot returns.
     */
    public final NestedScrollView scrollView;
    public final ImageView imageViewTransparent;
    public final TextView textViewUnitName;
    public final TextView textViewUnitAddress;
    public final ImageView imageViewUnit;
    /**
     * Typed as a LinearLayout container, unlike the TextView fields around it.
     */
    public final LinearLayout layoutPhoneNumbers;
    public final LinearLayout buildingLayout;
    public final TextView textViewCampusName;
    public final TextView textViewBuildingCodes;
    public final TextView textViewBuildingAddress;

    /**
     * Private and called only from bind; it stores each reference unchanged, with no null checks.
     */
    private FragmentUnitBinding(NestedScrollView rootView, NestedScrollView scrollView, ImageView imageViewTransparent, TextView textViewUnitName, TextView textViewUnitAddress, ImageView imageViewUnit, LinearLayout layoutPhoneNumbers, LinearLayout buildingLayout, TextView textViewCampusName, TextView textViewBuildingCodes, TextView textViewBuildingAddress) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.imageViewTransparent = imageViewTransparent;
        this.textViewUnitName = textViewUnitName;
        this.textViewUnitAddress = textViewUnitAddress;
        this.imageViewUnit = imageViewUnit;
        this.layoutPhoneNumbers = layoutPhoneNumbers;
        this.buildingLayout = buildingLayout;
        this.textViewCampusName = textViewCampusName;
        this.textViewBuildingCodes = textViewBuildingCodes;
        this.textViewBuildingAddress = textViewBuildingAddress;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is inflated detached and without a parent's
     * layout params.
     */
    public static FragmentUnitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUnitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; attaching is done by addView below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_unit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUnitBinding bind(View rootView) {
        // The root is cast to NestedScrollView once per parameter, so a root of another type
        // throws ClassCastException before any lookup. Code that scrolls can use either field and
        // act on the same object.
        return new FragmentUnitBinding((NestedScrollView) rootView, (NestedScrollView) rootView,
                rootView.findViewById(R.id.imageViewTransparent),
                rootView.findViewById(R.id.textViewUnitName),
                rootView.findViewById(R.id.textViewUnitAddress),
                rootView.findViewById(R.id.imageViewUnit),
                rootView.findViewById(R.id.layoutPhoneNumbers),
                rootView.findViewById(R.id.buildingLayout),
                rootView.findViewById(R.id.textViewCampusName),
                rootView.findViewById(R.id.textViewBuildingCodes),
                rootView.findViewById(R.id.textViewBuildingAddress));
    }
}
