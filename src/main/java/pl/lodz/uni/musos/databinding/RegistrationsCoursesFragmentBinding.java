/*
 * Binds the registrations_courses_fragment layout: a LinearLayout root holding a NestedScrollView,
 * a DropdownView, a LinearLayout with a TextView and a Button, and a RecyclerView. The constructor
 * is private, so instances come only from the two inflate overloads or bind, and bind does every
 * lookup.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import pl.edu.velvaro.mobilny.base.components.DropdownView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_courses_fragment: courses of a round: term dropdown, default programme and the list. */
public final class RegistrationsCoursesFragmentBinding {
    private final LinearLayout rootView;
    public final NestedScrollView scrollView;
    /**
     * bind casts whatever view carries R.id.selectorView to DropdownView, so the layout must
     * declare that view as this class or a subclass, otherwise a ClassCastException is thrown.
     */
    public final DropdownView selectorView;
    public final LinearLayout chooseProgrammeContainer;
    public final TextView textViewProgramme;
    public final Button buttonChangeProgramme;
    public final RecyclerView recyclerView;

    private RegistrationsCoursesFragmentBinding(LinearLayout rootView, NestedScrollView scrollView, DropdownView selectorView, LinearLayout chooseProgrammeContainer, TextView textViewProgramme, Button buttonChangeProgramme, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.selectorView = selectorView;
        this.chooseProgrammeContainer = chooseProgrammeContainer;
        this.textViewProgramme = textViewProgramme;
        this.buttonChangeProgramme = buttonChangeProgramme;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RegistrationsCoursesFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so a non-null parent can still give layout parameters, then adds
     * the view by hand; parent must be non-null when attachToParent is true.
     */
    public static RegistrationsCoursesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_courses_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches the root and its descendants and returns null for an id it does not
     * find, so a field can be null if the layout drops its view.
     */
    public static RegistrationsCoursesFragmentBinding bind(View rootView) {
        return new RegistrationsCoursesFragmentBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.scrollView),
                rootView.findViewById(R.id.selectorView),
                rootView.findViewById(R.id.chooseProgrammeContainer),
                rootView.findViewById(R.id.textViewProgramme),
                rootView.findViewById(R.id.buttonChangeProgramme),
                rootView.findViewById(R.id.recyclerView));
    }
}
