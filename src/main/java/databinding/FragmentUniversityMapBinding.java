/*
 * Holds typed references to the views of the fragment_university_map layout so callers reach them
 * without repeated lookups. inflate creates the view tree from that layout, optionally adds it to
 * a parent, and hands the root to bind. bind casts the root to CoordinatorLayout and resolves
 * every other field by its id in a single pass of findViewById calls. The object keeps no state
 * beyond these final references, so it is valid only for the tree it was built from. Calling bind
 * again on the same root gives a second object pointing at the same views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_university_map: the map, the faculty filter card and the building's bottom sheet. */
public final class FragmentUniversityMapBinding {
    /**
     * Root of the inflated tree, kept private and exposed only through getRoot; its type is
     * CoordinatorLayout because bind casts to that.
     */
    private final CoordinatorLayout rootView;
    public final RadioGroup radioGroup;
    public final RadioButton radioButtonUniversity;
    public final FrameLayout mapView;
    public final CardView cardView;
    public final ImageView imageViewArrow;
    public final TextView textViewFaculty;
    public final ScrollView facultiesListScrollView;
    public final NestedScrollView scrollView;
    public final LinearLayout clickableFieldBuilding;
    public final TextView textViewCampusName;
    public final TextView textViewBuildingCodes;
    public final TextView textViewBuildingAddress;
    public final LinearLayout groupPhones;
    public final LinearLayout layoutPhoneNumbers;
    public final LinearLayout groupFaculty;
    public final LinearLayout layoutFaculties;
    public final LinearLayout groupButtons;
    public final Button buttonNavigate;
    public final Button buttonDetails;

    /**
     * Private, so instances come only from bind, which must pass the views in exactly this order.
     * Several neighbouring parameters share a type (textViewCampusName, textViewBuildingCodes and
     * textViewBuildingAddress are all TextViews), so a swap in bind would still compile but point
     * fields at the wrong views.
     */
    private FragmentUniversityMapBinding(CoordinatorLayout rootView, RadioGroup radioGroup, RadioButton radioButtonUniversity, FrameLayout mapView, CardView cardView, ImageView imageViewArrow, TextView textViewFaculty, ScrollView facultiesListScrollView, NestedScrollView scrollView, LinearLayout clickableFieldBuilding, TextView textViewCampusName, TextView textViewBuildingCodes, TextView textViewBuildingAddress, LinearLayout groupPhones, LinearLayout layoutPhoneNumbers, LinearLayout groupFaculty, LinearLayout layoutFaculties, LinearLayout groupButtons, Button buttonNavigate, Button buttonDetails) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
        this.radioButtonUniversity = radioButtonUniversity;
        this.mapView = mapView;
        this.cardView = cardView;
        this.imageViewArrow = imageViewArrow;
        this.textViewFaculty = textViewFaculty;
        this.facultiesListScrollView = facultiesListScrollView;
        this.scrollView = scrollView;
        this.clickableFieldBuilding = clickableFieldBuilding;
        this.textViewCampusName = textViewCampusName;
        this.textViewBuildingCodes = textViewBuildingCodes;
        this.textViewBuildingAddress = textViewBuildingAddress;
        this.groupPhones = groupPhones;
        this.layoutPhoneNumbers = layoutPhoneNumbers;
        this.groupFaculty = groupFaculty;
        this.layoutFaculties = layoutFaculties;
        this.groupButtons = groupButtons;
        this.buttonNavigate = buttonNavigate;
        this.buttonDetails = buttonDetails;
    }

    /**
     * Returns the same root that bind received, which is the view to put on screen or into another
     * container.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the inflater builds no layout parameters for the root and
     * ignores its layout attributes; whoever adds the root later must supply its own.
     */
    public static FragmentUniversityMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUniversityMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can still build layout
        // parameters of the parent's type, while adding the root is left to the check below.
        View root = inflater.inflate(R.layout.fragment_university_map, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException; with false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup returns null when the layout has no view with that id, so a field can end up
     * null without any error here. The inferred type of each findViewById casts the found view, so
     * a view of another class throws ClassCastException, as does a root that is not a
     * CoordinatorLayout.
     */
    public static FragmentUniversityMapBinding bind(View rootView) {
        return new FragmentUniversityMapBinding((CoordinatorLayout) rootView,
                rootView.findViewById(R.id.radioGroup),
                rootView.findViewById(R.id.radioButtonUniversity),
                rootView.findViewById(R.id.mapView),
                rootView.findViewById(R.id.cardView),
                rootView.findViewById(R.id.imageViewArrow),
                rootView.findViewById(R.id.textViewFaculty),
                rootView.findViewById(R.id.facultiesListScrollView),
                rootView.findViewById(R.id.scrollView),
                rootView.findViewById(R.id.clickableFieldBuilding),
                rootView.findViewById(R.id.textViewCampusName),
                rootView.findViewById(R.id.textViewBuildingCodes),
                rootView.findViewById(R.id.textViewBuildingAddress),
                rootView.findViewById(R.id.groupPhones),
                rootView.findViewById(R.id.layoutPhoneNumbers),
                rootView.findViewById(R.id.groupFaculty),
                rootView.findViewById(R.id.layoutFaculties),
                rootView.findViewById(R.id.groupButtons),
                rootView.findViewById(R.id.buttonNavigate),
                rootView.findViewById(R.id.buttonDetails));
    }
}
