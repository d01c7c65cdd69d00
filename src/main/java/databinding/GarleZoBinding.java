/*
 * Binds a layout whose root is itself a RecyclerView, so the root and the list are the same
 * object. inflate builds the view tree, optionally attaches it and wraps it with variant 0, and
 * getRoot hands back the stored root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import pl.lodz.uni.musos.R;

public final class GarleZoBinding {
    public final int variant;
    public final RecyclerView rootView;
    public final RecyclerView recyclerView;
    public GarleZoBinding(RecyclerView rootView, RecyclerView recyclerView, int variant) {
        this.variant = variant;
        // Both branches assign the same views.
        if (variant != 1) {
            this.rootView = rootView;
            this.recyclerView = recyclerView;
            return;
        }
        this.rootView = rootView;
        this.recyclerView = recyclerView;

    }
    /**
     * The layout is inflated without attaching so the parent's layout params still apply, then
     * added by hand when attachToRoot is true. In that case parent must be non-null, or addView
     * throws NullPointerException.
     */
    public static GarleZoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_course_tests, parent, false);
        if (attachToRoot) {
                parent.addView(root);
        }
        // requireNonNull runs before the cast. The root must then be a RecyclerView, or the cast
        // throws ClassCastException. The same instance is passed as both rootView and
        // recyclerView.
        RecyclerView rootReturnView = (RecyclerView) Objects.requireNonNull(root, "rootView");
        return new GarleZoBinding(rootReturnView, rootReturnView, 0);

    }
    /**
     * Returns rootView whatever variant holds.
     */
    public RecyclerView getRoot() {
        switch(this.variant) {
            case 0: return this.rootView;
            default: return this.rootView;
        }
    }


}
