/*
 * Binds usosmail_add_user_dialog: a LinearLayout root holding an add button, a search icon, a
 * recycler view and two TextInputLayout fields for email and search. inflate creates the layout
 * and passes the root to bind, which looks up the five children by id. The constructor is public,
 * so a caller can also build an instance from views it already holds, with no lookup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import pl.lodz.uni.musos.R;

/** Binding of usosmail_add_user_dialog. */
public final class UsosmailAddUserDialogBinding {
    public final LinearLayout rootView;
    public final Button addButton;
    public final ImageView iconSearch;
    public final RecyclerView recycler;
    /**
     * TextInputLayout wraps its input field, so the typed text is read through getEditText, not
     * from this object itself.
     */
    public final TextInputLayout textEmail;
    public final TextInputLayout textSearch;

    /**
     * Parameter order must match bind; textEmail and textSearch share a type, so swapping them
     * would still compile.
     */
    public UsosmailAddUserDialogBinding(LinearLayout rootView, Button addButton, ImageView iconSearch, RecyclerView recycler, TextInputLayout textEmail, TextInputLayout textSearch) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.iconSearch = iconSearch;
        this.recycler = recycler;
        this.textEmail = textEmail;
        this.textSearch = textSearch;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UsosmailAddUserDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null; with false, the parent only shapes the
     * root's layout parameters.
     */
    public static UsosmailAddUserDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.usosmail_add_user_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UsosmailAddUserDialogBinding bind(View rootView) {
        // A missing id leaves a null field. A view of another class, or a root that is not a
        // LinearLayout, throws ClassCastException.
        return new UsosmailAddUserDialogBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.addButton),
                rootView.findViewById(R.id.iconSearch),
                rootView.findViewById(R.id.recycler),
                rootView.findViewById(R.id.textEmail),
                rootView.findViewById(R.id.textSearch));
    }
}
