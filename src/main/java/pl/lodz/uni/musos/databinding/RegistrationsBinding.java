/*
 * Binds the registrations layout, a LinearLayout root with four container and item pairs, each
 * pair being a LinearLayout and a TextView. Field names and view ids match one to one. The
 * constructor is private, so instances come only from the inflate overloads or bind.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of registrations: one page of a registrations hub: courses, exams, colloquiums and meetings entries. */
public final class RegistrationsBinding {
    private final LinearLayout rootView;
    /**
     * Each LinearLayout container is followed by its TextView item, and the constructor and bind
     * keep this alternating container, item order for courses, exams, colloquiums and meetings, so
     * adding a pair means adding it at the same place in all three.
     */
    public final LinearLayout coursesContainer;
    public final TextView coursesItem;
    public final LinearLayout examsContainer;
    public final TextView examsItem;
    public final LinearLayout colloquiumsContainer;
    public final TextView colloquiumsItem;
    public final LinearLayout meetingsContainer;
    public final TextView meetingsItem;

    private RegistrationsBinding(LinearLayout rootView, LinearLayout coursesContainer, TextView coursesItem, LinearLayout examsContainer, TextView examsItem, LinearLayout colloquiumsContainer, TextView colloquiumsItem, LinearLayout meetingsContainer, TextView meetingsItem) {
        this.rootView = rootView;
        this.coursesContainer = coursesContainer;
        this.coursesItem = coursesItem;
        this.examsContainer = examsContainer;
        this.examsItem = examsItem;
        this.colloquiumsContainer = colloquiumsContainer;
        this.colloquiumsItem = colloquiumsItem;
        this.meetingsContainer = meetingsContainer;
        this.meetingsItem = meetingsItem;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RegistrationsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so a non-null parent can supply layout parameters, then adds the view
     * itself; attachToParent true with a null parent throws NullPointerException.
     */
    public static RegistrationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout or the cast throws; any of the eight ids that is absent from
     * the tree leaves its field null rather than failing here.
     */
    public static RegistrationsBinding bind(View rootView) {
        return new RegistrationsBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.coursesContainer),
                rootView.findViewById(R.id.coursesItem),
                rootView.findViewById(R.id.examsContainer),
                rootView.findViewById(R.id.examsItem),
                rootView.findViewById(R.id.colloquiumsContainer),
                rootView.findViewById(R.id.colloquiumsItem),
                rootView.findViewById(R.id.meetingsContainer),
                rootView.findViewById(R.id.meetingsItem));
    }
}
