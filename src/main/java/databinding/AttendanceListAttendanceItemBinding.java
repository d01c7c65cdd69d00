/*
 * Binds a single attendance entry of a list: TextViews for mode, date and time, and two ImageViews
 * named arrow and remove, all under a ConstraintLayout root. Instances come from inflate, which
 * delegates the id lookups to bind, or from bind called directly on an existing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import pl.lodz.uni.musos.R;

/** Binding of attendance_list_attendance_item. */
public final class AttendanceListAttendanceItemBinding {
    public final ConstraintLayout rootView;
    public final TextView attendanceMode;
    public final TextView date;
    public final ImageView imageViewArrow;
    public final ImageView imageViewRemove;
    public final TextView time;

    public AttendanceListAttendanceItemBinding(ConstraintLayout rootView, TextView attendanceMode, TextView date, ImageView imageViewArrow, ImageView imageViewRemove, TextView time) {
        this.rootView = rootView;
        this.attendanceMode = attendanceMode;
        this.date = date;
        this.imageViewArrow = imageViewArrow;
        this.imageViewRemove = imageViewRemove;
        this.time = time;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AttendanceListAttendanceItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Hands parent to the inflater only to shape layout params, then attaches the root itself when
     * asked. With attachToParent true, a null parent throws NullPointerException.
     */
    public static AttendanceListAttendanceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_list_attendance_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * One lookup per field, in constructor order. A missing id gives a null field.
     */
    public static AttendanceListAttendanceItemBinding bind(View rootView) {
        return new AttendanceListAttendanceItemBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.attendanceMode),
                rootView.findViewById(R.id.date),
                rootView.findViewById(R.id.imageViewArrow),
                rootView.findViewById(R.id.imageViewRemove),
                rootView.findViewById(R.id.time));
    }
}
