/*
 * Handles the Back key on the map. When Back is released, an expanded bottom sheet collapses
 * instead of the screen being left; otherwise the activity's normal back handling runs.
 */
package map

import android.view.KeyEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pl.edu.velvaro.mobilny.map.UniversityMapFragment

class MapBackKeyListener(val fragment: UniversityMapFragment, ) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            val bs = fragment.bottomSheetBehavior
            if (bs.state == BottomSheetBehavior.STATE_EXPANDED)
                bs.state = BottomSheetBehavior.STATE_COLLAPSED
            else
                fragment.requireActivity().onBackPressed()
        } else return false
        // Both Back branches consume the event, while key-down events and other keys return false
        // so they propagate.
        return true
    }
}
