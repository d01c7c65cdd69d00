/*
 * Gives typed access to the fragment_barcode_scan layout: a FrameLayout root holding a BarcodeView
 * surface and a ViewfinderView. Instances come only from inflate or bind, which look both children
 * up by id once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import pl.lodz.uni.musos.R;

/** Binding of fragment_barcode_scan: the camera preview of the QR scanner and its viewfinder. */
public final class BarcodeScanFragmentBinding {
    public final FrameLayout root;
    public final BarcodeView barcodeSurface;
    public final ViewfinderView viewfinderView;

    /**
     * Private, so bind is the only way to build one, and every field comes from a lookup in the
     * same tree.
     */
    private BarcodeScanFragmentBinding(FrameLayout root, BarcodeView barcodeSurface, ViewfinderView viewfinderView) {
        this.root = root;
        this.barcodeSurface = barcodeSurface;
        this.viewfinderView = viewfinderView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static BarcodeScanFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BarcodeScanFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the FrameLayout itself is returned. It is added to parent only
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_barcode_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BarcodeScanFragmentBinding bind(View rootView) {
        // Casts the root to FrameLayout, throwing ClassCastException otherwise. A missing id
        // leaves that field null.
        return new BarcodeScanFragmentBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.barcodeSurface),
                rootView.findViewById(R.id.viewfinderView));
    }
}
