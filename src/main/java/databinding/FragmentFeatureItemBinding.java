/*
 * Binds one fragment_feature_item tile. The tile shows a feature's name, a disabled-reason text, a
 * button for more info, and a details group with a minimum API version text and three status
 * images. The LinearLayout root is stored as background and returned by getRoot. bind finds the
 * eight children by id and hands them to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_feature_item: one feature's tile in the hidden features screen. */
public final class FragmentFeatureItemBinding {
    /**
     * The layout's root, cast in bind. No separate rootView field exists, so this is what getRoot
     * returns.
     */
    public final LinearLayout background;
    public final TextView featureName;
    public final TextView disabledReason;
    public final ImageView btnShowMoreInfo;
    /** The details shown when the tile is expanded. */
    public final LinearLayout group;
    public final TextView minApiVersion;
    /**
     * Three status ImageViews, each looked up by its own id.
     */
    public final ImageView usosApiOk;
    public final ImageView configOk;
    public final ImageView userOk;

    /**
     * Private. The parameter order matches the lookups in bind, where the four ImageViews could be
     * swapped without a compile error.
     */
    private FragmentFeatureItemBinding(LinearLayout background, TextView featureName, TextView disabledReason,
            ImageView btnShowMoreInfo, LinearLayout group, TextView minApiVersion, ImageView usosApiOk,
            ImageView configOk, ImageView userOk) {
        this.background = background;
        this.featureName = featureName;
        this.disabledReason = disabledReason;
        this.btnShowMoreInfo = btnShowMoreInfo;
        this.group = group;
        this.minApiVersion = minApiVersion;
        this.usosApiOk = usosApiOk;
        this.configOk = configOk;
        this.userOk = userOk;
    }

    public LinearLayout getRoot() {
        return background;
    }

    public static FragmentFeatureItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFeatureItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the LinearLayout itself. addView is called only on request
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_feature_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFeatureItemBinding bind(View rootView) {
        // The root must be a LinearLayout, or the cast throws. Any id missing from the layout
        // leaves its field null.
        return new FragmentFeatureItemBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.featureName),
                rootView.findViewById(R.id.disabledReason),
                rootView.findViewById(R.id.btnShowMoreInfo),
                rootView.findViewById(R.id.group),
                rootView.findViewById(R.id.minApiVersion),
                rootView.findViewById(R.id.usosApiOk),
                rootView.findViewById(R.id.configOk),
                rootView.findViewById(R.id.userOk));
    }
}
