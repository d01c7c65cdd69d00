/*
 * Gives typed access to one row of fragment_umail_history_item under a FrameLayout root: delete
 * and resend icons, date, status, status label and title, plus their ConstraintLayout container. A
 * row comes either from inflate, which builds and optionally attaches the tree, or from bind on an
 * existing tree. All references are resolved once and are final.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import pl.lodz.uni.musos.R;

/** Binding of fragment_umail_history_item. */
public final class FragmentUmailHistoryItemBinding {
    /**
     * Public here, unlike the private roots of the survey, timetable and unit bindings, so callers
     * can read it directly as well as through getRoot.
     */
    public final FrameLayout rootView;
    public final ImageView imgUmailHistoryItemDelete;
    public final ImageView imgUmailHistoryItemResend;
    public final TextView textViewUmailHistoryItemDate;
    public final TextView textViewUmailHistoryItemStatus;
    public final TextView textViewUmailHistoryItemStatusLabel;
    public final TextView textViewUmailHistoryItemTitle;
    /**
     * Found by umail_history_container, the one id in this binding that is not spelled like its
     * field.
     */
    public final ConstraintLayout umailHistoryContainer;

    /**
     * Public, so a binding can be built from views the caller already has, bypassing bind and its
     * casts; no argument is checked.
     */
    public FragmentUmailHistoryItemBinding(FrameLayout rootView, ImageView imgUmailHistoryItemDelete, ImageView imgUmailHistoryItemResend, TextView textViewUmailHistoryItemDate, TextView textViewUmailHistoryItemStatus, TextView textViewUmailHistoryItemStatusLabel, TextView textViewUmailHistoryItemTitle, ConstraintLayout umailHistoryContainer) {
        this.rootView = rootView;
        this.imgUmailHistoryItemDelete = imgUmailHistoryItemDelete;
        this.imgUmailHistoryItemResend = imgUmailHistoryItemResend;
        this.textViewUmailHistoryItemDate = textViewUmailHistoryItemDate;
        this.textViewUmailHistoryItemStatus = textViewUmailHistoryItemStatus;
        this.textViewUmailHistoryItemStatusLabel = textViewUmailHistoryItemStatusLabel;
        this.textViewUmailHistoryItemTitle = textViewUmailHistoryItemTitle;
        this.umailHistoryContainer = umailHistoryContainer;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentUmailHistoryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUmailHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with the parent used for layout params; addView attaches when asked,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_umail_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a FrameLayout, or the cast throws ClassCastException; ids missing from the
     * layout leave their fields null.
     */
    public static FragmentUmailHistoryItemBinding bind(View rootView) {
        return new FragmentUmailHistoryItemBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.imgUmailHistoryItemDelete),
                rootView.findViewById(R.id.imgUmailHistoryItemResend),
                rootView.findViewById(R.id.textViewUmailHistoryItemDate),
                rootView.findViewById(R.id.textViewUmailHistoryItemStatus),
                rootView.findViewById(R.id.textViewUmailHistoryItemStatusLabel),
                rootView.findViewById(R.id.textViewUmailHistoryItemTitle),
                rootView.findViewById(R.id.umail_history_container));
    }
}
