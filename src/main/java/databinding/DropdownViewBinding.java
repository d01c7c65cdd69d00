package databinding;

import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of dropdown_view (DropdownView): the clickable header (root, also named toggleButton and
 * header), the selected item's text, the arrow and the radio group that folds out.
 */
public final class DropdownViewBinding {
    public final ConstraintLayout root;
    /** The header that toggles the list: the root itself. */
    public final ConstraintLayout toggleButton;
    public final ConstraintLayout header;
    public final Barrier barrier;
    public final ImageView imageViewArrow;
    public final ImageView arrowIcon;
    public final RadioGroup radioGroup;
    public final TextView selectedItem;
    public final TextView selectedItemText;

    public DropdownViewBinding(ConstraintLayout root, Barrier barrier, ImageView imageViewArrow,
            RadioGroup radioGroup, TextView selectedItem) {
        this.root = root;
        this.toggleButton = root;
        this.header = root;
        this.barrier = barrier;
        this.imageViewArrow = imageViewArrow;
        this.arrowIcon = imageViewArrow;
        this.radioGroup = radioGroup;
        this.selectedItem = selectedItem;
        this.selectedItemText = selectedItem;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
