/*
 * Binds a group card with title and count TextViews, an expand ImageView, a RecyclerView and a
 * separator View under a CardView root. inflate creates the tree, and bind fills the six fields
 * from it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import pl.lodz.uni.musos.R;

/** Binding of attendance_mode_group. */
public final class AttendanceModeGroupBinding {
    public final CardView rootView;
    public final TextView count;
    public final ImageView expand;
    /**
     * Named itemsPresent and found by that id alone. The RecyclerView gets no adapter or layout
     * manager here.
     */
    public final RecyclerView itemsPresent;
    /**
     * Plain View, so any view class may carry the separator id.
     */
    public final View separator;
    public final TextView title;

    public AttendanceModeGroupBinding(CardView rootView, TextView count, ImageView expand, RecyclerView itemsPresent, View separator, TextView title) {
        this.rootView = rootView;
        this.count = count;
        this.expand = expand;
        this.itemsPresent = itemsPresent;
        this.separator = separator;
        this.title = title;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static AttendanceModeGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AttendanceModeGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_mode_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException unless the root is a CardView. Missing child ids produce null
     * fields.
     */
    public static AttendanceModeGroupBinding bind(View rootView) {
        return new AttendanceModeGroupBinding((CardView) rootView,
                rootView.findViewById(R.id.count),
                rootView.findViewById(R.id.expand),
                rootView.findViewById(R.id.itemsPresent),
                rootView.findViewById(R.id.separator),
                rootView.findViewById(R.id.title));
    }
}
