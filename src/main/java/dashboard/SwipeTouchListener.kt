/*
 * Switches the recycler view's touch handling in two stages: mode 0 ignores events until a touch
 * down, then installs a mode 1 copy with the same values; mode 1 passes every event to the owner's
 * onSwipeTouch.
 */
package dashboard

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SwipeTouchListener(private val owner: NewGradesAdapter2,
                         private val canvas: Canvas,
                         private val recyclerView: RecyclerView,
                         private val viewHolder: RecyclerView.ViewHolder,
                         private val dX: Float,
                         private val actionState: Int,
                         private val mode: Int) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {

        // mode 0 waits for the next touch down, any other mode forwards the touch to the owner
        when (mode) {
            0 -> {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // The down event itself is not forwarded; forwarding starts with the next
                    // event, which reaches the new listener.
                    recyclerView.setOnTouchListener(
                            SwipeTouchListener(owner, canvas, recyclerView,
                                    viewHolder, dX, actionState, 1))
                }

                return false
            } else -> {
                owner.onSwipeTouch(canvas, recyclerView, viewHolder, dX, actionState, view, event)
                // Returning false lets the recycler view handle the event as well.
                return false
            }
        }
    }
}
