/*
 * Binds a CardView row showing an item's name, type, description, start and end times and an icon,
 * together with a Barrier. The layout it inflates is fragment_calendar_item, so changes to that
 * resource change what this binding finds. inflate creates the tree and bind resolves the seven
 * children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;

import pl.lodz.uni.musos.R;

/** Binding of fragment_calendar_item: one calendar entry of the day's list. */
public final class AttendanceListItemBinding {
    /**
     * Private and read through getRoot, while every child field is public.
     */
    private final CardView rootView;
    public final Barrier barrier;
    public final TextView dateFrom;
    public final TextView dateTo;
    public final ImageView icon;
    public final TextView itemDescription;
    public final TextView itemName;
    public final TextView itemType;

    /**
     * Public, so the binding can be built from views already at hand without bind's lookups.
     * Fields are stored exactly as given, nulls included.
     */
    public AttendanceListItemBinding(CardView rootView, Barrier barrier, TextView dateFrom, TextView dateTo,
            ImageView icon, TextView itemDescription, TextView itemName, TextView itemType) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.icon = icon;
        this.itemDescription = itemDescription;
        this.itemName = itemName;
        this.itemType = itemType;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static AttendanceListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AttendanceListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_calendar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root cast requires fragment_calendar_item to have a CardView at its top. Each child
     * lookup returns null when the id is missing.
     */
    public static AttendanceListItemBinding bind(View rootView) {
        return new AttendanceListItemBinding((CardView) rootView,
                rootView.findViewById(R.id.barrier),
                rootView.findViewById(R.id.dateFrom),
                rootView.findViewById(R.id.dateTo),
                rootView.findViewById(R.id.icon),
                rootView.findViewById(R.id.itemDescription),
                rootView.findViewById(R.id.itemName),
                rootView.findViewById(R.id.itemType));
    }
}
