/*
 * Holds typed references to the views of the access-code receive screen, so callers reach each
 * widget through a field instead of searching the tree themselves. Either inflate overload builds
 * the view tree from the layout and hands it to bind, which looks up every child by its id once
 * and passes the results to the constructor. The fields are final, so they stay tied to that one
 * tree for the binding's lifetime.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;

import pl.lodz.uni.musos.R;

/** Binding of administrative_document_receive: receiving a document with the access code sent by e-mail. */
public final class AdministrativeDocumentReceiveBinding {
    /**
     * Top view of the layout, cast to LinearLayout by bind, and the same object getRoot returns.
     */
    public final LinearLayout root;
    public final TextView administrativeDocumentDisclaimer;
    public final TextView authorizationHeaderCode;
    public final Barrier barrier;
    public final Button btnAdministrativeDocumentResetAccessCode;
    public final Button btnAdministrativeDocumentSignAndReceive;
    public final ImageView icon;
    public final TextView lblAdministrativeDocumentCode;
    public final NestedScrollView scrollView;
    public final EditText txtAdministrativeDocumentCode;
    public final TextView txtReceiveAdministrativeDocumentEmail;
    public final TextView txtReceiveAdministrativeDocumentEmailDate;
    public final TextView txtReceiveDateDescription;
    public final TextView txtReceiveEmailDescription;

    /**
     * Only stores the given views, with no lookups or null checks, so a binding built here
     * directly holds whatever references the caller passes.
     */
    public AdministrativeDocumentReceiveBinding(LinearLayout root, TextView administrativeDocumentDisclaimer, TextView authorizationHeaderCode, Barrier barrier, Button btnAdministrativeDocumentResetAccessCode, Button btnAdministrativeDocumentSignAndReceive, ImageView icon, TextView lblAdministrativeDocumentCode, NestedScrollView scrollView, EditText txtAdministrativeDocumentCode, TextView txtReceiveAdministrativeDocumentEmail, TextView txtReceiveAdministrativeDocumentEmailDate, TextView txtReceiveDateDescription, TextView txtReceiveEmailDescription) {
        this.root = root;
        this.administrativeDocumentDisclaimer = administrativeDocumentDisclaimer;
        this.authorizationHeaderCode = authorizationHeaderCode;
        this.barrier = barrier;
        this.btnAdministrativeDocumentResetAccessCode = btnAdministrativeDocumentResetAccessCode;
        this.btnAdministrativeDocumentSignAndReceive = btnAdministrativeDocumentSignAndReceive;
        this.icon = icon;
        this.lblAdministrativeDocumentCode = lblAdministrativeDocumentCode;
        this.scrollView = scrollView;
        this.txtAdministrativeDocumentCode = txtAdministrativeDocumentCode;
        this.txtReceiveAdministrativeDocumentEmail = txtReceiveAdministrativeDocumentEmail;
        this.txtReceiveAdministrativeDocumentEmailDate = txtReceiveAdministrativeDocumentEmailDate;
        this.txtReceiveDateDescription = txtReceiveDateDescription;
        this.txtReceiveEmailDescription = txtReceiveEmailDescription;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes no parent, so the inflated root gets no layout params from any container and is
     * returned detached.
     */
    public static AdministrativeDocumentReceiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against the parent without attaching, so the inflater can still build layout params
     * suited to that parent, then adds the root itself when attachToParent is true. A true flag
     * with a null parent throws a NullPointerException at addView.
     */
    public static AdministrativeDocumentReceiveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.administrative_document_receive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException. An
     * id missing from the layout gives a null field, and a view whose class differs from the
     * parameter type throws ClassCastException here. The arguments map to fields only by position,
     * so their order must match the constructor's.
     */
    public static AdministrativeDocumentReceiveBinding bind(View rootView) {
        return new AdministrativeDocumentReceiveBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.administrative_document_disclaimer),
                rootView.findViewById(R.id.authorizationHeaderCode),
                rootView.findViewById(R.id.barrier),
                rootView.findViewById(R.id.btnAdministrativeDocumentResetAccessCode),
                rootView.findViewById(R.id.btnAdministrativeDocumentSignAndReceive),
                rootView.findViewById(R.id.icon),
                rootView.findViewById(R.id.lbl_administrative_document_code),
                rootView.findViewById(R.id.scrollView),
                rootView.findViewById(R.id.txt_administrative_document_code),
                rootView.findViewById(R.id.txtReceiveAdministrativeDocumentEmail),
                rootView.findViewById(R.id.txtReceiveAdministrativeDocumentEmailDate),
                rootView.findViewById(R.id.txtReceiveDateDescription),
                rootView.findViewById(R.id.txtReceiveEmailDescription));
    }
}
