package dashboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import pl.lodz.uni.musos.R

/**
 * Swipe-to-reveal for the new grades list: a row swiped left past [buttonWidth] stays open with a
 * "mark as seen" button behind it (drawn by SwipeBackgroundDecoration); a tap inside that button
 * calls [onButtonClick] with the row's position. swipeState: 1 nothing open, 2 a row open.
 */
class NewGradesAdapter2(context: Context, private val onButtonClick: (Int) -> Unit) :
        ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    var buttonWidth = context.resources.displayMetrics.density * 80
    var deleteIcon: Bitmap? = ContextCompat.getDrawable(context, R.drawable.ic_mark_seen)?.toBitmap()
    var swipeState = 1
    var swipeRect: RectF? = null
    var selectedViewHolder: RecyclerView.ViewHolder? = null
    var isReleased = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    // A released swipe does not complete: the row springs back, or stays open while a button shows.
    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        if (isReleased) {
            isReleased = swipeState != 1
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        var x = dX
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (swipeState == 2) {
                x = minOf(dX, -buttonWidth)
                super.onChildDraw(c, recyclerView, viewHolder, x, dY, actionState, isCurrentlyActive)
            } else {
                recyclerView.setOnTouchListener(
                        SwipeReleaseListener(this, dX, c, recyclerView, viewHolder, dY, actionState))
            }
        }
        if (swipeState == 1) {
            super.onChildDraw(c, recyclerView, viewHolder, x, dY, actionState, isCurrentlyActive)
        }
        selectedViewHolder = viewHolder
    }

    /** Rows take clicks only while no row is open. */
    fun resetSwipe(recyclerView: RecyclerView, clickable: Boolean) {
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i).isClickable = clickable
        }
    }

    /** The touch after an open row was touched: on lifting, the row closes and a tap on its button acts. */
    fun onSwipeTouch(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                     dY: Float, actionState: Int, view: View, event: MotionEvent) {
        if (event.action != MotionEvent.ACTION_UP) return
        super.onChildDraw(canvas, recyclerView, viewHolder, 0f, dY, actionState, false)
        recyclerView.setOnTouchListener { _, _ -> false }
        resetSwipe(recyclerView, true)
        isReleased = false
        val position = viewHolder.adapterPosition
        if (swipeRect?.contains(event.x, event.y) == true && position != RecyclerView.NO_POSITION) {
            onButtonClick(position)
        }
        swipeState = 1
        selectedViewHolder = null
    }
}
