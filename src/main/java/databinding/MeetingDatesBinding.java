/*
 * Gives typed access to the views inflated from fragment_timetable_activity_view_big: text fields
 * for time, class type, course, lecturers, building, address and room, plus two image buttons, an
 * image and a panel. inflate builds that tree, optionally attaches it, and passes the root to
 * bind. bind casts the root to LinearLayout and resolves the twelve other views by id, in the
 * order the private constructor expects.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_timetable_activity_view_big: the class details dialog. */
public final class MeetingDatesBinding {
    /**
     * Private root, reachable only through getRoot.
     */
    private final LinearLayout rootView;
    public final TextView textViewTime;
    public final TextView textViewClasstype;
    public final TextView textViewCourseCode;
    public final TextView textViewCourseName;
    public final TextView textViewLecturers;
    public final TextView textViewBuildingName;
    public final TextView textViewAddress;
    public final TextView textViewRoomNumber;
    public final ImageButton imageButtonLocation;
    public final ImageView imageRoom;
    public final LinearLayout timetablePanel;
    public final ImageButton imageButtonAddMeeting;

    /**
     * Eight TextView parameters come in a row, so reordering the lookups in bind would still
     * compile but fill the wrong text fields; both lists must change together.
     */
    private MeetingDatesBinding(LinearLayout rootView, TextView textViewTime, TextView textViewClasstype, TextView textViewCourseCode, TextView textViewCourseName, TextView textViewLecturers, TextView textViewBuildingName, TextView textViewAddress, TextView textViewRoomNumber, ImageButton imageButtonLocation, ImageView imageRoom, LinearLayout timetablePanel, ImageButton imageButtonAddMeeting) {
        this.rootView = rootView;
        this.textViewTime = textViewTime;
        this.textViewClasstype = textViewClasstype;
        this.textViewCourseCode = textViewCourseCode;
        this.textViewCourseName = textViewCourseName;
        this.textViewLecturers = textViewLecturers;
        this.textViewBuildingName = textViewBuildingName;
        this.textViewAddress = textViewAddress;
        this.textViewRoomNumber = textViewRoomNumber;
        this.imageButtonLocation = imageButtonLocation;
        this.imageRoom = imageRoom;
        this.timetablePanel = timetablePanel;
        this.imageButtonAddMeeting = imageButtonAddMeeting;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No single-argument overload exists here, so a detached tree is made by passing null and
     * false. Passing true with a null parent fails in addView.
     */
    public static MeetingDatesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_timetable_activity_view_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeetingDatesBinding bind(View rootView) {
        // A missing id leaves a null field rather than raising an error. Only a view of the wrong
        // class fails here, with ClassCastException, for example a root that is not a
        // LinearLayout.
        return new MeetingDatesBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.textViewTime),
                rootView.findViewById(R.id.textViewClasstype),
                rootView.findViewById(R.id.textViewCourseCode),
                rootView.findViewById(R.id.textViewCourseName),
                rootView.findViewById(R.id.textViewLecturers),
                rootView.findViewById(R.id.textViewBuildingName),
                rootView.findViewById(R.id.textViewAddress),
                rootView.findViewById(R.id.textViewRoomNumber),
                rootView.findViewById(R.id.imageButtonLocation),
                rootView.findViewById(R.id.imageRoom),
                rootView.findViewById(R.id.timetablePanel),
                rootView.findViewById(R.id.imageButtonAddMeeting));
    }
}
