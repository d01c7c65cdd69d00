/*
 * Binds the course header of the attendance list: course name and description TextViews plus
 * add-meeting and edit ImageButtons in a ConstraintLayout. Inflating builds the tree and bind
 * fills the fields, which stay fixed to that tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import pl.lodz.uni.musos.R;

/** Binding of attendance_list_header. */
public final class AttendanceListHeaderBinding {
    public final ConstraintLayout rootView;
    /**
     * The buttons are only found here; click listeners must be attached by the code holding the
     * binding.
     */
    public final ImageButton addMeetingButton;
    public final ImageButton editButton;
    public final TextView textViewCourseDescription;
    public final TextView textViewCourseName;

    public AttendanceListHeaderBinding(ConstraintLayout rootView, ImageButton addMeetingButton, ImageButton editButton, TextView textViewCourseDescription, TextView textViewCourseName) {
        this.rootView = rootView;
        this.addMeetingButton = addMeetingButton;
        this.editButton = editButton;
        this.textViewCourseDescription = textViewCourseDescription;
        this.textViewCourseName = textViewCourseName;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AttendanceListHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true calls parent.addView, so parent must not be null in that case.
     */
    public static AttendanceListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout or the cast throws ClassCastException. Each of the four
     * ids is then searched once.
     */
    public static AttendanceListHeaderBinding bind(View rootView) {
        return new AttendanceListHeaderBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.addMeetingButton),
                rootView.findViewById(R.id.editButton),
                rootView.findViewById(R.id.textViewCourseDescription),
                rootView.findViewById(R.id.textViewCourseName));
    }
}
