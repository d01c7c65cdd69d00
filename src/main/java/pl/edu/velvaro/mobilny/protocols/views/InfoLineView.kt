/*
 * Two stacked text views, a bold label above its value, with vertical padding. setInfo fills both
 * and toggles the line's visibility.
 */
package pl.edu.velvaro.mobilny.protocols.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A label over its value. A null value hides the whole line. */
class InfoLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  private val labelView = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
  private val valueView = TextView(context)

  init {
    orientation = VERTICAL
    // Converts four density-independent pixels to physical pixels, truncated: at density 2.75 this
    // gives 11.
    val padding = (4 * resources.displayMetrics.density).toInt()
    setPadding(0, padding, 0, padding)
    addView(labelView)
    addView(valueView)
  }

  fun setInfo(label: String?, value: String?) {
    labelView.text = label
    valueView.text = value
    // Only null hides the line. An empty string keeps it visible with a blank value.
    visibility = if (value == null) GONE else VISIBLE
  }
}
