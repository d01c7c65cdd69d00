/*
 * Serves nine layouts through nine constructors. Each constructor stamps a fixed variant number, 0
 * to 8, and stores its nine views in generic Object fields. inflate builds the registrations
 * layout, finds eight children by id and uses the variant 6 constructor. The three root getters
 * cast rootView to the class their names promise, so a caller must pick the getter that matches
 * the root class, which the variant identifies.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import pl.domyno.colorfulcalendar.AsyncCalendarView;
import pl.edu.velvaro.mobilny.base.components.DropdownView;
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout;
import pl.lodz.uni.musos.R;
import view.ViewFinder;

// Several layouts share this binding; each constructor sets its own variant.
public final class RegistrationsBinding {
    /**
     * Variant by root class: LinearLayout for 4, 5 and 6; ConstraintLayout for 0, 1, 3 and 8;
     * NestedScrollView for 2 and 7. Each constructor writes a different number, so the value
     * identifies which one built the instance.
     */
    public final int variant;
    /**
     * colloquiumsContainer is a FrameLayout under variant 8, a HorizontalScrollView under 3, 4 and
     * 5, a Barrier under 1 and 7, a BarcodeView under 0, a LinearLayout under 2 and a CardView
     * under 6. The other Object fields vary the same way, so check variant before casting any of
     * them.
     */
    public final Object colloquiumsContainer;
    public final Object rootView;
    public final Object meetingsContainer;
    public final Object colloquiumsItem;
    public final Object coursesContainer;
    public final Object coursesItem;
    public final Object examsContainer;
    public final Object examsItem;
    public final Object meetingsItem;

    /**
     * Variant 8 is the only constructor whose root is not the first parameter. The FrameLayout
     * first argument goes to colloquiumsContainer, and the ConstraintLayout second argument
     * becomes rootView.
     */
    public RegistrationsBinding(FrameLayout colloquiumsContainer, ConstraintLayout rootView, TextView meetingsContainer, TextView colloquiumsItem, TextView coursesContainer, TextView coursesItem, View examsContainer, View examsItem, View meetingsItem) {
        this.variant = 8;
        this.colloquiumsContainer = colloquiumsContainer;
        this.rootView = rootView;
        this.meetingsContainer = meetingsContainer;
        this.colloquiumsItem = colloquiumsItem;
        this.coursesContainer = coursesContainer;
        this.coursesItem = coursesItem;
        this.examsContainer = examsContainer;
        this.examsItem = examsItem;
        this.meetingsItem = meetingsItem;
    }
    /**
     * Variant 4 and variant 5 below share their first two parameter types and differ at the third,
     * TextView here versus RecyclerView there. The static type of that argument therefore decides
     * the variant, and a literal null in that position matches both and fails to compile as
     * ambiguous.
     */
    public RegistrationsBinding(LinearLayout rootView, HorizontalScrollView colloquiumsContainer, TextView meetingsContainer, TextView colloquiumsItem, TextView coursesContainer, TextView coursesItem, TextView examsContainer, TextView examsItem, TextView meetingsItem) {
        this.variant = 4;
        this.rootView = rootView;
        this.colloquiumsContainer = colloquiumsContainer;
        this.meetingsContainer = meetingsContainer;
        this.colloquiumsItem = colloquiumsItem;
        this.coursesContainer = coursesContainer;
        this.coursesItem = coursesItem;
        this.examsContainer = examsContainer;
        this.examsItem = examsItem;
        this.meetingsItem = meetingsItem;
    }
    /**
     * Variant 1: a ConstraintLayout root with two Barriers. Its Barrier second parameter keeps it
     * apart from the other constructors that take a ConstraintLayout first.
     */
    public RegistrationsBinding(ConstraintLayout rootView, Barrier colloquiumsContainer, Barrier colloquiumsItem, ImageView examsItem, ImageView coursesContainer, View coursesItem, TextView meetingsContainer, TextView examsContainer, TextView meetingsItem) {
        this.variant = 1;
        this.rootView = rootView;
        this.colloquiumsContainer = colloquiumsContainer;
        this.colloquiumsItem = colloquiumsItem;
        this.examsItem = examsItem;
        this.coursesContainer = coursesContainer;
        this.coursesItem = coursesItem;
        this.meetingsContainer = meetingsContainer;
        this.examsContainer = examsContainer;
        this.meetingsItem = meetingsItem;
    }
    /**
     * Variant 5: the same shape as variant 4 except that colloquiumsItem is a RecyclerView.
     */
    public RegistrationsBinding(LinearLayout rootView, HorizontalScrollView colloquiumsContainer, RecyclerView colloquiumsItem, TextView meetingsContainer, TextView coursesContainer, TextView coursesItem, TextView examsContainer, TextView examsItem, TextView meetingsItem) {
        this.variant = 5;
        this.rootView = rootView;
        this.colloquiumsContainer = colloquiumsContainer;
        this.colloquiumsItem = colloquiumsItem;
        this.meetingsContainer = meetingsContainer;
        this.coursesContainer = coursesContainer;
        this.coursesItem = coursesItem;
        this.examsContainer = examsContainer;
        this.examsItem = examsItem;
        this.meetingsItem = meetingsItem;
    }
    /**
     * Variant 3: a ConstraintLayout root with a HorizontalScrollView container and a
     * TimetablePageLayout as colloquiumsItem.
     */
    public RegistrationsBinding(ConstraintLayout rootView, HorizontalScrollView colloquiumsContainer, TimetablePageLayout colloquiumsItem, TextView meetingsContainer, TextView coursesContainer, TextView coursesItem, TextView examsContainer, TextView examsItem, TextView meetingsItem) {
        this.variant = 3;
        this.rootView = rootView;
        this.colloquiumsContainer = colloquiumsContainer;
        this.colloquiumsItem = colloquiumsItem;
        this.meetingsContainer = meetingsContainer;
        this.coursesContainer = coursesContainer;
        this.coursesItem = coursesItem;
        this.examsContainer = examsContainer;
        this.examsItem = examsItem;
        this.meetingsItem = meetingsItem;
    }
    /**
     * Variant 0: a BarcodeView in colloquiumsContainer, a ViewfinderView in meetingsItem, and
     * Guidelines in colloquiumsItem, coursesContainer, coursesItem and examsContainer.
     */
    public RegistrationsBinding(ConstraintLayout rootView, BarcodeView colloquiumsContainer, Guideline colloquiumsItem, Guideline coursesContainer, Guideline coursesItem, Guideline examsContainer, ImageView examsItem, TextView meetingsContainer, ViewfinderView meetingsItem) {
        this.variant = 0;
        this.rootView = rootView;
        this.colloquiumsContainer = colloquiumsContainer;
        this.colloquiumsItem = colloquiumsItem;
        this.coursesContainer = coursesContainer;
        this.coursesItem = coursesItem;
        this.examsContainer = examsContainer;
        this.examsItem = examsItem;
        this.meetingsContainer = meetingsContainer;
        this.meetingsItem = meetingsItem;
    }
    /**
     * Variant 7: a NestedScrollView root, with a SwitchMaterial in coursesContainer and a
     * DropdownView in meetingsItem. It shares only the root type with variant 2 and diverges at
     * the second argument, Barrier versus LinearLayout.
     */
    public RegistrationsBinding(NestedScrollView rootView, Barrier colloquiumsContainer, Barrier colloquiumsItem, TextView meetingsContainer, SwitchMaterial coursesContainer, TextView coursesItem, ImageView examsItem, RecyclerView examsContainer, DropdownView meetingsItem) {
        this.variant = 7;
        this.rootView = rootView;
        this.colloquiumsContainer = colloquiumsContainer;
        this.colloquiumsItem = colloquiumsItem;
        this.meetingsContainer = meetingsContainer;
        this.coursesContainer = coursesContainer;
        this.coursesItem = coursesItem;
        this.examsItem = examsItem;
        this.examsContainer = examsContainer;
        this.meetingsItem = meetingsItem;
    }
    /**
     * Variant 2: a NestedScrollView root with an AsyncCalendarView in colloquiumsItem and a
     * RadioGroup in meetingsItem. examsItem comes before examsContainer in the parameter list, but
     * each argument is stored by name.
     */
    public RegistrationsBinding(NestedScrollView rootView, LinearLayout colloquiumsContainer, AsyncCalendarView colloquiumsItem, ScrollView coursesContainer, CardView coursesItem, ImageView examsItem, RecyclerView examsContainer, RadioGroup meetingsItem, TextView meetingsContainer) {
        this.variant = 2;
        this.rootView = rootView;
        this.colloquiumsContainer = colloquiumsContainer;
        this.colloquiumsItem = colloquiumsItem;
        this.coursesContainer = coursesContainer;
        this.coursesItem = coursesItem;
        this.examsItem = examsItem;
        this.examsContainer = examsContainer;
        this.meetingsItem = meetingsItem;
        this.meetingsContainer = meetingsContainer;
    }
    /**
     * Variant 6, the shape inflate produces: four CardView containers, each paired with a
     * LinearLayout item, in the order colloquiums, courses, exams, meetings.
     */
    public RegistrationsBinding(LinearLayout rootView, CardView colloquiumsContainer, LinearLayout colloquiumsItem, CardView coursesContainer, LinearLayout coursesItem, CardView examsContainer, LinearLayout examsItem, CardView meetingsContainer, LinearLayout meetingsItem) {
        this.variant = 6;
        this.rootView = rootView;
        this.colloquiumsContainer = colloquiumsContainer;
        this.colloquiumsItem = colloquiumsItem;
        this.coursesContainer = coursesContainer;
        this.coursesItem = coursesItem;
        this.examsContainer = examsContainer;
        this.examsItem = examsItem;
        this.meetingsContainer = meetingsContainer;
        this.meetingsItem = meetingsItem;
    }
    /**
     * Inflates without attaching so the parent's layout params still apply, then adds the view
     * itself when attachToRoot is true; parent must be non-null then. The view is attached before
     * any lookup, so if a lookup later leads to the throw, the view stays in parent.
     */
    public static RegistrationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.registrations, parent, false);
        if (attachToRoot) {
                parent.addView(root);
        }
        
            // id holds the id of the lookup in progress, so the throw below names exactly the view
            // that was not found.
            int id;
        
                // Lookups run in a fixed order and stop at the first null result. Example: if
                // colloquiumsContainer and colloquiumsItem are found but coursesContainer is not,
                // id is R.id.coursesContainer when control falls through to the throw. Each result
                // is cast to CardView or LinearLayout, so a view of another class throws
                // ClassCastException instead.
                id = R.id.colloquiumsContainer;
                CardView colloquiumsContainerView = (CardView) ViewFinder.findChildViewById(root, id);
                if (colloquiumsContainerView != null) {
                    id = R.id.colloquiumsItem;
                    LinearLayout colloquiumsItemView = (LinearLayout) ViewFinder.findChildViewById(root, id);
                    if (colloquiumsItemView != null) {
                        id = R.id.coursesContainer;
                        CardView coursesContainerView = (CardView) ViewFinder.findChildViewById(root, id);
                        if (coursesContainerView != null) {
                            id = R.id.coursesItem;
                            LinearLayout coursesItemView = (LinearLayout) ViewFinder.findChildViewById(root, id);
                            if (coursesItemView != null) {
                                id = R.id.examsContainer;
                                CardView examsContainerView = (CardView) ViewFinder.findChildViewById(root, id);
                                if (examsContainerView != null) {
                                    id = R.id.examsItem;
                                    LinearLayout examsItemView = (LinearLayout) ViewFinder.findChildViewById(root, id);
                                    if (examsItemView != null) {
                                        id = R.id.meetingsContainer;
                                        CardView meetingsContainerView = (CardView) ViewFinder.findChildViewById(root, id);
                                        if (meetingsContainerView != null) {
                                            id = R.id.meetingsItem;
                                            LinearLayout meetingsItemView = (LinearLayout) ViewFinder.findChildViewById(root, id);
                                            if (meetingsItemView != null) {

                                                // Reached only when all eight lookups return
                                                // non-null. The root must be a LinearLayout for the
                                                // cast to hold, and the argument types select the
                                                // variant 6 constructor.
                                                return new RegistrationsBinding((LinearLayout) root, colloquiumsContainerView, colloquiumsItemView, coursesContainerView, coursesItemView, examsContainerView, examsItemView, meetingsContainerView, meetingsItemView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                
            // getResourceName turns the numeric id into its resource name for the message; it
            // throws Resources.NotFoundException itself if the id is not known to the resources.
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        
    }
    /**
     * Every case and the default cast rootView to LinearLayout, so only variants 4, 5 and 6
     * succeed and any other variant throws ClassCastException. Example: a binding from inflate has
     * variant 6 and returns its root here, while getConstraintRoot on the same binding throws.
     */
    public LinearLayout getLinearRoot() {
        switch(this.variant) {
            case 4: return (LinearLayout) this.rootView;
            case 5: return (LinearLayout) this.rootView;
            default: return (LinearLayout) this.rootView;
        }
    }
    /**
     * Succeeds for variants 0, 1, 3 and 8, whose roots are ConstraintLayouts; the listed cases
     * return the same thing as the default.
     */
    public ConstraintLayout getConstraintRoot() {
        switch(this.variant) {
            case 0: return (ConstraintLayout) this.rootView;
            case 1: return (ConstraintLayout) this.rootView;
            default: return (ConstraintLayout) this.rootView;
        }
    }
    /**
     * Succeeds only for variants 2 and 7, the two NestedScrollView roots.
     */
    public NestedScrollView getScrollRoot() {
        switch(this.variant) {
            case 2: return (NestedScrollView) this.rootView;
            default: return (NestedScrollView) this.rootView;
        }
    }


}
