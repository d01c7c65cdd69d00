/*
 * Draws a swipe button behind the selected row of a NewGradesAdapter2: a rounded rectangle over
 * the row's right buttonWidth pixels with deleteIcon scaled into its centre, then sets swipeRect
 * to that area only while swipeState is 2.
 */
package dashboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView

class SwipeBackgroundDecoration(private val callback: NewGradesAdapter2): RecyclerView.ItemDecoration() {

    /**
     * First deleteIcon seen; every draw scales from it, so deleteIcon must be non-null by then.
     */
    private var originalIcon: Bitmap? = null

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val selectedVH = callback.selectedViewHolder ?: return
        val buttonWidth = callback.buttonWidth
        val itemView = selectedVH.itemView
        val paint = Paint()
        // Example: right edge 1080 and buttonWidth 200 give a rect from 880 to 1080.
        val background = RectF(
                itemView.right.toFloat() - buttonWidth,
                itemView.top.toFloat(),
                itemView.right.toFloat(),
                itemView.bottom.toFloat())
        paint.color = Color.parseColor("#FF89B900")
        c.drawRoundRect(background, 8f, 8f, paint)
        paint.isAntiAlias = true
        // Scaled to a third of the rect each way: a 200 by 150 rect gives a 66 by 50 icon.
        val icon = Bitmap.createScaledBitmap(
                originalIcon ?: callback.deleteIcon!!.also { originalIcon = it }, background.width().toInt() / 3, background.height().toInt() / 3, true
        ) as Bitmap

        // The scaled bitmap replaces deleteIcon, but the next draw still scales from the original icon.
        callback.deleteIcon = icon

        val iconLeft = background.centerX() - icon.width / 2
        val iconRight = background.centerY() - icon.height / 2
        c.drawBitmap(icon, iconLeft, iconRight, paint)

        callback.swipeRect = null

        // the button area is only kept while the item is swiped open
        if (callback.swipeState == 2) {
            callback.swipeRect = background
        }
    }
}
