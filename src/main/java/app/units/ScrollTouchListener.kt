/*
 * Down and move events call requestDisallowInterceptTouchEvent(true) on the fragment's binding
 * scroll view, and up clears it. binding.scrollView must be a NestedScrollView or the cast throws.
 */
package app.units

import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import pl.edu.velvaro.mobilny.units.UnitFragment

/**
 * Stops the fragment's scroll view from taking over gestures while the touched view is pressed or dragged.
 */
internal class ScrollTouchListener(private val fragment: UnitFragment) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                (fragment.binding.scrollView as NestedScrollView).requestDisallowInterceptTouchEvent(true)
                // Returning false leaves the event unconsumed so the touched view still handles
                // it.
                return false
            }
            MotionEvent.ACTION_UP -> (fragment.binding.scrollView as NestedScrollView).requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_MOVE -> {
                (fragment.binding.scrollView as NestedScrollView).requestDisallowInterceptTouchEvent(true)
                return false
            }
        }
        // Up and all other actions are reported as consumed.
        return true
    }
}
