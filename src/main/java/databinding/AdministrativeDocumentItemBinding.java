/*
 * Inflates administrative_document_item and holds its root FrameLayout plus twenty-one descendant
 * views as final fields, so the code showing one administrative document reads its name, status,
 * published and delivered dates, details and action buttons without repeated lookups. The
 * constructor is public, so a caller can pass views it found itself, while inflate and bind build
 * an instance from the layout; both inflate forms end in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import pl.lodz.uni.musos.R;

/** Binding of administrative_document_item: one administrative document (name, status badge, dates, details and the action buttons). */
public final class AdministrativeDocumentItemBinding {
    public final FrameLayout root;
    public final GridLayout admDocBtnGrid;
    public final ConstraintLayout administrativeNameContainer;
    public final ImageView btnShowMoreInfo;
    /**
     * A ConstraintLayout Guideline: it only positions other views in the layout and draws nothing
     * itself.
     */
    public final Guideline centerGuide;
    /**
     * A ConstraintLayout Group: setting its visibility changes the visibility of every view it
     * references in the layout, so those views are shown or hidden in one call.
     */
    public final Group deliveredGroup;
    public final RelativeLayout documentContainer;
    public final Button downloadDocumentButton;
    public final Button downloadUpdButton;
    public final Button downloadUpoButton;
    public final ConstraintLayout layoutDocumentDetails;
    public final CardView letterCardContainer;
    /**
     * Works the same way as deliveredGroup, for the views this group references.
     */
    public final Group publishedGroup;
    public final Button receiveButton;
    /**
     * Typed as plain View, so any kind of view carrying this id fits.
     */
    public final View separatorDocumentHeader;
    public final TextView textViewDetails;
    public final TextView textViewDocumentDelivered;
    public final TextView textViewDocumentDeliveredLabel;
    public final TextView textViewDocumentName;
    public final TextView textViewDocumentPublished;
    public final TextView textViewDocumentPublishedLabel;
    public final TextView textViewDocumentStatus;

    /**
     * Arguments are stored as given with no null checks; bind passes its lookups in this same
     * order, so adding or moving a view means changing both lists together.
     */
    public AdministrativeDocumentItemBinding(FrameLayout root, GridLayout admDocBtnGrid, ConstraintLayout administrativeNameContainer, ImageView btnShowMoreInfo, Guideline centerGuide, Group deliveredGroup, RelativeLayout documentContainer, Button downloadDocumentButton, Button downloadUpdButton, Button downloadUpoButton, ConstraintLayout layoutDocumentDetails, CardView letterCardContainer, Group publishedGroup, Button receiveButton, View separatorDocumentHeader, TextView textViewDetails, TextView textViewDocumentDelivered, TextView textViewDocumentDeliveredLabel, TextView textViewDocumentName, TextView textViewDocumentPublished, TextView textViewDocumentPublishedLabel, TextView textViewDocumentStatus) {
        this.root = root;
        this.admDocBtnGrid = admDocBtnGrid;
        this.administrativeNameContainer = administrativeNameContainer;
        this.btnShowMoreInfo = btnShowMoreInfo;
        this.centerGuide = centerGuide;
        this.deliveredGroup = deliveredGroup;
        this.documentContainer = documentContainer;
        this.downloadDocumentButton = downloadDocumentButton;
        this.downloadUpdButton = downloadUpdButton;
        this.downloadUpoButton = downloadUpoButton;
        this.layoutDocumentDetails = layoutDocumentDetails;
        this.letterCardContainer = letterCardContainer;
        this.publishedGroup = publishedGroup;
        this.receiveButton = receiveButton;
        this.separatorDocumentHeader = separatorDocumentHeader;
        this.textViewDetails = textViewDetails;
        this.textViewDocumentDelivered = textViewDocumentDelivered;
        this.textViewDocumentDeliveredLabel = textViewDocumentDeliveredLabel;
        this.textViewDocumentName = textViewDocumentName;
        this.textViewDocumentPublished = textViewDocumentPublished;
        this.textViewDocumentPublishedLabel = textViewDocumentPublishedLabel;
        this.textViewDocumentStatus = textViewDocumentStatus;
    }

    /**
     * Returns the FrameLayout root, the view a list or container adds to show the document.
     */
    public FrameLayout getRoot() {
        return root;
    }

    public static AdministrativeDocumentItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params while inflating; with attachToParent true the view is
     * then added to it, so the parent must not be null.
     */
    public static AdministrativeDocumentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.administrative_document_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a FrameLayout or the cast throws. Each findViewById below searches the
     * root's subtree and is inferred to its constructor parameter's type, so a view of the wrong
     * class under an id throws ClassCastException, while an id missing from the layout leaves that
     * field null.
     */
    public static AdministrativeDocumentItemBinding bind(View rootView) {
        return new AdministrativeDocumentItemBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.admDocBtnGrid),
                rootView.findViewById(R.id.administrativeNameContainer),
                rootView.findViewById(R.id.btnShowMoreInfo),
                rootView.findViewById(R.id.centerGuide),
                rootView.findViewById(R.id.deliveredGroup),
                rootView.findViewById(R.id.documentContainer),
                rootView.findViewById(R.id.downloadDocumentButton),
                rootView.findViewById(R.id.downloadUpdButton),
                rootView.findViewById(R.id.downloadUpoButton),
                rootView.findViewById(R.id.layoutDocumentDetails),
                rootView.findViewById(R.id.letterCardContainer),
                rootView.findViewById(R.id.publishedGroup),
                rootView.findViewById(R.id.receiveButton),
                rootView.findViewById(R.id.separatorDocumentHeader),
                rootView.findViewById(R.id.textViewDetails),
                rootView.findViewById(R.id.textViewDocumentDelivered),
                rootView.findViewById(R.id.textViewDocumentDeliveredLabel),
                rootView.findViewById(R.id.textViewDocumentName),
                rootView.findViewById(R.id.textViewDocumentPublished),
                rootView.findViewById(R.id.textViewDocumentPublishedLabel),
                rootView.findViewById(R.id.textViewDocumentStatus));
    }
}
