/*
 * Binds the meeting_timetable_list_item layout, rooted at a CardView, to fourteen typed child-view
 * fields that bind fills in one pass. The inflate overloads create the view tree and hand it to
 * bind. bind can also be called on its own with a view that was inflated elsewhere. Because the
 * fields are final, a binding keeps pointing at the views of the tree it was made from for its
 * whole life.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.lodz.uni.musos.R;

/** Binding of meeting_timetable_list_item: one meeting date of the person's meetings timetable. */
public final class MeetingTimetableListItemBinding {
    private final CardView rootView;
    public final ImageButton addToCalendar;
    /**
     * Both Barrier fields are ConstraintLayout helpers that draw nothing; each only sets a
     * constraint line from the views it references.
     */
    public final Barrier barrier;
    public final Barrier barrier1;
    /**
     * clickableOverlay and separator are typed as plain View, so only View methods such as
     * setOnClickListener or setVisibility are available without a cast.
     */
    public final View clickableOverlay;
    public final ConstraintLayout groupDetails;
    public final LinearLayout groupsList;
    public final ImageButton iconExpandDetails;
    public final ImageView iconLocation;
    public final TextView meetingLocation;
    public final TextView meetingName;
    public final TextView meetingOpenLabel;
    public final TextView meetingTime;
    public final View separator;
    public final TextView textViewGroups;

    public MeetingTimetableListItemBinding(CardView rootView, ImageButton addToCalendar, Barrier barrier,
            Barrier barrier1, View clickableOverlay, ConstraintLayout groupDetails, LinearLayout groupsList,
            ImageButton iconExpandDetails, ImageView iconLocation, TextView meetingLocation,
            TextView meetingName, TextView meetingOpenLabel, TextView meetingTime, View separator,
            TextView textViewGroups) {
        this.rootView = rootView;
        this.addToCalendar = addToCalendar;
        this.barrier = barrier;
        this.barrier1 = barrier1;
        this.clickableOverlay = clickableOverlay;
        this.groupDetails = groupDetails;
        this.groupsList = groupsList;
        this.iconExpandDetails = iconExpandDetails;
        this.iconLocation = iconLocation;
        this.meetingLocation = meetingLocation;
        this.meetingName = meetingName;
        this.meetingOpenLabel = meetingOpenLabel;
        this.meetingTime = meetingTime;
        this.separator = separator;
        this.textViewGroups = textViewGroups;
    }

    public CardView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so LayoutInflater drops the root's layout_ attributes from the XML,
     * and the caller must give the CardView layout parameters itself if it needs them.
     */
    public static MeetingTimetableListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so a non-null parent can still supply layout parameters, then adds the
     * view explicitly; attachToParent true with a null parent fails in addView with a
     * NullPointerException.
     */
    public static MeetingTimetableListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.meeting_timetable_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups are passed to the constructor by position; barrier and barrier1, and the four
     * TextViews from meetingLocation to meetingTime, share a type, so reordering those lines
     * compiles but binds the wrong views, while a view whose class does not match its parameter
     * throws ClassCastException.
     */
    public static MeetingTimetableListItemBinding bind(View rootView) {
        return new MeetingTimetableListItemBinding((CardView) rootView,
                rootView.findViewById(R.id.addToCalendar),
                rootView.findViewById(R.id.barrier),
                rootView.findViewById(R.id.barrier1),
                rootView.findViewById(R.id.clickableOverlay),
                rootView.findViewById(R.id.groupDetails),
                rootView.findViewById(R.id.groupsList),
                rootView.findViewById(R.id.iconExpandDetails),
                rootView.findViewById(R.id.iconLocation),
                rootView.findViewById(R.id.meetingLocation),
                rootView.findViewById(R.id.meetingName),
                rootView.findViewById(R.id.meetingOpenLabel),
                rootView.findViewById(R.id.meetingTime),
                rootView.findViewById(R.id.separator),
                rootView.findViewById(R.id.textViewGroups));
    }
}
