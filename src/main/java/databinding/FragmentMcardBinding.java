/*
 * Holds the views of fragment_mcard: a NestedScrollView root with five SimpleHtmlInfoView rows
 * (statusInfo, qrCode, verificationCode, openMCitizen and revokeCard) and a plain separator View.
 * bind alone creates instances, through a private constructor. inflate builds the layout and then
 * delegates to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import pl.edu.velvaro.mobilny.mobywatel.views.SimpleHtmlInfoView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_mcard: the mCard screen (status card, QR and verification rows, the mObywatel app row, revoke row). */
public final class FragmentMcardBinding {
    /**
     * The scrolling root, returned by getRoot.
     */
    public final NestedScrollView root;
    public final SimpleHtmlInfoView statusInfo;
    public final SimpleHtmlInfoView qrCode;
    public final SimpleHtmlInfoView verificationCode;
    public final SimpleHtmlInfoView openMCitizen;
    public final View revokeCardSeparator;
    public final SimpleHtmlInfoView revokeCard;

    /**
     * Private. Five parameters share the SimpleHtmlInfoView type, so their order must follow the
     * lookups in bind. A swap would compile and bind the wrong row.
     */
    private FragmentMcardBinding(NestedScrollView root, SimpleHtmlInfoView statusInfo, SimpleHtmlInfoView qrCode, SimpleHtmlInfoView verificationCode, SimpleHtmlInfoView openMCitizen, View revokeCardSeparator, SimpleHtmlInfoView revokeCard) {
        this.root = root;
        this.statusInfo = statusInfo;
        this.qrCode = qrCode;
        this.verificationCode = verificationCode;
        this.openMCitizen = openMCitizen;
        this.revokeCardSeparator = revokeCardSeparator;
        this.revokeCard = revokeCard;
    }

    public NestedScrollView getRoot() {
        return root;
    }

    public static FragmentMcardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMcardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters. Attaching is done by addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mcard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMcardBinding bind(View rootView) {
        // Throws ClassCastException if the root is not a NestedScrollView. Ids missing from the
        // layout leave null fields.
        return new FragmentMcardBinding((NestedScrollView) rootView,
                rootView.findViewById(R.id.statusInfo),
                rootView.findViewById(R.id.qrCode),
                rootView.findViewById(R.id.verificationCode),
                rootView.findViewById(R.id.openMCitizen),
                rootView.findViewById(R.id.revokeCardSeparator),
                rootView.findViewById(R.id.revokeCard));
    }
}
