/*
 * Gives typed access to the views of fragment_umail_unit_view under a FrameLayout root. These are
 * a CardView, a CircleImageView, unit name and address TextViews, and two RelativeLayouts,
 * clickableLayer and unitItem. inflate builds the tree and calls bind, which resolves six children
 * once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import de.hdodenhof.circleimageview.CircleImageView;
import pl.lodz.uni.musos.R;

/** Binding of fragment_umail_unit_view. */
public final class FragmentUmailUnitViewBinding {
    public final FrameLayout rootView;
    public final CardView cardViewUnit;
    public final CircleImageView circleImageViewUnit;
    /**
     * Only the reference is held; no listener is set here.
     */
    public final RelativeLayout clickableLayer;
    public final TextView textViewUnitAddress;
    public final TextView textViewUnitName;
    public final RelativeLayout unitItem;

    /**
     * Public, so callers can assemble an instance from their own views; arguments are stored
     * unchecked.
     */
    public FragmentUmailUnitViewBinding(FrameLayout rootView, CardView cardViewUnit, CircleImageView circleImageViewUnit, RelativeLayout clickableLayer, TextView textViewUnitAddress, TextView textViewUnitName, RelativeLayout unitItem) {
        this.rootView = rootView;
        this.cardViewUnit = cardViewUnit;
        this.circleImageViewUnit = circleImageViewUnit;
        this.clickableLayer = clickableLayer;
        this.textViewUnitAddress = textViewUnitAddress;
        this.textViewUnitName = textViewUnitName;
        this.unitItem = unitItem;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentUmailUnitViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUmailUnitViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with the parent used for layout params; addView attaches when asked
        // and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_umail_unit_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a FrameLayout. CircleImageView comes from the de.hdodenhof library, and the
     * view under circleImageViewUnit must be that class or the cast throws.
     */
    public static FragmentUmailUnitViewBinding bind(View rootView) {
        return new FragmentUmailUnitViewBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.cardViewUnit),
                rootView.findViewById(R.id.circleImageViewUnit),
                rootView.findViewById(R.id.clickableLayer),
                rootView.findViewById(R.id.textViewUnitAddress),
                rootView.findViewById(R.id.textViewUnitName),
                rootView.findViewById(R.id.unitItem));
    }
}
