/*
 * Wraps the meeting_item_group_entry layout, a LinearLayout with two text views, in final fields
 * that are filled once by bind. The constructor is public, so an instance can also be built from
 * views already in hand, with no lookup at all.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of meeting_item_group_entry. */
public final class MeetingItemGroupEntryBinding {
    private final LinearLayout rootView;
    public final TextView textViewCourseName;
    public final TextView textViewDescription;

    public MeetingItemGroupEntryBinding(LinearLayout rootView, TextView textViewCourseName, TextView textViewDescription) {
        this.rootView = rootView;
        this.textViewCourseName = textViewCourseName;
        this.textViewDescription = textViewDescription;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeetingItemGroupEntryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeetingItemGroupEntryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.meeting_item_group_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Both lookups return TextView and reach the constructor by position, so swapping the two id
     * lines would still compile but would put the course-name view into textViewDescription.
     */
    public static MeetingItemGroupEntryBinding bind(View rootView) {
        return new MeetingItemGroupEntryBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.textViewCourseName),
                rootView.findViewById(R.id.textViewDescription));
    }
}
