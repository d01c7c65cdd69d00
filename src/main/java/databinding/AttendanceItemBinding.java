/*
 * Binds one attendance row: person and position TextViews, a dotsMore ImageView and two Guidelines
 * under a ConstraintLayout root, built by inflate and then bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import pl.lodz.uni.musos.R;

/** Binding of attendance_item. */
public final class AttendanceItemBinding {
    public final ConstraintLayout rootView;
    public final ImageView dotsMore;
    /**
     * Guidelines only position other children and draw nothing. Holding a reference lets code
     * change where each one sits, which moves the children constrained to it.
     */
    public final Guideline guideline1;
    public final Guideline guideline2;
    public final TextView person;
    public final TextView position;

    public AttendanceItemBinding(ConstraintLayout rootView, ImageView dotsMore, Guideline guideline1, Guideline guideline2, TextView person, TextView position) {
        this.rootView = rootView;
        this.dotsMore = dotsMore;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.person = person;
        this.position = position;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AttendanceItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added to parent only when attachToParent is true, and that case needs parent to
     * be non-null.
     */
    public static AttendanceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any id absent from attendance_item leaves its field null, so code that touches dotsMore or
     * the guidelines depends on the layout declaring them.
     */
    public static AttendanceItemBinding bind(View rootView) {
        return new AttendanceItemBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.dotsMore),
                rootView.findViewById(R.id.guideline1),
                rootView.findViewById(R.id.guideline2),
                rootView.findViewById(R.id.person),
                rootView.findViewById(R.id.position));
    }
}
