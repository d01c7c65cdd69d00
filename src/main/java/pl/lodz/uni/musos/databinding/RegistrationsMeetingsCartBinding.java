/*
 * Binds the meetings cart layout, a ConstraintLayout with two filter texts, an add-to-calendar
 * image and a RecyclerView. inflate creates the tree and bind resolves the four children by id.
 * Unlike the private-constructor bindings, this constructor is public, so views obtained elsewhere
 * can be wrapped without any lookup.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_meetings_cart: the meetings cart: filters, add-to-calendar and the list. */
public final class RegistrationsMeetingsCartBinding {
    private final ConstraintLayout rootView;
    public final TextView allMeetingsFilter;
    public final ImageView imgAddToCalendar;
    public final RecyclerView recyclerView;
    public final TextView upcomingMeetingsFilter;

    /**
     * Positional: allMeetingsFilter and upcomingMeetingsFilter are both TextViews. Swapping them
     * compiles but swaps which filter a caller updates.
     */
    public RegistrationsMeetingsCartBinding(ConstraintLayout rootView, TextView allMeetingsFilter, ImageView imgAddToCalendar, RecyclerView recyclerView, TextView upcomingMeetingsFilter) {
        this.rootView = rootView;
        this.allMeetingsFilter = allMeetingsFilter;
        this.imgAddToCalendar = imgAddToCalendar;
        this.recyclerView = recyclerView;
        this.upcomingMeetingsFilter = upcomingMeetingsFilter;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RegistrationsMeetingsCartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true and a null parent, addView throws. The root is inflated unattached
     * so that the value passed to bind is the root, not parent.
     */
    public static RegistrationsMeetingsCartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_meetings_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationsMeetingsCartBinding bind(View rootView) {
        // This binding also uses R.id.recyclerView and R.id.upcoming_meetings_filter, the same ids
        // as RegistrationsMeetingsBinding. That works because findViewById searches only this
        // root's subtree and returns its first match there.
        return new RegistrationsMeetingsCartBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.allMeetingsFilter),
                rootView.findViewById(R.id.imgAddToCalendar),
                rootView.findViewById(R.id.recyclerView),
                rootView.findViewById(R.id.upcoming_meetings_filter));
    }
}
