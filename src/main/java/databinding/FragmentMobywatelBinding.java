/*
 * Binds fragment_mobywatel: a NestedScrollView holding a SeeMoreInfoView tile, a separator View
 * and two ExpandableHtmlInfoView rows. The private constructor makes bind the single way to build
 * an instance. inflate reaches bind after inflating the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import pl.edu.velvaro.mobilny.mobywatel.views.ExpandableHtmlInfoView;
import pl.edu.velvaro.mobilny.mobywatel.views.SeeMoreInfoView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_mobywatel: the mObywatel hub (my mCard tile, download and open rows). */
public final class FragmentMobywatelBinding {
    public final NestedScrollView root;
    public final SeeMoreInfoView myMcard;
    /**
     * A plain View found by its own id, held separately from myMcard.
     */
    public final View myMcardSeparator;
    public final ExpandableHtmlInfoView downloadMobywatel;
    public final ExpandableHtmlInfoView openMobywatel;

    /**
     * Private. downloadMobywatel and openMobywatel share a type, so swapping their order here or
     * in bind would compile but mix them up.
     */
    private FragmentMobywatelBinding(NestedScrollView root, SeeMoreInfoView myMcard, View myMcardSeparator, ExpandableHtmlInfoView downloadMobywatel, ExpandableHtmlInfoView openMobywatel) {
        this.root = root;
        this.myMcard = myMcard;
        this.myMcardSeparator = myMcardSeparator;
        this.downloadMobywatel = downloadMobywatel;
        this.openMobywatel = openMobywatel;
    }

    public NestedScrollView getRoot() {
        return root;
    }

    public static FragmentMobywatelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMobywatelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the NestedScrollView is returned. It is attached only when
        // attachToParent is true, with a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mobywatel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMobywatelBinding bind(View rootView) {
        // The root must be a NestedScrollView. A missing id leaves its field null.
        return new FragmentMobywatelBinding((NestedScrollView) rootView,
                rootView.findViewById(R.id.myMcard),
                rootView.findViewById(R.id.myMcardSeparator),
                rootView.findViewById(R.id.downloadMobywatel),
                rootView.findViewById(R.id.openMobywatel));
    }
}
