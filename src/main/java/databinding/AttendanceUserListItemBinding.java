/*
 * Binds one attendance_user_list_item card and exposes its mode, course id, course name and date
 * texts and an arrow image as final fields. inflate builds the card and passes its root to bind,
 * which resolves each child once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import pl.lodz.uni.musos.R;

/** Binding of attendance_user_list_item. */
public final class AttendanceUserListItemBinding {
    public final CardView rootView;
    public final TextView attendanceMode;
    public final TextView courseId;
    public final TextView courseName;
    public final TextView date;
    public final ImageView imageViewArrow;

    /**
     * Public, letting a caller wrap views it already has without any lookup or null check.
     */
    public AttendanceUserListItemBinding(CardView rootView, TextView attendanceMode, TextView courseId, TextView courseName, TextView date, ImageView imageViewArrow) {
        this.rootView = rootView;
        this.attendanceMode = attendanceMode;
        this.courseId = courseId;
        this.courseName = courseName;
        this.date = date;
        this.imageViewArrow = imageViewArrow;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static AttendanceUserListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AttendanceUserListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, if any, gives layout parameters only. With attachToParent true, a null
        // parent makes addView throw.
        View root = inflater.inflate(R.layout.attendance_user_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AttendanceUserListItemBinding bind(View rootView) {
        // A root that is not a CardView throws ClassCastException. The four TextView lookups must
        // stay in constructor order, since a swap compiles but fills the wrong field. Ids absent
        // from the layout leave their fields null.
        return new AttendanceUserListItemBinding((CardView) rootView,
                rootView.findViewById(R.id.attendanceMode),
                rootView.findViewById(R.id.courseId),
                rootView.findViewById(R.id.courseName),
                rootView.findViewById(R.id.date),
                rootView.findViewById(R.id.imageViewArrow));
    }
}
