package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * Binding of fragment_timetable_activity_view: a class card of the timetable. The day layout reads
 * the views under the names of their roles (timeView/timeText = time, color = background, type =
 * class type, title = course name, map = address, location = room number,
 * hiddenIfNoLocationAvailable = lower background, guidelineLeft = guideline).
 */
public final class DashboardBinding {
    private final ConstraintLayout rootView;
    public final View color;
    public final Guideline guidelineLeft;
    public final View hiddenIfNoLocationAvailable;
    public final TextView map;
    public final TextView textViewAddress;
    public final TextView type;
    public final TextView textViewClasstype;
    public final TextView textViewCourseCode;
    public final TextView title;
    public final TextView textViewCourseName;
    public final TextView textViewLecturers;
    public final TextView location;
    public final TextView timeView;
    public final TextView timeText;

    public DashboardBinding(ConstraintLayout rootView, View background, Guideline guideline, View lowerBackground,
            TextView textViewAddress, TextView textViewClasstype, TextView textViewCourseCode,
            TextView textViewCourseName, TextView textViewLecturers, TextView textViewRoomNumber,
            TextView textViewTime) {
        this.rootView = rootView;
        this.color = background;
        this.guidelineLeft = guideline;
        this.hiddenIfNoLocationAvailable = lowerBackground;
        this.map = textViewAddress;
        this.textViewAddress = textViewAddress;
        this.type = textViewClasstype;
        this.textViewClasstype = textViewClasstype;
        this.textViewCourseCode = textViewCourseCode;
        this.title = textViewCourseName;
        this.textViewCourseName = textViewCourseName;
        this.textViewLecturers = textViewLecturers;
        this.location = textViewRoomNumber;
        this.timeView = textViewTime;
        this.timeText = textViewTime;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
