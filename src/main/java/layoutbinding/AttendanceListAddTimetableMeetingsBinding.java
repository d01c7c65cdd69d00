/*
 * Holds typed references to the views of attendance_list_add_timetable_meetings: a button with its
 * message text, plus start and end guidelines. inflate inflates the layout unattached, attaches it
 * itself when asked, and then calls bind. bind finds each child by id and builds the binding.
 * Because the constructor is public, a binding can also be made from views the caller already
 * holds, without going through the layout lookup.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import pl.lodz.uni.musos.R;

/** Binding of attendance_list_add_timetable_meetings. */
public final class AttendanceListAddTimetableMeetingsBinding {
    public final ConstraintLayout rootView;
    public final Button addGroupMeetingsButton;
    public final TextView addGroupMeetingsMessage;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;

    /**
     * The constructor only stores its arguments and checks none of them, so any field may be null
     * if a null view is passed in.
     */
    public AttendanceListAddTimetableMeetingsBinding(ConstraintLayout rootView, Button addGroupMeetingsButton, TextView addGroupMeetingsMessage, Guideline guidelineEnd, Guideline guidelineStart) {
        this.rootView = rootView;
        this.addGroupMeetingsButton = addGroupMeetingsButton;
        this.addGroupMeetingsMessage = addGroupMeetingsMessage;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AttendanceListAddTimetableMeetingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AttendanceListAddTimetableMeetingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false here so that the returned view is this layout's root and not the parent.
        // Attaching happens below, which requires a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.attendance_list_add_timetable_meetings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AttendanceListAddTimetableMeetingsBinding bind(View rootView) {
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. An id
        // missing from the tree leaves its field null instead of failing here.
        return new AttendanceListAddTimetableMeetingsBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.addGroupMeetingsButton),
                rootView.findViewById(R.id.addGroupMeetingsMessage),
                rootView.findViewById(R.id.guidelineEnd),
                rootView.findViewById(R.id.guidelineStart));
    }
}
