/*
 * Holds typed references to the views of attendance_user_lists_fragment: a barrier, an icon, a
 * message text and a RecyclerView. inflate inflates the layout without attaching it, adds it to
 * the parent when asked, and then calls bind. bind finds each child by id once. The public
 * constructor lets a caller build the binding from views it already has.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import pl.lodz.uni.musos.R;

/** Binding of attendance_user_lists_fragment. */
public final class AttendanceUserListsFragmentBinding {
    public final ConstraintLayout rootView;
    public final Barrier barrier;
    public final ImageView icon;
    public final TextView message;
    public final RecyclerView recyclerView;

    /**
     * Stores the given views as they are, with no checks, so null arguments become null fields.
     */
    public AttendanceUserListsFragmentBinding(ConstraintLayout rootView, Barrier barrier, ImageView icon, TextView message, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.icon = icon;
        this.message = message;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AttendanceUserListsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AttendanceUserListsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach set to false, inflate returns the layout root itself, which bind needs. When
        // attachToParent is true, parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.attendance_user_lists_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AttendanceUserListsFragmentBinding bind(View rootView) {
        // The root must be a ConstraintLayout, or the cast throws. Children whose ids are absent
        // come back null from findViewById.
        return new AttendanceUserListsFragmentBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.barrier),
                rootView.findViewById(R.id.icon),
                rootView.findViewById(R.id.message),
                rootView.findViewById(R.id.recyclerView));
    }
}
