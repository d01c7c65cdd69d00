/*
 * Records on the owner whether each touch event is a lift or a cancel. On release it may mark the
 * row open, and unless swipeState is 1 it puts a mode 0 SwipeTouchListener on the recycler view
 * and resets the swipe.
 */
package dashboard

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SwipeReleaseListener(private val owner: NewGradesAdapter2,
                           private val dX: Float,
                           private val canvas: Canvas,
                           private val recyclerView: RecyclerView,
                           private val viewHolder: RecyclerView.ViewHolder,
                           private val dY: Float,
                           private val actionState: Int) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {

        val isReleased = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
        owner.isReleased = isReleased
        if (isReleased) {
            // swiped past the button width: mark the item as open
            if (dX < -owner.buttonWidth) owner.swipeState = 2
            if (owner.swipeState != 1) {
                recyclerView.setOnTouchListener(
                        SwipeTouchListener(owner, canvas, recyclerView,
                                viewHolder, dY, actionState, 0))
                owner.resetSwipe(recyclerView, false)
            }
        }
        return false
    }
}
