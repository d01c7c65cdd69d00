/*
 * Binds the attendance-taking screen, whose tree has a NestedScrollView root and contains five
 * ImageButtons with matching labels and AttendanceModeGroup views, a current-person view, two
 * header views, a RecyclerView of remaining people and a separator. The inflate overloads turn
 * attendance_fragment into that tree, and bind resolves all twenty child views in one pass.
 * Fragment code then works with typed fields, including the project's custom view classes, without
 * casting.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import pl.edu.velvaro.mobilny.attendance.AttendanceCurrentPersonView;
import pl.edu.velvaro.mobilny.attendance.AttendanceListAttendanceItemView;
import pl.edu.velvaro.mobilny.attendance.AttendanceListHeaderView;
import pl.edu.velvaro.mobilny.attendance.AttendanceModeGroup;
import pl.lodz.uni.musos.R;

/** Binding of attendance_fragment. */
public final class AttendanceFragmentBinding {
    /**
     * Root of the layout and so the single view to attach. bind throws ClassCastException unless
     * the inflated root is a NestedScrollView.
     */
    public final NestedScrollView rootView;
    public final ImageButton buttonAbsent;
    public final ImageButton buttonIntramural;
    public final ImageButton buttonJustified;
    public final ImageButton buttonPresent;
    public final ImageButton buttonRemote;
    /**
     * Custom view types from the attendance package. The generic findViewById call casts to them,
     * so the layout must declare these exact classes, or subclasses, for these ids.
     */
    public final AttendanceCurrentPersonView currentPerson;
    public final AttendanceModeGroup groupAbsent;
    public final AttendanceModeGroup groupIntramural;
    public final AttendanceModeGroup groupJustified;
    public final AttendanceModeGroup groupPresent;
    public final AttendanceModeGroup groupRemote;
    /**
     * Typed as AttendanceListAttendanceItemView even though it is named header, so whatever view
     * carries the header id must be of that class.
     */
    public final AttendanceListAttendanceItemView header;
    public final TextView labelAbsent;
    public final TextView labelIntramural;
    public final TextView labelJustified;
    public final TextView labelPresent;
    public final TextView labelRemote;
    public final AttendanceListHeaderView listHeader;
    /**
     * bind only finds this RecyclerView; setting an adapter or layout manager is left to the code
     * holding the binding.
     */
    public final RecyclerView remainingPeople;
    public final View separator;

    public AttendanceFragmentBinding(NestedScrollView rootView, ImageButton buttonAbsent, ImageButton buttonIntramural, ImageButton buttonJustified, ImageButton buttonPresent, ImageButton buttonRemote, AttendanceCurrentPersonView currentPerson, AttendanceModeGroup groupAbsent, AttendanceModeGroup groupIntramural, AttendanceModeGroup groupJustified, AttendanceModeGroup groupPresent, AttendanceModeGroup groupRemote, AttendanceListAttendanceItemView header, TextView labelAbsent, TextView labelIntramural, TextView labelJustified, TextView labelPresent, TextView labelRemote, AttendanceListHeaderView listHeader, RecyclerView remainingPeople, View separator) {
        this.rootView = rootView;
        this.buttonAbsent = buttonAbsent;
        this.buttonIntramural = buttonIntramural;
        this.buttonJustified = buttonJustified;
        this.buttonPresent = buttonPresent;
        this.buttonRemote = buttonRemote;
        this.currentPerson = currentPerson;
        this.groupAbsent = groupAbsent;
        this.groupIntramural = groupIntramural;
        this.groupJustified = groupJustified;
        this.groupPresent = groupPresent;
        this.groupRemote = groupRemote;
        this.header = header;
        this.labelAbsent = labelAbsent;
        this.labelIntramural = labelIntramural;
        this.labelJustified = labelJustified;
        this.labelPresent = labelPresent;
        this.labelRemote = labelRemote;
        this.listHeader = listHeader;
        this.remainingPeople = remainingPeople;
        this.separator = separator;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static AttendanceFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches through parent.addView after inflating, so a true attachToParent with a null parent
     * throws NullPointerException. With false, the root is returned detached.
     */
    public static AttendanceFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Twenty lookups feed the constructor by position. Keeping this list and the parameter list in
     * the same order is the only thing that maps each id to its field: several neighbours share a
     * type, so a swap would still compile.
     */
    public static AttendanceFragmentBinding bind(View rootView) {
        return new AttendanceFragmentBinding((NestedScrollView) rootView,
                rootView.findViewById(R.id.buttonAbsent),
                rootView.findViewById(R.id.buttonIntramural),
                rootView.findViewById(R.id.buttonJustified),
                rootView.findViewById(R.id.buttonPresent),
                rootView.findViewById(R.id.buttonRemote),
                rootView.findViewById(R.id.currentPerson),
                rootView.findViewById(R.id.groupAbsent),
                rootView.findViewById(R.id.groupIntramural),
                rootView.findViewById(R.id.groupJustified),
                rootView.findViewById(R.id.groupPresent),
                rootView.findViewById(R.id.groupRemote),
                rootView.findViewById(R.id.header),
                rootView.findViewById(R.id.labelAbsent),
                rootView.findViewById(R.id.labelIntramural),
                rootView.findViewById(R.id.labelJustified),
                rootView.findViewById(R.id.labelPresent),
                rootView.findViewById(R.id.labelRemote),
                rootView.findViewById(R.id.listHeader),
                rootView.findViewById(R.id.remainingPeople),
                rootView.findViewById(R.id.separator));
    }
}
