/*
 * Holds the views of the registrations_public_note layout. inflate builds the layout, optionally
 * adds it to a parent, and hands it to bind, which casts the root to ConstraintLayout and looks up
 * noteText by id. The inflater is always called with attachToParent false, so that the returned
 * view is the layout root rather than the parent. Attaching is then done by hand.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.lodz.uni.musos.R;

/** Binding of registrations_public_note: the public note dialog. */
public final class RegistrationsPublicNoteBinding {
    private final ConstraintLayout rootView;
    public final TextView noteText;

    public RegistrationsPublicNoteBinding(ConstraintLayout rootView, TextView noteText) {
        this.rootView = rootView;
        this.noteText = noteText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RegistrationsPublicNoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegistrationsPublicNoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_public_note, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationsPublicNoteBinding bind(View rootView) {
        return new RegistrationsPublicNoteBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.noteText));
    }
}
