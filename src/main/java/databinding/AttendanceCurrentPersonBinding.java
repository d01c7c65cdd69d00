/*
 * Gives typed access to the current person's name and number TextViews under a ConstraintLayout
 * root, built by inflate then bind, or by bind alone on an already inflated tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import pl.lodz.uni.musos.R;

/** Binding of attendance_current_person. */
public final class AttendanceCurrentPersonBinding {
    public final ConstraintLayout rootView;
    public final TextView nameText;
    public final TextView numberText;

    /**
     * Public, so a binding can also be assembled from views the caller already has, bypassing the
     * id lookups in bind.
     */
    public AttendanceCurrentPersonBinding(ConstraintLayout rootView, TextView nameText, TextView numberText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.numberText = numberText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AttendanceCurrentPersonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AttendanceCurrentPersonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_current_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires the tree's root itself to be a ConstraintLayout, otherwise ClassCastException. Both
     * TextViews are searched by id from that root down, and a missing id leaves its field null.
     */
    public static AttendanceCurrentPersonBinding bind(View rootView) {
        return new AttendanceCurrentPersonBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.nameText),
                rootView.findViewById(R.id.numberText));
    }
}
