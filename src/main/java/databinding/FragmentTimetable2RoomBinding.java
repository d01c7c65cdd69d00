/*
 * Gives typed access to the views of fragment_timetable2_room. It has the same period tabs and
 * TimetablePageLayout as the list binding, plus a room header with an expand icon and detail rows
 * for building, room, faculties and attributes. inflate creates the tree detached and, if asked,
 * adds it to the parent before calling bind, which resolves twenty-six children by id once. Like
 * the list binding, it has no single-argument inflate, so callers pass a parent or null
 * explicitly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout;
import pl.lodz.uni.musos.R;

/** Binding of fragment_timetable2_room: the room label, its folding building details and the day pager. */
public final class FragmentTimetable2RoomBinding {
    private final LinearLayout rootView;
    public final HorizontalScrollView horizontalScrollView;
    public final TimetablePageLayout layout;
    public final TextView textViewToday;
    public final TextView textViewTomorrow;
    public final TextView textViewWeek;
    public final TextView textViewNextWeek;
    public final TextView textViewAnotherWeek;
    /**
     * In the slot after the tabs where the list binding has textViewSingleDay, this binding has
     * textViewDate.
     */
    public final TextView textViewDate;
    /**
     * Only the reference is held here; this class sets no listener or visibility on it or on the
     * detail rows.
     */
    public final ImageView iconExpandDetails;
    public final TextView textViewRoomWithNumber;
    public final ImageView iconBuilding;
    public final TextView textViewBuilding;
    public final TextView textViewCampusName;
    public final TextView textViewBuildingCodes;
    public final TextView textViewBuildingAddress;
    /**
     * Separators are typed as plain View, so a view of any class under these ids binds without a
     * cast failure.
     */
    public final View viewSeparatorRoom;
    public final TextView textViewRoom;
    public final TextView textViewRoomNumber;
    public final View viewSeparatorFaculty;
    public final ImageView iconFaculty;
    public final TextView textViewFaculty;
    /**
     * Typed as a LinearLayout container, unlike the TextView rows around it.
     */
    public final LinearLayout layoutFaculties;
    public final View viewSeparatorAttributes;
    public final ImageView iconAttributes;
    public final TextView textViewAttributes;
    public final TextView textViewAttributesList;

    /**
     * Private and called only from bind; it stores the root and the twenty-six children unchanged,
     * with no null checks.
     */
    private FragmentTimetable2RoomBinding(LinearLayout rootView, HorizontalScrollView horizontalScrollView, TimetablePageLayout layout, TextView textViewToday, TextView textViewTomorrow, TextView textViewWeek, TextView textViewNextWeek, TextView textViewAnotherWeek, TextView textViewDate, ImageView iconExpandDetails, TextView textViewRoomWithNumber, ImageView iconBuilding, TextView textViewBuilding, TextView textViewCampusName, TextView textViewBuildingCodes, TextView textViewBuildingAddress, View viewSeparatorRoom, TextView textViewRoom, TextView textViewRoomNumber, View viewSeparatorFaculty, ImageView iconFaculty, TextView textViewFaculty, LinearLayout layoutFaculties, View viewSeparatorAttributes, ImageView iconAttributes, TextView textViewAttributes, TextView textViewAttributesList) {
        this.rootView = rootView;
        this.horizontalScrollView = horizontalScrollView;
        this.layout = layout;
        this.textViewToday = textViewToday;
        this.textViewTomorrow = textViewTomorrow;
        this.textViewWeek = textViewWeek;
        this.textViewNextWeek = textViewNextWeek;
        this.textViewAnotherWeek = textViewAnotherWeek;
        this.textViewDate = textViewDate;
        this.iconExpandDetails = iconExpandDetails;
        this.textViewRoomWithNumber = textViewRoomWithNumber;
        this.iconBuilding = iconBuilding;
        this.textViewBuilding = textViewBuilding;
        this.textViewCampusName = textViewCampusName;
        this.textViewBuildingCodes = textViewBuildingCodes;
        this.textViewBuildingAddress = textViewBuildingAddress;
        this.viewSeparatorRoom = viewSeparatorRoom;
        this.textViewRoom = textViewRoom;
        this.textViewRoomNumber = textViewRoomNumber;
        this.viewSeparatorFaculty = viewSeparatorFaculty;
        this.iconFaculty = iconFaculty;
        this.textViewFaculty = textViewFaculty;
        this.layoutFaculties = layoutFaculties;
        this.viewSeparatorAttributes = viewSeparatorAttributes;
        this.iconAttributes = iconAttributes;
        this.textViewAttributes = textViewAttributes;
        this.textViewAttributesList = textViewAttributesList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTimetable2RoomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params, and the inflater never attaches. The addView
        // below attaches when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_timetable2_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout; otherwise the cast throws ClassCastException before any
     * lookup.
     */
    public static FragmentTimetable2RoomBinding bind(View rootView) {
        // Each lookup searches the tree under the root, so a bind runs twenty-six searches;
        // keeping the instance avoids repeating them. The ids must match the constructor order
        // exactly, because many neighbouring parameters share the TextView type and a swap would
        // still compile.
        return new FragmentTimetable2RoomBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.horizontalScrollView),
                rootView.findViewById(R.id.layout),
                rootView.findViewById(R.id.textViewToday),
                rootView.findViewById(R.id.textViewTomorrow),
                rootView.findViewById(R.id.textViewWeek),
                rootView.findViewById(R.id.textViewNextWeek),
                rootView.findViewById(R.id.textViewAnotherWeek),
                rootView.findViewById(R.id.textViewDate),
                rootView.findViewById(R.id.iconExpandDetails),
                rootView.findViewById(R.id.textViewRoomWithNumber),
                rootView.findViewById(R.id.iconBuilding),
                rootView.findViewById(R.id.textViewBuilding),
                rootView.findViewById(R.id.textViewCampusName),
                rootView.findViewById(R.id.textViewBuildingCodes),
                rootView.findViewById(R.id.textViewBuildingAddress),
                rootView.findViewById(R.id.viewSeparatorRoom),
                rootView.findViewById(R.id.textViewRoom),
                rootView.findViewById(R.id.textViewRoomNumber),
                rootView.findViewById(R.id.viewSeparatorFaculty),
                rootView.findViewById(R.id.iconFaculty),
                rootView.findViewById(R.id.textViewFaculty),
                rootView.findViewById(R.id.layoutFaculties),
                rootView.findViewById(R.id.viewSeparatorAttributes),
                rootView.findViewById(R.id.iconAttributes),
                rootView.findViewById(R.id.textViewAttributes),
                rootView.findViewById(R.id.textViewAttributesList));
    }
}
