/*
 * Binds the course meetings screen: a LinearLayout with header texts, a person card, two filter
 * texts, a switch and a RecyclerView. inflate creates the tree and bind resolves all ten children
 * by id into public final fields. An instance exists only through bind, because the constructor is
 * private. Nothing here sets adapters, listeners or filter state; callers wire those through the
 * fields.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import pl.edu.velvaro.mobilny.base.components.PersonView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_meetings: a course's meetings: course, faculty, coordinator, filters and the list. */
public final class RegistrationsMeetingsBinding {
    private final LinearLayout rootView;
    public final TextView dateText;
    public final TextView statusText;
    public final TextView countText;
    /**
     * modeGroupFour is a TextView and modeGroupTwo is a SwitchMaterial. bind depends on the layout
     * giving each id exactly that class.
     */
    public final TextView modeGroupFour;
    public final PersonView personView;
    /**
     * Typed as plain View, so any widget under primaryButton binds. Callers get only View methods
     * unless they cast.
     */
    public final View primaryButton;
    /**
     * Found through R.id.upcoming_meetings_filter, which is snake case unlike its camel-case
     * neighbours. Renaming the field does not rename the id.
     */
    public final TextView upcomingMeetingsFilter;
    public final TextView allMeetingsFilter;
    public final SwitchMaterial modeGroupTwo;
    public final RecyclerView recyclerView;

    private RegistrationsMeetingsBinding(LinearLayout rootView, TextView dateText, TextView statusText, TextView countText, TextView modeGroupFour, PersonView personView, View primaryButton, TextView upcomingMeetingsFilter, TextView allMeetingsFilter, SwitchMaterial modeGroupTwo, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.dateText = dateText;
        this.statusText = statusText;
        this.countText = countText;
        this.modeGroupFour = modeGroupFour;
        this.personView = personView;
        this.primaryButton = primaryButton;
        this.upcomingMeetingsFilter = upcomingMeetingsFilter;
        this.allMeetingsFilter = allMeetingsFilter;
        this.modeGroupTwo = modeGroupTwo;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RegistrationsMeetingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. Otherwise parent.addView throws a
     * NullPointerException.
     */
    public static RegistrationsMeetingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_meetings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root cast throws ClassCastException if the layout's root is not a LinearLayout. Missing
     * ids give null fields. The result of each lookup is cast to the matching constructor
     * parameter, so a wrong widget class fails here.
     */
    public static RegistrationsMeetingsBinding bind(View rootView) {
        return new RegistrationsMeetingsBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.dateText),
                rootView.findViewById(R.id.statusText),
                rootView.findViewById(R.id.countText),
                rootView.findViewById(R.id.modeGroupFour),
                rootView.findViewById(R.id.personView),
                rootView.findViewById(R.id.primaryButton),
                rootView.findViewById(R.id.upcoming_meetings_filter),
                rootView.findViewById(R.id.allMeetingsFilter),
                rootView.findViewById(R.id.modeGroupTwo),
                rootView.findViewById(R.id.recyclerView));
    }
}
