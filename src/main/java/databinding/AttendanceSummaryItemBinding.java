/*
 * Binds one attendance summary card: a name, five counts and five values for absent, intramural,
 * justified, remote and unknown, an expand ImageView, a clickable overlay View and a LinearLayout
 * of details, all under a CardView root. Creation runs inflate, then bind, which looks up each of
 * the fourteen children once. The count and value fields come in pairs per category, though the
 * absent value is named valueAbsence.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import pl.lodz.uni.musos.R;

/** Binding of attendance_summary_item. */
public final class AttendanceSummaryItemBinding {
    public final CardView rootView;
    public final TextView absentCount;
    public final ImageView btnExpand;
    /**
     * Typed as plain View, so any view class may sit under this id; only its reference is kept.
     */
    public final View clickableOverlay;
    /**
     * Exposed as a LinearLayout, so the view carrying the groupDetails id must be one, or bind
     * throws ClassCastException.
     */
    public final LinearLayout groupDetails;
    public final TextView intramuralCount;
    public final TextView justifiedCount;
    public final TextView name;
    public final TextView remoteCount;
    public final TextView unknownCount;
    public final TextView valueAbsence;
    public final TextView valueIntramural;
    public final TextView valueJustified;
    public final TextView valueRemote;
    public final TextView valueUnknown;

    public AttendanceSummaryItemBinding(CardView rootView, TextView absentCount, ImageView btnExpand, View clickableOverlay, LinearLayout groupDetails, TextView intramuralCount, TextView justifiedCount, TextView name, TextView remoteCount, TextView unknownCount, TextView valueAbsence, TextView valueIntramural, TextView valueJustified, TextView valueRemote, TextView valueUnknown) {
        this.rootView = rootView;
        this.absentCount = absentCount;
        this.btnExpand = btnExpand;
        this.clickableOverlay = clickableOverlay;
        this.groupDetails = groupDetails;
        this.intramuralCount = intramuralCount;
        this.justifiedCount = justifiedCount;
        this.name = name;
        this.remoteCount = remoteCount;
        this.unknownCount = unknownCount;
        this.valueAbsence = valueAbsence;
        this.valueIntramural = valueIntramural;
        this.valueJustified = valueJustified;
        this.valueRemote = valueRemote;
        this.valueUnknown = valueUnknown;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static AttendanceSummaryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent is passed for layout params only. The root joins parent only when attachToParent is
     * true, and that requires a non-null parent.
     */
    public static AttendanceSummaryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_summary_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fourteen lookups in the constructor's order. With ten TextViews in a row, a swapped pair
     * would still compile and put one category's number in another category's field.
     */
    public static AttendanceSummaryItemBinding bind(View rootView) {
        return new AttendanceSummaryItemBinding((CardView) rootView,
                rootView.findViewById(R.id.absentCount),
                rootView.findViewById(R.id.btnExpand),
                rootView.findViewById(R.id.clickableOverlay),
                rootView.findViewById(R.id.groupDetails),
                rootView.findViewById(R.id.intramuralCount),
                rootView.findViewById(R.id.justifiedCount),
                rootView.findViewById(R.id.name),
                rootView.findViewById(R.id.remoteCount),
                rootView.findViewById(R.id.unknownCount),
                rootView.findViewById(R.id.valueAbsence),
                rootView.findViewById(R.id.valueIntramural),
                rootView.findViewById(R.id.valueJustified),
                rootView.findViewById(R.id.valueRemote),
                rootView.findViewById(R.id.valueUnknown));
    }
}
