/*
 * Keeps direct references to the views of the person_item_view layout, so callers look each view
 * up only once. Both inflate overloads build the view tree and pass its root to bind, which finds
 * every child by id and stores them with the root.
 */
package pl.edu.velvaro.mobilny.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import pl.lodz.uni.musos.R;

/** Binding of person_item_view: PersonView's photo or initials, name, title and mail button. */
public final class PersonItemViewBinding {
    /**
     * The root is private and reached only through getRoot.
     */
    private final LinearLayout rootView;
    public final CircleImageView circleImageViewUser;
    public final ImageButton imageButtonUserMail;
    public final TextView textViewAvatar;
    public final TextView textViewUserName;
    public final TextView textViewUserTitle;

    private PersonItemViewBinding(LinearLayout rootView, CircleImageView circleImageViewUser,
            ImageButton imageButtonUserMail, TextView textViewAvatar, TextView textViewUserName,
            TextView textViewUserTitle) {
        this.rootView = rootView;
        this.circleImageViewUser = circleImageViewUser;
        this.imageButtonUserMail = imageButtonUserMail;
        this.textViewAvatar = textViewAvatar;
        this.textViewUserName = textViewUserName;
        this.textViewUserTitle = textViewUserTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PersonItemViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated against the parent but never attached by the inflater, and only
     * attachToParent adds it. Passing true with a null parent fails at addView.
     */
    public static PersonItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.person_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout or the cast throws. An id missing from the layout leaves its
     * field null, since findViewById returns null.
     */
    public static PersonItemViewBinding bind(View rootView) {
        return new PersonItemViewBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.circleImageViewUser),
                rootView.findViewById(R.id.imageButtonUserMail),
                rootView.findViewById(R.id.textViewAvatar),
                rootView.findViewById(R.id.textViewUserName),
                rootView.findViewById(R.id.textViewUserTitle));
    }
}
