/*
 * Holds the views of the delete-note layout so callers use typed fields instead of repeated id
 * lookups. Both inflate overloads build the tree and pass its root to bind, which finds titleText
 * by id and wraps it with the LinearLayout root.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_meeting_delete_note: the question of the delete-note dialog. */
public final class RegistrationsMeetingDeleteNoteBinding {
    private final LinearLayout rootView;
    public final TextView titleText;

    private RegistrationsMeetingDeleteNoteBinding(LinearLayout rootView, TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RegistrationsMeetingDeleteNoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. Inflating with false and adding the
     * root afterwards still lets parent supply the root's LayoutParams. It also keeps the returned
     * view the root itself rather than parent, which bind needs.
     */
    public static RegistrationsMeetingDeleteNoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_meeting_delete_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationsMeetingDeleteNoteBinding bind(View rootView) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout. A missing
        // titleText id gives a null field, because the lookup is stored without a check.
        return new RegistrationsMeetingDeleteNoteBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.titleText));
    }
}
