/*
 * Binds a LinearLayout root holding a RecyclerView and a SelectorView. Two constructors take the
 * same three views in different orders, and the variant records which order was used.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import pl.edu.velvaro.mobilny.base.components.SelectorView;

// Two layouts share this binding; each constructor sets its own variant.
public final class SelectorBinding {
    public final int variant;
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final SelectorView selectorView;
    /**
     * RecyclerView before SelectorView gives variant 1; the other constructor swaps them and gives
     * 0. Because the two types differ, the order of the arguments picks the constructor and so the
     * variant.
     */
    public SelectorBinding(LinearLayout rootView, RecyclerView recyclerView, SelectorView selectorView) {
        this.variant = 1;
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.selectorView = selectorView;

    }
    /**
     * Returns rootView for either variant; no cast is needed because the field is already typed.
     */
    public LinearLayout getRoot() {
        switch(this.variant) {
            case 0: return this.rootView;
            default: return this.rootView;
        }
    }
    public SelectorBinding(LinearLayout rootView, SelectorView selectorView, RecyclerView recyclerView) {
        this.variant = 0;
        this.rootView = rootView;
        this.selectorView = selectorView;
        this.recyclerView = recyclerView;
    }

}
