/*
 * Exposes one participant row's views as fields. inflate creates the row from its layout, and bind
 * casts the root to FrameLayout and then fetches nine children by id. The constructor is private,
 * so every instance comes from bind, and every field comes from one lookup pass over the same row.
 */
package pl.lodz.uni.musos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.hdodenhof.circleimageview.CircleImageView;

import pl.lodz.uni.musos.R;

/** Binding of registrations_employee_meeting_participants_item: a participant row: photo or initials, name, title and the lecturer's actions. */
public final class RegistrationsEmployeeMeetingParticipantsItemBinding {
    private final FrameLayout rootView;
    public final LinearLayout mainContainer;
    public final TextView textViewAvatar;
    /**
     * CircleImageView comes from the de.hdodenhof library. bind fails with ClassCastException if
     * the view under this id is another class.
     */
    public final CircleImageView circleImageViewUser;
    public final TextView textViewUserName;
    public final TextView textViewUserTitle;
    /**
     * The four ImageButton fields share a type, so their order in bind must match the constructor.
     * Otherwise listeners set through these fields land on the wrong button with no compile error.
     */
    public final ImageButton imageButtonAccept;
    public final ImageButton imageButtonReject;
    public final ImageButton imageButtonUserMail;
    public final ImageButton btnRejectionReason;

    private RegistrationsEmployeeMeetingParticipantsItemBinding(FrameLayout rootView, LinearLayout mainContainer, TextView textViewAvatar, CircleImageView circleImageViewUser, TextView textViewUserName, TextView textViewUserTitle, ImageButton imageButtonAccept, ImageButton imageButtonReject, ImageButton imageButtonUserMail, ImageButton btnRejectionReason) {
        this.rootView = rootView;
        this.mainContainer = mainContainer;
        this.textViewAvatar = textViewAvatar;
        this.circleImageViewUser = circleImageViewUser;
        this.textViewUserName = textViewUserName;
        this.textViewUserTitle = textViewUserTitle;
        this.imageButtonAccept = imageButtonAccept;
        this.imageButtonReject = imageButtonReject;
        this.imageButtonUserMail = imageButtonUserMail;
        this.btnRejectionReason = btnRejectionReason;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static RegistrationsEmployeeMeetingParticipantsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent without attaching lets the row get layout params from that parent while
     * leaving the adding to the caller. Attaching with a null parent throws NullPointerException.
     */
    public static RegistrationsEmployeeMeetingParticipantsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registrations_employee_meeting_participants_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationsEmployeeMeetingParticipantsItemBinding bind(View rootView) {
        // Lookups search only this row's subtree, so several rows inflated from the same layout
        // each get their own views.
        return new RegistrationsEmployeeMeetingParticipantsItemBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.mainContainer),
                rootView.findViewById(R.id.textViewAvatar),
                rootView.findViewById(R.id.circleImageViewUser),
                rootView.findViewById(R.id.textViewUserName),
                rootView.findViewById(R.id.textViewUserTitle),
                rootView.findViewById(R.id.imageButtonAccept),
                rootView.findViewById(R.id.imageButtonReject),
                rootView.findViewById(R.id.imageButtonUserMail),
                rootView.findViewById(R.id.btnRejectionReason));
    }
}
